/*
 * Lists online video rooms for one room group passed in the "detail" extra. The request carries
 * the user id and the group id, with caching and cache deletion turned on. RefreshPlus loads the
 * request into RoomAdapter, and before each top load the listener empties the room table. A
 * CursorTimer bound to the adapter is started in onCreate and cancelled in onDestroy.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.RoomAdapter;
import com.lib.bean.data.Request;
import com.lib.bean.data.Room;
import com.lib.bean.data.RoomGroup;
import com.lib.dao.RoomDao;
import com.lib.util.CursorTimer;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线视频列表
 * 
 */
public class VideoListActivity extends TopActivity {
	private ListView mRListView;
	private List<Room> mData = new ArrayList<Room>();
	private RefreshPlus<Room> mPlus;
	private RoomAdapter mAdapter;
	private Request mRequest = new Request("Wwajax/getDuobeRoomList", Constant.TYPE_PHONE_ROOM);
	private RoomGroup roomGroup;
	private CursorTimer cursor;
	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_videolist);

		setTitle(R.string.msg_label_tab_video);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) findViewById(R.id.swipe_container);

		mRequest.addUserIdParam(mApp.getUserManager().getUserId());

		roomGroup = (RoomGroup) getIntent().getSerializableExtra("detail");
		// Requires the extra; its group id scopes which rooms the request returns.
		mRequest.addRoomGroupIdParam(roomGroup.getRoomGroupId());
		mRequest.setWithCache(true);
		mRequest.setWithDeleteCache(true);

		mAdapter = new RoomAdapter(mData, this);

		mRListView = (ListView) findViewById(R.id.lvVideoList);

		mPlus = new RefreshPlus<Room>(mRequest, mSwipeRefreshLayout, mRListView, mAdapter, getString(R.string.msg_empty_room_empty));
		mPlus.setRPListener(mRPistener);
		mPlus.loadTop();
		cursor = new CursorTimer(mAdapter);
		// The cursor field keeps a strong reference, so this weak reference stays valid while the
		// activity lives and onDestroy can cancel through it.
		mCursorTimer = new WeakReference<CursorTimer>(cursor);
		mCursorTimer.get().start();
	}

	private RefreshPlusListenerAdapter mRPistener = new RefreshPlusListenerAdapter() {

		@Override
		public boolean onLoadTopPre() {
			RoomDao dao = (RoomDao) mApp.getDao(Room.class);
			// Clears stored rooms before reloading from the top, then keeps the base adapter's
			// return value.
			dao.deleteAllRoom();
			return super.onLoadTopPre();
		}

	};
	private WeakReference<CursorTimer> mCursorTimer;

	@Override
	protected void onDestroy() {
		if (mCursorTimer != null && mCursorTimer.get() != null) {
			mCursorTimer.get().cancel();
		}
		super.onDestroy();
	}
}
