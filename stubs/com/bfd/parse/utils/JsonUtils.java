// Stand-in for the parse library's JSON helper, which no registry serves; hands on to fastjson.
package com.bfd.parse.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JsonUtils {

	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}

	/**
	 * Reads a JSON object text into a Map.
	 */
	@SuppressWarnings("rawtypes")
	public static Map parseObject(String text) {
		return JSON.parseObject(text);
	}
}
