/*
 * Iparser implementation whose parseHtml returns null for every html and task.
 */
package com.seltanix.tmptask;

import java.util.Map;

/**
 * 列表爬取页，通用爬虫可用此方法去爬url，其他不变
 *
 */
public class ListParserCommon implements Iparser{


    @Override
    public Map<String, Object> parseHtml(String html, Task task) {
        return null;
    }
}
