package melsano.ihtkk.common;

/** System parameters served by name (TSoHThong). */
public interface ITSoHThong {
	/**
	 * Returns null for a name with no value. TSoHThong matches names without regard to case.
	 */
	String get(String paramName);
}
