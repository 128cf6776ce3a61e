package com.valmevik.khadasapi.serialport;

public class SerialPortConfig {

	public String path; // serial port path
	/**
	 * Defaults give 9600 baud, 8 data bits, no parity, 1 stop bit.
	 */
	public int baudRate = 9600;  // baudRate
	public int dataBits = 8; // data bits
	public int stopBits = 1; // stop bits
	public char parity = 'n'; // parity algorithm : none
	public int mode	= 0; // serial port mode
}
