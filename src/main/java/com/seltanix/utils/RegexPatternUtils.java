/*
 * Holds precompiled patterns for pulling numbers out of strings. For example, the first match of
 * getSubjectId in thread-3244143-2-1.html has group 1 equal to 3244143, the first digits between
 * hyphens.
 */
package com.seltanix.utils;

import java.util.regex.Pattern;

public class RegexPatternUtils {
	public static final Pattern getInt = Pattern.compile("(\\d+)");

	public static Pattern getSubjectId = Pattern.compile("-(\\d+)-");

	/**
	 * 正则截取字符串中的第一段数字
	 * 
	 * @param str
	 * @return
	 */
	public static String getSingleIdFromStr(String str) {
		return TextUtil.getRegexGroup(getInt, str, 1);
	}

	public static void main(String[] args) {
		String url = "http://bbs.17k.com/thread-3244143-2-1.html";
		System.out.println(TextUtil.getRegexGroup(getSubjectId, url, 1));

	}
}
