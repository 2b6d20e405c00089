// Stand-in for the crawler library's JSON helper, which no registry serves; hands on to fastjson.
package com.bfd.crawler.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
