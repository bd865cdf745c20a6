package com.norrirex;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
