/*
 * A JUnit 3 TestCase subclass for the htmlcleaner package with no members of its own.
 */
package com.seltanix.utils.htmlcleaner;

import junit.framework.TestCase;

public class GetXpathByContentTest extends TestCase {
}
