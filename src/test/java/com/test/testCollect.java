/*
 * Starts the application before each test; the two no-argument tests delegate to the int overload,
 * testAddCollect with 0 and testCancelCollect with 1.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.ECApplication;
import com.lib.util.ViewUtils;

public class testCollect extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testAddCollect(int i) {

	}

	public void testCancelCollect() {
		testAddCollect(1);
	}

	public void testAddCollect() {
		testAddCollect(0);
	}
}
