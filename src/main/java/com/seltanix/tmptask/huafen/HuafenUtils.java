/*
 * Makes huafans links absolute by prepending Iparser.prefixUrl, unless the prefix already appears
 * anywhere in the string.
 */
package com.seltanix.tmptask.huafen;

import com.seltanix.tmptask.Iparser;

/**
 * huafen切割url
 *
 */
public class HuafenUtils {

    /**
     * 如果是绝对路径直接返回,非绝对路径则添加华粉头
     * @param tempUrl
     * @return
     */
    public static String formatUrl(String tempUrl){
        if(tempUrl.indexOf(Iparser.prefixUrl) >=0){
           return tempUrl;
        } else {
            return Iparser.prefixUrl + tempUrl;
        }
    }
}
