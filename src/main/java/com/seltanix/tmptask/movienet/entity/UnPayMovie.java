/*
 * Plain holder for one free film, with a getter and setter per field and no checks or conversions;
 * because the row is completed in two steps, any field the later step sets stays at null, or 0 for
 * the ints, until then.
 */
package com.seltanix.tmptask.movienet.entity;

/**
 * Free film: inserted into unpaymovie from its item page, then completed by its detail page.
 */
public class UnPayMovie {

	/**
	 * With scorepeople, one of only two int fields; both default to 0 rather than null when they
	 * are never set.
	 */
	private int iid;
	private String name;
	private String score;
	private String play;
	private String sameactor;
	private String sametype;
	/**
	 * Stays null until setUrl is called, like every other String field of this class.
	 */
	private String url;
	private String area;
	private String type;
	private String director;
	private String actor;
	private String gene;
	/**
	 * Money and ontime are text as well, kept in whatever form the caller gives them.
	 */
	private String money;
	private String ontime;
	/**
	 * Held as an int while seepeople and hopeseepeople below are held as text, so only this count
	 * must already be a number before it is set.
	 */
	private int scorepeople;
	private String seepeople;
	private String hopeseepeople;
	public int getIid() {
		return iid;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getPlay() {
		return play;
	}
	public void setPlay(String play) {
		this.play = play;
	}
	public String getSameactor() {
		return sameactor;
	}
	public void setSameactor(String sameactor) {
		this.sameactor = sameactor;
	}
	public String getSametype() {
		return sametype;
	}
	public void setSametype(String sametype) {
		this.sametype = sametype;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getGene() {
		return gene;
	}
	public void setGene(String gene) {
		this.gene = gene;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOntime() {
		return ontime;
	}
	public void setOntime(String ontime) {
		this.ontime = ontime;
	}
	public int getScorepeople() {
		return scorepeople;
	}
	public void setScorepeople(int scorepeople) {
		this.scorepeople = scorepeople;
	}
	public String getSeepeople() {
		return seepeople;
	}
	public void setSeepeople(String seepeople) {
		this.seepeople = seepeople;
	}
	public String getHopeseepeople() {
		return hopeseepeople;
	}
	public void setHopeseepeople(String hopeseepeople) {
		this.hopeseepeople = hopeseepeople;
	}
}
