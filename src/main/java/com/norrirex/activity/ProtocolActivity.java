/*
 * Shows the protocol page in the shared web screen, decodes its content as GBK, and returns false
 * from checkExit.
 */
package com.norrirex.activity;

import android.os.Bundle;

/**
 * 协议
 * 
 * 
 */
public class ProtocolActivity extends WebActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWebEncodeGBK();
	}

	@Override
	protected boolean checkExit() {
		return false;
	}


}
