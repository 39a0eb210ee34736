package com.obtevio.smb.utils;

public class Utils {

	/**
	 * The integer in s, or 0 where s is not one (level files mix names, "endend" and decimals
	 * with numbers).
	 */
	public static int parseInt(String s) {
		try {
			// null gives 0 too, since parseInt throws NumberFormatException for it.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
