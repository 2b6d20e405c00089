/*
 * Seeds WorkQueue with list tasks. It downloads the forum index, cleans it into a DOM tree with
 * HtmlCleaner, and selects the first link in each board cell by XPath. Each href becomes an
 * absolute URL queued as a TASK_TYPE_LIST task. WorkQueue.putTask drops URLs whose MD5 is already
 * recorded, so a second run queues nothing until downloadedUrl is cleared, as StartHuaFen does
 * before each new circle. addTestTask queues one fixed user-info-list URL.
 */
package com.seltanix.tmptask.huafen;

import com.bfd.crawler.download.httclient43.crawler.httpclient.Crawl4HttpClient;
import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;

import org.apache.log4j.Logger;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.XPatherException;

/**
 * 获取urllist规则类
 *
 */
public class ListUrlRule {

    public static String prefixUrl_huafen = "http://cn.club.vmall.com/forumall-";
    public static String prefixUrl_tieba = "http://tieba.baidu.com/f?kw=%BB%AA%CE%AA%C8%D9%D2%AB";

    private static Logger log = Logger.getLogger(ListUrlRule.class);

    public static void addAllHuaFenListUrlForHuafans(){

        String beginUrl = "http://www.huafans.cn/forum.php";
        String html = Crawl4HttpClient.getHtmlByDefaultHeader(beginUrl);
        // HtmlCleaner初始化代表文档，HtmlCleaner为文档添加节点，解析器都是DOM风格
        HtmlCleaner cleaner = new HtmlCleaner();
        // 整理网页文本
        TagNode root = cleaner.clean(html);
        try {
            // The class test compares the whole attribute string exactly, including the double
            // space. If the page layout changes, divs is empty and nothing is queued.
            Object[] divs = root.evaluateXPath("//div[@class='bm bmw  flg cl bbs-block']/div[1]/table[@class='bbsm-block']/tbody/tr/td/div[1]/a[1]");
            log.info("divs size is " + divs.length);
            for(Object o: divs){
                TagNode div = (TagNode) o;
                String url = "http://www.huafans.cn/" + div.getAttributeByName("href");
                Task task = new Task();
                task.setType(Constants.TASK_TYPE_LIST);
                task.setUrl(url);
                WorkQueue.putTask(task);
                log.info("add url :" + url);
            }
        } catch (XPatherException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the task even when putTask skipped it because its URL was already recorded.
     */
    public static Task addTestTask(){
        String url = "http://bbs.gfan.com/home.php?mod=space&uid=100001&do=friend&view=me&from=space";
        Task task = new Task();
        task.setUrl(url);
        task.setType(Constants.TASK_TYPE_USERINFO_LIST);
        WorkQueue.putTask(task);
        return task;
    }

    public static void main(String[] args) {
        addAllHuaFenListUrlForHuafans();
    }
}
