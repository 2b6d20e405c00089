/*
 * Mutable holder for one user's profile values, filled through its setters and read back by
 * Dboption.insertHuafenUserInfo, which writes every field except regTime and pageurl as a string
 * parameter of a replace into userInfo_huafen. It has no constructor logic or validation, so int
 * fields start at 0 and String fields at null until set. A null String reaches the database as the
 * text "null", because the writer wraps each getter in String.valueOf.
 */
package com.seltanix.tmptask.huafen.entity;

/**
 * 用户信息 实体
 */
public class HuafenUserInfo {

    /**
     * Key of the stored row: the replace statement binds it as userId, and the fallback update in
     * Dboption matches rows by it.
     */
    private String userId ;
    private String userName;
    private String userGroup;
    private int userGrade ;
    /**
     * Written to the subject_num column.
     */
    private int topicNum;
    /**
     * Written to goodFriend_num; Dboption.getAllBadGfanUserRelation compares that column with the
     * count of relation rows per parent user.
     */
    private int friendNum ;
    private String prestige ;
    /**
     * Kept as an int and written to check_in_date as its decimal text, for example 20 becomes
     * "20".
     */
    private int checkInDate ;
    private int conCheck ;
    private int monthCheck;
    private String lastLoginTime ;
    private String userLevel ;
    private int replyNum ;
    /**
     * Written to the follower column.
     */
    private int flower ;
    /**
     * Written to online_hour; it is the only value the fallback update refreshes when the replace
     * reports no affected rows.
     */
    private int onlineTime ;
    /**
     * Neither this nor pageurl is bound by insertHuafenUserInfo, so setting them has no effect on
     * the stored row.
     */
    private String regTime ;
    private int supportNum ;
    private String pageurl;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getFriendNum() {
        return friendNum;
    }

    public void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public int getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(int checkInDate) {
        this.checkInDate = checkInDate;
    }

    public int getConCheck() {
        return conCheck;
    }

    public void setConCheck(int conCheck) {
        this.conCheck = conCheck;
    }

    public int getMonthCheck() {
        return monthCheck;
    }

    public void setMonthCheck(int monthCheck) {
        this.monthCheck = monthCheck;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public String getPageurl() {
        return pageurl;
    }

    public void setPageurl(String pageurl) {
        this.pageurl = pageurl;
    }
}
