/*
 * Lays out and paints a binary tree inside a null-layout panel, with inner nodes as small buttons
 * and leaves as text labels that regex search keys can colour. simulateTree computes each placed
 * node's bounds and records it by ID in allNodes; drawNode repeats the same arithmetic while
 * painting, draws the branch lines and names, and adds visible inner nodes as child components.
 * paintComponent recomputes the start point from the bounds left by the previous layout, draws,
 * drops search keys not flagged found, then sets the preferred size from the widest label.
 * getSmallNodes turns the group flags for a threshold into smallNode entries spanning the grouped
 * leaves' vertical range.
 */
package de.alrelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPanel;

public class GUIPanel extends JPanel {

	/**
	 * Start point handed to the root's layout; x is fixed at 10 and y is derived so the topmost
	 * leaf lands near y = 90.
	 */
	private int xs;
	private int ys;
	/**
	 * Zoom: pixels per 100 units of branch length, and also the vertical spacing unit d in the
	 * layout.
	 */
	private int z;
	private NodeButton root;
	/**
	 * Nodes keyed by ID, filled only by simulateTree; makeSmallNodes looks group IDs up here, so
	 * an ID that was never laid out yields null.
	 */
	private TreeMap<Integer, NodeButton> allNodes = new TreeMap<Integer, NodeButton>();
	/**
	 * Widest leaf label seen so far in pixels; it only grows, and getPanelSize adds it to the
	 * panel width.
	 */
	private int maxLeafText = 0;
	private int lWidth;
	/**
	 * Initial vline_var passed for the root; each recursion level passes on 60 percent of the
	 * value it received.
	 */
	private int vline_cons;

	/**
	 * Regex keys with colours that drawNode tries against each leaf name during painting.
	 */
	private List<searchKey> searchKeyList = new ArrayList<searchKey>();
	private String search_key;
	private List<String> searchList;

	/* Hinterlegt die Farbe fuer den Such Pattern */
	private Color search_color;
	private List<Color> colorList;

	/**
	 * Size of each inner node's button; integer halving gives 3, the offset from a node's corner
	 * to its centre.
	 */
	private int nwidth;
	private int nheight;

	/**
	 * Scratch values for the topmost leaf's y and the root's y when computing the start point.
	 */
	private int y;
	private int r;

	/**
	 * Group IDs collected by findGroups; cleared at the start of each getSmallNodes call.
	 */
	ArrayList<Integer> groups = new ArrayList<Integer>();
	private String img_pth;

	public GUIPanel(final NodeButton root, int z, String img_pth) {
		vline_cons = 20;
		search_key = "xxx";
		searchList = new ArrayList<String>();
		search_color = Color.BLACK;
		colorList = new ArrayList<Color>();
		nwidth = 7;
		nheight = 7;
		this.root = root;
		this.setLayout(null);
		this.setZoom(z);
		this.img_pth = img_pth;
		// The first pass uses whatever bounds the nodes already have, so its role is to produce
		// bounds that the second pass can measure.
		y = root.getMaxNodeButton().getBounds().y;
		r = root.getBounds().y;
		setStart(10, (r - y + 10 + 80));
		simulateTree(root, xs, ys, vline_cons);
		// With the root at r and the topmost leaf at y, the new start is r - y + 90, which shifts
		// the tree so the topmost leaf lands at about 90. Example: root at 90 and top leaf at 30
		// give a start of 150, putting the top leaf near 90.
		y = root.getMaxNodeButton().getBounds().y;
		r = root.getBounds().y;
		setStart(10, (r - y + 10 + 80));
		simulateTree(root, xs, ys, vline_cons);
	}

	public void setZoom(int z) {
		this.z = z;
	}

	public int getZoom() {
		return z;
	}

	public void setStart(int x, int y) {
		this.xs = x;
		this.ys = y;
	}

	public void setSearch(String s) {
		this.search_key = s;
	}

	/**
	 * Records the key and colour in searchList and colorList; leaf colouring in drawNode reads
	 * searchKeyList, which addSearchKey fills.
	 */
	public void setSearch(String s, Color c) {
		this.search_key = s;
		this.search_color = c;
		searchList.add(s);
		colorList.add(c);
	}

