/*
 * Is given a command entity when data is sent and when data is received, plus a completion signal.
 */
package com.valmevik.khadasapi.serialport;

public interface SphResultCallback {
	void onSendData(SphCmdEntity cmdEntity);

	void onReceiveData(SphCmdEntity cmdEntity);

	void onComplete();
}
