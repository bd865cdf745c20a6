/*
 * Shows an about screen as a two-row settings list and routes taps by row position: the first row
 * opens an external page in the web browser, and the second shows the bundled user protocol page
 * in a web view with its own title.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.SettingAdapter;
import com.lib.util.SystemUtils;
import com.lib.util.ViewUtils;
import com.lib.view.SettingItem;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends TopActivity {

	private ListView mLvVersion;
	private List<SettingItem> mDataVersion = new ArrayList<>();
	private SettingAdapter mAdapterVersion;
	/**
	 * Dispatch is by position only, so it depends on the order in which onCreate adds the rows;
	 * inserting a row before these two would send taps to the wrong target.
	 */
	private AdapterView.OnItemClickListener updateListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case 0:
				SystemUtils.openWebBrowser(AboutActivity.this,
						"http://weibo.com/u/1000000000?from=myfollow_all");
				break;

			case 1:
				ViewUtils.showProtoctedWebView(AboutActivity.this,
						"file:///android_asset/user_protocol.html",
						getString(R.string.msg_title_user_protocol));

				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_about);
		setTitle(R.string.msg_label_aboutme);
		mLvVersion = (ListView) findViewById(R.id.lvSetting);
		// Both rows are built with the same arguments apart from the label, so only their list
		// position tells them apart.
		SettingItem itemWeibo = new SettingItem("",
				getString(R.string.msg_label_about_weibo), 0, true, -1);
		SettingItem itemProtocol = new SettingItem("",
				getString(R.string.msg_label_about_protocol), 0, true, -1);
		mDataVersion.add(itemWeibo);
		mDataVersion.add(itemProtocol);
		mAdapterVersion = new SettingAdapter(mDataVersion, this);
		mLvVersion.setAdapter(mAdapterVersion);
		mLvVersion.setOnItemClickListener(updateListener);
	}
}
