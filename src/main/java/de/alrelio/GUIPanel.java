/*
 * Lays out and paints a binary tree of NodeButton components on a null-layout panel, and derives
 * image groups from it. The constructor runs simulateTree to give every node its bounds without
 * drawing. paintComponent then repeats the same geometry in drawNode: it adds visible
 * internal-node buttons, draws lines, IDs and leaf labels, and colours leaves whose names match
 * the active search patterns. Both passes first read the topmost leaf's y and shift the start
 * point so that leaf stays below the top edge. getSmallNodes combines the bounds stored in
 * allNodes with the prune flags walked by findGroups to report each group's vertical span and
 * image path.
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
	 * Start point of the root (xs, ys) and the zoom factor z, which scales both branch lengths and
	 * vertical spacing.
	 */
	private int xs, ys, z;
	private NodeButton root;
	/**
	 * Maps ID to button and is filled only by simulateTree, so makeSmallNodes depends on the
	 * constructor's layout having run.
	 */
	private TreeMap<Integer, NodeButton> allNodes = new TreeMap<Integer, NodeButton>();
	/**
	 * maxLeafText only grows and keeps the widest leaf label measured while painting; lWidth holds
	 * the last measured label width.
	 */
	private int maxLeafText = 0, lWidth, vline_cons = 20; 
	/**
	 * Patterns that drawNode tests against leaf names; after each paint, entries whose found flag
	 * is false are dropped.
	 */
	private List<searchKey> searchKeyList = new ArrayList();
	private String  search_key = "xxx";
	private List<String> searchList = new ArrayList();
	private Color search_color = Color.BLACK;
	private List<Color> colorList = new ArrayList<Color>();
	/**
	 * nwidth and nheight size each internal-node button; y and r hold the topmost leaf's and the
	 * root's vertical positions while the start point is derived.
	 */
	private int nwidth = 7, nheight = 7, y, r;
	/**
	 * Node IDs chosen by findGroups, in top-to-bottom order of the drawing because the first child
	 * is handled before the second.
	 */
	ArrayList<Integer> groups = new ArrayList<Integer>();
	private String img_pth;
	/**
	 * @param root Root Knoten
	 * @param z Zoomwert
	 * @param img_pth Pfad zum Bilderordner
	 */
	
	public GUIPanel(NodeButton root, int z, String img_pth) {
		this.root = root;
		setLayout(null);
		setZoom(z);
		this.img_pth = img_pth;	
		// On this first pass the buttons have not been placed yet, so the offset is provisional;
		// simulateTree then gives every node real bounds.
		y = root.getMaxNodeButton().getBounds().y;
		r = root.getBounds().y;
		setStart(10, (r - y) + 10 + 80);	
		simulateTree(this.root, xs, ys, vline_cons);
			
		// With real positions, r - y is the distance from the root up to the topmost leaf, so that
		// leaf lands near y 90; a leaf 40 above the root gives ys = 130.
		y = root.getMaxNodeButton().getBounds().y;
		r = root.getBounds().y;
		setStart(10, (r - y) + 10 + 80);	
		simulateTree(this.root, xs, ys, vline_cons);

		
	}

	public void setZoom(int z) {
		this.z = z;
	}

	public int getZoom() {
		return z;
	}

	/**
	 * @param x x_Wert des 1. Knotens des oberen Baumes
	 * @param y y_Wert des 1. Knotens des oberen Baumes
	 */
	public void setStart(int x, int y) {
		this.xs = x;
		this.ys = y;
	}
	
	/**
	 * @param s Suchmuster / regulaerer Ausdruck
	 */
	public void setSearch(String s) {
		this.search_key = s;
	}

	/**
	 * @param s Suchmuster / regulaerer Ausdruck
	 * @param c Farbe des gefundenen Knotens
	 */
	public void setSearch(String s, Color c) {
		this.search_key = s;
		this.search_color = c;
		// Also appends to searchList and colorList; searchKeyList, which drawNode reads, is filled
		// only by addSearchKey.
		searchList.add(s);
		colorList.add(c);
	}
	

	
	/**
	 * Clears the active patterns and colorList; searchList is left as it is.
	 */
	public void resetSearch(){
		searchKeyList.clear();
		this.colorList.clear();
	}
	
	public Color getSearchColor() {
		return this.search_color;
	}
	
	public void addSearchKey(String s, Color c){
		searchKey sK = new searchKey(s, c);
		searchKeyList.add(sK);
	}
	
	/**
	 * Colour of the most recently added key that is still in the list, or black when none remain.
	 */
	public Color getLastColor(){
		if (! this.searchKeyList.isEmpty()){
			return this.searchKeyList.get(this.searchKeyList.size() - 1).getColor();
		}
		else{
		return Color.BLACK;
		}
	}
	
	public void cleanSearchKeyList(){
		// i is stepped back after each removal because the next key shifts into slot i.
		for (int i = 0; i < this.searchKeyList.size(); i++){
			if (! this.searchKeyList.get(i).isFound()){
				this.searchKeyList.remove(i);
				i--;
			}
		}
	}
	
	/**
	 * @param leafText Breite Knotenbeschriftung
	 */
	public void setMaxLeafText(int leafText){
		if (leafText > this.maxLeafText){
			this.maxLeafText = leafText;
		}
	}
	
	/**
	 * @return getPanelSize(), Groeße des Panels, das alle Komponenten abdeckt
	 */
	public Dimension getPanelSize(){
		//x = x + maxWert alle LeafText
		int min = root.getMinNodeButton().getBounds().y;
		// Width is the bottommost leaf's label x plus the widest label plus 5; height is that
		// leaf's baseline plus 30, which leaves room below the last label.
		int width = root.getMinNodeButton().getBounds().x + this.maxLeafText + 5;
		Dimension d = new Dimension(width, min + 30); 
		return d;
	}
	
