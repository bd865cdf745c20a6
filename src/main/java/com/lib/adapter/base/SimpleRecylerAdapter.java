/*
 * Lets one data set feed both a list and a CommonRecyclerAdapter. getView builds rows through the
 * subclass's createViewHolder and binds them with onBindView. getRecyleAdapter lazily wraps this
 * adapter, and notifyDataSetChanged refreshes the wrapper and this adapter together.
 */
package com.lib.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.recycler.BaseViewHolder;
import com.lib.adapter.recycler.CommonRecyclerAdapter;

import java.util.List;

public abstract class SimpleRecylerAdapter<T> extends SimpleBaseAdapter<T> {

    public SimpleRecylerAdapter(List<T> mData, BaseActivity mCtx) {
        super(mData, mCtx);
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        BaseViewHolder holder;
        if (cv == null) {
            // The holder supplies its root view and is stored in its tag, so a reused view skips
            // creation and is only rebound.
            holder = createViewHolder(parent);
            cv = holder.getRootView();
            cv.setTag(holder);
        } else {
            holder = (BaseViewHolder) cv.getTag();
        }
        holder.onBindView(position);
        return cv;
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup parent);

    @Override
    public void notifyDataSetChanged() {
        // The wrapper exists only after getRecyleAdapter has been called; before that, only this
        // adapter is notified.
        if (mRecyleAdapter != null) {
            mRecyleAdapter.notifyDataSetChanged();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public CommonRecyclerAdapter getRecyleAdapter() {
        if (mRecyleAdapter == null) {
            mRecyleAdapter = new CommonRecyclerAdapter(this);
        }
        return mRecyleAdapter;
    }

    public View getItemViews(int layoutId, ViewGroup parent) {
        // Passing parent with attachToRoot false applies its layout params without adding the row
        // to it, since the list adds the row itself.
        return mInflater.inflate(layoutId, parent, false);
    }
}
