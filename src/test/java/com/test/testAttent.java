/*
 * Starts the application before each test; the two no-argument tests, which the JUnit 3 runner
 * calls, delegate to the int overload with 1 and 2.
 */
package com.test;

import android.test.AndroidTestCase;

import com.norrirex.ECApplication;
import com.lib.util.ViewUtils;

public class testAttent extends AndroidTestCase {
	ECApplication mApp = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		mApp = ViewUtils.getApp(getContext());
		mApp.startProgram();
	}

	public void testAddAttent(int i) {

	}

	public void testCancelAttent() {
		testAddAttent(2);
	}

	public void testAddAttent() {
		testAddAttent(1);
	}
}
