package com.valmevik.khadasapi.logcathelper;

import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class LogcatHelperTest {

	@Test(timeout = 9000)
	public void startWritesKernelLogThenLogcat() throws Exception {
		String log = Files.createTempDirectory("app.files") + "/log";
		LogcatHelper.getInstance(new ContextWrapper(null)).start(log + ".txt");
		while (new File(log + ".txt").length() == 0) {
			Thread.sleep(100);
		}
		String kernel = Files.readString(new File(log + "_kernel.txt").toPath());
		assertTrue(!kernel.isEmpty() && kernel.replaceAll("(?m)^[-\\d]{10} [:\\d]{8}  .+\n", "").isEmpty());
	}
}
