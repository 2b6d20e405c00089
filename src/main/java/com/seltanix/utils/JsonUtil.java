/*
 * Turns any object into JSON text through fastjson.
 */
package com.seltanix.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
