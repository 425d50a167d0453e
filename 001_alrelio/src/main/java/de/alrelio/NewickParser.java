package de.alrelio;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PushbackReader;

public class NewickParser {
	NodeButton first = new NodeButton();
	String img_pth;
	String filename = "../trees/tree_eval";
	private BufferedInputStream bi;
	
		
	public void readFile(){	
	System.out.println("file");
	try {
		FileReader fr = new FileReader (filename);
		BufferedReader br = new BufferedReader(fr);
		PushbackReader in = new PushbackReader(br);
		readNewick(in);
					
	} catch (FileNotFoundException e) {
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
		String name = new String("");
		NodeButton cNode = first;
		try {
			      int c = 0;
			      int stack=0; 
			      do {
					c = input.read();

					if (c == '('){
						stack ++;
						NodeButton newNode = new NodeButton();
		                
						cNode.addChild(newNode);	 
						}
					
				  }while (c != ';' && c != -1);
							
				}
				catch (IOException e) {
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
