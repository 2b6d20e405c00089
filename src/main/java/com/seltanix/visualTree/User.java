package com.seltanix.visualTree;

/**
 * The label leaf of the tree window.
 */
public class User {
	private String name;

	public User(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
