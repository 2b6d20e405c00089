/*
 * Holds one fan-to-user link as the two users' URLs and ids, with no logic beyond getters and
 * setters.
 */
package com.seltanix.tmptask.movienet.entity;

/**
 * Fan-to-user link written to userRelation_movienet.
 */
public class UserRelationMovie {

	private String userUrl;
	/**
	 * Has a getter but no setter here, so within this class it is never assigned and reads as
	 * null.
	 */
	private String parentUserUrl;
	private String userId;
	private String parentUserId;
	public String getUserUrl() {
		return userUrl;
	}
	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}
	public String getParentUserUrl() {
		return parentUserUrl;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getParentUserId() {
		return parentUserId;
	}
	public void setParentUserId(String parentUserId) {
		this.parentUserId = parentUserId;
	}
}
