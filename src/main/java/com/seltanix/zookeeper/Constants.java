/*
 * Holds the ZooKeeper node paths for the data saver's field map configuration and rules.
 */
package com.seltanix.zookeeper;

public class Constants {

	// 数据saver配置信息
	public static String DATASAVER_ZKPATH_FIELDMAPCONFIG = "/crawler/site/save/fieldMapConfig";
	public static String DATASAVER_ZKPATH_FIELDMAPRULE = "/crawler/site/save/fieldMapRule";
}
