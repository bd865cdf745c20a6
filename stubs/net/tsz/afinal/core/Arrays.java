package net.tsz.afinal.core;

import java.util.List;

/** Stand-in for the afinal library's Arrays helper. */
public class Arrays {
	public static <T> List<T> asList(T... array) {
		return java.util.Arrays.asList(array);
	}
}
