/*
 * Crawls the film site end to end: it starts the local site and a worker for the movienet crawl
 * id, seeds the free list, paid list and user list start urls, and checks the free films, paid
 * films, fan relations and fan profiles that get stored. Rows with the expected ids are deleted
 * first, so a rerun begins empty. Tables filled as the crawl runs are read with Db.await; Db.rows
 * reads the paid film details once that film's row has been awaited.
 */
package com.seltanix.tmptask.movienet;

import static org.junit.Assert.assertEquals;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Db;
import com.seltanix.tmptask.Site;
import com.seltanix.tmptask.movienet.thread.CmovienetWorker;

import java.util.List;

import org.junit.Test;

public class MovienetCrawlTest {

    @Test
    public void crawlStoresFreeAndPaidFilmsFansAndUsers() throws Exception {
        Db.exec("delete from unpaymovie where iid in (86149, 86150, 86151)");
        Db.exec("delete from paymovie where iid in (812591, 812592)");
        Db.exec("delete from userRelation_movienet where parentUserId = '7273570'");
        Db.exec("delete from userInfo_movienet where userId like '81000%'");
        Site.start();
        Site.startWorker(new CmovienetWorker(Constants.CID_MOVIENET));

        ListUrlRule.addUnpayListUrl();
        ListUrlRule.addPayListUrl();
        ListUrlRule.addUserList();

        // the last type tag is the area, "12月14日" is stored as "12-14", want-to-see is num 120 minus score 45
        String film = "86149|警察故事|7.8|120345|红番区/A计划/|新警察故事/|http://www.1905.com/vod/info/86149.shtml"
                + "|中国香港|动作/犯罪/|成龙|成龙/林青霞/|警匪/功夫/|1000万|12-14|1520|45|75";
        // The hopeseepeople filter counts a film only once its detail page has filled that column,
        // so the await covers the second parsing stage and not just the list entry.
        List<String> films = Db.await(2, "select iid, name, score, play, sameactor, sametype, url, area, type, director,"
                + " actor, gene, money, ontime, scorepeople, seepeople, hopeseepeople from unpaymovie"
                + " where iid in (86149, 86150, 86151) and hopeseepeople is not null order by iid");
        assertEquals(film, films.get(0));
        // Only two of the three deleted ids are expected to reach this detail-filled state.
        assertEquals(2, films.size());
        assertEquals(List.of("812591|一代宗师", "812592|叶问"),
                Db.await(2, "select iid, name from paymovie where iid in (812591, 812592) order by iid"));
        // The paid detail columns include the price text, kept as one string, and the play url
        // built from the film id 812591.
        assertEquals(List.of("首页/动作/|王家卫|梁朝伟/章子怡|560000|12000|2013|score80|3400|88210|5|单片 5 元，包月 15 元"
                + "|http://vip.1905.com/play/812591.shtml"), Db.rows("select cat, director, actor, totalmoney, money, ontime,"
                        + " score, paypeople, playpeople, singleprice, monthprice, url from paymovie where iid = 812591"));
        // Each fan of user 7273570 is stored with that user as parent, with a space url whose last
        // segment equals the fan's own userId.
        assertEquals(List.of("http://d.1905.com/space/8100001|8100001", "http://d.1905.com/space/8100002|8100002",
                "http://d.1905.com/space/8100003|8100003"), Db.await(3, "select userurl, userId from userRelation_movienet"
                        + " where parentUserId = '7273570' order by userId"));
        // only the fan with fans of their own is looked up
        assertEquals(List.of("影迷小王|http://d.1905.com/space/8100001|25|12|7|8100001"), Db.await(1,
                "select userName, url, focus, fans, dingding, userId from userInfo_movienet where userId like '81000%'"));
    }
}
