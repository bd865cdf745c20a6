/*
 * Shows room groups in a pull-to-refresh list. initBody builds a request with the current user's
 * id, hands it with the refresh layout, list and adapter to RefreshPlus, and starts the first
 * load.
 */
package com.lib.fragment;

import android.view.View;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.TabFragment;
import com.lib.adapter.RoomGroupAdapter;
import com.lib.bean.data.Request;
import com.lib.bean.data.RoomGroup;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;

import java.util.ArrayList;

public class TabVideoFragment extends TabFragment {

    private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

    private ListView mRListView;

    private Request mRequest = new Request("Wwajax/getDRoomGroup", Constant.TYPE_PHONE_ROOMGROUP);

    private RefreshPlus<RoomGroup> mPlus;

    private RoomGroupAdapter mAdapter;

    @Override
    public void initBody(View view) {
        super.initBody(view);

        setTitle(R.string.msg_label_tab_video);

        mSwipeRefreshLayout = (JiemoSwipeRefreshLayout)
                findViewById(R.id.swipe_container);

        // The user id must be added before the request is given to RefreshPlus, so every load
        // sends it.
        mRequest.addUserIdParam(mApp.getUserManager().getUserId());

        mAdapter = new RoomGroupAdapter(new ArrayList<RoomGroup>(),getBaseActivity());

        mRListView = (ListView) findViewById(R.id.lvVideoList);

        mPlus = new RefreshPlus<RoomGroup>(mRequest, mSwipeRefreshLayout,
                mRListView,mAdapter,
                getString(R.string.msg_empty_room_empty)
                );
        // Starts the first load from the top; the message string given above is passed for the
        // empty-list case.
        mPlus.loadTop();
    }


    @Override
    protected int getBodyRes() {
        return R.layout.a_tab_video;
    }

}
