/*
 * Tests SerialPortHelper against a pseudo-terminal made by socat, whose other end is the socat
 * process's stdin and stdout, so the test can read what the helper writes and write replies back.
 * JUnit builds a fresh instance per test, so the latch, config and received text start new.
 * startDevice waits for the pty link before opening it, and stopDevice queues the port close
 * before killing socat.
 */
package com.valmevik.khadasapi.serialport;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import org.junit.*;

public class SerialPortHelperTest implements SphResultCallback {

	private CountDownLatch complete = new CountDownLatch(1);
	private SerialPortConfig config = new SerialPortConfig();
	private SerialPortHelper helper = new SerialPortHelper(config, this);
	/**
	 * Collects each reply as hex, a space, then its flag, for example "0F 7".
	 */
	private String received = "";
	private Process device;

	public void onSendData(SphCmdEntity cmdEntity) {
	}

	public void onReceiveData(SphCmdEntity cmdEntity) {
		received += cmdEntity.commandsHex + " " + cmdEntity.flag;
	}

	public void onComplete() {
		complete.countDown();
	}

	@Before
	public void startDevice() throws Exception {
		config.path = Files.createTempDirectory("pty") + "/port";
		device = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + config.path, "-").start();
		while (!new File(config.path).exists()) {
			Thread.sleep(50);
		}
		assertTrue(helper.openDevice());
	}

	@After
	public void stopDevice() {
		helper.closeDevice();
		device.destroy();
	}

	@Test(timeout = 9000)
	public void commandReachesDeviceAndReplyIsReported() throws Exception {
		SphCmdEntity cmd = new SphCmdEntity(new byte[] { 1 });
		cmd.flag = 7;
		cmd.timeOut = 5000;
		helper.addCommands(cmd);
		// Blocks until socat relays the command byte, so the reply is sent only after the write
		// reached the pty.
		assertEquals(1, device.getInputStream().read());
		device.getOutputStream().write(0x0F);
		device.getOutputStream().flush();
		// Waits for the exchange to end on the helper's thread before reading received.
		complete.await();
		assertEquals("0F 7", received);
	}

	@Test(timeout = 9000)
	public void silentDeviceGetsCommandRewrittenAndMissingPathFails() throws Exception {
		SphCmdEntity cmd = new SphCmdEntity(new byte[] { 1 });
		cmd.timeOut = 200;
		cmd.reWriteCom = true;
		cmd.reWriteTimes = 2;
		helper.addCommands(cmd);
		complete.await();
		// Expects three bytes: the first write plus two rewrites, since the device never replies.
		assertEquals(3, device.getInputStream().read(new byte[4]));
		// Opening a path that does not exist must fail.
		config.path += "-missing";
		assertFalse(helper.openDevice());
	}
}
