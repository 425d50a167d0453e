/*
 * Feeds Newick strings to NewickParser and checks the tree it builds and the errors it writes.
 */
package de.alrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PushbackReader;
import java.io.StringReader;

import org.junit.Test;

public class NewickParserTest {

	private static String read(NewickParser p, String newick) {
		return MainTest.stderrOf(() -> p.readNewick(new PushbackReader(new StringReader(newick))));
	}

	@Test
	public void readsNamesLengthsAndLeafCounts() {
		NewickParser p = new NewickParser();
		// Empty stderr means the parse reported nothing; the second inner node has no label, so
		// its name is empty, and fish hangs directly under the root.
		assertEquals("", read(p, "((human:0.1,chimp:0.2)n1:0.3,(mouse:0.4,rat:0.5):0.6,fish:0.7);"));
		NodeButton root = p.getRoot();
		assertEquals(5, root.getNLeaves());
		assertEquals(3, root.getChilds().size());
		NodeButton n1 = root.getChildNode(0);
		assertEquals("n1", n1.getName());
		assertEquals(0.3f, n1.getLength(), 0f);
		assertEquals(2, n1.getNLeaves());
		assertEquals("chimp", n1.getChildNode(1).getName());
		assertEquals(0.2f, n1.getChildNode(1).getLength(), 0f);
		assertEquals("", root.getChildNode(1).getName());
		assertEquals("fish", root.getChildNode(2).getName());
	}

	@Test
	public void aTreeWithoutSemicolonIsReported() {
		// Only the message is checked; nothing is asserted about the tree.
		assertTrue(read(new NewickParser(), "(a:1,b:2)").contains("Missing terminating semicolon2"));
	}
}
