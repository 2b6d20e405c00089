package com.seltanix.utils;

public class MyStringUtil {

	/**
	 * The text with every HTML tag removed.
	 */
	public static String removeAllHtmlTags(String html) {
		return html.replaceAll("<[^>]*>", "");
	}
}
