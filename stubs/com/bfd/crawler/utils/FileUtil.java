// Stand-in for the crawler library's file helper, which no registry serves.
package com.bfd.crawler.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

	/**
	 * Appends the text to the file (relative to the working folder), creating it.
	 */
	public static synchronized void appendToFile(String file, String text) {
		try (OutputStream out = new FileOutputStream(file, true)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
