/*
 * Comparator that treats every pair as equal; gen returns its type argument unchanged.
 */
package com.lib.bean.common;

import java.util.Comparator;

public class BaseComparator<T> implements Comparator<T> {

	@Override
	public int compare(T lhs, T rhs) {
		return 0;
	}

	public int gen(JSONResponseData lhs, JSONResponseData rhs, int type, long topOrder1, long topOrder2) {
		return type;
	}

}
