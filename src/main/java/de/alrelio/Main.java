/*
 * Reads a mandatory tree file path (-t) and an optional image directory (-i) from the command
 * line, builds the tree with XMLParser and shows it in a GUIFrame sized to the whole screen.
 */
package de.alrelio;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

public class Main {

	@Option(name = "-t")
	private String tree_pth = "";

	@Option(name = "-i")
	private String img_pth = "";

	public static void main(String[] args) {

		Main main = new Main();
		CmdLineParser parser = new CmdLineParser(main);

		// A missing -t is raised as a CmdLineException, so it gets the same message, help text and
		// early return as a parse error.
		try {
			parser.parseArgument(args);
			if (main.tree_pth.isEmpty())
				throw new CmdLineException("No tree is given");
		} catch (CmdLineException e) {
			/* Help for Parameter */
			System.err.println(e.getMessage());
			System.err
					.println("java -jar myprogram.jar [options...] arguments...\n"
							+ "\t\t\t-t tree-file in xml-format (mandatory)\n"
							+ "\t\t\t-i alignment pictures as .gif or .jpg  \n"
							+ "EXAMPLE:\n"
							+ "\t java -Xmx512M -jar -t 'your xml-file' -i 'your image direcotry'\n\n"
							+ "If you get an OutOfMemoryError "
							+ "try to assign more memory with java -Xmx");
			// print the list of available options.
			parser.printUsage(System.err);
			return;
		}

		XMLParser x = new XMLParser(main.tree_pth, main.img_pth);
		NodeButton root = x.getRoot();

		// The image directory is passed on unchanged and is empty when -i is absent.
		GUIFrame f = new GUIFrame(root, main.img_pth);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		f.validate();
		f.setSize(screenSize);
		f.validate();
		f.setVisible(true);
	}
}
