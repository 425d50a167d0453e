package de.alrelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * GUIFrame provides the graphical user interface.
 * 
 */
public class GUIFrame extends JFrame{
	
	private GUIPanel treePanel;
	private colorPanel colorLegend;
	private JPanel comboPanel = new JPanel();
	
	private JScrollPane treeSPane;
	private JScrollPane colorSPane;
	
	private NodeButton parent;
	private NodeButton root;
	
	private String img_pth;
	
	private double k1;
	private double k2;
	private double k3;
	private String[] kChoices = {"k=0","k=0.2","k=0.4","k=0.6","k=0.8", "k=1.0", "k=1.2", "k=1.4"};
	
	

	private colorBar cB1;
	private colorBar cB2;
	private colorBar cB3;

	/**
	 * Class constructor. Passes the title to the superclass and builds the frame.
	 * @param root Root NodeButton of the radius tree.
	 * @param img_pth Directory and file prefix for image to export.
	 */
	GUIFrame(NodeButton root, String img_pth){
		super("SoupViewer v0.7");
		this.img_pth = img_pth;
		this.root = root;
		makeFrame();
	}
	
	/**
	 * Set the parent node. 
	 * @param parentNode The parent node.
	 */
	public void setParent(NodeButton parentNode){
		parent = parentNode;
	}
	
	/**
	 * Get the parent node.
	 * @return The parent node. 
	 */
	public NodeButton getParent(){
		return parent;
	}
	
	/**
	 * Get the root of the tree.
	 * @return The root of the tree (as NodeButton).  
	 */
	public NodeButton getRoot(){
		return this.root;
	}
	
	/**
	 * Organizes GUI components and their initialization.
	 * Adds components. Adds component listeners and separates event handling.
	 */
	public void makeFrame(){
		// ========= Make frame for results =========
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BorderLayout(5,5));		
		
		// ========= Add zoom slider ==========
	    int zoom_min = 0;
	    int zoom_max = 100;
	    int zoom_init = 10;
		JSlider zoom_bar = new JSlider(JSlider.VERTICAL,zoom_min,zoom_max, zoom_init);
		
		// ========= Make tree panel ==========
       
		treePanel = new GUIPanel(root, zoom_bar.getValue(), img_pth);
		treePanel.setDoubleBuffered(false);
		
		// ======= Make combo boxes =======
		JComboBox combo1 = new JComboBox();
		combo1.setToolTipText("k-Value of the first colorBar");
		
		JComboBox combo2 = new JComboBox();
		combo2.setToolTipText("k-Value of the second colorBar");
		
		JComboBox combo3 = new JComboBox();
		combo3.setToolTipText("k-Value of the third colorBar");
		
		// fill the combo boxes with the k values
		for (String s : kChoices) {
			combo1.addItem(s);
			combo2.addItem(s);
			combo3.addItem(s);
		}
		// The initial selections 0, 5 and 7 give k1 = 0, k2 = 1.0 and k3 = 1.4. They are set
		// before the item listeners are added, so they fire no listener; the color bars below are
		// built from these values directly.
		combo1.setSelectedIndex(0);
		combo2.setSelectedIndex(5);
		combo3.setSelectedIndex(7);
		
		comboPanel.add(combo1);
		comboPanel.add(combo2);
		comboPanel.add(combo3);

		// Make the colored Legende
		colorLegend = new colorPanel();
		GridBagConstraints constraints = new GridBagConstraints();
				
		// The three color bars must exist before the combo listeners and updateAll run, since both
		// call setList on cB1, cB2 and cB3.
		k1 = transformIndex(combo1.getSelectedIndex());
		cB1 = new colorBar(treePanel.getSmallNodes(k1));
		colorLegend.addColorBar(cB1);
		
		k2 = transformIndex(combo2.getSelectedIndex());
		cB2 = new colorBar(treePanel.getSmallNodes(k2));
		colorLegend.addColorBar(cB2);
		
		k3 = transformIndex(combo3.getSelectedIndex());
		cB3 = new colorBar(treePanel.getSmallNodes(k3));
		colorLegend.addColorBar(cB3);
		
		// ======== Add scroll panel ==========
		treeSPane = new JScrollPane(treePanel);
		colorSPane = new JScrollPane(colorLegend);
		// Height 0 leaves the height to the BorderLayout East region; only the 240 pixel width is
		// kept.
		colorSPane.setPreferredSize(new Dimension(240, 0));
		
		// ========= Add ComboBoxListener ===========
		combo1.addItemListener(new ItemListener(){
			/**
	         * Handle combo box choice.
	         * @param e The combo box choice.
	         */
			public void itemStateChanged(ItemEvent e){
				// itemStateChanged fires on both deselect and select, so the bar may be rebuilt
				// twice per choice; only the final selected index matters.
				JComboBox selectedChoice = (JComboBox) e.getSource();
				k1 = transformIndex(selectedChoice.getSelectedIndex());
				cB1.setList(treePanel.getSmallNodes(k1));
				colorSPane.repaint();
			}
		  });
		