/**
 * @return Liste mit kleinen Knoten (kleine Knoten beinhalten: ID, Groeße und Bildpfad)
 */
	public ArrayList<smallNode> makeSmallNodes() {
		ArrayList<smallNode> smallNodes = new ArrayList<smallNode>();
		// Leaves span 5 pixels either side of their label baseline; internal nodes span from their
		// topmost to their bottommost leaf. The image path is img_pth joined directly to the
		// node's files string, with no separator inserted.
		for (int i = 0; i < groups.size(); i++) {
			if (allNodes.get(groups.get(i)).getType().equals("Leaf")) {
				smallNode sN = new smallNode(groups.get(i), allNodes.get(groups.get(i)).getBounds().y-5, allNodes.get(groups.get(i)).getBounds().y+5, img_pth+allNodes.get(groups.get(i)).getFiles());
				smallNodes.add(sN);
			} else {
				//groups.get(i) - IDs der Knoten
				smallNode sN = new smallNode(groups.get(i), allNodes.get(groups.get(i)).getMaxNodeButton().getBounds().y, 
			    allNodes.get(groups.get(i)).getMinNodeButton().getBounds().y, 
			    img_pth+allNodes.get(groups.get(i)).getFiles());
				smallNodes.add(sN);
			}
		}
		return smallNodes;
	}
	
	public ArrayList<smallNode> getSmallNodes(Double k){
		// Cleared first because findGroups only appends.
		groups.clear();
		findGroups(root, k);
		ArrayList<smallNode> sNList = makeSmallNodes();	
		// get(0) requires at least one group; the first entry receives the full panel height.
		sNList.get(0).setHeight(this.getPanelSize().height);
		return sNList;
	}
	
	public void simulateTree(NodeButton nButtonS, float x, float y, int vline_var) {	
	
		// Uses the same formulas as drawNode so that bounds and allNodes are ready before the
		// first paint; xls and yls are the button centre, and nheight / 2 is the integer 3.
		float xls = x + nwidth / 2;
		float yls = y + nheight / 2;
		int vline1 = 10;
		int vline2 =10;

		// Only nodes with exactly two children are placed; any other node keeps its bounds, and
		// its children are not visited.
		if (nButtonS.getChilds().size() == 2) {
			NodeButton child1 = nButtonS.getChilds().get(0);
			NodeButton child2 = nButtonS.getChilds().get(1);
			// Horizontal offset is length / 100 * z in float arithmetic; length 50 at zoom 10
			// gives 5 pixels.
			float c1_hline = (child1.getLength() / 100)*z;
			float c2_hline = (child2.getLength() / 100)*z;
			int n_lr = 0;
			int n_rl = 0;
			// A child that is a node sits as many z steps away as there are leaves in the
			// grandchild subtree facing the other child (the left child's right subtree, the right
			// child's left subtree), or one step if that grandchild is a leaf; a leaf child sits
			// z/2 away, using integer division. With z 10 and a facing subtree of 3 leaves, vline1
			// is 30.
			int d = 1*z;
			
			if (nButtonS.getChildNode(0).getType().equals("Node")) {// Teilbaum linker Knoten
				if (nButtonS.getChildNode(0).getChildNode(1).getType().equals("Node")) {// Teilbaum linker Knoten rechter Knoten
					n_lr = nButtonS.getChildNode(0).getChildNode(1).getNLeaves();
				} else {
					n_lr = 1;
				}
				vline1 = n_lr * d;
			} else {
				vline1 = d/2;
			}
			if (nButtonS.getChildNode(1).getType().equals("Node")) {// Teilbaum rechter Knoten
				if (nButtonS.getChildNode(1).getChildNode(0).getType().equals("Node")) {// Teilbaum rechter Knoten linker Knoten
					n_rl = nButtonS.getChildNode(1).getChildNode(0).getNLeaves();
				} else {
					n_rl = 1;
				}
				vline2 = n_rl * d;
			} else {
				vline2 = d/2;
			}
			
			nButtonS.setBounds((int) x, (int) y, nwidth, nheight);
			this.allNodes.put(nButtonS.getID(), nButtonS);

			// Child1
			if (child1.getChilds().size() != 0) {

				// Because yls - nheight/2 equals y, the child's top edge lies exactly vline1 above
				// the parent's top edge.
				simulateTree(child1, x + c1_hline,
									 yls - vline1 - nheight/2,
									 (int)(vline_var * 0.6));

			} else {
				// Leaves get zero-size bounds at the start of their label, 2 pixels past the
				// branch end, with y on the text baseline; getMaxNodeButton, getMinNodeButton and
				// makeSmallNodes read these y values.
				child1.setBounds((int) ((xls + c1_hline) + 2), (int) yls - vline1 + nheight/2, 0, 0);
				this.allNodes.put(child1.getID(), child1);
			}

			// Child2
			if (child2.getChilds().size() != 0) {
				simulateTree(child2, x + c2_hline,
									 yls + vline2 - nheight/ 2,
									 (int)(vline_var * 0.6));			                                 
			} else {
				child2.setBounds((int) ((xls + c2_hline) + 2), (int) yls + vline2 + nheight/2, 0, 0);
				this.allNodes.put(child2.getID(), child2);
			}
			
			
		}
	}
	


	public void drawNode(Graphics og, NodeButton nButtonD, float x, float y,int vline_var) {
		
		// Repeats simulateTree's geometry while painting; bounds are set again on every paint, but
		// allNodes is not updated.
		Graphics2D g2d = (Graphics2D) og;
		FontMetrics fm = getFontMetrics(g2d.getFont());
		float xls = x + nwidth / 2;
		float yls = y + nheight / 2;
		int vline1 = 10;
		int vline2 =10;

		if (nButtonD.getChilds().size() == 2) {
			NodeButton child1 = nButtonD.getChilds().get(0);
			NodeButton child2 = nButtonD.getChilds().get(1);
			float c1_hline = (child1.getLength() / 100)*z;
			
			float c2_hline = (child2.getLength() / 100)*z;
			
			int n_lr = 0;
			int n_rl = 0;
			int d = 1*z;
			if (nButtonD.getChildNode(0).getType().equals("Node")) {// Teilbaum linker Knoten
				if (nButtonD.getChildNode(0).getChildNode(1).getType().equals("Node")) {// Teilbaum linker Knoten rechter Knoten
					n_lr = nButtonD.getChildNode(0).getChildNode(1).getNLeaves();
				} else {
					n_lr = 1;
				}
				vline1 = n_lr * d;
			} else {
				vline1 = d/2;
			}
			if (nButtonD.getChildNode(1).getType().equals("Node")) {// Teilbaum rechter Knoten
				if (nButtonD.getChildNode(1).getChildNode(0).getType().equals("Node")) {// Teilbaum rechter Knoten linker Knoten
					n_rl = nButtonD.getChildNode(1).getChildNode(0).getNLeaves();
				} else {
					n_rl = 1;
				}
				vline2 = n_rl * d;
			} else {
				vline2 = d/2;
			}
			
			nButtonD.setBounds((int) x, (int) y, nwidth, nheight);
						
			MouseListener parentRootListener = new MouseListener() {
				
				@Override
				public void mousePressed(MouseEvent arg0) {
					
				}
				
				@Override
				public void mouseReleased(MouseEvent arg0) {
					
				}
				
				@Override
				public void mouseEntered(MouseEvent arg0) {
					
				}
				
				@Override
				public void mouseExited(MouseEvent arg0) {
					
				}
				
				@Override
				public void mouseClicked(MouseEvent arg0) {
					// A click stores this panel's root on the button, where getParentRoot can read
					// it.
					nButtonD.setParentRoot(root);
				}
			};
			
			// A button is added only when it falls inside this paint's clip. The listener is
			// attached only while the button is not yet a child of this panel, so repeated paints
			// do not stack listeners.
			if (g2d.getClip().intersects(nButtonD.getBounds())) {
				if (nButtonD.getParent() != this)
					nButtonD.addMouseListener(parentRootListener);
				add(nButtonD);
			}
			
			// The ID is right-aligned so its text ends at the button's left edge, with its
			// baseline at the button's top.
			g2d.drawString(String.valueOf(nButtonD.getID()), x - fm.stringWidth(String.valueOf(nButtonD.getID())), y);
			
			// A vertical stem runs from the centre down by vline2 and up by vline1, then
			// horizontal branches run out to each child's offset.
			g2d.draw(new Line2D.Float(xls, yls, xls, yls + vline2));
			g2d.draw(new Line2D.Float(xls, yls, xls, yls - vline1));
			g2d.draw(new Line2D.Float(xls, yls + vline2, xls + c2_hline, yls + vline2));
			g2d.draw(new Line2D.Float(xls, yls - vline1, xls + c1_hline, yls - vline1));
			// Child1
			if (child1.getChilds().size() != 0) {

				drawNode(g2d, child1, x + c1_hline,
									 yls - vline1 - nheight/2,
									 (int)(vline_var * 0.6));

			} else {
				
				boolean regSearch = false;
                Color regColor = Color.RED;
				// Each key is tried against the whole name, since String.matches anchors both
				// ends. Every matching key is marked found, and the last matching key's colour
				// wins; an invalid pattern is reported and skipped.
				for (int l = 0; l < searchKeyList.size(); l++) {
					try {
	    				if (child1.getName().matches(searchKeyList.get(l).getSearch())) {
	    					regSearch = true;
	    					regColor = searchKeyList.get(l).getColor();
	    					searchKeyList.get(l).setFound(true);
		    			}
					} catch (PatternSyntaxException p) {
						System.out.println("Regular expression pattern invalid");
					}
				}
    			
    			if (regSearch) { 
	    				g2d.setColor(regColor);
    			}
				
				child1.setBounds((int) ((xls + c1_hline) + 2), (int) yls - vline1 + nheight/2, 0, 0);
				lWidth = fm.stringWidth(child1.getName());
				
				g2d.drawString(child1.getName(), ((xls + c1_hline) + 2), yls - vline1 + nheight/2);
				// Resets the colour so that lines and later labels draw black.
				g2d.setColor(Color.BLACK);
				// The widest label feeds getPanelSize.
				this.setMaxLeafText(lWidth);
			}

			// Child2
			if (child2.getChilds().size() != 0) {
				drawNode(g2d, child2, x + c2_hline,
									 yls + vline2 - nheight/ 2,
									 (int)(vline_var * 0.6));

			} else {
			    
			    boolean regSearch = false;
			    Color regColor = Color.RED;
				// Same matching as for the first child.
				for (int l = 0; l < searchKeyList.size(); l++) {
					try {
	    				if (child2.getName().matches(searchKeyList.get(l).getSearch())) {
	    					regSearch = true;
	    					regColor = searchKeyList.get(l).getColor();
	    					searchKeyList.get(l).setFound(true);
		    			}
					} catch (PatternSyntaxException p) {
						System.out.println("Regular expression pattern invalid");
					}
				}
    			
    			if (regSearch) { 
	    				g2d.setColor(regColor);
    			}
				
				child2.setBounds((int) ((xls + c2_hline) + 2), (int) yls + vline2 + nheight/2, 0, 0);
				lWidth = fm.stringWidth(child2.getName());
				g2d.drawString(child2.getName(), ((xls + c2_hline) + 2), yls + vline2 + nheight/2);
				g2d.setColor(Color.BLACK);
				this.setMaxLeafText(lWidth);
			}
		
		}
	}
   

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The start point is recomputed on every paint from the current bounds, as in the
		// constructor.
		y = root.getMaxNodeButton().getBounds().y;
		r = root.getBounds().y;
		setStart(10, (r - y) + 10 + 80);	
		drawNode(g, root, xs, ys, vline_cons);
		// Runs after drawing, so it sees the found flags set during this paint.
		cleanSearchKeyList();
		
		// The size depends on maxLeafText measured during drawing; revalidate makes the layout
		// pick up the new preferred size.
		setPreferredSize(getPanelSize());
		revalidate();
	}
	
		public void findGroups(NodeButton n, double k) { //prune Wert als Parameter
		
			// Every internal node visited needs a prune-flag entry for k, because a missing entry
			// yields null before equals is called. Below a node flagged false, the method descends
			// into child nodes that are also flagged false and records each child that is a leaf
			// or flagged true. For example, a false root with leaf A and a true node B gives
			// groups [A, B].
			if (n.getChilds().size() == 2) {
				//BARRIER 1
				if (n.getGroupInfo().get(k).equals(false) && (n.getChildNode(0).getType().equals("Node") && n.getChildNode(0).getGroupInfo().get(k).equals(false))) {
					// The left subtree is handled before the right child is recorded, which keeps
					// IDs in top-to-bottom order.
					findGroups(n.getChildNode(0), k);
				} 
				
				if (n.getGroupInfo().get(k).equals(false) && (n.getChildNode(0).getType().equals("Leaf") || n.getChildNode(0).getGroupInfo().get(k).equals(true))) {
					groups.add(n.getChildNode(0).getID());
				}
				
				//BARRIER 2
				if (n.getGroupInfo().get(k).equals(false) && (n.getChildNode(1).getType().equals("Node") && n.getChildNode(1).getGroupInfo().get(k).equals(false))) {
					findGroups(n.getChildNode(1), k);
				}
				
				if (n.getGroupInfo().get(k).equals(false) && (n.getChildNode(1).getType().equals("Leaf") || n.getChildNode(1).getGroupInfo().get(k).equals(true))) {
					groups.add(n.getChildNode(1).getID());
				}
				
				
				// Recursion enters only nodes flagged false, so this case applies only to the node
				// of the first call, which then becomes the single group.
				if (n.getGroupInfo().get(k).equals(true) && (n.getChildNode(0).getType().equals("Leaf") || n.getChildNode(0).getGroupInfo().get(k).equals(true)) 
						                                 && (n.getChildNode(1).getType().equals("Leaf") || n.getChildNode(1).getGroupInfo().get(k).equals(true))) {
					groups.add(n .getID());
				}
			} else {
				//BARRIER 3
				groups.add(n.getID());
			}
	
		}
}
