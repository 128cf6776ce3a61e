/*
 * Captures device logs to files on a background thread. First, the kernel message buffer from
 * dmesg is copied line by line into a file, with each line prefixed by a date. That file's name is
 * the given path with "_kernel" added. After the copy, logcat is started and writes to the given
 * path itself. A single shared helper holds one worker thread, and the file names live in static
 * fields that are set whenever a worker is built.
 */
package com.valmevik.khadasapi.logcathelper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogcatHelper {

	private static LogcatHelper INSTANCE = null;

	private LogDumper mLogDumper = null;
	private static String kernel_filename;
	private static String filename;

	public static LogcatHelper getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LogcatHelper(context);
		}
		return INSTANCE;
	}

	private LogcatHelper(Context context) { }

	public void start(String path_name) {
		// A thread can be started only once, so a new worker is built unless the current one has
		// not been started yet.
		if (mLogDumper == null || mLogDumper.getState() != Thread.State.NEW)
			mLogDumper = new LogDumper(path_name);
		mLogDumper.start();
	}

	private class LogDumper extends Thread {
		private Process logcatProc;
		private Process logcatProc_kernel;
		private BufferedReader mReader_kernel = null;
		private FileOutputStream out_kernel = null;

		public LogDumper(String path_name) {
			try {
				StringBuffer sb = new StringBuffer(path_name);
				// Inserts before the file name's last '.', or at its end if it has none.
				int dot = sb.lastIndexOf(".");
				// For "/sdcard/log.txt" the dot comes after the last slash, which gives
				// "/sdcard/log_kernel.txt"; for "/sdcard.d/log" it does not, which gives
				// "/sdcard.d/log_kernel".
				sb.insert(dot > sb.lastIndexOf("/") ? dot : sb.length(),"_kernel");
				kernel_filename = sb.toString();
				filename = path_name;
				out_kernel = new FileOutputStream(new File(kernel_filename));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void run() {
			try {
				logcatProc_kernel = Runtime.getRuntime().exec("dmesg");
				mReader_kernel = new BufferedReader(new InputStreamReader(logcatProc_kernel.getInputStream()), 1024);
				String line;
				while ((line = mReader_kernel.readLine()) != null) {
					// Blank lines are dropped, and writing is skipped if the kernel file could not
					// be opened.
					if (line.length() == 0) {
						continue;
					}
					if (out_kernel != null) {
						out_kernel.write((MyDate.getDateEN() + "  " + line + "\n").getBytes());
					}
				}
				// pass the path as a single argument so spaces or options in it are not split
				logcatProc = Runtime.getRuntime().exec(new String[] { "logcat", "-f", filename });
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The dmesg process and its streams are released whether or not reading succeeded,
				// while the logcat process is left running.
				if (logcatProc_kernel != null) {
					logcatProc_kernel.destroy();
					logcatProc_kernel = null;
				}
				if (mReader_kernel != null) {
					try {
						mReader_kernel.close();
						mReader_kernel = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out_kernel != null) {
					try {
						out_kernel.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					out_kernel = null;
				}
			}
		}
	}
}
