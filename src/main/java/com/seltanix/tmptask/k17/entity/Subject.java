package com.seltanix.tmptask.k17.entity;

/**
 * Opening post row written to subject_17k.
 */
public class Subject extends Entity{
	private String title;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
