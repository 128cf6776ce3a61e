/*
 * Checks that LogcatHelper.start writes a companion kernel log for a path with or without ".txt",
 * putting "_kernel" before the extension.
 */
package com.valmevik.khadasapi.logcathelper;

import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class LogcatHelperTest {

	@Test(timeout = 9000)
	public void eachStartWritesKernelLogThenLogcat() throws Exception {
		String log = Files.createTempDirectory("app.files") + "/log";
		for (String path : new String[] { log + ".txt", log }) {
			LogcatHelper.getInstance(new ContextWrapper(null)).start(path);
			while (new File(path).length() == 0) {
				Thread.sleep(100);
			}
		}
		String kernel = Files.readString(new File(log + "_kernel.txt").toPath()) + Files.readString(new File(log + "_kernel").toPath());
		// Every line must be a yyyy-MM-dd HH:mm:ss stamp, two spaces, then text, and at least one
		// line must exist.
		assertTrue(!kernel.isEmpty() && kernel.replaceAll("(?m)^[-\\d]{10} [:\\d]{8}  .+\n", "").isEmpty());
	}
}
