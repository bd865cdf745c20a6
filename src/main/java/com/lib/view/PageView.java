/*
 * Pairs an indicator view with a content view and sizes the indicator to one sixteenth of the
 * display width, or 40 when that width is 0; for example, 1080 gives 67.
 */
package com.lib.view;

import android.view.View;
import android.widget.LinearLayout;

import com.lib.util.ViewUtils;

public class PageView {
	public View viewContent;
	public View indicator;

	public PageView(View indic, View content) {
		LinearLayout.LayoutParams lllppp = new LinearLayout.LayoutParams(
				ViewUtils.DISPLAY_WIDTH == 0 ? 40 : (ViewUtils.DISPLAY_WIDTH / 4) / 4,
						LinearLayout.LayoutParams.WRAP_CONTENT);

		indicator = indic;
		viewContent = content;

		indicator.setLayoutParams(lllppp);
	}

}
