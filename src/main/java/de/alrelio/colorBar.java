package de.alrelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * One column of the colour legend. Each smallNode of the list is a block over the y range of its
 * leaves in the tree panel, so the bar is as high as the tree panel.
 */
public class colorBar extends JPanel {

	private ArrayList<smallNode> list;
	// neighbouring groups alternate between these two colours
	private Color[] colors = { new Color(130, 180, 240), new Color(250, 200, 100) };

	/**
	 * @param list groups of one k value, the first one holding the height of the tree panel
	 */
	colorBar(ArrayList<smallNode> list) {
		setList(list);
	}

	public void setList(ArrayList<smallNode> list) {
		this.list = list;
		setPreferredSize(new Dimension(70, list.get(0).getHeight()));
		revalidate();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		for (int i = 0; i < list.size(); i++) {
			smallNode sN = list.get(i);
			g.setColor(colors[i % 2]);
			g.fillRect(0, sN.getMax(), getWidth(), sN.getMin() - sN.getMax());
			g.setColor(Color.BLACK);
			g.drawString(String.valueOf(sN.getID()), 2, (sN.getMax() + sN.getMin()) / 2 + 5);
		}
	}
}
