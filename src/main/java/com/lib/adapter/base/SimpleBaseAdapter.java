/*
 * Common base for list adapters tied to a BaseActivity, with access to the activity's application
 * object. updateUi does nothing here and getRecyleAdapter returns null, so callers must handle a
 * null recycler adapter unless a subclass supplies one.
 */
package com.lib.adapter.base;

import com.norrirex.ECApplication;
import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.recycler.CommonRecyclerAdapter;
import com.lib.bean.data.Block;

import java.util.List;

public class SimpleBaseAdapter<T> extends BaseAdapter<T, BaseActivity> {

    /**
     * Filled lazily by subclasses such as SimpleRecylerAdapter.
     */
    protected CommonRecyclerAdapter mRecyleAdapter;

    public SimpleBaseAdapter(List<T> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    public ECApplication getApp() {
        return mCtx.mApp;
    }

    public void updateUi(Block block) {

    }

    public CommonRecyclerAdapter getRecyleAdapter() {
        return null;
    }
}
