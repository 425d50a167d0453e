/*
 * Represents one tree node as a Swing button that carries its own data: ID, branch length, child
 * list, a type string "Node" or "Leaf", a group flag per threshold and, for inner nodes, leaf
 * count, mfe, sci and a files string shown in a tooltip. GUIPanel treats child 0 as the upper and
 * child 1 as the lower branch, and the extreme-leaf walks here follow the same convention. The
 * Newick methods recurse through the same child list to serialise the subtree.
 */
package de.alrelio;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JButton;

public class NodeButton extends JButton {

	/**
	 * Leaf name; getName and setName override Component's versions, so Swing's name accessors read
	 * and write this field.
	 */
	private String name;
	private float length;
	private ArrayList<NodeButton> childNodes;
	private int ID;
	private String type;
	private float mfe;
	private String files;
	private float testValue;
	private String sci;
	/**
	 * Group flag per threshold, read by GUIPanel.findGroups with get(k).
	 */
	private TreeMap<Double, Boolean> groupInfo;
	/**
	 * Leaf count of an inner node; stays 0 for nodes built with the leaf constructor.
	 */
	private int nLeaves;
	private NodeButton parentRoot;

	/* Konstruktor fuer innere Knoten */
	NodeButton(int ID, int nLeaves, float mfe, String sci, String files,
			float length) {
		// The tooltip lists ID, mfe, sci, leaf count and length as HTML, with paragraph tags
		// breaking the lines.
		this.childNodes = new ArrayList<NodeButton>();
		groupInfo = new TreeMap<Double, Boolean>();
		this.name = "";
		this.ID = ID;
		this.nLeaves = nLeaves;
		this.mfe = mfe;
		this.sci = sci;
		this.files = files;
		this.length = length;
		type = "Node";
		this.setToolTipText("<html>" + " ID: " + ID + "<p/> " + "mfe:" + mfe
				+ "<p/> " + "sci:" + sci + "<p/> " + "nLeaves:" + nLeaves
				+ " length: " + length + "</html>");

	}

	/* Constructor for leaves */
	NodeButton(int ID, String name, float mfe, float length) {
		// Leaves get no tooltip, and nLeaves and files stay at their defaults, 0 and null.
		this.childNodes = new ArrayList<NodeButton>();
		groupInfo = new TreeMap<Double, Boolean>();
		this.name = name;
		this.ID = ID;
		this.mfe = mfe;
		this.length = length;
		type = "Leaf";
	}

	NodeButton() {
		// Used by getMaxNodeButton and getMinNodeButton as a childless placeholder; its type stays
		// null.
		this.childNodes = new ArrayList<NodeButton>();
		groupInfo = new TreeMap<Double, Boolean>();
		this.name = "";
	}

	/* Konstruktor fuer Knoten ohne Kinder */
	NodeButton(int ID, String type) {
		this.childNodes = new ArrayList<NodeButton>();
		groupInfo = new TreeMap<Double, Boolean>();
		this.name = "";
		this.ID = ID;
		this.type = type;
	}

	/* Sets NodeButton if current Node will be a rootNode */
	public void setParentRoot(NodeButton pR) {
		this.parentRoot = pR;
	}

	/* get current Root */
	public NodeButton getParentRoot() {
		return parentRoot;
	}

	/* Setter */
	public void setName(final String name) {
		this.name = name;
	}

	public void setMfe(float mfe) {
		this.mfe = mfe;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public void setTestValue(float tValue) {
		this.testValue = tValue;
	}

	public void setSci(String sci) {
		this.sci = sci;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void setNLeaves(int nLeaves) {
		this.nLeaves = nLeaves;
	}

	public void setGroupInfo(TreeMap<Double, Boolean> groupInfo) {
		this.groupInfo = groupInfo;
	}

	public void addGroupInfo(Double k, boolean info) {
		// Replaces any earlier flag for the same k, since TreeMap.put overwrites.
		this.groupInfo.put(k, info);
	}

	/* Getter */
	public String getType() {
		return this.type;
	}

	public ArrayList<NodeButton> getChilds() {
		// Returns the live list, so callers that add to it change the tree.
		return this.childNodes;
	}

	public NodeButton getChildNode(int index) {
		return this.childNodes.get(index);
	}

	// Adden eines Kindes
	public void addChild(final NodeButton child) {
		childNodes.add(child);
	}

	public String getName() {
		return this.name;
	}

	public int getID() {
		return this.ID;
	}

	public float getLength() {
		return this.length;
	}

	public int getNLeaves() {
		return this.nLeaves;
	}

	public float getMfe() {
		return this.mfe;
	}

	public String getFiles() {
		return this.files;
	}

	public float getTestValue() {
		return this.testValue;
	}

	public String getSci() {
		return this.sci;
	}

	public TreeMap<Double, Boolean> getGroupInfo() {
		return groupInfo;
	}

	/* Gibt den auf der Y-Achse obersten NodeButton aus */
	public NodeButton getMaxNodeButton() {

		// Starts from child 0 and keeps taking child 0 until a childless node, giving the topmost
		// leaf in GUIPanel's layout; on a childless node it returns the fresh placeholder rather
		// than this node.
		NodeButton nb = new NodeButton();
		if (!childNodes.isEmpty()) {
			nb = childNodes.get(0);
		}
		while (!nb.getChilds().isEmpty()) {
			nb = nb.getChildNode(0);
		}
		return nb;
	}

	/* Gibt den auf der Y-Achse untersten NodeButton aus */
	public NodeButton getMinNodeButton() {

		// Mirror walk through child 1 to the bottommost leaf; each node on the path that has
		// children must have at least two, or get(1) throws.
		NodeButton nb = new NodeButton();
		if (!childNodes.isEmpty()) {
			nb = childNodes.get(1);
		}
		while (!nb.getChilds().isEmpty()) {
			nb = nb.getChildNode(1);
		}
		return nb;
	}

	/* Wandelt den Baum in ein Newickstring um */
	public String transform2Newick() {
		// Wraps the subtree's string in an extra pair of parentheses and ends it with a semicolon.
		// Example: inner node 5 of length 0.5 over leaves A:1.0 and B:2.0 gives
		// ((A:1.0,B:2.0)5:0.5);
		return "(" + node2Newick() + ");";
	}

	/* generiert aus jedem Kind des nButtons den Newickstring */
	public String node2Newick() {
		String newick = "";

		// Inner nodes are labelled by ID after their children; leaves by name, with any children
		// appended after the length.
		if (getType().equals("Node")) {
			newick = childs2Newick() + getID() + ":" + getLength();
		} else {
			String name = getName();
			newick = name + ":" + getLength() + childs2Newick();
		}
		return newick;
	}

	/* laesst nButton alle seine Kinder auf dem Newickstring ausgeben */
	public String childs2Newick() {
		String newick = "";

		// Handles two children or one; any other count adds nothing.
		if (getChilds().size() == 2) {
			newick = "(" + getChildNode(0).node2Newick() + ","
					+ getChildNode(1).node2Newick() + ")";
		} else if (getChilds().size() == 1) {
			newick = "(" + getChildNode(0).node2Newick() + ")";
		}
		return newick;
	}

	@Override
	public String toString() {

		String output = "Name: " + name + " ID: " + ID + " Length: " + length;
		return output;
	}
}
