/*
 * Lists the users returned by an attention request, sorted by index header, with a Sidebar bound
 * to the list. initBody fills the request with the current user as person and user id and with
 * type 1, wires the adapter and RefreshPlus, and loads at once. Every load resets paging to one
 * page of 1000 from index 0. update reloads the list, or removes one entry, when it receives the
 * matching messages.
 */
package com.lib.fragment;

import android.view.View;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopFragment;
import com.lib.adapter.ContactListAdapter;
import com.lib.bean.common.BaseComparator;
import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;
import com.lib.view.Sidebar;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends TopFragment
{

	private RefreshPlus<UserInfo> mPlus;

	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

	private List<UserInfo> contactList = new ArrayList<UserInfo>();

	private ContactListAdapter mAdapter;

	private Request mRequest = new Request(2, "user3/getUserinfoByAttent", Constant.TYPE_PHONE_ATTENT);

	/**
	 * Before each load, it forces a single page of up to 1000 from index 0, so any list that size
	 * arrives in one request.
	 */
	private RefreshPlusListenerAdapter mRPistener = new RefreshPlusListenerAdapter() {
		@Override
		public void onLoadPre()
		{
			mRequest.getPager().setPageSize(1000);
			mRequest.getPager().setStart(0);
			mRequest.updateRequestStart0();
		}
	};

	private ListView mRListView;

	@Override
	public void initBody(View view)
	{
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);
		mRequest.addPersonIdParam(mApp.getUserManager().getUserId());
		mRequest.addTypeParam(1);
		mAdapter = new ContactListAdapter(contactList, getBaseActivity());
		// The adapter applies this comparator to order contacts.
		mAdapter.addComparator(comparator);
		mRequest.addUserIdParam(mApp.getUserManager().getUserId());

		mRListView = (ListView) findViewById(R.id.lvResult);
		Sidebar sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(mRListView);

		mPlus = new RefreshPlus<UserInfo>(mRequest, mSwipeRefreshLayout, mRListView, mAdapter, getString(R.string.msg_empty_tabhome));
		mRListView.setAdapter(mAdapter);

		mRListView.setSelector(android.R.color.transparent);

		mPlus.setRPListener(mRPistener);
		mPlus.loadTop();
	}

	/**
	 * Orders entries by their getIndexHeader values in ascending natural order.
	 */
	BaseComparator<UserInfo> comparator = new BaseComparator<UserInfo>() {

		@Override
		public int compare(UserInfo lhs, UserInfo rhs)
		{
			return lhs.getIndexHeader().compareTo(rhs.getIndexHeader());
		}
	};

	protected int getBodyRes()
	{
		return R.layout.f_contact;
	}

	/**
	 * 关注与取关之后刷新此页面的关注好友列表
	 */
	@Override
	public void update(int msg, Object args)
	{
		super.update(msg, args);
		switch (msg)
		{
		// 9013 with a UserInfo reloads everything from the top, while 9014 removes just that user
		// from the loaded list without a request.
		case 9013:
			if (args instanceof UserInfo)
				mPlus.loadTop();
			break;
		case 9014:
			if (args instanceof UserInfo)
			{
				UserInfo user = (UserInfo) args;
				mPlus.deleteItem(user);
			}
			break;
		}

	}
}
