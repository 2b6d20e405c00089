/*
 * Shared string keys for site ids (cid) and task types. ParserFactory joins them as cid + "|" +
 * type to choose a parser. The fields are public, static and not final, so reassigning one changes
 * the keys every later lookup builds. requestInterval is overwritten from config at startup.
 */
package com.seltanix.tmptask;

/**
 * 常量类
 *
 */
public class Constants {

    /**
     * The default is 5000. StartHuaFen replaces it with the config value
     * crawlhuafenuser.requestInterval.
     */
    public static int requestInterval = 5000;

    /**
     * 网站cid
     */
    public static String CID_HUAFEN = "huafen";
    public static String CID_TIEBA = "tieba";
    public static String CID_GFAN = "gfan";
    public static String CID_17K = "17k";

    public static String TASK_TYPE_SUBJECT_LIST_17k = "task_type_subject_list";
    public static String TASK_TYPE_REPLY_17k = "task_type_reply";

    public static String TASK_TYPE_LIST = "task_type_list";
    public static String TASK_TYPE_LIST_PAY = "list_pay";
    public static String TASK_TYPE_LIST_UNPAY = "list_unpay";
    public static String TASK_TYPE_UNPAYITEM1 = "unpayitem1";
    public static String TASK_TYPE_UNPAYITEM2 = "unpayitem2";
    public static String TASK_TYPE_PAYITEM1 = "payitem1";
    public static String TASK_TYPE_USERINFO = "user_info";
    public static String TASK_TYPE_USERINFO_LIST = "user_info_list";

    public static String CID_MOVIENET = "Cmovienet";
    /**
     * ParserFactory pairs this type with CID_HUAFEN, not with CID_MOVIENET.
     */
    public static String TASK_TYPE_ITEM = "item";

    public static String online = "online";
}
