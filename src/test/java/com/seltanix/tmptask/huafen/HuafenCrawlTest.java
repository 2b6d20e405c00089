/*
 * Crawls the Huafan sample pages end to end and checks both outputs: the three member rows stored
 * in userInfo_huafen and the lines written to the huafenInfoCount file.
 */
package com.seltanix.tmptask.huafen;

import static org.junit.Assert.assertEquals;

import com.seltanix.tmptask.Constants;
import com.seltanix.tmptask.Db;
import com.seltanix.tmptask.Site;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class HuafenCrawlTest {

    @Test
    public void crawlStoresEveryMemberOfBoardsAndSubForums() throws Exception {
        // Removes rows left by earlier runs, so await counts only what this crawl stores.
        Db.exec("delete from userInfo_huafen where userId in ('7171221','7848598','7900001')");
        File counts = new File("huafenInfoCount");
        // Deleted first, so the file holds only this crawl's lines.
        counts.delete();
        Site.start();
        Site.startWorker(new HuaFenWorker(Constants.CID_HUAFEN));

        ListUrlRule.addAllHuaFenListUrlForHuafans();

        // Waits up to 30 seconds for all three members, ordered by userId so the comparison does
        // not depend on crawl order.
        List<String> rows = Db.await(3, "select userId, userName, userGrade, supportnum, prestige, follower,"
                + " goodFriend_num, check_in_date, con_check, month_check, lastLogin_time, userLevel, subject_num,"
                + " reply_num, userGroup, online_hour from userInfo_huafen where userId in ('7171221','7848598','7900001')"
                + " order by userId");
        assertEquals(List.of(
                "7171221|花粉小明|5|230|1,024|18|42|88|12|9|2014-12-1 20:15|花粉学长|37|412|荣耀俱乐部会员|156",
                "7848598|阿杰|3|41|120|2|7|15|3|3|2014-11-28 09:02|花粉学弟|4|63|普通会员|20",
                "7900001|平板控|4|75|310|6|15|40|5|5|2014-12-2 22:40|花粉学弟|11|150|平板达人|64"), rows);
        // Each line is tab-separated: the board URL, the thread URL, then two numbers; two threads
        // come from board 173 and one from board 175.
        assertEquals(List.of(
                "http://www.huafans.cn/forum-173-1.html\thttp://www.huafans.cn/thread-2634365-1-1.html\t1520\t36",
                "http://www.huafans.cn/forum-173-1.html\thttp://www.huafans.cn/thread-2634366-1-1.html\t880\t12",
                "http://www.huafans.cn/forum-175-1.html\thttp://www.huafans.cn/thread-2634367-1-1.html\t640\t9"),
                Files.readAllLines(counts.toPath(), StandardCharsets.UTF_8));
    }
}
