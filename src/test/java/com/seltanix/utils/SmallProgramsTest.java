/*
 * Runs small demo programs through their main methods and compares each one's captured standard
 * output, trimmed, with the single line it prints.
 */
package com.seltanix.utils;

import static org.junit.Assert.assertEquals;

import com.seltanix.Stdout;
import com.seltanix.utils.CommonsCollectionsTest.CaseInsensitiveMapTest;
import com.seltanix.utils.classloader.Myclass;
import com.seltanix.utils.maxcommonstr.GetMaxCommonStrBetweenTwoStr;

import org.junit.Test;

public class SmallProgramsTest {

    @Test
    public void mainsPrintTheirLines() throws Exception {
        assertEquals("Hello World!", Stdout.of(() -> App.main(new String[0])).trim());
        assertEquals("hello word", Stdout.of(() -> Myclass.main(new String[0])).trim());
        assertEquals("value2", Stdout.of(() -> CaseInsensitiveMapTest.main(new String[0])).trim());
        assertEquals("3244143", Stdout.of(() -> RegexPatternUtils.main(new String[0])).trim());
    }

    /**
     * The output gives the start index and the length of the match, joined as start:N.num:M.
     */
    @Test
    public void maxCommonStrFindsTheLongestRun() throws Exception {
        // "dabcdcbad" is the longest common run: nine characters, at index 3 of the first string
        assertEquals("start:3.num:9", Stdout.of(() -> GetMaxCommonStrBetweenTwoStr.main(new String[0])).trim());
    }
}
