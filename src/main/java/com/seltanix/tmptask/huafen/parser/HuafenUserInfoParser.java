/*
 * Builds one HuafenUserInfo record per user page and writes it with Dboption. Summary fields come
 * from the page passed in. Check-in, last-login, level, topic, reply and group fields come from a
 * second, synchronous fetch of the profile page for the same user id. The online-hours value is on
 * neither page: it arrives as a string in the task attributes under Constants.online, put there by
 * the thread parser when it queued the task.
 */
package com.seltanix.tmptask.huafen.parser;

import com.bfd.crawler.download.httclient43.crawler.httpclient.Crawl4HttpClient;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Iparser;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.Utils;
import com.seltanix.tmptask.huafen.entity.HuafenUserInfo;
import com.seltanix.tmptask.huafen.jdbc.Dboption;
import com.seltanix.utils.htmlcleaner.HtmlCleanerUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.Map;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

public class HuafenUserInfoParser implements Iparser {
	public static Dboption dbutil = new Dboption();

	@Override
	public Map<String, Object> parseHtml(String html, Task task) {
		HuafenUserInfo userinfo = new HuafenUserInfo();
		// The user id is taken from the task URL and is also used to build the profile URL below.
		String userId = Utils.getIntFromString(task.getUrl());
		HtmlCleaner cleaner = new HtmlCleaner();
		TagNode root = cleaner.clean(html);
		String username = HtmlCleanerUtil.getValueByXpath(root,"//h2[@class='mbn']/a", "", "text");
		// The five summary values are read by list position, li[1] to li[5]; if the list order
		// changes, values land in the wrong fields without raising any error.
		int grade = HtmlCleanerUtil.getIntValueByXpath(root,"//ul[@class='xl xl2 cl']/li[1]/a", 0, "text");
		int supportnum = HtmlCleanerUtil.getIntValueByXpath(root,"//ul[@class='xl xl2 cl']/li[2]/a", 0, "text");
		String prestige = HtmlCleanerUtil.getValueByXpath(root,"//ul[@class='xl xl2 cl']/li[3]/a", "", "text");
		int flower = HtmlCleanerUtil.getIntValueByXpath(root,"//ul[@class='xl xl2 cl']/li[4]/a", 0, "text");
		int friendsnum = HtmlCleanerUtil.getIntValueByXpath(root,"//ul[@class='xl xl2 cl']/li[5]/a", 0, "text");
		userinfo.setUserId(userId);
		userinfo.setUserName(username);
		userinfo.setUserGrade(grade);
		userinfo.setSupportNum(supportnum);
		userinfo.setPrestige(prestige);
		userinfo.setFlower(flower);
		userinfo.setFriendNum(friendsnum);
		
		// profile page holds the check-in and post statistics
		String url = "http://www.huafans.cn/home.php?mod=space&uid="+userId+"&do=profile";
		// This is a second request per user, and the same cleaner instance parses both pages.
		String moreHtml = Crawl4HttpClient.getHtmlByDefaultHeader(url);
		TagNode root2 = cleaner.clean(moreHtml);
		// These cells sit at fixed positions in the profile table: row 4 holds the check-in, login
		// and level data, and row 6 holds the reply count.
		int checkin_date = HtmlCleanerUtil.getIntValueByXpath(root2,"//div[@class='pcp-cont pcpc-index']/table[1]/tbody[1]/tr[4]/td[1]/p[1]/b[1]", 0, "text");
		int con_check = HtmlCleanerUtil.getIntValueByXpath(root2,"//div[@class='pcp-cont pcpc-index']/table[1]/tbody[1]/tr[4]/td[1]/p[2]/b[1]", 0, "text");
		int month_check = HtmlCleanerUtil.getIntValueByXpath(root2,"//div[@class='pcp-cont pcpc-index']/table[1]/tbody[1]/tr[4]/td[1]/p[3]/b[1]", 0, "text");
		String lastLoginTime = HtmlCleanerUtil.getValueByXpath(root2,"//div[@class='pcp-cont pcpc-index']/table[1]/tbody[1]/tr[4]/td[1]/p[4]/font[1]", "", "text");
		String userLevel = HtmlCleanerUtil.getValueByXpath(root2,"//div[@class='pcp-cont pcpc-index']/table[1]/tbody[1]/tr[4]/td[1]/p[6]/font[1]/b[1]", "", "text");
		int topic_num = HtmlCleanerUtil.getIntValueByXpath(root2,"//ul[@class='pcb-sum']/li[1]/span[1]", 0, "text");
		int reply_num = HtmlCleanerUtil.getIntValueByXpath(root2,"//div[@class='pcp-cont pcpc-index']/table[1]/tbody[1]/tr[6]/td[1]", 0, "text");
		String userGroup = HtmlCleanerUtil.getValueByXpath(root2,"//p[@class='pcb-acc']", "", "text");
		userinfo.setCheckInDate(checkin_date);
		userinfo.setConCheck(con_check);
		userinfo.setMonthCheck(month_check);
		// A blank login time is replaced by "1970-01-01", so the stored value is never blank.
		if(lastLoginTime.trim().length() != 0) {
			userinfo.setLastLoginTime(lastLoginTime);
		} else {
			userinfo.setLastLoginTime("1970-01-01");
		}
		userinfo.setUserLevel(userLevel);
		userinfo.setTopicNum(topic_num);
		userinfo.setReplyNum(reply_num);
		userinfo.setUserGroup(userGroup);
		userinfo.setPageurl(task.getUrl());
		// Without this attribute the setter is not called; a value such as "12" becomes 12, and a
		// non-numeric value falls back to 0.
		if(task.getAttr().containsKey(Constants.online)) {
			try{
				userinfo.setOnlineTime(Integer.parseInt((String) task.getAttr().get(Constants.online)));
			}catch(Exception e) {
				e.printStackTrace();
				userinfo.setOnlineTime(0);
			}
		}
		// Written once per parsed page, with no check for whether this user was stored before.
		dbutil.insertHuafenUserInfo(userinfo);
		return null;
	}

	public static void main(String[] args) {
		String url = "http://www.huafans.cn/space-uid-7171221.html";
		String html = new MyCrawler().get(url)[1];
		Task task = new Task();
		task.setUrl(url);
		new HuafenUserInfoParser().parseHtml(html, task);
	}
}
