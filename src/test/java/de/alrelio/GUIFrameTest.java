/*
 * Starts the program through Main with the example tree before each test and disposes all frames
 * after it. Helpers find components by type, poll for a shown frame or a button's window, click on
 * the event thread and paint a colour bar into pixels. The tests drive the k boxes, the menus and
 * the three mouse buttons on tree nodes.
 */
package de.alrelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The program as a user starts it, under a display (xvfb-run).
 */
public class GUIFrameTest {

	private GUIFrame frame;
	private NodeButton root;

	@Before
	public void start() throws Exception {
		Main.main(new String[] { "-t", "example/tree.xml", "-i", "example/img/" });
		frame = (GUIFrame) shown("SoupViewer v0.7");
		root = frame.getRoot();
		// Tests begin only once the first child button sits in this frame's window, so they act on
		// the laid-out tree.
		waitUntilIn(root.getChildNode(0), frame);
	}

	@After
	public void close() {
		// Info, export and About windows are closed too, so a later shown() cannot return a window
		// left over from this test.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				find((Container) child, type, found);
		}
		return found;
	}

	/**
	 * Polls 100 times every 50 ms, about five seconds, and gives null if no frame with that title
	 * shows by then.
	 */
	private static Frame shown(String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && f.getTitle().equals(title))
					return f;
			Thread.sleep(50);
		}
		return null;
	}

	private static void waitUntilIn(NodeButton nb, Frame f) throws InterruptedException {
		for (int i = 0; i < 100 && SwingUtilities.getWindowAncestor(nb) != f; i++)
			Thread.sleep(50);
		assertEquals(f, SwingUtilities.getWindowAncestor(nb));
	}

	/**
	 * invokeAndWait runs the handler on the event thread and lets it finish before the test reads
	 * its effect.
	 */
	private static void click(NodeButton nb, int modifiers) throws Exception {
		SwingUtilities.invokeAndWait(() -> nb.dispatchEvent(
				new MouseEvent(nb, MouseEvent.MOUSE_CLICKED, 0, modifiers, 1, 1, 1, false)));
	}

	private static int[] pixels(colorBar bar) {
		BufferedImage img = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		bar.paint(g);
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	@Test
	public void kBoxesChooseTheGroupsOfTheirBar() throws Exception {
		List<colorBar> bars = find(frame, colorBar.class, new ArrayList<colorBar>());
		assertEquals(3, bars.size());
		// The first and third bars differ at first; after the first k box moves to index 7, the
		// first bar must paint exactly as the third.
		assertFalse(Arrays.equals(pixels(bars.get(0)), pixels(bars.get(2))));
		JComboBox<?> first = find(frame, JComboBox.class, new ArrayList<JComboBox>()).get(0);
		SwingUtilities.invokeAndWait(() -> first.setSelectedIndex(7));
		assertArrayEquals(pixels(bars.get(2)), pixels(bars.get(0)));
	}

	@Test
	public void exportNewickWritesTheFile() throws Exception {
		File file = new File("newick.txt");
		try {
			frame.getJMenuBar().getMenu(1).getItem(2).doClick();
			Frame export = shown("Export to Newick");
			for (AbstractButton b : find(export, AbstractButton.class, new ArrayList<AbstractButton>()))
				if ("Export to File".equals(b.getText()))
					b.doClick();
			// The file lands in the working directory and must equal the root's Newick text; the
			// finally block deletes it even when this fails.
			assertEquals(root.transform2Newick(), new String(Files.readAllBytes(file.toPath())));
		} finally {
			file.delete();
		}
		frame.getJMenuBar().getMenu(2).getItem(0).doClick();
		assertNotNull(shown("About SoupViewer"));
	}

	@Test
	public void clicksOnANodeOpenInfoSubtreeAndBack() throws Exception {
		NodeButton n2 = root.getChildNode(0);
		click(n2.getChildNode(0), InputEvent.BUTTON1_MASK);
		// A left click on node 3 opens its info window, whose label reports that no alignment file
		// for cluster_3 is found in the example image folder.
		Frame info = shown("N-3 Info");
		boolean notFound = false;
		for (JLabel l : find(info, JLabel.class, new ArrayList<JLabel>()))
			notFound |= l.getText().equals("file not found: example/img/cluster_3.aln.*");
		assertTrue(notFound);

		// A right click opens a new main window rooted at node 2 and hides the first, so shown()
		// finds the new one by the same title.
		click(n2, InputEvent.BUTTON3_MASK);
		GUIFrame sub = (GUIFrame) shown("SoupViewer v0.7");
		assertEquals(n2, sub.getRoot());
		assertFalse(frame.isVisible());

		// The same button object moves into the new window; the middle click must wait for that
		// before it closes the subtree view.
		waitUntilIn(n2, sub);
		click(n2, InputEvent.BUTTON2_MASK);
		assertFalse(sub.isVisible());
		assertEquals(root, ((GUIFrame) shown("SoupViewer v0.7")).getRoot());
	}
}