	/**
	 * Empties searchKeyList and colorList; searchList and search_key keep their values.
	 */
	public void resetSearch() {
		searchKeyList.clear();
		colorList.clear();
	}

	public Color getSearchColor() {
		return search_color;
	}

	/**
	 * Keys are tried in list order on each leaf, so a later matching key overrides an earlier
	 * one's colour.
	 */
	public void addSearchKey(String s, Color c) {
		searchKey sK = new searchKey(s, c);
		searchKeyList.add(sK);
	}

	public Color getLastColor() {

		// Black when no keys remain, otherwise the colour of the most recently added key still
		// present.
		if (!searchKeyList.isEmpty())
			return searchKeyList.get(searchKeyList.size() - 1).getColor();
		else
			return Color.BLACK;
	}

	public void cleanSearchKeyList() {

		// Walks backwards so removing an entry does not shift entries still to be checked; it runs
		// after a paint, which flags every key that matched some leaf name it visited.
		for (int i = searchKeyList.size() - 1; i >= 0; i--) {
			if (!searchKeyList.get(i).isFound())
				searchKeyList.remove(i);
		}
	}

	public void setMaxLeafText(int leafText) {
		if (leafText > maxLeafText)
			this.maxLeafText = leafText;
	}

	public Dimension getPanelSize() {
		// Uses the bottommost leaf, reached by always taking child 1, for both the height and the
		// width. Example: that leaf at x = 400, y = 900 with a widest label of 120 gives 525 by
		// 930.
		int min = root.getMinNodeButton().getBounds().y;
		int width = root.getMinNodeButton().getBounds().x + maxLeafText + 5;
		Dimension d = new Dimension(width, (min + 30));
		return d;
	}

	public ArrayList<smallNode> makeSmallNodes() {
		ArrayList<smallNode> smallNodes = new ArrayList<smallNode>();

		// Each group ID must be in allNodes. A leaf group spans 5 pixels above and below its
		// label's y; an inner group spans from its topmost to its bottommost leaf's y, found
		// through child 0 and child 1 respectively. The image path is img_pth joined directly to
		// the node's files string.
		for (int i = 0; i < groups.size(); i++) {
			if (allNodes.get(groups.get(i)).getType().equals("Leaf")) {
				smallNode sN = new smallNode(groups.get(i),
						(allNodes.get(groups.get(i)).getBounds().y) - 5,
						(allNodes.get(groups.get(i)).getBounds().y) + 5, img_pth
								+ allNodes.get(groups.get(i)).getFiles());
				smallNodes.add(sN);
			} else {
				smallNode sN = new smallNode(
						groups.get(i),
						(allNodes.get(groups.get(i)).getMaxNodeButton()
								.getBounds().y),
						(allNodes.get(groups.get(i)).getMinNodeButton()
								.getBounds().y), img_pth
								+ allNodes.get(groups.get(i)).getFiles());
				smallNodes.add(sN);
			}
		}
		return smallNodes;

	}

	public ArrayList<smallNode> getSmallNodes(Double k) {

		// groups is shared state, so it is cleared before findGroups refills it for threshold k.
		groups.clear();

		findGroups(root, k);
		ArrayList<smallNode> sNList = makeSmallNodes();
		// Only the first entry gets the full panel height; the list must be non-empty or get(0)
		// throws.
		sNList.get(0).setHeight(getPanelSize().height);
		return sNList;
	}