		combo2.addItemListener(new ItemListener(){
			/**
	         * Handle combo box choice.
	         * @param e The combo box choice.
	         */
			public void itemStateChanged(ItemEvent e){
				JComboBox selectedChoice = (JComboBox) e.getSource();
				k2 = transformIndex(selectedChoice.getSelectedIndex());
				cB2.setList(treePanel.getSmallNodes(k2));
				colorSPane.repaint();
			}
		  });
		
		combo3.addItemListener(new ItemListener(){
			/**
	         * Handle combo box choice.
	         * @param e The combo box choice.
	         */
			public void itemStateChanged(ItemEvent e){
				JComboBox selectedChoice = (JComboBox) e.getSource();
				k3 = transformIndex(selectedChoice.getSelectedIndex());
				cB3.setList(treePanel.getSmallNodes(k3));
				colorSPane.repaint();
			}
		  });
		
		// Events for scrollPane colorSPane: vertical synchronous with treeSPane
		colorSPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		// The color pane shares the tree pane's vertical scroll model, so both scroll together;
		// its own scroll bar is hidden so the tree pane's bar is the only one the user moves.
		colorSPane.getVerticalScrollBar().setModel(treeSPane.getVerticalScrollBar().getModel());
		
		// ========= Add buttons =========
		JButton update_button = new JButton("update");
		
		ActionListener button_event = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				
				// Repaint the treePanel graphics first
				Graphics g = treePanel.getGraphics();
				treePanel.update(g);
				
				
				// Actual update: update treePanel and colorPanel
				g = treePanel.getGraphics();
				treePanel.update(g);
				updateAll();
				
