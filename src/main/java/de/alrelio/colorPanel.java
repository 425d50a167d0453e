package de.alrelio;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * Holds the colour bars side by side. There is no gap at the top, so a y in a bar is the same y
 * in the tree panel.
 */
public class colorPanel extends JPanel {

	colorPanel() {
		super(new FlowLayout(FlowLayout.LEFT, 5, 0));
	}

	public void addColorBar(colorBar cB) {
		add(cB);
	}
}
