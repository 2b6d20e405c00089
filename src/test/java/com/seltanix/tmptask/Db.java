/*
 * Gives tests one-shot SQL against the "config" connection from DBShardingManager: exec runs a
 * statement, rows reads a result as strings, and await polls rows until enough appear; each call
 * opens and closes its own connection.
 */
package com.seltanix.tmptask;

import com.bfd.jdbc.DBShardingManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test access to the database of etc/dbconfig.properties.
 */
public class Db {

    public static void exec(String sql, Object... params) throws SQLException {
        try (Connection c = DBShardingManager.getInstance().getConnection("config");
                PreparedStatement st = prepare(c, sql, params)) {
            st.execute();
        }
    }

    /**
     * Each row's columns joined with "|".
     */
    public static List<String> rows(String sql, Object... params) throws SQLException {
        List<String> rows = new ArrayList<String>();
        try (Connection c = DBShardingManager.getInstance().getConnection("config");
                PreparedStatement st = prepare(c, sql, params);
                ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                // Columns are 1-based; a SQL NULL comes out of getString as null and is appended
                // as the text "null", so a row with an empty third column reads a|b|null.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                rows.add(sb.toString());
            }
        }
        return rows;
    }

    /**
     * Polls the query until it gives the wanted number of rows, or 30 seconds pass.
     */
    public static List<String> await(int count, String sql, Object... params) throws Exception {
        List<String> rows = rows(sql, params);
        // At most 300 further polls 100 ms apart; when time runs out, the last, shorter result is
        // returned so the caller's assertion shows what did arrive.
        for (int i = 0; i < 300 && rows.size() < count; i++) {
            Thread.sleep(100);
            rows = rows(sql, params);
        }
        return rows;
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement st = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            st.setObject(i + 1, params[i]);
        }
        return st;
    }
}
