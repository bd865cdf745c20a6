/*
 * Hosts the home tab: a top-bar dropdown swaps an all-content fragment and a question fragment in
 * one container, and the right button opens search. On first build it fetches app configuration
 * through HttpConfig with the version code attached; success may show the update dialog and pushes
 * the configured system message, while failure pushes a built-in default text instead. update
 * refreshes whichever child the top bar has selected for two codes, and refetches the config with
 * the toast flag set for a third.
 */
package com.lib.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norrirex.R;
import com.norrirex.activity.HomeActivity;
import com.norrirex.activity.SearchAllActivity;
import com.norrirex.activity.common.TabFragment;
import com.lib.bean.data.Article;
import com.lib.service.http.HttpConfig;
import com.lib.util.ViewUtils;

public class TabHomeFragment extends TabFragment {

	private TabAllFragment fragmentAll;
	private TabAnswerFragment fragmentQuestion;
	private int[] menuItems = { R.string.msg_label_tab_home,
			R.string.msg_label_tab_answer, };
	/**
	 * Mirrors the last dropdown choice and decides which child scrollToHeader forwards to.
	 */
	private int currentSelect = 0;

	@Override
	public void initBody(View view) {
		super.initBody(view);
		// false is passed through to showUpdateDialog, so the startup check runs without the toast
		// flag; code 100001 in update passes true.
		loadConfig(false);
		// Both children are created once here and reused on every dropdown switch.
		fragmentAll = new TabAllFragment();
		fragmentQuestion = new TabAnswerFragment();
		topBar.showMenuArrow(menuItems, menuItemListener, 0);
		topBar.showRightButton(R.drawable.ic_ab_search_normal, mClickListener);
	}

	private AdapterView.OnItemClickListener menuItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			currentSelect = position;
			switch (position) {
			case 0:// 所有
				replaceFragment(R.id.fContainer, fragmentAll, false);
				break;
			case 1:// 提问
				replaceFragment(R.id.fContainer, fragmentQuestion, false);
				break;
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getBaseActivity(),
					SearchAllActivity.class);
			intent.putExtra("detail", 0);
			startActivity(intent);
		}
	};

	private void loadConfig(final boolean showToast) {
		HttpConfig http = new HttpConfig(mApp) {
			@Override
			protected void success() {
				super.success();
				// The update dialog is shown only when the host activity is a HomeActivity.
				if (TabHomeFragment.this.getActivity() instanceof HomeActivity) {
					HomeActivity home = (HomeActivity) TabHomeFragment.this.getBaseActivity();
					home.showUpdateDialog(showToast);
				}
				Article sysmsg = mApp.getConfigManager().getSystemMessage();
				ViewUtils.updateSystemMessage(sysmsg,mApp);
			}

			@Override
			public void load() {
				// The version code is added every time load runs, before super.load sends the
				// request.
				mRequest.addVersionCodeParam(mApp.getConfigManager()
						.getVersionCode());
				super.load();
			}

			@Override
			protected void fail() {
				super.fail();
				Article sysmsg = new Article();
				sysmsg.setContent(TabHomeFragment.this.getString(R.string.msg_label_default_sysconent));
				ViewUtils.updateSystemMessage(sysmsg,mApp);
			}
		};
		http.load();
	}

	@Override
	public void update(int code, Object object) {
		super.update(code, object);
		switch (code) {
		case 9007:
		case 9008:
			// Chooses the child by the top bar's own selected index rather than currentSelect.
			switch (topBar.getMenuSelectedIndex()) {
			case 0:
				fragmentAll.refresh();
				break;

			case 1:
				fragmentQuestion.refresh();
				break;
			}
			break;
		case 100001:
			loadConfig(true);
			break;
		}
	}

	@Override
	public void scrollToHeader() {
		switch (currentSelect) {
		case 0:
			fragmentAll.scrollToHeader();
			break;

		case 1:
			fragmentQuestion.scrollToHeader();
			break;
		}
	}

	@Override
	protected int getBodyRes() {
		return R.layout.a_tab_home;
	}
}
