/*
 * Base activity whose back() closes the current screen, so a layout's onClick can call it.
 */
package com.easemob.chatuidemo.activity;

import android.view.View;

import com.norrirex.activity.common.BaseActivity;

public class HXBaseActivity extends BaseActivity {

	public HXBaseActivity() {
		super();
	}

	public void back(View view) {
		finish();
	}

}
