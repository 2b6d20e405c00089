/*
 * Registry that maps "cid|taskType" keys to parser instances. The static block fills twelve
 * entries when the class loads, and each key gets one instance shared by every caller and thread.
 * Worker code asks getParser with a key built the same way. For example, CID_17K with
 * TASK_TYPE_SUBJECT_LIST_17k becomes "17k|task_type_subject_list" and yields the K17ListParser. An
 * unknown key returns null, so callers must handle a missing parser.
 */
package com.seltanix.tmptask;

import com.seltanix.tmptask.huafen.parser.HuaFenItemParser;
import com.seltanix.tmptask.huafen.parser.HuaFenListParser;
import com.seltanix.tmptask.huafen.parser.HuafenUserInfoParser;
import com.seltanix.tmptask.k17.parser.K17ItemParser;
import com.seltanix.tmptask.k17.parser.K17ListParser;
import com.seltanix.tmptask.movienet.parser.CmovienetPayItem1Parser;
import com.seltanix.tmptask.movienet.parser.CmovienetUnPayItem1Parser;
import com.seltanix.tmptask.movienet.parser.CmovienetUnPayItem2Parser;
import com.seltanix.tmptask.movienet.parser.CmovienetUnpayListParser;
import com.seltanix.tmptask.movienet.parser.CmovienetUserInfoParser;
import com.seltanix.tmptask.movienet.parser.CmovienetUserListParser;
import com.seltanix.tmptask.movienet.parser.CmovienetpayListParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 任务处理工厂
 *
 */
public class ParserFactory {

    /**
     * Public and concurrent, so more parsers can be registered while threads look them up.
     * ConcurrentHashMap rejects null keys and values.
     */
    public static Map<String, Iparser> parserMap = new ConcurrentHashMap<String, Iparser>();

    static {
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_LIST_UNPAY, new CmovienetUnpayListParser());
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_UNPAYITEM1, new CmovienetUnPayItem1Parser());
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_UNPAYITEM2, new CmovienetUnPayItem2Parser());
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_LIST_PAY, new CmovienetpayListParser());
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_PAYITEM1, new CmovienetPayItem1Parser());
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_USERINFO_LIST, new CmovienetUserListParser());
        parserMap.put(Constants.CID_MOVIENET + "|" + Constants.TASK_TYPE_USERINFO, new CmovienetUserInfoParser());
        parserMap.put(Constants.CID_17K + "|" + Constants.TASK_TYPE_SUBJECT_LIST_17k, new K17ListParser());
        parserMap.put(Constants.CID_17K + "|" + Constants.TASK_TYPE_REPLY_17k, new K17ItemParser());
        parserMap.put(Constants.CID_HUAFEN + "|" + Constants.TASK_TYPE_LIST, new HuaFenListParser());
        parserMap.put(Constants.CID_HUAFEN + "|" + Constants.TASK_TYPE_ITEM, new HuaFenItemParser());
        parserMap.put(Constants.CID_HUAFEN + "|" + Constants.TASK_TYPE_USERINFO, new HuafenUserInfoParser());
    }

    /**
     * The type must use the same "|" separator and exact case as the keys above. A null type
     * throws NullPointerException, because ConcurrentHashMap.get rejects null keys.
     */
    public static Iparser getParser(String type){
        return parserMap.get(type);
    }
}
