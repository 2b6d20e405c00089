/*
 * Prints every 0/1 sequence of length m by recursion: position n is set to 0, then to 1, and each
 * full sequence prints once n reaches m. Set m before calling, and size the array to at least m;
 * for m = 3, eight sequences print, from 0 0 0 to 1 1 1.
 */
package com.seltanix.algorithm;

/**
 * 获取由0、1所组成的所有长度为m的数字
 * 
 */
public class GetAllNums {
	public static int m = 0;

	// 输入n为当前排列的数字个数
	public static void getAllNums(int[] nums, int n) {
		// n表示，只管前n-1个数字已经排列完毕，所以如果已经排列完毕，则进行数字打印操作
		if (n >= m) {
			for (int i = 0; i < n; i++) {
				System.out.print(nums[i] + " ");
			}
			System.out.println("--------------");
			System.out.println("end");

			return;
		} else {
			nums[n] = 0;
			getAllNums(nums, n + 1);
			nums[n] = 1;
			getAllNums(nums, n + 1);
		}
	}

	public static void main(String[] args) {
		m = 3;
		int a[] = new int[m];
		getAllNums(a, 0);
	}
}
