// Stand-in for the page analyzer library's document, which no registry serves: splits a page,
// cleaned by htmlcleaner, into the text of its block elements, in page order.
package org.joy.analyzer.html;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.joy.analyzer.Paragraph;

public class HTMLDocument {

	private static final Set<String> BLOCKS = new HashSet<String>(Arrays.asList("p", "div", "li", "ul", "ol",
			"td", "th", "tr", "table", "h1", "h2", "h3", "h4", "h5", "h6", "pre", "blockquote", "article",
			"section", "header", "footer", "nav", "dd", "dt", "dl", "form", "br", "body"));
	private static final Set<String> SKIPPED = new HashSet<String>(Arrays.asList("script", "style", "head"));

	private final List<Paragraph> paragraphs = new ArrayList<Paragraph>();
	private final StringBuilder pageText = new StringBuilder();
	private final StringBuilder text = new StringBuilder();
	private int linkText = 0;

	private HTMLDocument() {
	}

	public static HTMLDocument createHTMLDocument(String url, String html) throws ParseException {
		HTMLDocument doc = new HTMLDocument();
		doc.walk(new HtmlCleaner().clean(html), false);
		doc.flush();
		if (doc.paragraphs.isEmpty()) {
			throw new ParseException("no text to read in " + url);
		}
		return doc;
	}

	public List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	private void walk(TagNode node, boolean inLink) {
		for (Object child : node.getAllChildren()) {
			if (child instanceof ContentNode) {
				String s = ((ContentNode) child).getContent().replaceAll("&nbsp;|\\s+", " ");
				text.append(s);
				if (inLink) {
					linkText += s.trim().length();
				}
			} else if (child instanceof TagNode) {
				TagNode tag = (TagNode) child;
				String name = tag.getName();
				if (SKIPPED.contains(name)) {
					continue;
				}
				boolean block = BLOCKS.contains(name);
				if (block) {
					flush();
				}
				walk(tag, inLink || "a".equals(name));
				if (block) {
					flush();
				}
			}
		}
	}

	private void flush() {
		String s = text.toString().trim().replaceAll(" {2,}", " ");
		if (s.length() > 0) {
			paragraphs.add(new Paragraph(s, Math.min(linkText, s.length()), pageText.length()));
			pageText.append(s).append('\n');
		}
		text.setLength(0);
		linkText = 0;
	}
}
