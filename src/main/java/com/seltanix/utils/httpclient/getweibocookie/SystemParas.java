/*
 * Holds public, non-final static settings for the cookie-fetching code: text encoding names plus
 * verification-code retry, display and print values.
 */
package com.seltanix.utils.httpclient.getweibocookie;

public class SystemParas {
	public static String default_encoding = "utf-8";
	public static String encoding_gbk = "gbk";
	/**
	 * 验证码错误至少多少次
	 */
	public static int verify_max_error_time = 10;
	/**
	 * 验证码显示序列
	 */
	public static int verify_login_pic_index = 0;
	/**
	 * 验证码打印时间
	 */
	public static int verify_print_interval_time = 2000;

}
