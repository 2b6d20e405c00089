/*
 * Shows that CaseInsensitiveMap treats "KEY" and "key" as one key, so the second put replaces the
 * first and get prints value2.
 */
package com.seltanix.utils.CommonsCollectionsTest;

import org.apache.commons.collections.map.CaseInsensitiveMap;

public class CaseInsensitiveMapTest {

	public static void main(String[] args) {
		CaseInsensitiveMap m = new CaseInsensitiveMap();
		m.put("KEY", "value");
		m.put("key", "value2");
		System.out.println(m.get("key"));
	}

}
