/*
 * Loads .properties files and caches each one by the name it was requested with. A single instance
 * is created lazily by either getInstance overload. getPro returns the cached Properties object
 * when present, and otherwise calls getconfig and caches the result. getconfig looks for a
 * classpath resource first, then a filesystem path, and returns an empty Properties when neither
 * exists.
 */
package com.seltanix.tmptask.movienet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadConfig {

	public static final Log LOG = LogFactory.getLog(LoadConfig.class);

	private static LoadConfig loadConfig = null;

	private Properties pro = null;

	/**
	 * Keyed by the exact name passed to getPro; the same file under two names is loaded and cached
	 * twice.
	 */
	private Map<String, Properties> mapro = new HashMap<String, Properties>();

	/**
	 * 描述：生命周期--销毁 返回类型void
	 */
	public void destroy() {
		// Clears only the last looked-up object; entries in mapro remain, so getPro keeps
		// returning them.
		pro = null;
	}

	private LoadConfig() {
	}

	/**
	 * 
	 * @方法名称:(文件名) 描述：加载配置文件 返回类型Properties
	 */
	public Properties getconfig(String file) {
		LOG.debug(Thread.currentThread().getName()
				+ "--------------- Load config ----------------" + file);
		Properties pro = null;
		// Classpath lookup comes first, so a resource with this name wins over a file at the same
		// path.
		InputStream stream = LoadConfig.class.getClassLoader()
				.getResourceAsStream(file);
		if (stream == null) {
			try {
				File f = new File(file);
				// A missing file opens nothing, so stream stays null and the empty Properties
				// below is returned.
				if (f.exists())
					stream = new FileInputStream(f);
			} catch (SecurityException ex) {
				LOG.error("security manager may forbid access to the local file system");
			} catch (FileNotFoundException e) {
				LOG.error(file + " not found", e);
			}
		}
		pro = new Properties();
		// This empty result is also cached by getPro, so a file that appears later is not read for
		// that name.
		if (stream == null)
			return pro;
		try {
			pro.load(stream);
		} catch (IOException e) {
			LOG.error("read " + file + " error", e);
		} catch (Exception e) {
			LOG.error("read " + file + " error", e);
		} finally {
			// The stream is closed on every path once opened, whether loading succeeded or failed.
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				LOG.error("read " + file + " error", e);
			}
			stream = null;
		}
		LOG.debug(Thread.currentThread().getName()
				+ "--------------- init done ----------------" + file);
		return pro;
	}

	/**
	 * 描述：获得配置信息对象 返回类型LoadConfig
	 */
	public static LoadConfig getInstance(String configPath) {
		// Both overloads return the same instance; configPath plays no part in creating or
		// choosing it.
		if (loadConfig == null) {
			loadConfig = new LoadConfig();
		}
		return loadConfig;
	}

	public static LoadConfig getInstance() {
		if (loadConfig == null) {
			loadConfig = new LoadConfig();
		}
		return loadConfig;
	}

	public Properties getPro(String filename) {
		if (mapro.containsKey(filename)) {
			pro = mapro.get(filename);
		} else {
			pro = getconfig(filename);
			mapro.put(filename, pro);
		}
		return pro;
	}

	public static void main(String[] args) {
		// Later calls for "config" and "weightconfig" are served from mapro without reading again.
		Properties pro = getInstance().getPro("weightconfig");
		LOG.info(getInstance().getPro("config"));
		LOG.info(getInstance().getPro("weightconfig"));
		LOG.info(getInstance().getPro("test"));
		LOG.info(getInstance().getPro("config"));
		Set<Object> set = pro.keySet();
		for (Object o : set) {
			String tempKey = o.toString();
			String value = pro.getProperty(tempKey);
			LOG.info(tempKey + ":" + value);
		}
	}
}
