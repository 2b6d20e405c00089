/*
 * Runs the QuickSort and GetAllNums programs, checking what they print and what quickSort does to
 * arrays that contain repeats or come in reverse order.
 */
package com.seltanix.algorithm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.seltanix.Stdout;

import org.junit.Test;

public class AlgorithmTest {

    @Test
    public void quickSortMainPrintsSortedArrayAndCounts() throws Exception {
        // \R splits on any line break, so the checks hold for both Unix and Windows line endings.
        String[] lines = Stdout.of(() -> QuickSort.main(new String[0])).split("\\R");
        assertEquals("[3,7,12,434,999,3432]", lines[0]);
        assertTrue(Integer.parseInt(lines[1]) > 0);
        assertTrue(Integer.parseInt(lines[2]) > 0);
    }

    @Test
    public void quickSortHandlesRepeatsAndReversedInput() {
        int[] repeats = {5, 1, 5, 3, 1, 5, 0};
        QuickSort.quickSort(repeats, 0, repeats.length - 1);
        assertArrayEquals(new int[] {0, 1, 1, 3, 5, 5, 5}, repeats);
        int[] reversed = {9, 8, 7, 6, 5, 4, 3, 2, 1};
        QuickSort.quickSort(reversed, 0, reversed.length - 1);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9}, reversed);
    }

    @Test
    public void getAllNumsPrintsEveryThreeDigitBinaryNumber() throws Exception {
        String out = Stdout.of(() -> GetAllNums.main(new String[0]));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // marker, even one at the very end: "aendbend" gives three pieces, which means two
        // markers.
        assertEquals(8, out.split("end", -1).length - 1);
        assertEquals(8, out.split("--------------", -1).length - 1);
    }
}
