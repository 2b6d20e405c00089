package com.seltanix.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

	/**
	 * Returns the given group of the first match, or "" when nothing matches.
	 */
	public static String getRegexGroup(Pattern pattern, String str, int group) {
		Matcher m = pattern.matcher(str);
		if (m.find()) {
			return m.group(group);
		}
		return "";
	}

	/**
	 * Reads the whole file in the given charset; a file that cannot be read gives "".
	 */
	public static String getHtmlFromFile(String path, String charset) {
		try {
			return new String(Files.readAllBytes(Paths.get(path)), Charset.forName(charset));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
