/*
 * Crawler thread bound to one cid, with BaseCrawlerThread doing the work. Its filter accepts every
 * url, page and task.
 */
package com.seltanix.tmptask.huafen;

import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.thread.BaseCrawlerThread;

/**
 * 线程适配器
 *
 */
public class HuaFenWorker extends BaseCrawlerThread {

    public HuaFenWorker(String cid){
        super(cid);
    }

    @Override
    public boolean filter(String url, String html, Task task) {
        return true;
    }
}
