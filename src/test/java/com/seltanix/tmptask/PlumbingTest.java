/*
 * Checks small helpers: WorkQueue's dropping of repeated URLs, the forum title test in
 * TieBaWorker, and the URL and number helpers in Utils and HuafenUtils.
 */
package com.seltanix.tmptask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltanix.tmptask.huafen.HuafenUtils;
import com.seltanix.tmptask.movienet.thread.TieBaWorker;

import org.junit.Test;

public class PlumbingTest {

    /**
     * Package-private so BaseCrawlerThreadTest builds its tasks the same way; only url and type
     * are set.
     */
    static Task task(String url, String type) {
        Task task = new Task();
        task.setUrl(url);
        task.setType(type);
        return task;
    }

    @Test
    public void putTaskDropsAUrlSeenBefore() {
        int before = WorkQueue.getQueueSize();
        WorkQueue.putTask(task("http://example.test/a", "x"));
        // The same URL with another type is still dropped, so repeats are judged by URL alone and
        // the count rises by two, not three.
        WorkQueue.putTask(task("http://example.test/a", "y"));
        WorkQueue.putTask(task("http://example.test/b", "x"));
        assertEquals(before + 2, WorkQueue.getQueueSize());
        WorkQueue.queue.clear();
    }

    @Test
    public void checkIsHuaWeiAcceptsOnlyThatForum() {
        // Spaces around the title text still match.
        assertTrue(TieBaWorker.checkIsHuaWei("<a class=\"plat_title_h3\"> 华为荣耀吧 </a>", "u"));
        assertFalse(TieBaWorker.checkIsHuaWei("<a class=\"plat_title_h3\">小米吧</a>", "u"));
        // a page without the title is let through
        assertTrue(TieBaWorker.checkIsHuaWei("<p>nothing</p>", "u"));
    }

    @Test
    public void utilsReadIdsAndNumbersFromUrls() {
        // The first number wins: 12, not 30.
        assertEquals(12, Utils.getIntFromStr("page 12 of 30"));
        assertEquals("86149", Utils.getiidFromUrl("http://www.1905.com/vod/info/86149.shtml"));
        assertEquals("dianyingtupian", Utils.getUserIdFromUrl("http://d.1905.com/space/dianyingtupian/dfd"));
        assertEquals("", Utils.getIntFromString("no digits"));
        assertEquals("http://www.huafans.cn/forum.php", HuafenUtils.formatUrl("forum.php"));
        assertEquals("http://www.huafans.cn/forum.php", HuafenUtils.formatUrl("http://www.huafans.cn/forum.php"));
    }
}