				// Scrolls the view so the left edge is at the max node's x position and the top is
				// at the root's y position.
				treeSPane.getViewport().setViewPosition(new Point((int) root.getMaxNodeButton().getBounds().getX(),(int) root.getBounds().getY()));
				
			}
			
		};
		
		
		// ========== Listeners  ===========
		zoom_bar.setMajorTickSpacing(25);
		// This call replaces the spacing of 25 set just above, so major ticks fall every 10 units.
		zoom_bar.setMajorTickSpacing(10);
		zoom_bar.setPaintTicks(true);
		zoom_bar.setPaintLabels(true);
		
		zoom_bar.addMouseListener(new MouseListener(){

			public void mouseClicked(MouseEvent e){
			}
			
			public void mouseEntered(MouseEvent e){
			}
			
			public void mouseExited(MouseEvent e){
			}
			
			public void mousePressed(MouseEvent e){
			}

			public void mouseReleased(MouseEvent e){
				// The zoom is applied only when the mouse is released on the slider. Moving the
				// slider with the keyboard changes its value without changing the tree zoom.
				treePanel.setZoom(zoom_bar.getValue());
			}
		});
		
		// ========= Make panels =========
		JPanel options = new JPanel();
		JPanel options_zoom = new JPanel(new GridBagLayout());
		
		// ========== Menu bar ===========
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		
		// Item 'Exit' in File menu
		JMenuItem exit = new JMenuItem("Exit");
		exit.setMnemonic('x');
		exit.setAccelerator(KeyStroke.getKeyStroke("control X"));
		ActionListener exitAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exit ends the whole JVM, the same as closing the main frame with EXIT_ON_CLOSE.
				System.exit(0);
			}
		};
		exit.addActionListener(exitAction);
		
		// Item 'search' in edit menu
		JMenuItem search = new JMenuItem("Find leaf");
		search.setMnemonic('f');
		search.setAccelerator(KeyStroke.getKeyStroke("control F"));
		ActionListener searchAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = "xxx";
				Color c;
				// The search color cycles black, red, blue, green, yellow, then back to red, taken
				// from the last color used. The check is by reference, so only the Color constants
				// themselves continue the cycle.
				if (treePanel.getLastColor() == Color.BLACK){
					c = Color.RED;
				}else if (treePanel.getLastColor() == Color.RED){
					c = Color.BLUE;
				}else if (treePanel.getLastColor() == Color.BLUE){
					c = Color.GREEN;
				}else if (treePanel.getLastColor() == Color.GREEN){
					c = Color.YELLOW;
				}else{
					c = Color.RED;
				}

				// The input is used as a Java regular expression that must match the whole leaf
				// name. A cancelled dialog returns null, and "xxx" is used as the key in its
				// place.
				s = JOptionPane.showInputDialog("leaf name?\n In Java the pattern matches the leaf name only if the entire\n string is a match. Use '.*' for finding substrings.");
				if (s == null) {
					s = "xxx";
				}
				
				treePanel.addSearchKey(s,c);
				treePanel.repaint();
			}
		};
		search.addActionListener(searchAction);
		
		JMenuItem resetColor = new JMenuItem("Reset Search Results");
		resetColor.setMnemonic('r');
		resetColor.setAccelerator(KeyStroke.getKeyStroke("control R"));
		ActionListener resetAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treePanel.resetSearch();
				treePanel.repaint();
			}
		};
		resetColor.addActionListener(resetAction);
		
		JMenuItem newick = new JMenuItem("Export Newick");
		newick.setMnemonic('n');
		newick.setAccelerator(KeyStroke.getKeyStroke("control N"));
		ActionListener newickAction = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
								
				String newick_string = root.transform2Newick();
				
				// Make frame for results 
				JFrame newick_frame = new JFrame("Export to Newick");
				newick_frame.setSize(new Dimension(300,200));
				newick_frame.setLayout(new BorderLayout(5,5));
				
				JTextArea newick_area = new JTextArea(newick_string);
				newick_area.setLineWrap(true);
				JScrollPane areaPane = new JScrollPane(newick_area);
				
				JButton file = new JButton("Export to File");
				file.setPreferredSize(new Dimension(10,20));
				
				ActionListener fileAction = new ActionListener() {
					public void actionPerformed(ActionEvent e) {

						// The handler writes the Newick string captured when the export window
						// opened, not any edits made in the text area.
						// The relative path resolves against the working directory, and an
						// existing newick.txt there is overwritten.
						File outputFile = new File ( "newick.txt" );
						try {
							
							FileWriter out = new FileWriter( outputFile );
							try {
								out.write( newick_string );
							}
							finally {
								out.close();
							}
						}
						catch(IOException ioex){
							ioex.printStackTrace();
							JOptionPane.showMessageDialog(newick_frame, "newick.txt could not be written: " + ioex.getMessage());
						}
					}
				};
				
				file.addActionListener(fileAction);
				
				newick_frame.getContentPane().add("Center", areaPane);
				newick_frame.getContentPane().add("South", file);
				
				newick_frame.setVisible(true);
				// Each export or About action makes a new window; closing it disposes the
				// window.
				newick_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				
			}
		};
		newick.addActionListener(newickAction);
		
		
		
		
		fileMenu.add(exit);
		
		JMenu editMenu = new JMenu("Edit");
		editMenu.setMnemonic('e');
		editMenu.add(search);
		editMenu.add(resetColor);
		editMenu.add(newick);  


		
		// <<<<<< EVENTS FOR THE HELP MENU >>>>>>>
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('h');

		JMenuItem about = new JMenuItem("About");
		about.setMnemonic('a');
		helpMenu.add(about);

	    ActionListener al_about = new ActionListener() {
	
	    	public void actionPerformed(ActionEvent e) {
	    		
	    		
				JFrame about = new JFrame("About SoupViewer");
				about.setSize(410,150);
				about.setLocation(400,320);
				about.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				JLabel about_text = new JLabel();
				about_text.setText("<html>This program is still under development,<br> so if you have any problems feel free to contact me.<br>contact@lab.example <br>or visit: <a href='http://www.lab.example/software/soupviewer/'>http://www.lab.example/software/soupviewer/</a></html>");
				
				about.add(about_text);
				about.setVisible(true);
				
	    	}
		};
		about.addActionListener(al_about);
		
	    menuBar.add( fileMenu );
	    menuBar.add( editMenu );
	    menuBar.add( helpMenu );
	    setJMenuBar( menuBar );
		
		// ========== Add components ===========
	    constraints.gridx = 0;
		constraints.gridy = 0;
		options_zoom.add(zoom_bar, constraints);
	   
	    update_button.addActionListener(button_event);
		constraints.gridx = 0;
		constraints.gridy = 1;
		options_zoom.add(update_button, constraints);
		
	    getContentPane().add("Center",treeSPane);
		getContentPane().add("North",options);
		getContentPane().add("West", options_zoom);
		getContentPane().add("East", colorSPane);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.add("East", comboPanel);
		
		getContentPane().add("South", southPanel);
	    

		
	}
	
	/**
	 * Refreshes the color bars with the current k values and repaints them.
	 */
	public void updateAll(){
		// All three bars are rebuilt from the current k values, so a tree change shows in every
		// bar, not just the last one changed.
		cB1.setList(treePanel.getSmallNodes(k1));
		cB2.setList(treePanel.getSmallNodes(k2));
		cB3.setList(treePanel.getSmallNodes(k3));
		colorLegend.repaint();
	}
	
	/**
	 * Transforms an index (chosen in JComboBox) to a k value for the radius tree.
	 * @param item The selected index in the JComboBox.
	 * @return The k value for the radius tree.
	 */
	public double transformIndex(int item){
		
		// Maps a combo index to the k value named by the same position in kChoices, e.g. index 5
		// gives 1.0 for "k=1.0". Any index outside 0..7 gives -1; getSelectedIndex returns -1 when
		// nothing is selected, which also ends here.
		switch(item){
		case 0:return 0d;
		case 1:return 0.2d;
		case 2:return 0.4d;
		case 3:return 0.6d;
		case 4:return 0.8d;
		case 5:return 1.0d;
		case 6:return 1.2d;
		case 7:return 1.4d;
		}
		return -1;
	}	
		
}
