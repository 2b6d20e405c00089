/*
 * Runs the whole forum crawl through StartK17.main and checks the rows it leaves in the subject
 * and reply tables. Rows for the three expected subject ids are deleted first, so a rerun starts
 * from empty tables. Site.start and the shorter request interval are set before the crawl begins.
 */
package com.seltanix.tmptask.k17;

import static org.junit.Assert.assertEquals;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Db;
import com.seltanix.tmptask.Site;

import java.util.List;

import org.junit.Test;

public class K17CrawlTest {

    @Test
    public void crawlStoresSubjectsAndRepliesOfEveryListPage() throws Exception {
        Db.exec("delete from subject_17k where subject_id in (2736945, 3239983, 3244143)");
        Db.exec("delete from reply_17k where subject_id in (2736945, 3239983, 3244143)");
        Site.start();
        // The interval is a static field, so it stays at 10 for any later test in the same JVM;
        // the short pause lets the crawl finish within the awaits below.
        Constants.requestInterval = 10;

        StartK17.main(new String[0]);

        // Each row is one string of the selected columns joined by '|', in select order. The first
        // argument of Db.await is the number of rows the query is expected to reach.
        assertEquals(List.of("2736945|1105|编辑小k|作者见面会|本周六下午作者见面会，欢迎参加。|2014-11-20 15:00|30001",
                "3239983|1101|书虫小白|新书求推荐|最近书荒，求推荐玄幻新书。|2014-12-1 10:00|51001",
                "3244143|1102|老书友|签约问题|新人签约需要多少字？|2014-12-3 08:00|52001"),
                Db.await(3, "select subject_id, author_id, author_name, title, content, create_time, contentId"
                        + " from subject_17k where subject_id in (2736945, 3239983, 3244143) order by subject_id"));
        // Replies are ordered by contentId, and their floors start at 2 because floor 1 of a
        // thread is stored as the subject. Subject 3244143 has no replies at all.
        assertEquals(List.of("2736945|1103|2|30002", "3239983|1102|2|51002", "3239983|1103|3|51003", "3239983|1101|4|51004", "3239983|1104|5|51005"),
                Db.await(5, "select subject_id, author_id, floor_num, contentId from reply_17k"
                        + " where subject_id in (2736945, 3239983, 3244143) order by contentId"));
    }
}
