/*
 * Halves a float without rounding: splitFraction(3f) returns 1.5f.
 */
package com.org.bestcandy.common.util;

public class NumberUtil {

	public static float splitFraction(float src) {
		
		return src/2;
	}
}
