// Stand-in for the page analyzer library's paragraph, which no registry serves.
package org.joy.analyzer;

public class Paragraph {

	private final String text;
	private final double weight;
	private final int offset;

	/**
	 * The weight, 0..1 to one decimal, rises with the length of the text outside links (full at 50
	 * characters) and falls with the share of the text inside links.
	 */
	public Paragraph(String text, int linkTextLength, int offset) {
		this.text = text;
		this.offset = offset;
		int plain = text.length() - linkTextLength;
		double raw = Math.min(1.0, plain / 50.0) * plain / text.length();
		this.weight = Math.round(raw * 10) / 10.0;
	}

	public String getText() {
		return text;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * Where the text starts in the page's text: the paragraphs in page order, one a line.
	 */
	public int getOffset() {
		return offset;
	}
}
