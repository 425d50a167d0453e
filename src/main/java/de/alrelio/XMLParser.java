/*
 * Reads an XML tree description with JDOM and turns it into a tree of NodeButton components. Each
 * mouse-enabled button is tied to windows and external tools. The constructor parses the file and
 * hands the root element to makeTree, which recurses through inner "node" elements via e2n and
 * builds "leaf" elements via e2l. Every button made by e2n gets a listener that reads the shared
 * image directory img_pthF at click time. That listener opens an info window, runs a folding
 * pipeline through /bin/sh, or swaps the whole view to a new GUIFrame.
 */
package de.alrelio;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class XMLParser {
	/**
	 * Placeholder root; the constructor replaces it with the result of makeTree.
	 */
	NodeButton first = new NodeButton();
	private String img_pthF;
	/**
	 * Screen position of the latest plain left click; the info window opens there.
	 */
	private Point p;
	/**
	 * Overwritten by every e2n call, so it only holds the last node's files value. Each listener
	 * keeps its own copy in files_listener.
	 */
	String files;

	/**
	 * Constructor.
	 * 
	 * @param filename
	 *            of the input file
	 * @param img_pth
	 *            image path
	 */
	XMLParser(String filename, String img_pth) {

		// Parse errors are printed and not rethrown, so the tree is then built from the empty
		// Document created on the next line.
		SAXBuilder builder = new SAXBuilder();
		Document doc = new Document();
		try {
			doc = builder.build(filename);

		} catch (IOException e) {
			System.out.println("io - error");
		} catch (JDOMException j) {
			System.out.println("jdom - error");
		}
		first = makeTree(doc.getRootElement());
		// Assigned after the tree is built, but the listeners read it only when clicked, so it is
		// set by then. Paths are formed by plain concatenation, so it needs a trailing separator.
		img_pthF = img_pth;		
	}
	/**
	 * Helper class to copy image to clipboard.
	 */
	public static class ImageSelection implements Transferable {
		private Image image;

		public ImageSelection(Image image) {
			this.image = image;
		}

		@Override
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { DataFlavor.imageFlavor };
		}

		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			if (!DataFlavor.imageFlavor.equals(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return image;
		}
	}

	/**
	 * Translation of group values ('0' - FALSE; '1' - TRUE).
	 * 
	 * @param g
	 *            group value
	 * @return true if the value is 1
	 */
	public Boolean decideGroup(int g) {
		// Only exactly 1 maps to true; 0, 2 and -1 all give false.
		if (g == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Quotes a value as a single word for /bin/sh.
	 */
	private static String shellQuote(String s) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
		// quote, reopen). For example a'b becomes 'a'\''b', which the shell reads back as one
		// word, a'b.
		return "'" + s.replace("'", "'\\''") + "'";
	}

	/**
	 * Translating alignment element info to the information-string stored in the
	 * node object.
	 * 
	 * @param root
	 *            node element input
	 * @return NodeButton output
	 */
	public NodeButton e2n(Element root) {
		// attribute string to integer
		int id = Integer.valueOf(root.getAttributeValue("id"));
		// Integer.valueOf and Float.valueOf throw NumberFormatException on non-numeric text. A
		// required child that is absent makes getChild return null, and the following getText call
		// then fails.
		int nLeaves = Integer.valueOf(root.getChild("nLeaves").getText());
		// child global (scan alignment)
		float mfe = Float.valueOf(root.getChild("mfe").getText());
		// child global (scan alignment)
		String sci = root.getChild("sci").getText();
		// child blastset (branchlength only needed for leaves)
		float bLength = 0;
		// branchLength is optional here; when the child is absent the NullPointerException is
		// swallowed and bLength stays 0.
		try {
			bLength = Float.valueOf(root.getChild("branchLength").getText());
		} catch (NullPointerException e) {
		}
		files = "";
		// Same optional handling for files: an absent child leaves the empty string.
		try {
			files = root.getChild("files").getText();
		} catch (NullPointerException e) {
		}
		// child of groupInfo
		Element group = root.getChild("groupInfo");
		// child of group (scan alignment)
		float tValue = Float.valueOf(group.getChild("testValue").getText());
		// Each "group" child needs a numeric "k" attribute and integer text.
		List<Element> cgroup = group.getChildren("group");
		// The TreeMap sorts entries by k ascending. A repeated k keeps only the last entry's
		// value.
		TreeMap<Double, Boolean> groupInfo = new TreeMap<Double, Boolean>();
		for (int i = 0; i < cgroup.size(); i++) {
			groupInfo.put(Double.valueOf(cgroup.get(i).getAttributeValue("k")),
					decideGroup(Integer.valueOf(cgroup.get(i).getText())));
		}
		// nodeButton
		NodeButton nb = new NodeButton(id, nLeaves, mfe, sci, files, bLength);
		nb.setTestValue(tValue);
		nb.setGroupInfo(groupInfo);
		// on click event for alignment nodes (left + alt + right + ctrl)
		MouseListener infoListener = new MouseListener() {

			// alignment names (listener copy)
			String files_listener = files;
			// path to alignment
			String img_path_aln;
			// path to structure
			String img_path;

			// MouseListener needs all five methods, so unused events get empty bodies.
			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mouseClicked(MouseEvent e) {
				// ctrl click
				if (e.isControlDown()) {
					// An empty image path disables the pipeline; a message is printed instead.
					if (!img_pthF.isEmpty()) {
						OperatingSystemCommand osc = new OperatingSystemCommand();
						// For example img_pthF "/data/" and files "x" give "/data/x.aln".
						String aln_path = img_pthF + nb.getFiles() + ".aln";
						//create output folder
						String[] command5 = { "/bin/sh", "-c", "mkdir " + shellQuote(img_pthF + "fold") };
						// calculate consensus structure
						String[] command0 = { "/bin/sh", "-c", "RNAalifold < "+ shellQuote(aln_path) + " > " + shellQuote(img_pthF + "fold/t.alifold") };
						// move consensus structure picture
					    String[] command1 = { "/bin/sh", "-c", "mv *.ps "+ shellQuote(img_pthF + "fold/") };
						// constrained folding for each sequence of the alignment
						String[] command2 = { "/bin/sh", "-c", "refold.pl "+ shellQuote(aln_path) + " " + shellQuote(img_pthF + "fold/t.alifold") + " | RNAfold -p -C > "+ shellQuote(img_pthF + "fold/x") };
						// calculate each base-pair probability
						String[] command4 = { "/bin/sh", "-c", "for F in " + shellQuote(img_pthF + "fold/") + "*_ss.ps; do " + "B=\"${F%ss.ps}\"; " + "relplot.pl \"$F\" \"${B}dp.ps\" > \"${B}rss.ps\"; done" };
						// convert each picture of constrained structures to gif
						String[] command3 = { "/bin/sh", "-c", "for F in " + shellQuote(img_pthF + "fold/") + "*_rss.ps; do "+ "convert \"$F\" \"$F.gif\"; done" };

						// Order matters. The directory must exist first. RNAalifold writes
						// t.alifold, which refold.pl reads. The .ps files are moved into fold/
						// only after both folding steps, so the relplot loop finds the _ss.ps
						// files there, and the gif conversion runs last on relplot's output.
						try {
							osc.runCommand(command5);
							osc.runCommand(command0);
							osc.runCommand(command2);
							osc.runCommand(command1);
							osc.runCommand(command4);
							osc.runCommand(command3);
						} catch (IOException e1) {
							System.err.println("You need RNAalifold, refold.pl and relplot.pl for this feature!");
							e1.printStackTrace();
						}

						JFrame lPics = new JFrame(
								"N-" + nb.getID() + " constrained folded leaves");
						JPanel lPicsPanel = new JPanel();
						lPicsPanel.setLayout(new GridBagLayout());
						GridBagConstraints constraints = new GridBagConstraints();
						// One row per leaf name in the node's leave list, matched to the gif the
						// pipeline produced for that sequence.
						for (int i = 0; i < nb.getLeaveList().size(); i++) {
							/**
							 * TODO: Be careful sequences are truncated for the picture path, be careful with
							 *       files length ranging not available
							 */
							String fileName;
							// Names are cut to 12 characters and '/', '.' and '-' become '_'. For
							// example "Homo.sapiens-1" becomes "Homo.sapiens", then
							// "Homo_sapiens", looking for fold/Homo_sapiens_rss.ps.gif. Two leaves
							// that share the same first 12 characters map to the same picture.
							if (nb.getLeaveList().get(i).length() >= 12) {
								fileName = nb.getLeaveList().get(i).substring(0, 12).replaceAll("[/.-]", "_");
							} else {
								// For names shorter than 12 characters this substring is the whole
								// name.
								fileName = nb.getLeaveList().get(i).substring(0, nb.getLeaveList().get(i).length())
										.replaceAll("[/.-]", "_");
							}
							String path = img_pthF + "fold/" + fileName + "_rss.ps.gif";
							// A missing gif is only reported on stdout. Rows use gridy = i, so a
							// skipped leaf leaves its row index unused.
							if (new File(path).exists()) {
								JLabel label = new JLabel();
								JLabel lName = new JLabel(fileName);
								ImageIcon b = new ImageIcon(path);
								MouseListener imageListener = new MouseListener() {
									// True while the picture is pinned at full size by a left
									// click; it keeps mouseExited from shrinking it.
									boolean big;

									public void mousePressed(MouseEvent e) {
									}

									public void mouseReleased(MouseEvent e) {
									}

									public void mouseEntered(MouseEvent e) {
										// Hovering always shows the full-size image, even when not
										// pinned.
										Image source = b.getImage();
										Image scaledImage = source.getScaledInstance(b.getIconWidth(),
												b.getIconHeight(), Image.SCALE_DEFAULT);
										Icon scaledIcon = new ImageIcon(scaledImage);
										label.setIcon(scaledIcon);
									}

									public void mouseExited(MouseEvent e) {
										if (big == false) {
											Image source = b.getImage();
											// Integer division: an 800x600 picture is shown at
											// 200x150.
											Image scaledImage = source.getScaledInstance(b.getIconWidth() / 4,
													b.getIconHeight() / 4, Image.SCALE_DEFAULT);
											Icon scaledIcon = new ImageIcon(scaledImage);
											label.setIcon(scaledIcon);
										}
									}

									public void mouseClicked(MouseEvent e) {
										Image source = b.getImage();
										// left click -> magnify
										// <- InputEvent.BUTTON1_MASK = 16 ->
										if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
											if (big == false) {
												Image scaledImage = source.getScaledInstance(b.getIconWidth(),
														b.getIconHeight(), Image.SCALE_DEFAULT);
												Icon scaledIcon = new ImageIcon(scaledImage);
												label.setIcon(scaledIcon);
												big = true;
											} else {
												Image scaledImage = source.getScaledInstance(b.getIconWidth() / 4,
														b.getIconHeight() / 4, Image.SCALE_DEFAULT);
												Icon scaledIcon = new ImageIcon(scaledImage);
												label.setIcon(scaledIcon);
												big = false;
											}
										}
										// right click -> copy to clipboard
										if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
											ImageSelection imageSelection = new ImageSelection(source);
											Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imageSelection,
													null);
										}
									}
								};
								// Every picture starts at quarter size.
								Image source = b.getImage();
								Image scaledImage = source.getScaledInstance(b.getIconWidth() / 4, b.getIconHeight() / 4,
										Image.SCALE_DEFAULT);
								Icon scaledIcon = new ImageIcon(scaledImage);
								label.setIcon(scaledIcon);
								label.addMouseListener(imageListener);
								// picture info visualisation
								constraints.gridx = 0;
								constraints.gridy = i;
								lPicsPanel.add(lName, constraints);
								constraints.gridx = 1;
								constraints.gridy = i;
								lPicsPanel.add(label, constraints);
							} else {
								System.out.println(img_pthF + "fold/" + fileName + "_rss.ps.gif doesn't exist");
							}

						}
						JScrollPane lPicsPane = new JScrollPane(lPicsPanel);
						lPics.add(lPicsPane);
						lPics.setSize(new Dimension(400, 400));
						// HIDE_ON_CLOSE only hides the window; each ctrl-click builds a new one.
						lPics.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
						lPics.setVisible(true);
					} else {
						System.err.println("You have to assign a path to the alignments for using this feature!");
					}
				}
				// <- InputEvent.BUTTON1_MASK = 16 -> 
				if (e.getModifiers() == InputEvent.BUTTON1_MASK) {

					boolean pic_aln;
					// img path
					if (new File(img_pthF + files_listener + ".aln.png").exists()) {
						img_path_aln = img_pthF + files_listener + ".aln.png";
						pic_aln = true;
					} else if (new File(img_pthF + files_listener + ".aln.gif").exists()) {
						img_path_aln = img_pthF + files_listener + ".aln.gif";
						pic_aln = true;
					} else if (new File(img_pthF + files_listener + ".aln.jpg").exists()) {
						img_path_aln = img_pthF + files_listener + ".aln.jpg";
						pic_aln = true;
					} else {
						pic_aln = false;
					}

					boolean pic;
					// img path
					if (new File(img_pthF + files_listener + ".png").exists()) {
						img_path = img_pthF + files_listener + ".png";
						pic = true;
					} else if (new File(img_pthF + files_listener + ".gif").exists()) {
						img_path = img_pthF + files_listener + ".gif";
						pic = true;
					} else if (new File(img_pthF + files_listener + ".jpg").exists()) {
						img_path = img_pthF + files_listener + ".jpg";
						pic = true;
					} else {
						pic = false;
					}

					JFrame info = new JFrame(String.valueOf(nb.getID()));
					String sci = nb.getSci();
					float mfe = nb.getMfe();
					// This local shadows the shared field for the rest of the branch, so the
					// not-found messages below use this node's own files value.
					String files = nb.getFiles();
					p = e.getLocationOnScreen();
					// Replaces the ID-only title passed to the constructor.
					info.setTitle("N-" + nb.getID() + " Info");
					// info window internal size
					info.setSize(500, 500);
					info.setLocation(p);
					info.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
					JPanel p_info = new JPanel();
					p_info.setLayout(new GridBagLayout());
					GridBagConstraints constraints = new GridBagConstraints();
					// adds path to picture
					JTextArea path = new JTextArea(files_listener);
					path.setEditable(false);
					JLabel prePath = new JLabel("image: ");

					// Grid rows: 0 holds the file name, 1 holds sci and mfe, 2 the alignment
					// picture and 3 the structure picture.
					constraints.gridx = 0;
					constraints.gridy = 0;
					constraints.gridwidth = 1;
					p_info.add(prePath, constraints);
					constraints.gridx = 1;
					constraints.gridy = 0;
					constraints.gridwidth = 1;
					p_info.add(path, constraints);

					// adds scientific name field
					JLabel l_sci = new JLabel("sci: " + sci);
					// adds mfe field
					JLabel l_mfe = new JLabel("mfe: " + mfe);

					constraints.gridx = 0;
					constraints.gridy = 1;
					p_info.add(l_sci, constraints);
					// mfe sits in column 2, to the right of the two-column picture rows.
					constraints.gridx = 2;
					constraints.gridy = 1;
					p_info.add(l_mfe, constraints);
					// adds MSA picture

					JLabel label = new JLabel();
					JLabel label2 = new JLabel();
					if (pic_aln) {
						ImageIcon b = new ImageIcon(img_path_aln);
						// Same quarter-size, hover, pin and clipboard behavior as the leaf
						// pictures, applied to the alignment label.
						MouseListener imageListener = new MouseListener() {
							boolean big;

							public void mousePressed(MouseEvent e) {
							}

							public void mouseReleased(MouseEvent e) {
							}

							public void mouseEntered(MouseEvent e) {
								Image source = b.getImage();
								Image scaledImage = source.getScaledInstance(b.getIconWidth(), b.getIconHeight(),
										Image.SCALE_DEFAULT);
								Icon scaledIcon = new ImageIcon(scaledImage);
								label.setIcon(scaledIcon);
							}

							public void mouseExited(MouseEvent e) {
								if (big == false) {
									Image source = b.getImage();
									Image scaledImage = source.getScaledInstance(b.getIconWidth() / 4,
											b.getIconHeight() / 4, Image.SCALE_DEFAULT);
									Icon scaledIcon = new ImageIcon(scaledImage);
									label.setIcon(scaledIcon);
								}
							}

							public void mouseClicked(MouseEvent e) {
								Image source = b.getImage();
								// left click -> magnify
								// <- InputEvent.BUTTON1_MASK = 16 -> 
								if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
									if (big == false) {
										Image scaledImage = source.getScaledInstance(b.getIconWidth(),
												b.getIconHeight(), Image.SCALE_DEFAULT);
										Icon scaledIcon = new ImageIcon(scaledImage);
										label.setIcon(scaledIcon);
										big = true;
									} else {
										Image scaledImage = source.getScaledInstance(b.getIconWidth() / 4,
												b.getIconHeight() / 4, Image.SCALE_DEFAULT);
										Icon scaledIcon = new ImageIcon(scaledImage);
										label.setIcon(scaledIcon);
										big = false;
									}
								}
								// right click -> copy to clipboard
								// <- InputEvent.BUTTON3_MASK = 4 -> 
								if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
									ImageSelection imageSelection = new ImageSelection(source);
									Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imageSelection, null);
								}
							}
						};
						// The alignment picture starts at quarter size and spans two columns.
						Image source = b.getImage();
						Image scaledImage = source.getScaledInstance(b.getIconWidth() / 4, b.getIconHeight() / 4,
								Image.SCALE_DEFAULT);
						Icon scaledIcon = new ImageIcon(scaledImage);
						label.setIcon(scaledIcon);
						label.addMouseListener(imageListener);
						constraints.gridx = 0;
						constraints.gridy = 2;
						constraints.gridwidth = 2;
						p_info.add(label, constraints);
					} else {
						// Without any picture, the row shows the directory and base name that were
						// tried.
						JLabel file = new JLabel("file not found: " + img_pthF + files + ".aln.*");
						constraints.gridx = 0;
						constraints.gridy = 2;
						p_info.add(file, constraints);
					}

					// adds consensus structure picture

					if (pic) {
						ImageIcon b2 = new ImageIcon(img_path);
						// Same behavior again for the structure picture on label2.
						MouseListener imageListener2 = new MouseListener() {
							boolean big = false;

							public void mousePressed(MouseEvent e) {
							}

							public void mouseReleased(MouseEvent e) {
							}

							public void mouseEntered(MouseEvent e) {
								Image source = b2.getImage();
								Image scaledImage = source.getScaledInstance(b2.getIconWidth(), b2.getIconHeight(),
										Image.SCALE_DEFAULT);
								Icon scaledIcon = new ImageIcon(scaledImage);
								label2.setIcon(scaledIcon);
							}

							public void mouseExited(MouseEvent e) {
								if (big == false) {
									Image source = b2.getImage();
									Image scaledImage = source.getScaledInstance(b2.getIconWidth() / 4,
											b2.getIconHeight() / 4, Image.SCALE_DEFAULT);
									Icon scaledIcon = new ImageIcon(scaledImage);
									label2.setIcon(scaledIcon);
								}
							}

							public void mouseClicked(MouseEvent e) {
								Image source = b2.getImage();
								if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
									if (big == false) {
										Image scaledImage = source.getScaledInstance(b2.getIconWidth(),
												b2.getIconHeight(), Image.SCALE_DEFAULT);
										Icon scaledIcon = new ImageIcon(scaledImage);
										label2.setIcon(scaledIcon);
										big = true;
									} else {
										Image scaledImage = source.getScaledInstance(b2.getIconWidth() / 4,
												b2.getIconHeight() / 4, Image.SCALE_DEFAULT);
										Icon scaledIcon = new ImageIcon(scaledImage);
										label2.setIcon(scaledIcon);
										big = false;
									}
								}
								if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
									ImageSelection imageSelection = new ImageSelection(source);
									Toolkit.getDefaultToolkit().getSystemClipboard().setContents(imageSelection, null);
								}
							}
						};
						Image source2 = b2.getImage();
						Image scaledImage2 = source2.getScaledInstance(b2.getIconWidth() / 4, b2.getIconHeight() / 4,
								Image.SCALE_DEFAULT);
						Icon scaledIcon2 = new ImageIcon(scaledImage2);
						label2.setIcon(scaledIcon2);
						label2.addMouseListener(imageListener2);
						constraints.gridx = 0;
						constraints.gridy = 3;
						constraints.gridwidth = 2;
						p_info.add(label2, constraints);
					} else {
						JLabel file = new JLabel("file not found: " + img_pthF + files + ".*");
						constraints.gridx = 0;
						constraints.gridy = 3;
						p_info.add(file, constraints);
					}
					// mouse listener to close frame
					MouseListener frameListener = new MouseListener() {

						public void mousePressed(MouseEvent e) {
						}

						public void mouseReleased(MouseEvent e) {
						}

						public void mouseEntered(MouseEvent e) {
						}

						public void mouseExited(MouseEvent e) {
						}

						public void mouseClicked(MouseEvent e) {
							info.setVisible(false);
						}
					};

					// Scroll Panel
					JScrollPane sp_info = new JScrollPane(p_info);
					sp_info.setPreferredSize(new Dimension(200, 200));
					sp_info.addMouseListener(frameListener);
					info.add(sp_info);
					info.setVisible(true);

				} else if (e.getModifiers() == InputEvent.BUTTON3_MASK) {

					// A plain right click opens a new GUIFrame rooted at this node. EXIT_ON_CLOSE
					// makes closing that frame end the program.
					GUIFrame gFrame = new GUIFrame(nb, img_pthF);
					gFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					// Walks up seven component parents to reach the enclosing window. The new
					// frame takes its size from that window, which is then hidden. This depends on
					// the button being nested exactly that deep.
					gFrame.setSize(nb.getParent().getParent().getParent().getParent().getParent().getParent()
							.getParent().getSize());
					nb.getParent().getParent().getParent().getParent().getParent().getParent().getParent()
							.setVisible(false);
					gFrame.setVisible(true);

				} else if (e.getModifiers() == InputEvent.BUTTON2_MASK) {
					// A middle click shows the tree from getParentRoot(). When that is null the
					// click does nothing.
					if (nb.getParentRoot() != null) {
						GUIFrame gFrame = new GUIFrame(nb.getParentRoot(), img_pthF);
						gFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
						gFrame.setSize(nb.getParent().getParent().getParent().getParent().getParent().getParent()
								.getParent().getSize());
						nb.getParent().getParent().getParent().getParent().getParent().getParent().getParent()
								.setVisible(false);
						gFrame.setVisible(true);
					}
				}
			}
		};

		// The listener stays attached for the button's lifetime, so every click is handled by this
		// one handler.
		nb.addMouseListener(infoListener);

		return nb;
	}

	/**
	 * Translating leaf element info to the information string stored in the node
	 * object.
	 * 
	 * @param root
	 *            leaf element input
	 * @return NodeButton output
	 */
	public NodeButton e2l(Element root) {
		// Unlike e2n, branchLength is required here; an absent child makes getChild return null
		// and the getText call fails.
		int id = Integer.valueOf(root.getAttributeValue("id"));
		String name = root.getAttributeValue("name");
		float mfe = Float.valueOf(root.getChild("mfe").getText());
		float bLength = Float.valueOf(root.getChild("branchLength").getText());
		NodeButton nb = new NodeButton(id, name, mfe, bLength);

		return nb;
	}

	/**
	 * Generation of tree.
	 * 
	 * @param e
	 *            node element input
	 * @return NodeButton output
	 */
	public NodeButton makeTree(Element e) {
		// call e2n method
		NodeButton node = e2n(e);
		// get all-children (node or leaf)
		List<Element> cNode = e.getChildren("node");
		List<Element> cLeaf = e.getChildren("leaf");
		if (cNode.size() + cLeaf.size() > 0) {
			// scenario order: n-n|n-l
			if (cNode.size() == 2) {
				node.addChild(makeTree(cNode.get(0)));
				node.addChild(makeTree(cNode.get(1)));
				// scenario: l-l
			} else if (cLeaf.size() == 2) {
				node.addChild(e2l(cLeaf.get(0)));
				node.addChild(e2l(cLeaf.get(1)));
				// scenario order l-n
			} else if (cNode.size() == 1 && cLeaf.size() == 1) {
				node.addChild(makeTree(cNode.get(0)));
				node.addChild(e2l(cLeaf.get(0)));
			}
		}
		// Other shapes, such as one child or three node children, add no children, so the element
		// becomes a childless button.
		return node;
	}

	/**
	 * Getter for root node
	 * 
	 * @return first
	 */
	public NodeButton getRoot() {
		// Returns the tree built in the constructor, or the placeholder if nothing replaced it.
		return first;
	}

}
