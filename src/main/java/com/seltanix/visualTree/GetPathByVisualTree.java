/*
 * Shows an HTML page as a Swing tree so that clicking a node prints its text, tag name, CSS path
 * and xpath. getHtmlTree reads a fixed local file, cleans it with HtmlCleaner, strips script and
 * style tags and has GetXpathByContent build a SelfNode tree under an /html root. addAllNodes
 * mirrors that tree into DefaultMutableTreeNodes, and main places it under a top node beside a
 * sample User node, opens a window, expands every row and installs the selection listener.
 * getHtmlFromUrl is a separate way to fetch page HTML and main does not call it.
 */
package com.seltanix.visualTree;

import com.seltanix.utils.TextUtil;
import com.seltanix.utils.htmlcleaner.GetXpathByContent;
import com.seltanix.utils.htmlcleaner.HtmlCleanerUtil;
import com.seltanix.utils.htmlcleaner.SelfNode;
import com.seltanix.utils.httpclient.MyCrawler;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

/**
 * 通过树的可视化 界面，选择相应的标签，获得path
 * 
 *
 */
public class GetPathByVisualTree {

	/***
	 * 通过url获得对应的html内容
	 * 
	 * @param url
	 * @return
	 */
	public static String getHtmlFromUrl(String url) {
		// The second element of the array returned by get is taken as the page HTML.
		MyCrawler crawler = new MyCrawler();
		String html = crawler.get(url)[1];

		return html;
	}

	/**
	 * Reads the page from a local file as UTF-8. Script and style tags are
	 * removed before xpaths are collected, so they never appear in the tree.
	 */
	public static SelfNode getHtmlTree() {
		String html = TextUtil.getHtmlFromFile("d:\\weiba.html", "utf-8");
		HtmlCleaner cleaner = new HtmlCleaner();
		// Prints the whole page source to standard output before parsing.
		System.out.println("html:" + html);

		TagNode root = cleaner.clean(html);
		HtmlCleanerUtil.removeByTag(root, "//script");
		HtmlCleanerUtil.removeByTag(root, "//style");
		
		SelfNode selfRoot = new SelfNode();
		selfRoot.setTagNode(root);
		selfRoot.setXpath("/html");
		// This "root" string is later used as the label of the tree's branch node in main.
		selfRoot.setAllAttrs("root");
		// The list starts with the root so that the traversal below appends to it.
		List<SelfNode> allSelfNodes = new ArrayList<SelfNode>();
		allSelfNodes.add(selfRoot);

		// Fills allSelfNodes with every node reached from selfRoot and links them below it.
		GetXpathByContent.getAllNodeXpath(selfRoot, allSelfNodes);

		return selfRoot;

	}

	/**
	 * Walks the SelfNode tree depth first and keeps child order. Each SelfNode becomes the user
	 * object of a new DefaultMutableTreeNode, which is how the selection listener gets the
	 * SelfNode back. The recursion is as deep as the HTML tree.
	 */
	public static void addAllNodes(DefaultMutableTreeNode jtreeNode,
			SelfNode htmlNode) {

		for (int i = 0; i < htmlNode.getChildren().size(); i++) {

			DefaultMutableTreeNode child = new DefaultMutableTreeNode(
					htmlNode.getChildren().get(i));
			jtreeNode.add(child);
			if (htmlNode.getChildren().size() > 0) {
				addAllNodes(child, htmlNode.getChildren().get(i));
			}
		}
	}

	public static void main(String[] args) {

		SelfNode root = getHtmlTree();

		// The branch node holds the plain string from getAllAttrs ("root"), not the SelfNode, so
		// selecting it matches neither branch of the listener and prints nothing.
		DefaultMutableTreeNode node1 = new DefaultMutableTreeNode(
				root.getAllAttrs());

		addAllNodes(node1, root);

		// The tree's top node is a plain string label, so selecting it prints nothing either.
		DefaultMutableTreeNode top = new DefaultMutableTreeNode("职员管理");

		// A sample User leaf; selecting it prints its toString.
		top.add(new DefaultMutableTreeNode(new User("总经理")));

		top.add(node1);

		JTree tree = new JTree(top);

		JScrollPane scrollTree = new JScrollPane(tree);

		JFrame f = new JFrame("JTreeDemo");

		f.add(scrollTree);

		// 设置窗体大小
		f.setSize(300, 300);

		// 显示窗体
		f.setVisible(true);

		// 当关闭窗体的时候，程序终止
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Runs after the frame is visible, so every row of the page tree opens at once.
		expandTree(tree, true);

		// The anonymous listener reads the local tree variable, which works because tree is never
		// reassigned.
		tree.addTreeSelectionListener(new TreeSelectionListener() {

			@Override
			public void valueChanged(TreeSelectionEvent e) {

				// 获取到在树上选择的结点
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
						.getLastSelectedPathComponent();

				// There is no selected node when the selection is cleared.
				if (node == null) {
					return;
				}

				Object object = node.getUserObject();
				// Dispatches on the type of the user object; String labels fall through both
				// branches.
				if (object instanceof User) {
					// user为定义的实体类
					User user = (User) object;
					// 如果该结点是child
					// 则返回到控制台上child的信息
					System.out.println("你选择了：" + user.toString());
				} else if (object instanceof SelfNode) {
					SelfNode selfNode = (SelfNode) object;
					// 如果该节点是branch
					// 则返回到控制台上branch的信息
					System.out.println(selfNode.getContent() + " tagname :"
							+ selfNode.getTagNode().getName() + " csspath:"
							+ selfNode.getCssPath() + ".xpath:"
							+ selfNode.getXpath());
				}

			}

		});
	}

	/**
	 * 展开树
	 * 
	 * @param tree
	 * @param bo
	 *            true 为展开
	 */
	public static void expandTree(JTree tree, boolean bo) {
		// 得到树模型
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// 展开节点
		expandAll(tree, new TreePath(root), bo);
	}

	/**
	 * Recurses into every child before acting on the node itself, so nodes are expanded or
	 * collapsed bottom up and each path ends in the requested state. Example: for top > root >
	 * html, html's path is handled first, then root's, then top's.
	 */
	private static void expandAll(JTree tree, TreePath parent, boolean expand) {
		// 遍历节点
		TreeNode node = (TreeNode) parent.getLastPathComponent();

		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}

		// 展开或折叠 节点
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}

}
