/*
 * Shows a half-size clear icon as the end compound drawable only while the field is focused and
 * holds text, and recomputes this after every focus change and text change. A release over the
 * icon's width at the right edge empties the text. The text-change callback then hides the icon
 * again.
 */
package com.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** A text field with a clear mark at its end while it has focus and text; a tap on the mark clears it. */
public class ClearableEditText extends EditText {
	private Drawable clear;

	public ClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Half the intrinsic size, so a 48 px icon is drawn and hit-tested at 24 px.
		clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
		updateClear();
	}

	private void updateClear() {
		Drawable[] d = getCompoundDrawables();
		// onTextChanged can run during the superclass constructor, before clear is assigned, hence
		// the null check.
		boolean show = clear != null && isFocused() && getText().length() > 0;
		// The start, top and bottom compound drawables are passed back as they were; only the end
		// one changes.
		setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		updateClear();
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		updateClear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
			setText("");
			// Returning true consumes the release, so the superclass does not handle this tap as
			// well.
			return true;
		}
		return super.onTouchEvent(event);
	}
}
