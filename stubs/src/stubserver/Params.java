// Replacement of the jobs API server (not to be had here): the values of a request, read as strings or numbers whatever JSON type they came in.
package stubserver;

import java.util.Map;

/** Request values: every scalar may arrive as a string ("12", "12.0") or a number (12, 12.0). */
public class Params {
	public final Map<String, String> map;

	public Params(Map<String, String> map) {
		this.map = map;
	}

	public boolean has(String key) {
		String v = map.get(key);
		return v != null && !v.trim().isEmpty() && !v.equals("null");
	}

	/** The trimmed text, or "" when absent. */
	public String str(String key) {
		String v = map.get(key);
		return v == null ? "" : v.trim();
	}

	/** An integer ("12", "12.0", 12.0), or def when absent or not a number. */
	public int integer(String key, int def) {
		return toInt(map.get(key), def);
	}

	public double dbl(String key, double def) {
		String v = map.get(key);
		if (v == null) {
			return def;
		}
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static int toInt(String v, int def) {
		if (v == null) {
			return def;
		}
		v = v.trim();
		if (v.isEmpty()) {
			return def;
		}
		try {
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			try {
				return (int) Math.round(Double.parseDouble(v));
			} catch (NumberFormatException e2) {
				return def;
			}
		}
	}
}
