/*
 * Persists crawled records into database tables through connection pools looked up by name in
 * DBShardingManager, always using the pool name set by the constructor. Every write method follows
 * one sequence: take a connection, retrying while it is null, build the SQL, log it with the
 * object rendered as JSON, bind fields by position, execute, log the affected-row count, and
 * return the connection in a finally block. The 17k methods store forum subjects and replies; the
 * others insert or update movie-site users, user links and movie details. SQLExceptions are
 * printed and logged, not rethrown, so callers cannot tell success from failure.
 */
package com.seltanix.tmptask.k17.jdbc;

import com.bfd.dp.kfk.jdbc.DBShardingManager;
import com.bfd.parse.utils.JsonUtils;
import com.seltanix.tmptask.k17.entity.Reply;
import com.seltanix.tmptask.k17.entity.Subject;
import com.seltanix.tmptask.movienet.entity.UnPayMovie;
import com.seltanix.tmptask.movienet.entity.UserInfoMovie;
import com.seltanix.tmptask.movienet.entity.UserRelationMovie;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Dboption {
	public static Log LOG = LogFactory.getLog(Dboption.class);

	/**
	 * Pool name passed to both getConnection and freeConnection, so each connection is returned
	 * under the name it was taken from.
	 */
	private String dbConnName;

	/**
	 * Fixes the pool name; no constructor picks another, so every instance writes through the same
	 * pool.
	 */
	public Dboption() {
		dbConnName = "huawei";
	}
	
	/**
	 * Writes one subject row; because the statement is INSERT IGNORE, a row that clashes with an
	 * existing unique key is skipped instead of raising an error.
	 */
	public void insert17kSubject(Subject subject) {
		// keep retrying until the pool hands out a connection
		Connection conn = getConnection(dbConnName);
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName() + " insert17kSubject getconnection null");
			conn = getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		// Seven placeholders for eight columns: insert_time is filled by the database's now(), so
		// contentId is bound as parameter 7, not 8.
		sb.append(" insert ignore subject_17k (subject_id,"+
		"author_id, "+
		"author_name,"+
		"title,"+
		"content,"+
		"create_time,"+
		"insert_time, contentId) values(?,?,?,?,?,?,now(),?)");
		
		sql = sb.toString();
		LOG.info("insert17kSubject sql:" + sql);
		LOG.info("params:" + JsonUtils.toJSONString(subject));
		// try-with-resources closes the statement before the finally block runs, so the statement
		// is closed before its connection is handed back.
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setInt(1, subject.getSubjectId());
			st.setString(2, subject.getAuthorId());
			st.setString(3, subject.getAuthorName());
			st.setString(4, subject.getTitle());
			st.setString(5, subject.getContent());
			st.setString(6, subject.getCreateTime());
			st.setString(7, subject.getContentId());
			int count = st.executeUpdate();

			LOG.info("insert17kSubject count is " + count + ".SubjectId:" + subject.getSubjectId());

			// With INSERT IGNORE, 0 means MySQL ignored the row instead of inserting it, such as
			// on a duplicate key; 1 means it was stored.
			if (count == 0) {
				LOG.info("SubjectId:" + subject.getSubjectId() + ".has insert before");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName() + " insert17kSubject error!sql:" + sql);
		} finally {
			// Runs on success and on SQL failure alike, returning the connection to the pool it
			// came from.
			freeConnection(dbConnName, conn);
		}
	}
	
	/**
	 * Same sequence as insert17kSubject for one reply row, with floor_num added; duplicates are
	 * again skipped by INSERT IGNORE and show as a count of 0.
	 */
	public void insert17kReply(Reply reply) {
		Connection conn = getConnection(dbConnName);
		// Retries with no pause and no limit, so the calling thread keeps looping until the pool
		// yields a connection.
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName() + " insert17kReply getconnection null");
			conn = getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore reply_17k(subject_id," +
				"author_id,"+
				"author_name,"+
				"content,"+
				"create_time,"+
				"insert_time,floor_num,contentId) values(?,?,?,?,?,now(),?,?)");
		sql = sb.toString();
		LOG.info("insert17kReply sql:" + sql);
		LOG.info("params:" + JsonUtils.toJSONString(reply));
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setInt(1, reply.getSubjectId());
			st.setString(2, reply.getAuthorId());
			st.setString(3, reply.getAuthorName());
			st.setString(4, reply.getContent());
			st.setString(5, reply.getCreateTime());
			// Parameter order follows the column list with now() between create_time and
			// floor_num, so the floor number is bound at 6 and contentId at 7.
			st.setInt(6, reply.getFloornum());
			st.setString(7, reply.getContentId());
			int count = st.executeUpdate();

			LOG.info("insertUnPayMovie count is " + count + ".iid:" + reply.getSubjectId() + ",contentId:" + reply.getContentId());

			if (count == 0) {
				LOG.info("iid:" + reply.getSubjectId() + "contentId:"+reply.getContentId()+".has insertUnPayMovie before");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName() + " insertUnPayMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}
	}

	/**
	 * Overwrites the detail columns of the existing row with a matching iid; being an UPDATE, it
	 * never creates a row, so an iid with no row gives a count of 0 and nothing is written.
	 */
	public void updateUnPayMovie(UnPayMovie unpay) {
		Connection conn = getConnection(dbConnName);
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName() + " insertUnPayMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("update unpaymovie "
				+ "set area=?,type=?,director=?,actor=?,gene=?," +
				"money=?,ontime=?,scorepeople=?," +
				"seepeople=?,hopeseepeople=?  where iid=?");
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
			
			// iid is the eleventh and last placeholder because it sits in the WHERE clause after
			// the ten SET columns; reordering the SET list means renumbering parameters 1 to 10.
			st.setInt(11, unpay.getIid());
			int count = st.executeUpdate();

			LOG.info("updateUnPayMovie count is " + count + ".iid:" + unpay.getIid());

			if (count == 0) {
				LOG.info("iid:" + unpay.getIid() + ".has updateUnPayMovie before");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName() + " updateUnPayMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}
	}
	
	
	/**
	 * Stores one user with six bound values and a database-side insert_time; focus, fans and
	 * dingding are bound as ints, the rest as strings, and INSERT IGNORE again turns a duplicate
	 * into a count of 0.
	 */
	public void insertUserInfoMovie(UserInfoMovie userinfo) {
		Connection conn = getConnection(dbConnName);
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName() + " insertUserInfoMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore userInfo_movienet (userName,"
				+ "url,"
				+ "focus,"
				+ "fans,"
				+ "dingding,"
				+ "userId,"
				+ "insert_time) values(?,?,?,?,?,?,now())");
		sql = sb.toString();
		LOG.info("insertUserInfoMovie sql:" + sql);
		System.out.println("insertUserInfoMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(userinfo));
		LOG.info("params:" + JsonUtils.toJSONString(userinfo));
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			
			st.setString(1, userinfo.getUserName());
			st.setString(2, userinfo.getUrl());
			// The focus column takes getFocues(); positions 3 to 5 must stay in step with the
			// column order focus, fans, dingding.
			st.setInt(3, userinfo.getFocues());
			st.setInt(4, userinfo.getFans());
			st.setInt(5, userinfo.getDingding());
			st.setString(6, userinfo.getUserId());
			int count = st.executeUpdate();

			LOG.info("insertUserInfoMovie count is " + count + ".userId" + userinfo.getUserId());

			if (count == 0) {
				LOG.info("userurl:" + userinfo.getUrl() + ".has insert before");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName() + " insertUserInfoMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}
	}
	
	/**
	 * Stores one link between a user and a parent user, each identified by URL and by id, with
	 * four placeholders plus now() for insert_time.
	 */
	public void insertUserRelationMovie(UserRelationMovie userrelation) {
		Connection conn = getConnection(dbConnName);
		while (conn == null) {
			LOG.warn(Thread.currentThread().getName() + " insertUserInfoMovie getconnection null");
			conn = getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore userRelation_movienet (userurl,parentUserurl,userId,parentUserId,insert_time) values(?,?,?,?,now())");
		sql = sb.toString();
		LOG.info("insertUserRelationMovie sql:" + sql);
		System.out.println("insertUserRelationMovie sql:" + sql);
		System.out.println("params:" + JsonUtils.toJSONString(userrelation));
		LOG.info("params:" + JsonUtils.toJSONString(userrelation));
		
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			
			st.setString(1, userrelation.getUserUrl());
			st.setString(2, userrelation.getParentUserUrl());
			st.setString(3, userrelation.getUserId());
			st.setString(4, userrelation.getParentUserId());
			int count = st.executeUpdate();

			LOG.info("insert count is " + count);

			if (count == 0) {
				LOG.info("userurl:" + userrelation.getUserUrl() + ".has insert before");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName() + " insertUserRelationMovie error!sql:" + sql);
		} finally {
			freeConnection(dbConnName, conn);
		}
	}

	/**
	 * The write methods treat a null return as no connection yet and call again in a loop.
	 */
	public Connection getConnection(String connname) {
		return DBShardingManager.getInstance().getConnection(connname);
	}

	/**
	 * Must receive the same name that was used in getConnection; each write method calls it from
	 * its finally block.
	 */
	public void freeConnection(String conName, Connection conn) {
		DBShardingManager.getInstance().freeConnection(conName, conn);
	}

	public static void main(String[] args) {
	}

}
