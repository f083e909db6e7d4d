/*
 * Keeps a six-entry string table and builds, on demand, one case-insensitive character-class
 * pattern for each entry.
 */
package co.gov.garvirio.viajeroseguro.util.general;

import java.util.regex.Pattern;

public class ManejadorCaracteresEspeciales {

	// Word masks
	public static String[] REPLACES = { "\ufffd", "\ufffd", "\ufffd", "\ufffd", "\ufffd", "c" };

	// Patterns
	public static Pattern[] PATTERNS = null;

	public static void compilePatterns() {
		// PATTERNS is null until this runs; its length follows REPLACES, so an added entry without
		// a pattern here leaves a null slot.
		PATTERNS = new Pattern[REPLACES.length];
		PATTERNS[0] = Pattern.compile("[\ufffd\ufffd\ufffd\ufffd\ufffd]", Pattern.CASE_INSENSITIVE);
		PATTERNS[1] = Pattern.compile("[\ufffd\ufffd\ufffd\ufffd]", Pattern.CASE_INSENSITIVE);
		PATTERNS[2] = Pattern.compile("[\ufffd\ufffd\ufffd\ufffd]", Pattern.CASE_INSENSITIVE);
		PATTERNS[3] = Pattern.compile("[\ufffd\ufffd\ufffd\ufffd\ufffd]", Pattern.CASE_INSENSITIVE);
		PATTERNS[4] = Pattern.compile("[\ufffd\ufffd\ufffd\ufffd]", Pattern.CASE_INSENSITIVE);
		PATTERNS[5] = Pattern.compile("[\ufffd]", Pattern.CASE_INSENSITIVE);

	}

}
