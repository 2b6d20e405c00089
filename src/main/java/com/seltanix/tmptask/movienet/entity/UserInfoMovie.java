/*
 * Holds one scraped user profile for the userInfo_movienet table. Dboption.insertUserInfoMovie
 * binds userName, url, focues, fans, dingding and userId, and writes insert_time with the
 * database's now() instead of insertTime.
 */
package com.seltanix.tmptask.movienet.entity;

public class UserInfoMovie {

	private String userName;
	private String url;
	/**
	 * Bound by Dboption.insertUserInfoMovie to the column named focus.
	 */
	private int focues;
	private int fans;
	private String insertTime;
	private int dingding;
	private String userId;
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getFocues() {
		return focues;
	}
	public void setFocues(int focues) {
		this.focues = focues;
	}
	public int getFans() {
		return fans;
	}
	public void setFans(int fans) {
		this.fans = fans;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public int getDingding() {
		return dingding;
	}
	public void setDingding(int dingding) {
		this.dingding = dingding;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
}
