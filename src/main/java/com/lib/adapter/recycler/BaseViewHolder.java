/*
 * Base holder keeping its item view and owning adapter; the constructor runs onInitView once per
 * holder, and onBindView later fills the views for a position.
 */
package com.lib.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norrirex.activity.common.BaseActivity;
import com.lib.adapter.base.SimpleRecylerAdapter;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected SimpleRecylerAdapter<T> mAdapter;
    protected View mRootView;

    public BaseViewHolder(View cv, SimpleRecylerAdapter<T> adapter) {
        super(cv);
        mRootView = cv;
        mAdapter = adapter;
        // Called from the base constructor, so subclass fields are not yet initialized when
        // onInitView runs.
        onInitView(cv);
    }

    public abstract void onInitView(View root);

    public abstract void onBindView(int position);

    public BaseActivity getCtx() {
        return mAdapter.getCtx();
    }

    public View getRootView() {
        return mRootView;
    }
}
