/*
 * Writes scraped movie and user records to database tables through connections borrowed from
 * DBShardingManager under one connection name. Every public method runs the same sequence. It
 * spins until getConnection returns a non-null connection, builds a fixed parameterized SQL
 * string, and logs that string and the entity as JSON. It then binds the entity's fields in column
 * order, executes, and returns the connection in a finally block. The inserts use MySQL "insert
 * ignore", so a row whose key already exists is skipped with an update count of 0 and only logged.
 * SQLExceptions are printed and logged but never rethrown, so callers get no signal that a write
 * failed.
 */
package com.seltanix.tmptask.movienet.jdbc;

import com.bfd.dp.kfk.jdbc.DBShardingManager;
import com.bfd.parse.utils.JsonUtils;
import com.seltanix.tmptask.movienet.entity.PayMovie;
import com.seltanix.tmptask.movienet.entity.UnPayMovie;
import com.seltanix.tmptask.movienet.entity.UserInfoMovie;
import com.seltanix.tmptask.movienet.entity.UserRelationMovie;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Dboption {
	public static Log LOG = LogFactory
			.getLog(Dboption.class);
	/**
	 * Shared by every method for both borrowing and freeing, so each connection goes back under
	 * the name it was taken from.
	 */
	private String dbConnName = "huawei";

	
	
	public void insertPayMovie(PayMovie pay) {
		Connection conn = getConnection(dbConnName);
		String sql = "";
		// Retries with no pause and no limit, logging a warning on each miss, so the calling
		// thread blocks here until the manager hands out a connection.
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName()
					+ " insertPayMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		StringBuffer sb = new StringBuffer();
		// The statement has fourteen placeholders, and now() fills insert_time. Because
		// insert_time sits before url in the column list, url is bound as parameter 14.
		sb.append("insert ignore paymovie (")
				.append("iid,name,cat,director,actor,totalmoney,money,ontime,score,paypeople,playpeople,singleprice,monthprice,insert_time,url) values")
				.append("(?,?,?,?,?,?,?,?,?,?,?,?,?,now(),?)");
		sql = sb.toString();
		LOG.info("insertPayMovie sql:" + sql);
		System.out.println("insertPayMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(pay));
		LOG.info("params:" + JsonUtils.toJSONString(pay));
		// Try-with-resources closes the statement before the finally block frees the connection.
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			// Only iid is bound as an int. All price, count and date values are bound as the
			// strings the parser scraped.
			st.setInt(1, pay.getIid());
			st.setString(2, pay.getName());
			st.setString(3, pay.getCat());
			st.setString(4, pay.getDirector());
			st.setString(5, pay.getActor());
			st.setString(6, pay.getTotalmoney());
			st.setString(7, pay.getMoney());
			st.setString(8, pay.getOntime());
			st.setString(9, pay.getScore());
			st.setString(10, pay.getPaypeople());
			st.setString(11, pay.getPlaypeople());
			st.setString(12, pay.getSingleprice());
			st.setString(13, pay.getMonthprice());
			st.setString(14, pay.getUrl());
			int count = st.executeUpdate();
			LOG.info("insertPayMovie count is "+count+".iid:"+pay.getIid());
			// With insert ignore, a count of 0 means the row was skipped, typically because its
			// key is already present.
			if (count == 0)
				LOG.info("iid:" + pay.getIid() + ".has insert before");
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()
					+ " insertPayMovie error!sql:" + sql);
		} finally {
			// Runs on both success and SQLException, and conn is non-null here because of the loop
			// above.
			freeConnection(dbConnName, conn);
		}

	}
	
	/**
	 * Inserts the base row for a free movie. The area, type, director and other detail columns are
	 * set only by updateUnPayMovie, which matches rows by iid.
	 */
	public void insertUnPayMovie(UnPayMovie unpay) {
		Connection conn = getConnection(dbConnName);
		String sql = "";
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName()
					+ " insertUnPayMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore unpaymovie")
				.append("(iid,name,score,play,sameactor,sametype,insert_time,url) values")
				.append("(?,?,?,?,?,?,now(),?)");
		sql = sb.toString();
		LOG.info("insertUnPayMovie sql:" + sql);
		System.out.println("insertUnPayMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(unpay));
		LOG.info("params:" + JsonUtils.toJSONString(unpay));
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			// The int iid is converted to a string for this insert, while updateUnPayMovie binds
			// the same value with setInt.
			st.setString(1, unpay.getIid()+"");
			st.setString(2, unpay.getName());
			st.setString(3, unpay.getScore());
			st.setString(4, unpay.getPlay());
			st.setString(5, unpay.getSameactor());
			st.setString(6, unpay.getSametype());
			st.setString(7, unpay.getUrl());
			int count = st.executeUpdate();
			LOG.info("insertUnPayMovie count is "+count+".iid:"+unpay.getIid());
			if (count == 0)
				LOG.info("iid:" + unpay.getIid() + ".has insertUnPayMovie before");
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()
					+ " insertUnPayMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}
	}
	
	/**
	 * Fills the detail columns of an existing unpaymovie row, selected by iid, which is bound last
	 * as parameter 11.
	 */
	public void updateUnPayMovie(UnPayMovie unpay) {
		Connection conn = getConnection(dbConnName);
		String sql = "";
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName()
					+ " insertUnPayMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update unpaymovie set")
				.append(" area=?,type=?,director=?,actor=?,gene=?,money=?,ontime=?,scorepeople=?,seepeople=?,hopeseepeople=? ")
				.append(" where iid=?");
		sql = sb.toString();
		LOG.info("insertUnPayMovie sql:" + sql);
		System.out.println("insertUnPayMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(unpay));
		LOG.info("params:" + JsonUtils.toJSONString(unpay));
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, unpay.getArea());
			st.setString(2, unpay.getType());
			st.setString(3, unpay.getDirector());
			st.setString(4, unpay.getActor());
			st.setString(5, unpay.getGene());
			st.setString(6, unpay.getMoney());
			st.setString(7, unpay.getOntime());
			st.setInt(8, unpay.getScorepeople());
			st.setString(9, unpay.getSeepeople());
			st.setString(10, unpay.getHopeseepeople());
			st.setInt(11, unpay.getIid());
			int count = st.executeUpdate();
			LOG.info("updateUnPayMovie count is "+count+".iid:"+unpay.getIid());
			// A count of 0 means no row changed, for example when no row has this iid.
			if (count == 0)
				LOG.info("iid:" + unpay.getIid() + ".has updateUnPayMovie before");
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()
					+ " updateUnPayMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}

	}
	
	/**
	 * Adds one user profile row. The entity's insertTime is not bound because the SQL uses now()
	 * for insert_time.
	 */
	public void insertUserInfoMovie(UserInfoMovie info){
		Connection conn = getConnection(dbConnName);
		String sql = "";
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName()
					+ " insertUserInfoMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore userInfo_movienet ")
				.append("(userName,url,focus,fans,dingding,userId,insert_time) values")
				.append("(?,?,?,?,?,?,now())");
		sql = sb.toString();
		LOG.info("insertUserInfoMovie sql:" + sql);
		System.out.println("insertUserInfoMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(info));
		LOG.info("params:" + JsonUtils.toJSONString(info));
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, info.getUserName());
			st.setString(2, info.getUrl());
			// The focues getter feeds the focus column.
			st.setInt(3, info.getFocues());
			st.setInt(4, info.getFans());
			st.setInt(5, info.getDingding());
			st.setString(6, info.getUserId());
			int count = st.executeUpdate();
			LOG.info("insertUserInfoMovie count is "+count+".userId"+info.getUserId());
			if (count == 0)
				LOG.info("userurl:" + info.getUrl() + ".has insert before");
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()
					+ " insertUserInfoMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}

	
	}
		
	/**
	 * Adds one edge from a user to a parent user, storing both profile URLs and both user ids.
	 */
	public void insertUserRelationMovie(UserRelationMovie relation){
		Connection conn = getConnection(dbConnName);
		String sql = "";
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName()
					+ " insertUserInfoMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore userRelation_movienet ")
				.append("(userurl,parentUserurl,userId,parentUserId,insert_time) values")
				.append("(?,?,?,?,now())");
		sql = sb.toString();
		LOG.info("insertUserRelationMovie sql:" + sql);
		System.out.println("insertUserRelationMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(relation));
		LOG.info("params:" + JsonUtils.toJSONString(relation));
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, relation.getUserUrl());
			st.setString(2, relation.getParentUserUrl());
			st.setString(3, relation.getUserId());
			st.setString(4, relation.getParentUserId());
			int count = st.executeUpdate();
			LOG.info("insert count is "+count);
			if (count == 0)
				LOG.info("userurl:" + relation.getUserUrl() + ".has insert before");
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()
					+ " insertUserRelationMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}

	}
			
	/**
	 * Delegates to the DBShardingManager singleton. The insert and update methods treat a null
	 * return as no connection yet and call again.
	 */
	public Connection getConnection(String connname) {
		return DBShardingManager.getInstance().getConnection(connname);
	}

	/**
	 * Must receive the same name that was used in getConnection for this connection.
	 */
	public void freeConnection(String conName, Connection conn) {
		DBShardingManager.getInstance().freeConnection(conName, conn);
	}

	public static void main(String[] args) {
	}

}
