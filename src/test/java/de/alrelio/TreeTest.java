/*
 * Checks how the example XML becomes a tree of NodeButtons: parsing, Newick output and leaf order,
 * the smallNode groups GUIPanel derives for a k, and search, zoom and ctrl-click on the panel and
 * nodes.
 */
package de.alrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The example tree through XMLParser, NodeButton and GUIPanel, as GUIFrame joins them.
 */
public class TreeTest {

	/**
	 * Read anew for every test, as JUnit makes one instance per test, so listeners added by one
	 * test do not reach the next.
	 */
	private NodeButton root = new XMLParser("example/tree.xml", "").getRoot();

	@Test
	public void parsesNodesLeavesAndGroupInfo() {
		NodeButton n2 = root.getChildNode(0);
		assertEquals(2, n2.getID());
		assertEquals("cluster_2", n2.getFiles());
		assertEquals(3, n2.getNLeaves());
		// Group info maps a k value to a flag: for node 2 it is false at 1.0 and true at 1.2.
		assertEquals(Boolean.FALSE, n2.getGroupInfo().get(1.0));
		assertEquals(Boolean.TRUE, n2.getGroupInfo().get(1.2));
		// node 4 lists its leaf before its node; the node comes first
		NodeButton n4 = root.getChildNode(1);
		assertEquals("Node", n4.getChildNode(0).getType());
		NodeButton leaf = n4.getChildNode(1);
		assertEquals("Leaf", leaf.getType());
		assertEquals("NC_000913.3/7-125", leaf.getName());
		assertEquals(350f, leaf.getLength(), 0f);
	}

	@Test
	public void newickAndLeaveList() {
		// Leaves print as name:length, inner nodes as their ID with length, and the root ends with
		// length 0.0 and the semicolon.
		assertEquals("((((AB001234.1/10-130:150.0,AB005678.2/5-121:170.0)3:250.0,CP000123.1/200-318:380.0)2:120.0,"
				+ "((X12345.1/1-118:140.0,Y67890.1/33-150:160.0)5:220.0,NC_000913.3/7-125:350.0)4:180.0)1:0.0);",
				root.transform2Newick());
		assertEquals(Arrays.asList("AB001234.1/10-130", "AB005678.2/5-121", "CP000123.1/200-318",
				"X12345.1/1-118", "Y67890.1/33-150", "NC_000913.3/7-125"), root.getLeaveList());
	}

	@Test
	public void smallNodesFollowTheGroupsOfK() {
		GUIPanel panel = new GUIPanel(root, 10, "img/");
		NodeButton n2 = root.getChildNode(0);
		// At k 1.4 nodes 2 and 4 are the only groups; each smallNode spans from the y of its max
		// to that of its min node button and carries the panel height for the colour bar.
		ArrayList<smallNode> groups = panel.getSmallNodes(1.4);
		assertEquals(2, groups.size());
		smallNode g2 = groups.get(0);
		assertEquals(2, g2.getID());
		assertEquals(n2.getMaxNodeButton().getBounds().y, g2.getMax());
		assertEquals(n2.getMinNodeButton().getBounds().y, g2.getMin());
		// The files name is prefixed with the image path given to the panel.
		assertEquals("img/cluster_2", g2.getFiles());
		assertEquals(panel.getPanelSize().height, g2.getHeight());
		assertEquals(4, groups.get(1).getID());

		// at k=0 no node is a group: each leaf stands alone, once, y plus or minus 5
		ArrayList<smallNode> leaves = panel.getSmallNodes(0.0);
		assertEquals(6, leaves.size());
		TreeSet<Integer> ids = new TreeSet<Integer>();
		for (smallNode sN : leaves) {
			ids.add(sN.getID());
			if (sN.getID() == 6) {
				int y = n2.getMaxNodeButton().getBounds().y;
				assertEquals(y - 5, sN.getMax());
				assertEquals(y + 5, sN.getMin());
			}
		}
		assertEquals(new TreeSet<Integer>(Arrays.asList(6, 7, 8, 9, 10, 11)), ids);
	}

	/**
	 * Paints the panel into a 600 by 300 image and counts pixels that are exactly red, the colour
	 * of the first search key.
	 */
	private int redPixels(GUIPanel panel) {
		BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setClip(0, 0, 600, 300);
		panel.paintComponent(g);
		int n = 0;
		for (int x = 0; x < 600; x++)
			for (int y = 0; y < 300; y++)
				if (img.getRGB(x, y) == Color.RED.getRGB())
					n++;
		return n;
	}

	@Test
	public void searchKeepsMatchingKeysAndSurvivesBadPatterns() {
		GUIPanel panel = new GUIPanel(root, 10, "");
		panel.addSearchKey("AB.*", Color.RED);
		// A key matching no leaf does not become the last colour, which stays red.
		panel.addSearchKey("nothing", Color.BLUE);
		assertTrue(redPixels(panel) > 0);
		assertEquals(Color.RED, panel.getLastColor());

		// An invalid pattern throws nothing and leaves the earlier key and colour in place.
		panel.addSearchKey("AB(", Color.GREEN);
		assertTrue(redPixels(panel) > 0);
		assertEquals(Color.RED, panel.getLastColor());
		assertEquals(panel.getPanelSize(), panel.getPreferredSize());

		// Reset drops all keys: no red is painted and the last colour goes back to black.
		panel.resetSearch();
		assertEquals(Color.BLACK, panel.getLastColor());
		assertEquals(0, redPixels(panel));
	}

	@Test
	public void zoomSpreadsTheTree() {
		GUIPanel panel = new GUIPanel(root, 10, "");
		redPixels(panel);
		int small = panel.getPanelSize().height;
		int listeners = root.getMouseListeners().length;
		panel.setZoom(50);
		// the update button paints twice: the second paint starts from the new layout
		redPixels(panel);
		redPixels(panel);
		assertTrue(panel.getPanelSize().height > 2 * small);
		// a node that is painted again gets no further listener
		assertEquals(listeners, root.getMouseListeners().length);
	}

	@Test
	public void ctrlClickWithoutImageFolderOnlyReports() {
		// With an empty image path a ctrl-left click only prints this one line to System.err.
		String err = MainTest.stderrOf(() -> root.dispatchEvent(new MouseEvent(root,
				MouseEvent.MOUSE_CLICKED, 0, InputEvent.CTRL_MASK | InputEvent.BUTTON1_MASK, 1, 1, 1, false)));
		assertEquals("You have to assign a path to the alignments for using this feature!", err.trim());
	}
}
