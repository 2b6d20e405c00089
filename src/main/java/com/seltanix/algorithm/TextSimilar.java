/*
 * Declares an empty public class with no members or behavior.
 */
package com.seltanix.algorithm;

public class TextSimilar {
}
