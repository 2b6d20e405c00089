/*
 * Contract for page parsers: parseHtml turns a fetched page and its Task into a map of results. It
 * also holds shared patterns for a slash-delimited numeric id and for script-embedded view
 * payloads.
 */
package com.seltanix.tmptask;

import java.util.Map;
import java.util.regex.Pattern;

public interface Iparser {

    public static Pattern pUserId = Pattern.compile("/(\\d+)/");
    public static Pattern getAllHtmlJson = Pattern.compile("<script>FM\\.view\\(([\\s\\S]*?)\\)</script>");
    public static Pattern getAllHtmlJson_search = Pattern.compile("<script>STK && STK.pageletM && STK\\.pageletM\\.view\\(([\\s\\S]*?)\\)</script>");

    /**
     * Interface fields are implicitly public static final. HuafenUtils.formatUrl uses this as the
     * base for relative links.
     */
    String prefixUrl = "http://www.huafans.cn/";

    Map<String, Object> parseHtml(String html, Task task);
}
