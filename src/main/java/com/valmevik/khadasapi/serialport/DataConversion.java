/*
 * Renders bytes as uppercase hex, two digits each and no separator, so {1, 15} gives 010F.
 */
package com.valmevik.khadasapi.serialport;

public class DataConversion {

	public static String encodeHexString(byte[] data) {
		String hex = "";
		for (byte b : data) {
			hex += String.format("%02X", b);
		}
		return hex;
	}
}
