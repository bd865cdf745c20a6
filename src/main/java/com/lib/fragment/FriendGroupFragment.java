/*
 * Shows the chat groups held by EMGroupManager. initBody fills the adapter from the groups already
 * held locally, then asks the server for the current list. On success, the callback only posts
 * MSG_LOAD_SUCCESS to MyHandler, which re-reads the local groups and refreshes the adapter if the
 * fragment is still usable. Messages 9014 and 9016 repeat the server fetch.
 */
package com.lib.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.norrirex.R;
import com.norrirex.UIHandler;
import com.norrirex.activity.common.TopFragment;
import com.lib.adapter.FriendGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendGroupFragment extends TopFragment
{

	private List<EMGroup> contactList = new ArrayList<EMGroup>();

	private FriendGroupAdapter mAdapter;

	private ListView mRListView;

	private static final int MSG_LOAD_SUCCESS = 0;

	@Override
	public void initBody(View view)
	{
		// The handler must exist before asyncGetGroups runs, because its callback posts to it.
		mMyHandler = new MyHandler(this);
		contactList = EMGroupManager.getInstance().getAllGroups();
		mAdapter = new FriendGroupAdapter(contactList, getBaseActivity());

		mRListView = (ListView) findViewById(R.id.lvResult);
		mRListView.setAdapter(mAdapter);
		addFooterLine(mRListView);
		getGroups();
		asyncGetGroups();
	}

	private void getGroups()
	{
		// Swaps the field for a fresh list from the manager; the adapter sees it only after
		// setData.
		contactList = EMGroupManager.getInstance().getAllGroups();
	}

	public void asyncGetGroups()
	{
		EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>()
		{

			@Override
			public void onSuccess(List<EMGroup> value)
			{
				// The server list is not used directly; the handler reads the groups back from
				// EMGroupManager instead.
				mMyHandler.obtainMessage(MSG_LOAD_SUCCESS).sendToTarget();
			}

			@Override
			public void onError(int error, String errorMsg)
			{
			}
		});
	}

	@Override
	protected int getBodyRes()
	{
		return R.layout.f_group;
	}

	private static class MyHandler extends UIHandler<FriendGroupFragment> 
	{

		public MyHandler(FriendGroupFragment cls)
		{
			super(cls);
		}

		@Override
		public void handleMessage(Message msg)
		{
			// Drops the message once the fragment reference is gone.
			FriendGroupFragment fragment = ref.get();
			if (fragment != null)
			{
				switch (msg.what)
				{
				case MSG_LOAD_SUCCESS:
					// Skips the refresh when the fragment is detached or its activity is
					// finishing.
					if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
					{
						return;
					}
					fragment.getGroups();
					fragment.mAdapter.setData(fragment.contactList);
					fragment.mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	}

	private MyHandler mMyHandler = null;
	
	public void update(int msg, Object args)
	{
		super.update(msg, args);
		switch (msg)
		{
		case 9014:
			asyncGetGroups();
			break;
		case 9016:
			asyncGetGroups();
			break;
		}
	}
}
