/*
 * Builds the app's resource package with aapt, dumps its resource table, and asserts that every R
 * constant appears there under its own id, type and name, and that the dump lists exactly as many
 * resources as R has constants.
 */
package com.zenveto.superworlds;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
	@Test
	public void everyIdNamesItsResource() throws Exception {
		run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", "target/app.ap_");
		String dump = run("aapt", "dump", "resources", "target/app.ap_");
		int fields = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				fields++;
				assertTrue(field.getName(), dump.contains(String.format("spec resource 0x%08x com.zenveto.superworlds:%s/%s:",
						field.getInt(null), type.getSimpleName(), field.getName())));
			}
		}
		// Splitting with limit -1 keeps a trailing empty piece, so the pieces minus one count
		// every occurrence.
		assertEquals(fields, dump.split("spec resource", -1).length - 1);
	}

	private static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The "\\A" delimiter makes next() return all output at once; empty output yields no
		// token.
		Scanner output = new Scanner(process.getInputStream()).useDelimiter("\\A");
		String text = output.hasNext() ? output.next() : "";
		// Output is read before waiting, and shown as the failure message on a nonzero exit.
		assertEquals(text, 0, process.waitFor());
		return text;
	}
}
