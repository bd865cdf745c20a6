/*
 * Gets the application from the test context and starts it before each test, the same way the
 * other test classes here do.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.ECApplication;
import com.lib.util.ViewUtils;

public class testReply extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}


}
