/*
 * A dialog without a title whose only text is the message view of its layout. Both setTitle forms
 * write into that message view, because no title is shown.
 */
package com.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.norrirex.R;

/** A spinner with a message, shown while a request runs. */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
		// Requested before setContentView, because window features must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c_progress_dialog);
	}

	public static CustomProgressDialog createDialog(Activity act) {
		return new CustomProgressDialog(act);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.tvProgressMessage)).setText(message);
	}

	public void setTitle(String title) {
		setMessage(title);
	}

	@Override
	public void setTitle(int title) {
		setMessage(getContext().getString(title));
	}
}
