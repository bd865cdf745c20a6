/*
 * TopFragment whose body setup only reveals the title bar; subclasses still supply the body
 * layout.
 */
package com.norrirex.activity.common;

import android.view.View;

public abstract class TabFragment extends TopFragment {
	
	
	@Override
	public void initBody(View view) {
		showTopBar();
	}
	
}
