/*
 * Static helpers that pull numbers and ids out of strings and URLs through TextUtil.getRegexGroup,
 * taking group 1 of each pattern. They also fetch a page's HTML with a new MyCrawler per call and
 * return the current thread's name. The patterns are compiled once and shared.
 */
package com.seltanix.tmptask;

import com.seltanix.utils.TextUtil;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.regex.Pattern;

/**
 * Utils类
 *
 */
public class Utils {

    public static final Pattern getInt = Pattern.compile("(\\d+)");

    public static int getIntFromStr(String str){
        // Uses the first run of digits only. For example, "page 12 of 30" gives "12", which is
        // trimmed and parsed to 12.
        return Integer.parseInt(TextUtil.getRegexGroup(getInt, str, 1).trim());
    }

    /**
     * 获取主贴id
     */
    public static final Pattern getiidfromurl = Pattern.compile("/(\\d+)");
    public static final Pattern getUserIdfromurl = Pattern.compile("space/([0-9a-z]+)(?:/.*?)?");

    /**
     * Returns the digits after the first slash that is directly followed by a digit. For example,
     * ".../thread/123" gives "123".
     */
    public static final String getiidFromUrl(String url){
        return TextUtil.getRegexGroup(getiidfromurl, url, 1);
    }

    public static final String getUserIdFromUrl(String url){
        return TextUtil.getRegexGroup(getUserIdfromurl, url, 1);
    }

    public static final String getIntFromString(String str){
        return TextUtil.getRegexGroup(getInt, str, 1);
    }

    public static String getHtmlFromUrl(String url){
        MyCrawler crawler = new MyCrawler();
        String[] ds = crawler.get(url);
        // Only element 1 of the array that crawler.get returns is used as the page HTML.
        String html = ds[1];

        return html;
    }

    public static String getCurrentThreadName(){
        return Thread.currentThread().getName();
    }

    public static void main(String[] args) {
        System.out.println("space/(.*?)/");
        System.out.println(getUserIdFromUrl("http://d.1905.com/space/dianyingtupian/dfd"));
    }
}
