package com.seltanix.tmptask.movienet;

import static org.junit.Assert.assertEquals;

import com.seltanix.tmptask.Db;
import com.seltanix.tmptask.Site;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.movienet.entity.UnPayMovie;
import com.seltanix.tmptask.movienet.entity.UserInfoMovie;
import com.seltanix.tmptask.movienet.entity.UserRelationMovie;
import com.seltanix.tmptask.movienet.parser.CmovienetUnPayItem2Parser;
import com.seltanix.tmptask.movienet.parser.CmovienetUnpayListParser;
import com.seltanix.tmptask.movienet.parser.CmovienetUserListParser;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class MovienetRulesTest {

    /**
     * The detail parser writes to the row whose iid the task carries, so the id must match the row
     * inserted by the test.
     */
    private static Task task(String url, int iid) {
        Task task = new Task();
        task.setUrl(url);
        task.setIid(iid);
        return task;
    }

    private static List<String> queued() {
        return WorkQueue.queue.stream().map(t -> t.getType() + " " + t.getUrl()).collect(Collectors.toList());
    }

    @Before
    public void clean() throws Exception {
        WorkQueue.queue.clear();
        Db.exec("delete from unpaymovie where iid = 990001");
        Db.exec("delete from userInfo_movienet where userId = 'k-1'");
        Db.exec("delete from userRelation_movienet where parentUserId = 'k-p'");
    }

    @Test
    public void detailPageSplitsTypesFromAreaAndDatesAndHasNoCountsWithoutAnAnswer() throws Exception {
        Site.start();
        UnPayMovie unpay = new UnPayMovie();
        unpay.setIid(990001);
        // A row holding only the iid is inserted first; the parse below then fills it in.
        new com.seltanix.tmptask.movienet.jdbc.Dboption().insertUnPayMovie(unpay);
        // There are three tags under 类型/地区: every tag but the last goes into type, each followed
        // by '/', and the last one, C, is the area. The date 5月20日 becomes 5-20.
        new CmovienetUnPayItem2Parser().parseHtml("<ol class=\"movStaff line_BSld\"><li><strong>类型/地区</strong>"
                + "<div class=\"golbalTag\"><a class=\"laBlueS_f pr06\">A</a><a class=\"laBlueS_f pr06\">B</a>"
                + "<a class=\"laBlueS_f pr06\">C</a></div></li><li><strong>上映日期</strong><a class=\"laBlueS_f\">5月20日</a></li>"
                + "</ol><q id=\"rating_num\">3</q>", task("http://www.1905.com/mdb/film/990001/", 990001));

        // scorepeople is read from the rating_num element (3). seepeople and hopeseepeople come
        // out as 0, since nothing on the page gives them.
        assertEquals(List.of("A/B/|C|5-20|3|0|0"),
                Db.rows("select type, area, ontime, scorepeople, seepeople, hopeseepeople from unpaymovie where iid = 990001"));

        // a release-date row with no linked date parts
        new CmovienetUnPayItem2Parser().parseHtml("<ol class=\"movStaff line_BSld\"><li><strong>上映日期</strong></li></ol>"
                + "<q id=\"rating_num\">4</q>", task("http://www.1905.com/mdb/film/990001/", 990001));

        // With no date links ontime becomes empty, and the rating changes to 4, so the second
        // parse overwrites the first.
        assertEquals(List.of("|4"), Db.rows("select ontime, scorepeople from unpaymovie where iid = 990001"));
    }

    @Test
    public void onlyAbsoluteHttpLinksBecomeItemsAndEveryPagerLinkIsQueued() {
        // Only the absolute http link becomes an item. The https link and the relative link are
        // dropped, and the link inside vod-page is taken as a pager link.
        new CmovienetUnpayListParser().parseHtml("<div class=\"grid-2x grid-3x-md grid-6x-sm\"><a href=\"http://m/1.shtml\">1</a></div>"
                + "<div class=\"grid-2x grid-3x-md grid-6x-sm\"><a href=\"https://m/2.shtml\">2</a></div>"
                + "<div class=\"grid-2x grid-3x-md grid-6x-sm\"><a href=\"/3.shtml\">3</a></div>"
                + "<section id=\"vod-page\"><a href=\"http://m/p2.html\">2</a></section>", task("http://m/p1.html", 0));

        // Items are queued as unpayitem1 and pager pages as list_unpay, the item before the pager
        // link.
        assertEquals(List.of("unpayitem1 http://m/1.shtml", "list_unpay http://m/p2.html"), queued());
    }

    @Test
    public void onlyTheFirstFansPageQueuesTheOthers() {
        // the entries without a fans link and with a link that has no "/fans" are skipped
        String page = "<ul id=\"showseatchuser\"><li><dl></dl></li><li><dl></dl><dl><p></p><p><span></span><span><em>"
                + "<a href=\"http://d.1905.com/space/41\">3</a></em></span></p></dl></li><li><dl></dl><dl><p></p><p><span></span><span><em>"
                + "<a href=\"http://d.1905.com/space/42/fans\">0</a></em></span></p></dl></li></ul>"
                + "<div id=\"new_page\"><a>1</a><a>2</a><a>3</a><a>4</a><a>..3</a></div>";
        // A url that already carries a p= parameter is a later fans page, so it queues no pages.
        // The one entry with a /fans link has a count of 0, so no entry is queued either.
        new CmovienetUserListParser().parseHtml(page, task("http://d.1905.com/space/1000001/fans?type=follower&p=2", 0));
        assertEquals(List.of(), queued());

        // Queued pages run from 2 up to 3, the number in the last anchor "..3", rather than to the
        // 4 anchors that list numbers.
        new CmovienetUserListParser().parseHtml(page, task("http://d.1905.com/space/1000001/fans?type=follower", 0));
        assertEquals(List.of("user_info_list http://d.1905.com/space/1000001/fans?type=follower&p=2",
                "user_info_list http://d.1905.com/space/1000001/fans?type=follower&p=3"), queued());
    }

    @Test
    public void k17DboptionWritesTheFilmAndUserTables() throws Exception {
        // A row is inserted through the movienet Dboption and then updated through the k17 one, so
        // both must agree on the unpaymovie columns.
        com.seltanix.tmptask.k17.jdbc.Dboption db = new com.seltanix.tmptask.k17.jdbc.Dboption();
        UnPayMovie unpay = new UnPayMovie();
        unpay.setIid(990001);
        new com.seltanix.tmptask.movienet.jdbc.Dboption().insertUnPayMovie(unpay);
        unpay.setArea("美国");
        unpay.setScorepeople(8);
        unpay.setHopeseepeople("2");
        // Sets area, scorepeople and hopeseepeople on the row with iid 990001.
        db.updateUnPayMovie(unpay);
        UserInfoMovie info = new UserInfoMovie();
        info.setUserId("k-1");
        info.setUserName("first");
        info.setFans(4);
        // A second insert with the same userId leaves the first row as it was: the name "second"
        // is never stored.
        db.insertUserInfoMovie(info);
        info.setUserName("second");
        db.insertUserInfoMovie(info);
        UserRelationMovie relation = new UserRelationMovie();
        relation.setUserId("k-2");
        relation.setParentUserId("k-p");
        // The same relation inserted twice gives a single row for parent k-p.
        db.insertUserRelationMovie(relation);
        db.insertUserRelationMovie(relation);

        assertEquals(List.of("美国|8|2"), Db.rows("select area, scorepeople, hopeseepeople from unpaymovie where iid = 990001"));
        assertEquals(List.of("first|4"), Db.rows("select userName, fans from userInfo_movienet where userId = 'k-1'"));
        assertEquals(List.of("k-2"), Db.rows("select userId from userRelation_movienet where parentUserId = 'k-p'"));
    }
}
