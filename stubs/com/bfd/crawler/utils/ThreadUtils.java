// Stand-in for the crawler library's thread helper, which no registry serves.
package com.bfd.crawler.utils;

public class ThreadUtils {

	public static String getCurrentThreadName() {
		return Thread.currentThread().getName();
	}
}
