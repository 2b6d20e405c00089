// Stand-in for the page analyzer library's exception, which no registry serves.
package org.joy.analyzer.html;

public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}
