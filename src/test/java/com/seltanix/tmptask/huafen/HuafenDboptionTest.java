/*
 * Runs Dboption's writes and queries against the real database; each test first deletes the rows
 * it is about to create, then reads the tables back through Db to check what was kept.
 */
package com.seltanix.tmptask.huafen;

import static org.junit.Assert.assertEquals;

import com.seltanix.tmptask.Db;
import com.seltanix.tmptask.huafen.entity.HuafenUserInfo;
import com.seltanix.tmptask.huafen.jdbc.Dboption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HuafenDboptionTest {

    private final Dboption db = new Dboption();

    @Test
    public void savedCookieTakesTheUserOutOfGetAllCookies() throws Exception {
        Db.exec("delete from crawl_weibo_user where user like 't-%'");
        // Two level-3 users and one level-2 user, all with status 3.
        Db.exec("insert into crawl_weibo_user (user, pwd, level, status) values ('t-a','pa',3,3), ('t-b','pb',3,3), ('t-c','pc',2,3)");

        db.updateCookie("t-a", "SUB=abc");

        Map<String, String> left = new HashMap<String, String>();
        left.put("username", "t-b");
        left.put("passwd", "pb");
        // Only t-b is listed: t-a drops out once its cookie is saved, and t-c, which differs from
        // t-b only by having level 2, is never listed; other users are filtered out by the t-
        // prefix.
        assertEquals(List.of(left), db.getAllCookies().stream()
                .filter(m -> String.valueOf(m.get("username")).startsWith("t-")).toList());
        // Saving the cookie also set the user's status from 3 to 1.
        assertEquals(List.of("SUB=abc|1"), Db.rows("select cookie, status from crawl_weibo_user where user='t-a'"));
    }

    @Test
    public void subjectReplyAndRelationInsertsDropARepeat() throws Exception {
        for (String table : new String[] {"subject_huafen_huawei", "reply_huafen_huawei", "subject_tieba_huawei"}) {
            Db.exec("delete from " + table + " where subject_id='900001'");
        }
        Db.exec("delete from reply_tieba_huawei where subject='900001'");
        Db.exec("delete from userRelation_Gfan where parentUserId='p-1'");
        // Each insert runs twice with the same subject id but a changed title or content, so the
        // checks below show whether a repeat is dropped or replaces the first row.
        for (int i = 0; i < 2; i++) {
            db.insertHuaFenSubject("title " + i, "a1", "3", "2014-12-01", "text " + i, "900001", "10", "2");
            db.insertHuaFenReply("a2", "1", "2014-12-02", "reply " + i, "900001", "2", "0", "0");
            db.insertTieBaSubject("title " + i, "a1", "3", "2014-12-01", "text " + i, "900001");
            db.insertTieBaReply("a2", "1", "2014-12-02", "reply " + i, "900001", "2");
            db.insertGfanUserRelation("p-1", "u-1");
        }
        // The first row stays, with title 0, text 0, lookNum 10 and replyNum 2, so the second
        // insert was dropped, not merged.
        assertEquals(List.of("title 0|text 0|10|2"), Db.rows("select title, content, lookNum, replyNum from subject_huafen_huawei where subject_id='900001'"));
        assertEquals(List.of("reply 0"), Db.rows("select content from reply_huafen_huawei where subject_id='900001'"));
        assertEquals(List.of("title 0"), Db.rows("select title from subject_tieba_huawei where subject_id='900001'"));
        assertEquals(List.of("reply 0"), Db.rows("select content from reply_tieba_huawei where subject='900001'"));
        assertEquals(List.of("u-1"), Db.rows("select userId from userRelation_Gfan where parentUserId='p-1'"));
        assertEquals(true, db.getAllSubjectId().contains("900001"));
    }

    @Test
    public void badGfanUsersHaveFewerRelationRowsThanFriends() throws Exception {
        Db.exec("delete from userInfo_gfan where userId like 'g-%'");
        Db.exec("delete from userRelation_Gfan where parentUserId like 'g-%'");
        // g-short has 3 friends but gets 2 relation rows, g-full has 1 friend and 1 row, and
        // g-none has 5 friends and no rows.
        Db.exec("insert into userInfo_gfan (userId, goodFriend_num) values ('g-short',3), ('g-full',1), ('g-none',5)");
        db.insertGfanUserRelation("g-short", "f-1");
        db.insertGfanUserRelation("g-short", "f-2");
        db.insertGfanUserRelation("g-full", "f-1");

        // Only g-short counts as bad: g-full matches its friend count, and g-none, with no
        // relation rows at all, is not reported.
        assertEquals(List.of("g-short"), db.getAllBadGfanUserRelation().stream().filter(u -> u.startsWith("g-")).toList());
    }

    @Test
    public void userInfoReplacesTheUsersRow() throws Exception {
        Db.exec("delete from userInfo_huafen where userId='u-900'");
        HuafenUserInfo info = new HuafenUserInfo();
        info.setUserId("u-900");
        info.setUserName("first");
        info.setOnlineTime(5);
        db.insertHuafenUserInfo(info);
        info.setUserName("second");
        info.setOnlineTime(9);
        db.insertHuafenUserInfo(info);

        // The second insert with the same userId replaced the row, so userName and online_hour
        // carry the second values, and userGroup, which was never set, reads as null.
        assertEquals(List.of("second|9|null"), Db.rows("select userName, online_hour, userGroup from userInfo_huafen where userId='u-900'"));
    }
}
