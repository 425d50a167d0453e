/*
 * Runs real shell commands to check that runCommand waits, ignores exit codes and throws only when
 * the program cannot be started.
 */
package de.alrelio;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class OperatingSystemCommandTest {

	@Test
	public void waitsForTheCommandAndFailsOnlyWhenItCannotStart() throws IOException {
		OperatingSystemCommand osc = new OperatingSystemCommand();
		File f = new File("target/osc-test.txt");
		f.delete();
		// a failing command is no exception
		osc.runCommand(new String[] { "/bin/sh", "-c", "exit 3" });
		osc.runCommand(new String[] { "/bin/sh", "-c", "sleep 0.5; echo done > " + f.getPath() });
		// The file exists right after the call only because runCommand waited out the half-second
		// sleep.
		assertTrue(f.exists());
		f.delete();
		try {
			osc.runCommand(new String[] { "no-such-program-here" });
			fail();
		} catch (IOException e) {
		}
	}
}
