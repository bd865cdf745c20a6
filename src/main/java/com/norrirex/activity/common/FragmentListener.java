/*
 * Single-method callback that hands one untyped object to whoever implements it.
 */
package com.norrirex.activity.common;

public interface FragmentListener {
	void callBack(Object obj);
}
