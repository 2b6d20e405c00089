/*
 * A crawl task as passed through WorkQueue to a worker: the page URL, the type that together with
 * the worker's cid picks the parser, a numeric id, the parent user's id and URL, and a free-form
 * attribute map.
 */
package com.seltanix.tmptask;

import java.util.HashMap;
import java.util.Map;

/**
 * 爬取任务
 *
 */
public class Task {

    private String url;
    /**
     * Joined to the worker's cid with "|" to choose the parser in ParserFactory.
     */
    private String type;
    private int iid;
    private String parentUserId;
    private String parentUrl;
    /**
     * Created with each task and never replaced, because there is no setter; getAttr hands out
     * this same map, so callers add entries to it in place.
     */
    private Map<String, Object> attr = new HashMap<String, Object>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setParentUrl(String parentUrl) {
        this.parentUrl = parentUrl;
    }

    public Map<String, Object> getAttr() {
        return attr;
    }
}
