package com.lib.fragment;

import android.view.View;
import android.widget.ListView;

import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.holder.SearchUserAdapter;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.URLSetting;
import com.norrirex.activity.common.TopFragment;

import java.util.ArrayList;

/** The people whose name matches the search word, each with the follow button. */
public class SearchUserFragment extends TopFragment {
	private final Request mRequest = new Request(URLSetting.URL_USER_FIND, Constant.TYPE_PHONE_USER);
	private RefreshPlus<UserInfo> mPlus;
	private SearchUserAdapter mAdapter;
	private String keyword;

	@Override
	protected int getBodyRes() {
		return R.layout.c_common_refresh_listview;
	}

	@Override
	protected void initBody(View view) {
		mAdapter = new SearchUserAdapter(new ArrayList<UserInfo>(), getBaseActivity());
		mPlus = new RefreshPlus<UserInfo>(mRequest, (JiemoSwipeRefreshLayout) view.findViewById(R.id.swipe_container),
				(ListView) view.findViewById(R.id.lvResult), mAdapter, getString(R.string.msg_empty_search));
		if (keyword != null) {
			refresh(keyword);
		}
	}

	/** Searches for the word; before the list exists, the word waits for it. */
	public void refresh(String keyword) {
		this.keyword = keyword;
		if (mPlus != null) {
			mRequest.addKeywordsParam(keyword);
			mRequest.addUserIdParamNotLogin(mApp.getUserManager().getUserId());
			mAdapter.clearData();
			mPlus.loadTop();
		}
	}
}
