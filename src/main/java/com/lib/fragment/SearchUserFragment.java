package com.lib.fragment;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.holder.SearchUserAdapter;
import com.norrirex.Constant;
import com.norrirex.URLSetting;

import java.util.ArrayList;

/** The people whose name matches the search word, each with the follow button. */
public class SearchUserFragment extends SearchFragment<UserInfo> {
	public SearchUserFragment() {
		super(new Request(URLSetting.URL_USER_FIND, Constant.TYPE_PHONE_USER));
	}

	@Override
	protected SimpleBaseAdapter<UserInfo> createAdapter() {
		return new SearchUserAdapter(new ArrayList<UserInfo>(), getBaseActivity());
	}
}