	public void simulateTree(NodeButton nButtonS, float x, float y, int vline_var) {

		/* Zentrum des Knotens */
		float xls = x + (nwidth / 2);
		// xls and yls are the node's centre: with the 7 by 7 size and integer halving, 3 pixels
		// right of and below its corner.
		float yls = y + (nheight / 2);
		int vline1 = 10;
		int vline2 = 10;

		// Only a node with exactly two children is placed here; leaves get their bounds from their
		// parent, and a node with any other child count is left unplaced along with its subtree.
		if (nButtonS.getChilds().size() == 2) {

			NodeButton child1 = nButtonS.getChilds().get(0);
			NodeButton child2 = nButtonS.getChilds().get(1);

			/* Length fuer L und R berechnen */
			float c1_hline = (child1.getLength() / 100) * (float) z;
			// Horizontal branch length is the child's length scaled by z per 100 units. Example:
			// length 50 at z = 10 gives 5 pixels.
			float c2_hline = (child2.getLength() / 100) * (float) z;

			int n_lr = 0;
			int n_rl = 0;
			int d = 1 * z;
			// Vertical offsets to child 0 (upward) and child 1 (downward). An inner child needs
			// room for its grandchild that faces this node, so the offset is that grandchild's
			// leaf count times z, or z if the grandchild is a leaf; a leaf child gets z/2.
			// Example: z = 10 and a facing grandchild with 4 leaves give 40; a leaf child gives 5.
			if (nButtonS.getChildNode(0).getType().equals("Node")) {
				if (nButtonS.getChildNode(0).getChildNode(1).getType()
						.equals("Node")) {
					n_lr = nButtonS.getChildNode(0).getChildNode(1)
							.getNLeaves();
				} else {
					n_lr = 1;
				}
				vline1 = n_lr * d;
			} else {
				vline1 = d / 2;
			}
			if (nButtonS.getChildNode(1).getType().equals("Node")) {
				if (nButtonS.getChildNode(1).getChildNode(0).getType()
						.equals("Node")) {
					n_rl = nButtonS.getChildNode(1).getChildNode(0)
							.getNLeaves();
				} else {
					n_rl = 1;
				}
				vline2 = n_rl * d;
			} else {
				vline2 = d / 2;
			}
			// The inner node occupies a 7 by 7 button at (x, y) and is indexed by ID for
			// makeSmallNodes.
			nButtonS.setBounds((int) x, (int) y, nwidth, nheight);
			allNodes.put(nButtonS.getID(), nButtonS);

			/* Kind 1 */
			if (child1.getChilds().size() != 0) {

				// The child's top is placed nheight/2 above the end of the vertical line and its x
				// at x + c1_hline, so its centre lands exactly where the horizontal branch ends.
				simulateTree(child1, x + c1_hline, yls - vline1 - (nheight / 2),
						(int) (vline_var * 0.6));

				/* Kind 1 ist ein Blatt */
			} else {

				// A leaf gets zero-size bounds 2 pixels past the branch end and 3 pixels below it;
				// these coordinates are what getMaxNodeButton, getPanelSize and makeSmallNodes
				// read.
				child1.setBounds((int) (xls + c1_hline + 2), (int) yls - vline1
						+ (nheight / 2), 0, 0);
				allNodes.put(child1.getID(), child1);

			}
			if (child2.getChilds().size() != 0) {

				simulateTree(child2, x + c2_hline, yls + vline2 - (nheight / 2),
						(int) (vline_var * 0.6));

				/* Kind 2 ist ein Blatt */
			} else {

				child2.setBounds((int) (xls + c2_hline + 2), (int) yls + vline2
						+ (nheight / 2), 0, 0);
				allNodes.put(child2.getID(), child2);

			}
		}
	}

