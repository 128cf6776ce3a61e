/*
 * Holds one command's bytes together with their hex text, which the byte constructor sets as a
 * pair. It also carries per-command settings: a timeout, rewrite options, a flag and a receive
 * count that defaults to one.
 */
package com.valmevik.khadasapi.serialport;

public class SphCmdEntity {
	public byte[] commands;
	public String commandsHex;

	public SphCmdEntity() {
		super();
	}

	public SphCmdEntity(byte[] commands) {
		super();
		this.commands = commands;
		this.commandsHex = DataConversion.encodeHexString(commands);
	}

	public long timeOut = 0l;

	public boolean reWriteCom = false;

	public int reWriteTimes = 0;

	public int flag;

	public int receiveCount = 1;
}
