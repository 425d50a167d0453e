package de.alrelio;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;

/**
 * Runs a command of the operating system, with its output and errors on the console.
 */
public class OperatingSystemCommand {

	/**
	 * Returns when the command has finished, as the commands of one run use each other's files.
	 * A non-zero exit is no exception, only a command that cannot be started.
	 * 
	 * @param command
	 *            program and its arguments
	 */
	public void runCommand(String[] command) throws IOException {
		Process p = new ProcessBuilder(command).redirectOutput(Redirect.INHERIT)
				.redirectError(Redirect.INHERIT).start();
		try {
			p.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
