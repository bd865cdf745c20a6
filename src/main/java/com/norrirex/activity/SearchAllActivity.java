/*
 * Combined search screen for content and for people. A top-bar menu picks which fragment sits in
 * the container and sets the matching hint. The keyboard search action sends the trimmed keyword
 * to the fragment for the menu's current index. A focus listener swaps the input line's background
 * between selected and unselected.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.fragment.SearchArticleFragment;
import com.lib.fragment.SearchUserFragment;
import com.lib.util.NetworkUtil;
import com.lib.util.ViewUtils;
import com.lib.view.ClearableEditText;

/**
 * 综合搜索
 * 
 * 
 */
public class SearchAllActivity extends TopActivity {

	private ClearableEditText mEtSearch;

	private SearchArticleFragment mSearchArticle;

	private SearchUserFragment mSearchUser;

	/**
	 * Order matters here: position 0 is content search and 1 is people search, both in
	 * menuItemListener and in the index read back by getMenuSelectedIndex.
	 */
	private int[] stringids = { R.string.msg_label_search_content, R.string.msg_label_search_people };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "detail" extra, 0 when absent, is handed to the top-bar menu together with the
		// labels.
		int showType = getIntent().getIntExtra("detail", 0);

		 setContentView(R.layout.a_searchviewnew);
		 mEtSearch = (ClearableEditText) findViewById(R.id.etSearch);
		 mEditLayout = findViewById(R.id.edit_layout);
		 mEtSearch.setOnFocusChangeListener(focusChangeListener);
		 mEtSearch.setOnEditorActionListener(textListener);
		 mSearchArticle = new SearchArticleFragment();
		 // Both fragments are created once and reused, so switching back and forth keeps each
		 // instance.
		 mSearchUser = new SearchUserFragment();
		 topBar.showMenuArrow(stringids, menuItemListener,showType);
	}

	private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {
			case 0:
				replaceFragment(R.id.fContainer, mSearchArticle, false);
				mEtSearch.setHint(R.string.msg_hint_input_artilce);
				break;
			case 1:
				replaceFragment(R.id.fContainer, mSearchUser, false);
				mEtSearch.setHint(R.string.msg_hint_input_nickname);
				break;
			}

		}
	};

	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mEditLayout.setBackgroundResource(R.drawable.eidttext_select_line);
			} else {
				mEditLayout.setBackgroundResource(R.drawable.eidttext_unselect_line);
			}
		}
	};

	private TextView.OnEditorActionListener textListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			// Accepts either the IME search action or an Enter key event; the event can be null
			// for IME actions, hence the null check. The network check comes first and runs on
			// every editor action.
			if (NetworkUtil.checkNetworkMessage() && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
				String keyword = mEtSearch.getText().toString().trim();
				switch (topBar.getMenuSelectedIndex()) {
				case 0:
					mSearchArticle.refresh(keyword);
					break;
				case 1:
					mSearchUser.refresh(keyword);
					break;
				}

				ViewUtils.hideSoftKeyBoard(SearchAllActivity.this);
				// Returning true consumes the action; returning false lets the editor handle it
				// normally.
				return true;
			} else {
				return false;
			}
		}
	};
	
	private View mEditLayout;

}
