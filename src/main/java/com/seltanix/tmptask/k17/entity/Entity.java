/*
 * Plain holder for the fields a 17k opening post and its replies share; Subject adds the title on
 * top, and each field is only set and read through its getter and setter pair.
 */
package com.seltanix.tmptask.k17.entity;

/**
 * Fields shared by a 17k opening post and its replies.
 */
public class Entity {
	/**
	 * Kept as an int, unlike contentId and authorId, which stay as the text they were given.
	 */
	private int subjectId;
	private String authorId;
	private String authorName;
	private String content;
	private String createTime;
	private String contentId;

	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public String getAuthorId() {
		return authorId;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
}
