/*
 * Writes crawled forum subjects, replies, user relations and user profiles into tables using MySQL
 * syntax (insert ignore, replace into), and reads back account rows, subject ids and user ids.
 * Each data method borrows a connection from DBShardingManager under the pool name "config" and
 * returns it in a finally block. The steps always run in this order: spin on getConnection until
 * it is non-null, build the SQL, run it through a statement opened in try-with-resources, log and
 * swallow any SQLException, then call freeConnection. Because failures are only logged, callers
 * get an empty or partial list, or nothing written, rather than an exception.
 */
package com.seltanix.tmptask.huafen.jdbc;

import com.bfd.crawler.utils.JsonUtils;
import com.bfd.jdbc.DBShardingManager;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.huafen.entity.HuafenUserInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

public class Dboption {

	//logger
	public static Log LOG=LogFactory.getLog(Dboption.class);
	/**
	 * Pool name passed to DBShardingManager on every acquire and release; the same name must be
	 * used for both halves.
	 */
	private String dbConnName="config";
	
	/**
	 * Stores a new cookie for the account row whose user column equals username and sets its
	 * status to 1 in the same statement. Both values go through String.valueOf, so a null argument
	 * is written or matched as the text "null". Its log lines reuse the insertTieBaReply label.
	 */
	public void updateCookie(String username,String cookie){

		//get connection
		Connection conn = null;
		conn=getConnection(dbConnName);
		// Retries with no pause and no limit until the pool hands out a connection, so a pool that
		// stays empty blocks this thread; every method here repeats this loop.
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" insertTieBaReply getconnection null");
			conn=getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("update crawl_weibo_user a set a.cookie=?,a.status=1 "
				+ "where a.user=?");
		sql=sb.toString();
		LOG.info(Utils.getCurrentThreadName()+" insertTieBaReply sql:"+sql);
		// 执行sql语句
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, String.valueOf(cookie));
			st.setString(2, String.valueOf(username));
			st.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertTieBaReply error!sql:"+sql);
		} finally{
			// Runs whether or not the statement failed, after try-with-resources has already
			// closed the statement, so the connection always goes back to the pool.
			freeConnection(dbConnName, conn);
		}
	}

	
	/**
	 * Returns one map per account row matching level=3 and status=3, keyed "username" and "passwd"
	 * from the first and second selected columns. On a query error it returns whatever rows were
	 * read before the failure, possibly none.
	 */
	public List<Map> getAllCookies(){
		List<Map> subjectId= new ArrayList<Map>();
		boolean flag=false;
		//获取连接
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" getAllSubjectId getconnection null");
			conn=getConnection(dbConnName);
		}

		// 创建statement类对象，用来执行SQL语句！！
		//查询语句
		String sql = "SELECT a.user,a.pwd from crawl_weibo_user a where a.level=3 and a.status=3";
		try (Statement statement = conn.createStatement(); ResultSet set = statement.executeQuery(sql)) {
			while (set.next()) {
				Map map=new HashMap();
				map.put("username", set.getString(1));
				map.put("passwd", set.getString(2));
				subjectId.add(map);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" getGoods error");
		}finally{
			freeConnection(dbConnName, conn);
		}
		return subjectId;

	}
	
	
	/**
	 * Reads every subject_id from subject_tieba_huawei with no filter, in the order the database
	 * returns them; duplicate values in the table appear as duplicates in the list.
	 */
	public List<String> getAllSubjectId(){
		List<String> subjectId= new ArrayList<String>();
		boolean flag=false;
		//获取连接
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" getAllSubjectId getconnection null");
			conn=getConnection(dbConnName);
		}

		// 创建statement类对象，用来执行SQL语句！！
		//查询语句
		String sql = "SELECT a.subject_id from subject_tieba_huawei a ";
		try (Statement statement = conn.createStatement(); ResultSet set = statement.executeQuery(sql)) {
			while (set.next()) {
				subjectId.add(set.getString("subject_id"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" getGoods error");
		}finally{
			freeConnection(dbConnName, conn);
		}
		return subjectId;

	}
	
	
	
	/**
	 * Returns ids of users whose recorded goodFriend_num is greater than the number of
	 * userRelation_Gfan rows naming them as parentUserId. For example, a user with goodFriend_num
	 * 10 and 7 relation rows is returned, while one with 7 and 7 is not. The join drops users with
	 * no relation rows at all, because they have no count to compare.
	 */
	public List<String> getAllBadGfanUserRelation(){
		List<String> userIds= new ArrayList<String>();
		//获取连接
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" getAllSubjectId getconnection null");
			conn=getConnection(dbConnName);
		}

		// 创建statement类对象，用来执行SQL语句！！
		//查询语句
		String sql = "SELECT a.userId, a.goodFriend_num , v1.num from userInfo_gfan a , "
				+ "(SELECT a.parentUserId , count(a.userId) num from userRelation_Gfan a  GROUP BY a.parentUserId )v1 "
				+ "where a.goodFriend_num>v1.num and  a.userId=v1.parentUserId ";
		try (Statement statement = conn.createStatement(); ResultSet set = statement.executeQuery(sql)) {
			while (set.next()) {
				userIds.add(set.getString("userId"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" getGoods error");
		}finally{
			freeConnection(dbConnName, conn);
		}
		return userIds;

	}
	
	/**
	 * Adds one reply row tied to the subject; with insert ignore, MySQL skips without error a row
	 * that collides with a unique key. Parameter order differs from column order: subjectId is
	 * bound first and time last.
	 */
	public void insertTieBaReply(String authorId,String level,String time,String content,String subjectId,
			String floorNum){

		//get connection
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" insertTieBaReply getconnection null");
			conn=getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore reply_tieba_huawei (subject,author_id,author_level,content,floorNum,create_time) "
				+ "values(?,?,?,?,?,?)");
		sql=sb.toString();
		LOG.info("insertTieBaReply sql:"+sql);
		// The insert methods log their SQL both through the logger and to standard output.
		System.out.println("insertTieBaReply sql:"+sql);
		// 执行sql语句
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, String.valueOf(subjectId));
			st.setString(2, String.valueOf(authorId));
			st.setString(3, String.valueOf(level));
			st.setString(4, String.valueOf(content));
			st.setString(5, String.valueOf(floorNum));
			st.setString(6, String.valueOf(time));
			st.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertTieBaReply error!sql:"+sql);
		} finally{
			freeConnection(dbConnName, conn);
		}
	}
	
	/**
	 * Same insert-ignore pattern for a forum subject, except that subjectId, lookNum and replyNum
	 * are bound as given rather than through String.valueOf, so a null there becomes SQL NULL
	 * instead of the text "null".
	 */
	public void insertHuaFenSubject(String title,String authorId,String level,String time,
			String content,String subjectId,String lookNum,String replyNum){

		//get connection
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" insertHuaFenSubject getconnection null");
			conn=getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore subject_huafen_huawei (subject_id,author_id,author_level,title,"
				+ "content,create_time,lookNum,replyNum) "
				+ "values(?,?,?,?,?,?,?,?)");
		sql=sb.toString();
		LOG.info("insertHuaFenSubject sql:"+sql);
		System.out.println("insertHuaFenSubject sql:"+sql);
		// 执行sql语句
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, subjectId);
			st.setString(2, String.valueOf(authorId));
			st.setString(3, String.valueOf(level));
			st.setString(4, String.valueOf(title));
			st.setString(5, String.valueOf(content));
			st.setString(6, String.valueOf(time));
			st.setString(7, lookNum);
			st.setString(8, replyNum);
			// executeUpdate reports the rows written; under insert ignore a skipped duplicate
			// yields 0, which the check below logs.
			int count=st.executeUpdate();
			LOG.info("insert count is "+count);
			if(count==0){
				LOG.info("subjectId:"+subjectId+".has insert before");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertHuaFenSubject error!sql:"+sql);
		} finally{
			freeConnection(dbConnName, conn);
		}
	}
	
	
	
	/**
	 * Stores one reply with its support and oppose counts as strings; subjectId, support and
	 * oppose are bound as given, the rest through String.valueOf.
	 */
	public void insertHuaFenReply(String authorId,String level,String time,
			String content,String subjectId,String floorNum,String support,
			String oppose){

		//get connection
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" insertHuaFenReply getconnection null");
			conn=getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore reply_huafen_huawei (subject_id,author_id,author_level,"
				+ "content,create_time,floorNum,support,oppose) "
				+ "values(?,?,?,?,?,?,?,?)");
		sql=sb.toString();
		System.out.println("insertHuaFenReply sql:"+sql);
		LOG.info("insertHuaFenReply sql:"+sql);
		// 执行sql语句
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, subjectId);
			st.setString(2, String.valueOf(authorId));
			st.setString(3, String.valueOf(level));
			st.setString(4, String.valueOf(content));
			st.setString(5, String.valueOf(time));
			st.setString(6, String.valueOf(floorNum));
			st.setString(7, support);
			st.setString(8, oppose);
			st.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertHuaFenReply error!sql is "+sql	);
		} finally{
			freeConnection(dbConnName, conn);
		}
	}
	
	/**
	 * Inserts the subject row whose subject_id getAllSubjectId later reads back.
	 */
	public void insertTieBaSubject(String title,String authorId,String level,String time,String content,
			String subjectId){

		//get connection
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" insertTieBaSubject getconnection null");
			conn=getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sb.append("insert ignore subject_tieba_huawei (subject_id,author_id,author_level,title,content,create_time) "
				+ "values(?,?,?,?,?,?)");
		sql=sb.toString();
		LOG.info("insertTieBaSubject sql:"+sql);
		System.out.println("insertTieBaSubject sql:"+sql);
		// 执行sql语句
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, String.valueOf(subjectId));
			st.setString(2, String.valueOf(authorId));
			st.setString(3, String.valueOf(level));
			st.setString(4, String.valueOf(title));
			st.setString(5, String.valueOf(content));
			st.setString(6, String.valueOf(time));
			st.execute();
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertTieBaSubject error!sql : "+sql	);
		} finally{
			freeConnection(dbConnName, conn);
		}
	}
	
	
	/**
	 * Delegates to the shared DBShardingManager singleton; callers in this class treat a null
	 * result as a reason to ask again.
	 */
	public Connection getConnection(String connname){
		
		return DBShardingManager.getInstance().getConnection(connname);
		
	}

	/**
	 * Must receive the same pool name that was used to obtain conn.
	 */
	public void freeConnection(String conName, Connection conn){
		DBShardingManager.getInstance().freeConnection(conName, conn);
	}
	
	
	
	/**
	 * Records that userId is linked under parentUserId; these are the rows
	 * getAllBadGfanUserRelation counts per parent. userId is bound first to match the column order
	 * (userId,parentUserId), and its error log uses the insertHuaFenSubject label.
	 */
	public void insertGfanUserRelation(String parentUserId,String userId){
		Connection conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" insertGfanUserRelation getconnection null");
			conn=getConnection(dbConnName);
		}
		String addRelationSql="insert ignore userRelation_Gfan (userId,parentUserId)"
				+ " values(?,?)";
		LOG.info("insertGfanUserRelation sql:" + addRelationSql);
		System.out.println("insertGfanUserRelation sql:"+addRelationSql);
		try (PreparedStatement st = conn.prepareStatement(addRelationSql)) {
			st.setString(1, userId);
			st.setString(2, parentUserId);
			int rsCount=st.executeUpdate();
			LOG.info("add userrelation.userId is "+ userId+".parentUserId is "+ parentUserId);
			LOG.info("insert count is "+rsCount);
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertHuaFenSubject error!sql:"
					+addRelationSql);
		}finally {
			freeConnection(dbConnName, conn);
		}
	}
	
	/**
	 * Writes a full profile row with replace into, which in MySQL deletes any row sharing a unique
	 * key and inserts the new one, stamping insert_time with now(). Values are bound in the column
	 * order of the SET list, each converted to text.
	 */
	public void insertHuafenUserInfo(HuafenUserInfo entity){
		//get connection
		Connection conn = null;
		conn=getConnection(dbConnName);
		while(conn==null){
			LOG.warn(Thread.currentThread().getName()+" inserthuafenUserInfo getconnection null");
			conn=getConnection(dbConnName);
		}
		String sql = "";
		StringBuffer sb = new StringBuffer();
		// Fallback statement that changes only online_hour on the row with the given userId.
		String updateSql = "update userInfo_huafen a set a.online_hour=? where a.userId=?";
		sb.append("replace into userInfo_huafen set userId=?,"
				+ "userName=?,userGroup=?,"
				+ "userGrade=?,subject_num=?,"
				+ "goodFriend_num=?,prestige=?,"
				+ "check_in_date=?,con_check=?,"
				+ "month_check=?,lastLogin_time=?,"
				+ "userLevel=?,reply_num=?,"
				+ "follower=?,online_hour=?,"
				+ "supportnum=?"
				+",insert_time=now()");
		sql=sb.toString();
		LOG.info("insertGfanUserInfo sql:"+sql);
		LOG.info("param:"+JsonUtils.toJSONString(entity));
		// 执行sql语句
		try (PreparedStatement st = conn.prepareStatement(sql)) {
			st.setString(1, String.valueOf(entity.getUserId()));
			st.setString(2, String.valueOf(entity.getUserName()));
			st.setString(3, String.valueOf(entity.getUserGroup()));
			st.setString(4, String.valueOf(entity.getUserGrade()));
			st.setString(5, String.valueOf(entity.getTopicNum()));
			st.setString(6, String.valueOf(entity.getFriendNum()));
			st.setString(7, String.valueOf(entity.getPrestige()));
			st.setString(8, String.valueOf(entity.getCheckInDate()));
			st.setString(9, String.valueOf(entity.getConCheck()));
			st.setString(10, String.valueOf(entity.getMonthCheck()));
			st.setString(11, String.valueOf(entity.getLastLoginTime()));
			st.setString(12, String.valueOf(entity.getUserLevel()));
			st.setString(13, String.valueOf(entity.getReplyNum()));
			st.setString(14, String.valueOf(entity.getFlower()));
			st.setString(15, String.valueOf(entity.getOnlineTime()));
			st.setString(16, String.valueOf(entity.getSupportNum()));
			// A batch holding one entry, so rsCount has exactly one element and rsCount[0] is this
			// statement's row count.
			st.addBatch();
			int [] rsCount = st.executeBatch();
			LOG.info("insert count is "+JsonUtils.toJSONString(rsCount));
			// nothing replaced: fall back to updating the online hours only
			if(rsCount[0]==0){
				LOG.info("execute updatesql:"+updateSql);
				// Clears the replace batch before the separate update is prepared; the replace
				// statement itself stays open until the outer try ends.
				st.clearBatch();
				try (PreparedStatement updateSt = conn.prepareStatement(updateSql)) {
					updateSt.setString(1, String.valueOf(entity.getOnlineTime()));
					updateSt.setString(2, String.valueOf(entity.getUserId()));
					updateSt.addBatch();
					// Overwrites rsCount with the update's result so the following log line
					// reports the update count.
					rsCount = updateSt.executeBatch();
				}
				LOG.info("update count is "+JsonUtils.toJSONString(rsCount));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			LOG.warn(Thread.currentThread().getName()+" insertHuaFenSubject error!sql:"+sql);
		} finally{
			freeConnection(dbConnName, conn);
		}
		
	}
	
	
	/**
	 * Manual check: loads log4j settings from ../etc/log4j.properties relative to the working
	 * directory, reads the account list and prints it as JSON followed by its size.
	 * configureAndWatch also starts a thread that reloads the file when it changes.
	 */
	public static void main(String[] args) {
		PropertyConfigurator.configureAndWatch("../etc/log4j.properties");
		Dboption dboption=new Dboption();
		List<Map> subjectids = dboption.getAllCookies();
		System.out.println(JsonUtils.toJSONString(subjectids));
		System.out.println(subjectids.size());

	}

}
