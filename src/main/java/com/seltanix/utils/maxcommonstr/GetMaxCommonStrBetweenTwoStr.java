/*
 * Finds the longest run of characters shared by two char arrays by brute force, trying every pair
 * of start positions and printing the run's start index in the first array and its length.
 */
package com.seltanix.utils.maxcommonstr;

/**
 * 获得两个字符串之间的最大公共字符串
 */
public class GetMaxCommonStrBetweenTwoStr {

    public static void getMaxCommonStr(char s1[],char s2[]){
        /** 用于记录相同的字符个数*/
        int max = 0, num = 0;
        /** 用于记录最大公共字符串的起始位置*/
        int start = 0;

        for (int i = 0; i < s1.length; i++) {
            for (int j = 0; j < s2.length; j++) {
                /** 按字符逐个比较*/
                /** 用于循环*/
                int starti=i;
                int startj=j;
                /** 计数器清零*/
                num = 0;
                // Bounds checks come first so the comparison never indexes past either array.
                while (starti< s1.length && startj < s2.length && s1[starti] == s2[startj]) {
                    starti++;
                    startj++;
                    num++;
                }
                /** 每当相同的字符个数大于上次记录时，更新最大公共字符串的起始位置*/
                if (num > max) {
                    // The strict comparison keeps the earliest start on ties; if nothing matches,
                    // start and max both stay 0.
                    max = num;
                    start = i;
                }
            }
        }
        // Only the start within s1 is reported, not the matching position in s2.
        System.out.println("start:" + start + ".num:" + max);
    }

    public static void main(String args[]) {
        String a = "abcdabcdcbadffdaccccafg";
        String b = "gfaccccadffdabcdcbadcba";
        char s1[] = a.toCharArray();
        char s2[] = b.toCharArray();

        getMaxCommonStr(s1, s2);
    }
}
