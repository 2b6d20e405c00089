// Stand-in for the crawler library's JDBC connection manager, which no registry serves: one
// MariaDB connection per call, for the settings NAME.url, NAME.user and NAME.password of
// ../etc/dbconfig.properties.
package com.bfd.jdbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DBShardingManager {

	private static final DBShardingManager instance = new DBShardingManager();

	private final Properties props = new Properties();

	protected DBShardingManager() {
		try (InputStream in = new FileInputStream("../etc/dbconfig.properties")) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static DBShardingManager getInstance() {
		return instance;
	}

	/**
	 * A new connection for the named settings, or null when none can be made.
	 */
	public Connection getConnection(String name) {
		String url = props.getProperty(name + ".url");
		if (url == null) {
			return null;
		}
		try {
			return DriverManager.getConnection(url, props.getProperty(name + ".user"), props.getProperty(name + ".password", ""));
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void freeConnection(String name, Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
