/*
 * Lists an AVL node's three balance states; toString returns each state's Chinese description
 * instead of its constant name.
 */
package com.seltanix.algorithm;

/*
 * 定义一个枚举来描述节点的三个状态：
 * LH:左子树高；
 * EH:左右子树等高；
 * RH:右子树高。
 */
enum BalanceFactor {
	LH("左子树高"), EH("左右等高"), RH("右子树高");

	private String illustration = "";

	private BalanceFactor(String text) {
		this.illustration = text;
	}

	public String toString() {
		return this.illustration;
	}
}