	/**
	 * This does the same layout math as simulateTree and also paints it. A node gets its
	 * MouseListener once, when it is first added to this panel.
	 */
	public void drawNode(Graphics og, final NodeButton nButtonD, float x,
			float y, int vline_var) {

		/* Graphics in Graphics2D umwandeln */
		Graphics2D g2d = (Graphics2D) og;
		// Font metrics measure ID and label widths, so IDs can be right-aligned against the node
		// and the panel width can cover the widest label.
		FontMetrics fm = getFontMetrics(g2d.getFont());

		/* Zentrum des Knotens */
		float xls = x + (nwidth / 2);
		float yls = y + (nheight / 2);
		int vline1 = 10;
		int vline2 = 10;

		if (nButtonD.getChilds().size() == 2) {

			NodeButton child1 = nButtonD.getChilds().get(0);
			NodeButton child2 = nButtonD.getChilds().get(1);

			/* Length fuer L und R berechnen */
			float c1_hline = (child1.getLength() / 100) * (float) z;
			float c2_hline = (child2.getLength() / 100) * (float) z;

			int n_lr = 0;
			int n_rl = 0;
			int d = 1 * z;
			if (nButtonD.getChildNode(0).getType().equals("Node")) {
				if (nButtonD.getChildNode(0).getChildNode(1).getType()
						.equals("Node")) {
					n_lr = nButtonD.getChildNode(0).getChildNode(1)
							.getNLeaves();
				} else {
					n_lr = 1;
				}
				vline1 = n_lr * d;
			} else {
				vline1 = d / 2;
			}
			if (nButtonD.getChildNode(1).getType().equals("Node")) {
				if (nButtonD.getChildNode(1).getChildNode(0).getType()
						.equals("Node")) {
					n_rl = nButtonD.getChildNode(1).getChildNode(0)
							.getNLeaves();
				} else {
					n_rl = 1;
				}
				vline2 = n_rl * d;
			} else {
				vline2 = d / 2;
			}

			// Bounds are set again so the clip test below and the next start computation see this
			// paint's layout.
			nButtonD.setBounds((int) x, (int) y, nwidth, nheight);

			/* Listener fuer Klappbaum implementieren */
			MouseListener parentRootListener = new MouseListener() {

				// A fresh listener is built on every paint; a click stores the panel's root as the
				// node's parent root.
				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
				}

				public void mouseExited(MouseEvent e) {
				}

				public void mouseClicked(MouseEvent e) {

					nButtonD.setParentRoot(root);
				}
			};

			/* Wenn nButton im Sichtfenster liegt wird er dem Panel hinzugefuegt */
			if (g2d.getClip().intersects(nButtonD.getBounds())) {
				// Only nodes whose bounds intersect the clip are added as components, so
				// off-screen buttons stay out of the panel until a paint's clip covers them.
				if (nButtonD.getParent() != this)
					nButtonD.addMouseListener(parentRootListener);
				add(nButtonD);
			}
			// The ID is drawn so it ends at the node's left edge, on a baseline at the node's top.
			g2d.drawString(String.valueOf(nButtonD.getID()),
					x - fm.stringWidth(String.valueOf(nButtonD.getID())), y);
			// Two vertical lines run from the centre, down by vline2 and up by vline1, then
			// horizontal branches run from their ends; child 0 is drawn above and child 1 below.
			g2d.draw(new Line2D.Float(xls, yls, xls, yls + vline2));
			g2d.draw(new Line2D.Float(xls, yls, xls, yls - vline1));
			g2d.draw(new Line2D.Float(xls, yls + vline2, xls + c2_hline, yls
					+ vline2));
			g2d.draw(new Line2D.Float(xls, yls - vline1, xls + c1_hline, yls
					- vline1));

			/* Kind 1 */
			if (child1.getChilds().size() != 0) {

				drawNode(g2d, child1, x + c1_hline, yls - vline1
						- (nheight / 2), (int) (vline_var * 0.6));

				/* Kind 1 ist ein Blatt */
			} else {

				/* Search for regular expression */
				boolean regSearch = false;
				// Red is only a default; it is replaced by a matching key's colour and applied
				// only when some key matched.
				Color regColor = Color.RED;

				// An invalid pattern is skipped, and the message is printed on every paint.
				// When several keys match, the last matching key's colour wins. Every matching
				// key is flagged found, so cleanSearchKeyList keeps it.
				for (int l = 0; l < searchKeyList.size(); l++) {
					try {
						if (child1.getName().matches(
								searchKeyList.get(l).getSearch())) {
							regSearch = true;
							regColor = searchKeyList.get(l).getColor();
							searchKeyList.get(l).setFound(true);

						}
					} catch (PatternSyntaxException p) {
						System.out.println("Regular expression pattern invalid");
					}
				}

				/* if name matches a search pattern */
				if (regSearch) {
					g2d.setColor(regColor);
				}

				/* draw nameTag onto Panel */
				child1.setBounds((int) (xls + c1_hline + 2), (int) yls - vline1
						+ (nheight / 2), 0, 0);
				// The label width feeds setMaxLeafText, so the next getPanelSize covers this
				// label.
				lWidth = fm.stringWidth(child1.getName());
				g2d.drawString(child1.getName(), xls + c1_hline + 2, yls
						- vline1 + (nheight / 2));
				// The colour is reset so lines, IDs and labels drawn afterwards are black unless a
				// match sets it again.
				g2d.setColor(Color.BLACK);
				setMaxLeafText(lWidth);
			}

			if (child2.getChilds().size() != 0) {

				drawNode(g2d, child2, x + c2_hline, yls + vline2
						- (nheight / 2), (int) (vline_var * 0.6));

				/* Kind 2 ist ein Blatt */
			} else {

				/* Search for regular expression */
				boolean regSearch = false;
				Color regColor = Color.RED;

				// Same matching as for child 1, against the lower leaf's name.
				for (int l = 0; l < searchKeyList.size(); l++) {
					try {
						if (child2.getName().matches(
								searchKeyList.get(l).getSearch())) {
							regSearch = true;
							regColor = searchKeyList.get(l).getColor();
							searchKeyList.get(l).setFound(true);

						}
					} catch (PatternSyntaxException p) {
						System.out.println("Regular expression pattern invalid");
					}
				}

				/* if name matches a search pattern */
				if (regSearch) {
					g2d.setColor(regColor);
				}

				/* draw nameTag onto Panel */
				child2.setBounds((int) (xls + c2_hline + 2), (int) yls + vline2
						+ (nheight / 2), 0, 0);
				lWidth = fm.stringWidth(child2.getName());
				g2d.drawString(child2.getName(), xls + c2_hline + 2, yls
						+ vline2 + (nheight / 2));
				g2d.setColor(Color.BLACK);
				setMaxLeafText(lWidth);
			}
		}
	}

	protected void paintComponent(Graphics g) {

		// super.paintComponent clears the background before the tree is drawn over it.
		super.paintComponent(g);
		// The start is recomputed from bounds set by the previous layout, so the topmost leaf
		// stays near y = 90 while zoom and tree are unchanged.
		y = root.getMaxNodeButton().getBounds().y;
		r = root.getBounds().y;
		setStart(10, (r - y + 10 + 80));
		drawNode(g, root, xs, ys, vline_cons);
		// Must follow drawNode, which sets the found flags this pruning reads.
		cleanSearchKeyList();
		/* Layout wird neu angepasst sobald alle Knoten gezeichnet sind */
		setPreferredSize(getPanelSize());
		// revalidate makes the enclosing container lay out again with the new preferred size.
		revalidate();
	}

	/**
	 * This collects group ids for threshold k. A node flagged true whose children are all leaves
	 * or flagged true becomes one group. Otherwise it recurses into inner children flagged false
	 * and adds true or leaf children directly.
	 */
	public void findGroups(NodeButton n, double k) {

		// Each inner node read here must hold an entry for k in its group map, since a null from
		// get(k) would fail on equals; leaf children's maps are never read. Example: a false root
		// whose child 0 is a true node with two leaf children, and whose child 1 is a leaf, yields
		// the IDs of child 0 and child 1.
		if (n.getChilds().size() == 2) {

			if (n.getGroupInfo().get(k).equals(false)
					&& (n.getChildNode(0).getType().equals("Node") && n
							.getChildNode(0).getGroupInfo().get(k)
							.equals(false))) {
				findGroups(n.getChildNode(0), k);
			}
			if (n.getGroupInfo().get(k).equals(false)
					&& (n.getChildNode(0).getType().equals("Leaf") || n
							.getChildNode(0).getGroupInfo().get(k)
							.equals(true))) {
				groups.add(n.getChildNode(0).getID());
			}
			if (n.getGroupInfo().get(k).equals(false)
					&& (n.getChildNode(1).getType().equals("Node") && n
							.getChildNode(1).getGroupInfo().get(k)
							.equals(false))) {
				findGroups(n.getChildNode(1), k);
			}
			if (n.getGroupInfo().get(k).equals(false)
					&& (n.getChildNode(1).getType().equals("Leaf") || n
							.getChildNode(1).getGroupInfo().get(k)
							.equals(true))) {
				groups.add(n.getChildNode(1).getID());
			}
			// A true node with a false inner child adds nothing, and its subtree is not visited.
			if (n.getGroupInfo().get(k).equals(true)
					&& (n.getChildNode(0).getType().equals("Leaf") || n
							.getChildNode(0).getGroupInfo().get(k)
							.equals(true))
					&& (n.getChildNode(1).getType().equals("Leaf") || n
							.getChildNode(1).getGroupInfo().get(k)
							.equals(true))) {
				groups.add(n.getID());
			}

		} else {
			// Reached only when findGroups is called on a node without exactly two children, such
			// as a leaf root.
			groups.add(n.getID());
		}
	}
}
