/*
 * Plain row object for one paid film, with a getter and setter per field and no logic; whatever
 * fills it decides every value, since nothing here checks or converts them.
 */
package com.seltanix.tmptask.movienet.entity;

/**
 * Paid film row written to paymovie.
 */
public class PayMovie {

	/**
	 * The only int field; its default of 0 stands until setIid is called.
	 */
	private int iid;
	private String name;
	/**
	 * Score, dates, money figures and people counts are all strings, so they keep whatever text
	 * they were set to and any conversion to numbers happens outside this class.
	 */
	private String score;
	private String ontime;
	private String director;
	private String actor;
	private String cat;
	private String money;
	private String totalmoney;
	private String paypeople;
	private String playpeople;
	private String singleprice;
	private String monthprice;
	/**
	 * Has no initial value, so it stays null until setUrl is called; the same holds for every
	 * other String field here.
	 */
	private String url;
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
	public String getOntime() {
		return ontime;
	}
	public void setOntime(String ontime) {
		this.ontime = ontime;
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
	public String getCat() {
		return cat;
	}
	public void setCat(String cat) {
		this.cat = cat;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getPaypeople() {
		return paypeople;
	}
	public void setPaypeople(String paypeople) {
		this.paypeople = paypeople;
	}
	public String getPlaypeople() {
		return playpeople;
	}
	public void setPlaypeople(String playpeople) {
		this.playpeople = playpeople;
	}
	public String getSingleprice() {
		return singleprice;
	}
	public void setSingleprice(String singleprice) {
		this.singleprice = singleprice;
	}
	public String getMonthprice() {
		return monthprice;
	}
	public void setMonthprice(String monthprice) {
		this.monthprice = monthprice;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
