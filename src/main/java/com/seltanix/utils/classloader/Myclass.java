/*
 * Prints a greeting from main; the instance method test prints a different line.
 */
package com.seltanix.utils.classloader;

public class Myclass {
	
	public void test(){
		System.out.println("good byte");
	}
	public static void main(String[] args) {
		System.out.println("hello word");

	}

}
