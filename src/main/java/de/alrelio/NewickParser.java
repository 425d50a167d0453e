/*
 * Reads a Newick tree file into a NodeButton tree hanging from the fixed root first. readFile
 * opens the file and hands a PushbackReader to readNewick. readNewick recursively creates
 * children, sums leaf counts, sets names and branch lengths, and then checks for the closing
 * semicolon. Nodes are made with the no-argument constructor, so their ID and type stay unset.
 */
package de.alrelio;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PushbackReader;

public class NewickParser {
	NodeButton first = new NodeButton();
	String img_pth;
	String filename = "../trees/tree_eval";
	
		
	public void readFile(){	
	System.out.println("file");
	try {
		FileReader fr = new FileReader (filename);
		BufferedReader br = new BufferedReader(fr);
		PushbackReader in = new PushbackReader(br);
		readNewick(in);
		in.close();
					
	} catch (IOException e) {
		e.printStackTrace();
	}
	}

	public void readNewick(PushbackReader input) {
		System.out.println("rN1");
		try{
		readNewick(input, getRoot());
		int c = input.read();
		if (c != ';'){
		System.err.println("Missing terminating semicolon2");
		}
		
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	public void readNewick(PushbackReader input, NodeButton currentNode) {
		System.out.println("rN2");
		String name = "";
		try {
			int c = input.read();
			// subtrees, separated by commas, up to the closing bracket
			if (c == '(') {
				int nLeaves = 0;
				do {
					NodeButton newNode = new NodeButton();
					currentNode.addChild(newNode);
					readNewick(input, newNode);
					// A leaf counts 1 and an inner node counts its own total; for (A,(B,C)) the
					// inner node gets 2 and the root gets 3.
					nLeaves += newNode.getChilds().isEmpty() ? 1 : newNode.getNLeaves();
					c = input.read();
				} while (c == ',');
				currentNode.setNLeaves(nLeaves);
				// c was the closing ')', so this reads the first character of the label after it.
				c = input.read();
			}
			// label: name and, after a colon, the length; the ';' is left to the caller
			while (c != ',' && c != ')' && c != ';' && c != -1) {
				name += (char) c;
				c = input.read();
			}
			// The terminator is pushed back so the caller's read sees the ',' or ')', or the ';'
			// at the top level.
			if (c != -1) {
				input.unread(c);
			}
			// Splits at the first colon, so "A:0.5" gives name A and length 0.5; a malformed
			// number throws NumberFormatException, which is not caught here.
			String[] label = name.trim().split(":", 2);
			currentNode.setName(label[0].trim());
			if (label.length == 2) {
				currentNode.setLength(Float.valueOf(label[1].trim()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public NodeButton getRoot() {
		return first;
	}
	
	public static void main(String[] args){
		NewickParser p = new NewickParser();
		p.readFile();
		System.out.println(p.getRoot().getNLeaves());
	}
}
