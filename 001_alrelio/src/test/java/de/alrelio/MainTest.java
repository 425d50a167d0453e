package de.alrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MainTest {

	@Test
	public void withoutTreeItPrintsUsageAndOpensNoWindow() {
		int frames = Frame.getFrames().length;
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
		assertEquals(frames, Frame.getFrames().length);
	}
}
