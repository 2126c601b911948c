package com.jallevel.logging;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static holder of the scope and the per-name levels shared by every logger this class hands out.
 */
public class LoggerFactory {
	private static String scope = "default";
	private static Level defaultDefaultLevel = Level.INFO;
	private static Map<String, Level> levels = new HashMap<String, Level>();

	private LoggerFactory() {
		// Prohibit use of constructor
	}

	/**
	 * Returns a logger. The logger is identified by a full name which is formed by scoping the name with the
	 * scope that has been set. The level of the logger is determined by lookup, as described by
	 * {@link #lookupLevel(String)}.
	 * 
	 * @param name the scoping Java class name
	 * @return the logger for the scoped name
	 */
	public static Logger getLogger(String name) {
		// The JDK logger is keyed by the scoped name, but the level is looked up with the unscoped
		// name, so level keys leave out the scope.
		Logger result = Logger.getLogger(getScopedName(name));
		// Logger.getLogger returns the same instance for a repeated name, so each call resets that
		// logger's level.
		result.setLevel(lookupLevel(name));
		return result;
	}

	/**
	 * Creates a scoped name by prefixing the specified name with the scope (as set by a call to
	 * {@link #setScope(String)}).
	 * 
	 * @param name the scoping Java class name
	 * @return a scoped name
	 */
	private static String getScopedName(String name) {
		return getScope() + "." + name;
	}

	/**
	 * This method looks up a level, by name. Lookup is performed as follows:
	 * <ul>
	 * <li>An exact match is required; if not found then lookup continues.</li>
	 * <li>The final element of the name is removed and lookup continues.</li>
	 * <li>Lookup continues until a match is found, or the name is completely exhausted.</li>
	 * <li>If a match is found, then the matched level is used; if no match is found then
	 * the default level is used.</li>
	 * </ul>
	 * For example, suppose 3 levels are specified as follows:
	 * <ul>
	 * <li>default=FINE</li>
	 * <li>com.jallevel=FINER</li>
	 * <li>com.jallevel.xmldoc.xerces=FINEST</li>
	 * </ul>
	 * 
	 * Then, lookup the name "com.jallevel" would result in an exact match, and a level of FINER. A lookup on the name
	 * "com.google" would find no match and so use the default level of FINE.
	 * 
	 * @param name the name to look up
	 */
	private static Level lookupLevel(String name) {
		Level result = null;

		String lookupString = name;
		boolean found = false;
		// One trailing dotted element is dropped per pass. "com.jallevel.xmldoc.xerces.Foo" tries
		// itself, then "com.jallevel.xmldoc.xerces", which matches FINEST in the example above. An
		// empty name skips the loop and gets the default.
		while (!found && !lookupString.equals("")) {
			Level level = levels.get(lookupString);
			if (level != null) {
				result = level;
				found = true;
			}
			else {
				int dot = lookupString.lastIndexOf('.');
				// A dot at index 0, or no dot at all, ends the search rather than leaving an empty
				// prefix to try.
				if (dot > 0) {
					lookupString = lookupString.substring(0, dot);
				}
				else {
					lookupString = "";
				}
			}
		}

		// If no match found, then we want the default level.
		if (!found) {
			result = getDefaultLevel();
		}

		return result;
	}

	/**
	 * Returns the default level from the map. If the default has been set using the {@link #setLevels(Map)} method,
	 * then that level is returned. If not, then the default default ("INFO") is stored and returned.
	 */
	private static Level getDefaultLevel() {
		Level result = levels.get("default");
		if (result == null) {
			result = defaultDefaultLevel;
			// This writes into the current levels map, which may be the map passed to setLevels.
			levels.put("default", result);
		}

		return result;
	}

	/* Getters and setters */

	public static String getScope() {
		return scope;
	}

	public static void setScope(String scope) {
		LoggerFactory.scope = scope;
	}

	public static Map<String, Level> getLevels() {
		return levels;
	}

	public static void setLevels(Map<String, Level> levels) {
		// The map is kept by reference, so later changes to the caller's map affect lookups.
		LoggerFactory.levels = levels;
	}

}
