/*
 * Checks that Main without a tree prints the usage to System.err and shows no window.
 */
package de.alrelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	/** What the action writes to System.err. */
	static String stderrOf(Runnable action) {
		// System.err is put back in finally, even when the action throws; the autoflushing stream
		// leaves all output in the buffer.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	@Test
	public void withoutTreeItPrintsUsageAndOpensNoWindow() {
		String err = stderrOf(() -> Main.main(new String[] { "-i", "img/" }));
		assertTrue(err.startsWith("No tree is given"));
		assertTrue(err.contains("-t tree-file in xml-format (mandatory)"));
		for (Frame f : Frame.getFrames())
			assertFalse(f.isShowing());
	}
}
