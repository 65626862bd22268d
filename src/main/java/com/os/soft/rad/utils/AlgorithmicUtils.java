package com.os.soft.rad.utils;

/**
 * 常用判断
 */
public class AlgorithmicUtils {

	private AlgorithmicUtils() {
	}

	/**
	 * null is empty, and so is a CharSequence that is blank after trim. Any other object is not
	 * empty.
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			return o.toString().trim().length() == 0;
		}
		return false;
	}
}
