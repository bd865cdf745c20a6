/*
 * Builds its children in code: a single-line field that takes all spare width (width 0, weight 1)
 * beside a wrap-sized button. The button's click and the keyboard's search action both reach the
 * one listener, which reads the trimmed text through getSearchText.
 */
package com.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrirex.R;

/** A search box: a text field and a search button; the keyboard's search key acts as the button. */
public class SearchView extends LinearLayout {
	private final EditText etSearch;
	private final Button btnSearch;
	private OnClickListener searchListener;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		etSearch = new EditText(context);
		etSearch.setSingleLine(true);
		etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		btnSearch = new Button(context);
		btnSearch.setText(context.getString(R.string.msg_label_search_content));
		addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(btnSearch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The search action is consumed only while a listener is set; returning false
				// otherwise lets the field handle the key as usual.
				if (actionId == EditorInfo.IME_ACTION_SEARCH && searchListener != null) {
					// The button is passed as the source view, so the listener sees the same view
					// as on a real click.
					searchListener.onClick(btnSearch);
					return true;
				}
				return false;
			}
		});
	}

	public void setOnSearchButtonListener(OnClickListener listener) {
		searchListener = listener;
		btnSearch.setOnClickListener(listener);
	}

	public String getSearchText() {
		return etSearch.getText().toString().trim();
	}
}
