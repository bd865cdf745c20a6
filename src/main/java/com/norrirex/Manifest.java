/*
 * Holds the app's custom permission names as string constants under a nested permission class.
 */
package com.norrirex;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.norrirex.permission.C2D_MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.norrirex.permission.MIPUSH_RECEIVE";
	}
}
