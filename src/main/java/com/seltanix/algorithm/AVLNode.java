/*
 * Holds one AVL tree node: its key, a balance factor starting at EH, and parent and child links;
 * toString shows the key with its child keys, or "null" for absent children.
 */
package com.seltanix.algorithm;

/**
 * AVL节点类
 * 
 * @param <E>
 */
class AVLNode<E extends Comparable<E>> {
	E key = null; // 关键字
	BalanceFactor bFactor = BalanceFactor.EH; // 节点平衡因子
	AVLNode<E> parent = null; // 双亲节点
	AVLNode<E> lchild; // 左孩子
	AVLNode<E> rchild = null; // 右孩子

	AVLNode(E k) {
		this.key = k;
	}

	public String toString() {
		String lchildStr = lchild == null ? "null" : lchild.key.toString();
		String rchildStr = rchild == null ? "null" : rchild.key.toString();
		return key + "[lchild=" + lchildStr + "，" + "rchild=" + rchildStr + "]";
	}
}
