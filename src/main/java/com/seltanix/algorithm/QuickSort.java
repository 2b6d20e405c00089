/*
 * Sorts an int array ascending in place with quicksort, taking each range's first element as
 * pivot. Static counters tally comparisons and element moves across all calls and are never reset.
 */
package com.seltanix.algorithm;

import com.bfd.parse.utils.JsonUtils;

public class QuickSort {
	static public int compareCount = 0;
	static public int exchangeCount = 0;

	/**
	 *使用快速排序法对数组进行排序
	 * */
	public static void quickSort(int[] nums, int begin, int end) {
		// Ranges of zero or one element stop here, which also covers middle-1 falling below begin.
		if (begin >= end) {
			return;
		}
		int middle = partition(nums, begin, end);
		quickSort(nums,begin,middle-1);// 对左边进行快速排序
		quickSort(nums,middle+1,end);// 对右边进行快速排序
		
	}

	/**
	 * Saves the pivot, then fills the hole at begin from the right and the hole at end from the
	 * left until they meet. For {434,7,3,12,999,3432}, 12 moves to index 0, the scans meet at
	 * index 3, 434 goes there, and 3 is returned.
	 */
	public static int partition(int[] nums, int begin, int end) {
		int tmp = nums[begin]; // 每次拿第一个值为基准值
		while (begin < end) {
			while (nums[end] >= tmp && begin < end) { // 从右向左扫描找到第一个小于tmp的元素nums[end]
				end--;
				compareCount++;
			}
			exchangeCount++;
			nums[begin] = nums[end]; // 把比基准值小的元素移动到最前面
			while (nums[begin] < tmp && begin < end) { // 从左向右扫描找到第一个不小于tmp的元素nums[begin]
				begin++;
				compareCount++;
			}
			exchangeCount++;
			nums[end] = nums[begin]; // 把比基准值大的元素后移
		}
		exchangeCount++;
		nums[begin] = tmp; // 左指针与右指针的值相等了，把基准值放入这个位置
		
		return begin; //返回基准值的下标
	}

	public static void main(String[] args) {
		int[] nums = {434,7,3,12,999,3432};
		QuickSort.quickSort(nums, 0, nums.length - 1);
		System.out.println(JsonUtils.toJSONString(nums));
		System.out.println(compareCount);
		System.out.println(exchangeCount);
	}
}
