/*
 * Feeds hand-built thread pages straight to K17ItemParser and checks what it writes to the subject
 * and reply tables and what it adds to the shared WorkQueue. parse wraps the posts in the markup
 * the parser reads: a title cell, the post blocks, a decoy div inside the post list, and a pager
 * that states the page count. The @Before step deletes the rows for thread 7000001 and empties the
 * static queue, since both outlive a single test.
 */
package com.seltanix.tmptask.k17;

import static org.junit.Assert.assertEquals;

import com.seltanix.tmptask.Db;
import com.seltanix.tmptask.Task;
import com.seltanix.tmptask.WorkQueue;
import com.seltanix.tmptask.k17.parser.K17ItemParser;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class K17ItemParserTest {

    /**
     * The author link carries 9 followed by the post id, so post 71 is written by user 971 with
     * the text "text 71". floor is the text of the floor marker and need not be a number.
     */
    private static String post(int id, String floor) {
        return "<div id=\"post_" + id + "\"><div class=\"authi\"><a href=\"space-uid-9" + id + ".html\">u" + id
                + "</a><em>发表于 2014-12-1</em></div><div class=\"pi\"><strong><a><em>" + floor + "</em></a></strong></div>"
                + "<div class=\"t_fsz\"><table><tbody><tr><td id=\"postmessage_" + id + "\">text " + id
                + "</td></tr></tbody></table></div></div>";
    }

    /**
     * The thread id and page number come from the task url, not the markup; pages sets the count
     * in the pager, which decides which further pages are queued.
     */
    private static void parse(String url, String posts, int pages) {
        Task task = new Task();
        task.setUrl(url);
        new K17ItemParser().parseHtml("<html><body><div id=\"postlist\"><table><tbody><tr><td></td><td><h1>T</h1></td></tr>"
                + "</tbody></table>" + posts + "<div id=\"other\">not a post</div></div><div class=\"pg\"><label><span> / "
                + pages + " 页</span></label></div></body></html>", task);
    }

    /**
     * Gives the urls of the queued tasks in queue order.
     */
    private static List<String> queued() {
        return WorkQueue.queue.stream().map(Task::getUrl).collect(Collectors.toList());
    }

    @Before
    public void clean() throws Exception {
        Db.exec("delete from subject_17k where subject_id = 7000001");
        Db.exec("delete from reply_17k where subject_id = 7000001");
        WorkQueue.queue.clear();
    }

    @Test
    public void floorOneIsTheSubjectAndQueuesTheOtherReplyPages() throws Exception {
        // Page 1 of a three-page thread: post 71 on floor 1 becomes the subject, and pages 2 and 3
        // are queued.
        parse("http://bbs.17k.com/thread-7000001-1-1.html", post(71, "1") + post(72, "2") + post(73, "推荐"), 3);

        assertEquals(List.of("7000001|T|text 71|971|71"), Db.rows("select subject_id, title, content, author_id, contentId from subject_17k where subject_id = 7000001"));
        // A floor marker that is not a number, here 推荐, is stored as floor -1.
        assertEquals(List.of("2|text 72", "-1|text 73"), Db.rows("select floor_num, content from reply_17k where subject_id = 7000001 order by contentId"));
        assertEquals(List.of("http://bbs.17k.com/thread-7000001-2-1.html", "http://bbs.17k.com/thread-7000001-3-1.html"), queued());
    }

    @Test
    public void aPageWithoutFloorOneQueuesNothingAndRepeatsAreDropped() throws Exception {
        // Page 2 has no floor 1, so no subject is written and no pages are queued. Parsing the
        // same page a second time must still leave a single reply row for post 74.
        parse("http://bbs.17k.com/thread-7000001-2-1.html", post(74, "4"), 3);
        parse("http://bbs.17k.com/thread-7000001-2-1.html", post(74, "4"), 3);

        assertEquals(List.of("4|text 74"), Db.rows("select floor_num, content from reply_17k where subject_id = 7000001"));
        assertEquals(List.of(), queued());
        assertEquals(List.of(), Db.rows("select title from subject_17k where subject_id = 7000001"));
    }
}
