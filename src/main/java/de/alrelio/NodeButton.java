/*
 * A Swing button that also serves as a tree node. It holds an ID, name, branch length, children,
 * leaf count, statistics, a type string and a map from prune value to group flag. The two full
 * constructors set the type to "Node" or "Leaf"; the no-argument constructor leaves it null.
 * Helpers find the extreme leaves by following first or second children, write the subtree as
 * Newick, and list leaf names.
 */
package de.alrelio;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.JButton;

public class NodeButton extends JButton {

	private String name = "";
	private float length;
	private ArrayList<NodeButton> childNodes = new ArrayList<NodeButton>();
	private int ID;
	private String type;
	private float mfe;
	private String files;
	private float testValue;
	private String sci;
	/**
	 * Prune value mapped to group flag, read by GUIPanel.findGroups.
	 */
	private TreeMap<Double, Boolean> groupInfo = new TreeMap<Double, Boolean>();
	private int nLeaves;
	private NodeButton parentRoot;
	
	NodeButton(int ID, int nLeaves, float mfe, String sci, String files, float length) {
		this.ID = ID;
		this.nLeaves = nLeaves;
		this.mfe = mfe;
		this.sci = sci;
		this.files = files;
		this.length = length;
		this.type = "Node";
		// The tooltip is HTML, where each <p/> starts a new line.
		this.setToolTipText("<html> ID: "+ ID + "<p/> mfe:"+ mfe+ "<p/> sci:"+ sci + "<p/> nLeaves:"+ nLeaves+" length: "+ length + "</html>");
	}

	NodeButton(int ID, String name, float mfe, float length) {
		this.ID = ID;
		this.name = name;
		this.mfe = mfe;
		this.length = length;
		this.type = "Leaf";
				
	}
	
	NodeButton() {
	}
	
	NodeButton(int ID, String type) {
		this.ID = ID;
		this.type = type;
	}

	public void setParentRoot(NodeButton pR) {
		this.parentRoot= pR;
	}
	
	public NodeButton getParentRoot() {
		return this.parentRoot;
	}

	/**
	 * Overrides Component.setName and getName, so Swing's component name is this node label.
	 */
	@Override
	public void setName(String name) {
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
		this.groupInfo.put(k, info);
	}

	public String getType() {
		return type;
	}

	public ArrayList<NodeButton> getChilds() {
		return this.childNodes;
	}
	
	public NodeButton getChildNode(int index) {
		return this.childNodes.get(index);
	}

	public void addChild(NodeButton child) {
		this.childNodes.add(child);
	}
	
	@Override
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
		return this.groupInfo;
	}
	
	public NodeButton getMaxNodeButton() {
		// Follows first children down to a leaf, which GUIPanel draws topmost; with no children
		// the result is a fresh empty NodeButton, not this one.
		NodeButton nb = new NodeButton();
		if (!this.childNodes.isEmpty()) {
		   nb = this.childNodes.get(0);
		}
			
		while (! nb.getChilds().isEmpty()) {
			nb = nb.getChildNode(0);
		}
		return nb;
	}
	
	public NodeButton getMinNodeButton() {
		// Follows second children instead, giving the bottommost leaf; a node with a single child
		// makes get(1) throw.
		NodeButton nb = new NodeButton();
		if (!this.childNodes.isEmpty()) {
		   nb = this.childNodes.get(1);
		}
		
		while (! nb.getChilds().isEmpty()) {
			nb = nb.getChildNode(1);
		}
		return nb;
	}
	
	public String transform2Newick() {
		// Wraps the tree in extra brackets and adds ';'. A root with ID 5 and length 0.2 over
		// leaves A:0.1 and B:0.3 gives ((A:0.1,B:0.3)5:0.2);.
		return "(" + node2Newick() + ");";
	}
	
	public String node2Newick() {
		String newick = "";
	    // Internal nodes are labelled by ID after their children; leaves are labelled by name.
	    if (this.getType().equals("Node")) {
	        newick = childs2Newick() + this.getID() + ":" + this.getLength();
	    } else {
	    	String name = this.getName();
	        newick = name + ":" + this.getLength() + childs2Newick();
	    }
	    return newick;
	}
	
	public String childs2Newick() {
		String newick = "";
	    // Two children or one child are written; any other count contributes nothing.
	    if (this.getChilds().size() == 2) {
	        newick = "(" + this.getChildNode(0).node2Newick() + "," + this.getChildNode(1).node2Newick() + ")";
	    } else if (this.getChilds().size() == 1) {
	        newick = "(" + this.getChildNode(0).node2Newick() + ")";
	    }
	    return newick;
	}
	
	
	public ArrayList<String> getLeaveList() {
		ArrayList<String> list =  new ArrayList<String>();
		ArrayList<String> tmp =  new ArrayList<String>();
		// Collects leaf names left to right. The early returns give the same list as falling
		// through would, and nodes with neither one nor two children give an empty list.
		if (this.getChilds().size() == 2) {
			if (this.getChildNode(0).getChilds().size() != 0) {
				tmp = this.getChildNode(0).getLeaveList();
				for (int i = 0; i < tmp.size(); i++) {
					list.add(tmp.get(i));
				}
			} else {
					list.add(this.getChildNode(0).getName());
			}
			if (this.getChildNode(1).getChilds().size() != 0) {
				tmp = this.getChildNode(1).getLeaveList();
				for (int i = 0; i < tmp.size(); i++) {
					list.add(tmp.get(i));
				}
				return list;
				
			} else {
				
				list.add(this.getChildNode(1).getName());
			}
		} else if (this.getChilds().size() == 1) {
			if (this.getChildNode(0).getChilds().size() != 0) {
				tmp = this.getChildNode(0).getLeaveList();
				for (int i = 0; i < tmp.size(); i++) {
					list.add(tmp.get(i));
				}
				return list;
			} else {
					list.add(this.getChildNode(0).getName());
			}
		}
		return list;
	}

	
	@Override
	public String toString() {
		String output = "Name: " + this.name + " ID: " + this.ID
				+ " Length: " + this.length;
		return output;
	}

}
