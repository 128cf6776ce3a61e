/*
 * Binds static native methods to the khadas_serial_port_jni library, which is loaded when the
 * class is first initialised; no port handle is passed between calls.
 */
package com.valmevik.khadasapi.serialport;

public class SerialPortJNI {

	static {
		System.loadLibrary("khadas_serial_port_jni");
	}

	public static native int openPort(String path, int baudRate, int dataBits, int stopBits, char parity);

	public static native int setMode(int mode);

	public static native byte[] readPort(int length);

	public static native void writePort(byte[] data);

	public static native void closePort();


}
