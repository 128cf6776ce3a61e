/*
 * Drives a serial port through SerialPortJNI. openDevice opens and configures the port from a
 * SerialPortConfig. addCommands queues a write-then-read exchange, and closeDevice queues the
 * close and shuts the executor down. All of these tasks share one single-thread executor, so they
 * run one at a time in call order, and every callback fires on that thread. Calls to addCommands
 * made after closeDevice are rejected by the shut-down executor.
 */
package com.valmevik.khadasapi.serialport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialPortHelper {

	private final SerialPortConfig config;
	private final SphResultCallback callback;
	private final ExecutorService sender = Executors.newSingleThreadExecutor();

	public SerialPortHelper(SerialPortConfig config, SphResultCallback callback) {
		this.config = config;
		this.callback = callback;
	}

	public boolean openDevice() {
		// An open succeeds on any non-negative result; setMode is tried only after a successful
		// open and must return 0.
		return SerialPortJNI.openPort(config.path, config.baudRate, config.dataBits, config.stopBits, config.parity) >= 0
				&& SerialPortJNI.setMode(config.mode) == 0;
	}

	public void addCommands(SphCmdEntity cmdEntity) {
		sender.execute(() -> {
			int received = 0, writes = 0;
			do {
				SerialPortJNI.writePort(cmdEntity.commands);
				callback.onSendData(cmdEntity);
				// Each write restarts the deadline. A timeOut of 0 disables it, so reading goes on
				// until receiveCount replies arrive or readPort returns null.
				long end = System.currentTimeMillis() + cmdEntity.timeOut;
				byte[] bytes;
				while (received < cmdEntity.receiveCount && (cmdEntity.timeOut == 0 || System.currentTimeMillis() < end)
						&& (bytes = SerialPortJNI.readPort(1024)) != null) {
					if (bytes.length > 0) {
						// Each non-empty read counts as one reply and carries the command's flag.
						SphCmdEntity reply = new SphCmdEntity(bytes);
						reply.flag = cmdEntity.flag;
						callback.onReceiveData(reply);
						received++;
					}
				}
			} while (received == 0 && cmdEntity.reWriteCom && writes++ < cmdEntity.reWriteTimes);
			callback.onComplete();
		});
	}

	public void closeDevice() {
		sender.execute(SerialPortJNI::closePort);
		sender.shutdown();
	}
}
