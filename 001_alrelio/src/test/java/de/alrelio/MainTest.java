package de.alrelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void withoutTreeItPrintsUsageAndOpensNoWindow() {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			Main.main(new String[] { "-i", "img/" });
		} finally {
			System.setErr(err);
		}
		assertTrue(out.toString().startsWith("No tree is given"));
		assertTrue(out.toString().contains("-t tree-file in xml-format (mandatory)"));
		for (Frame f : Frame.getFrames())
			assertFalse(f.isShowing());
	}
}
