/*
 * RecyclerView adapter that gets its holders and item count from a SimpleRecylerAdapter and lets
 * each holder bind itself by position.
 */
package com.lib.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lib.adapter.base.SimpleRecylerAdapter;
import com.lib.bean.common.JSONResponseData;

public class CommonRecyclerAdapter<T extends JSONResponseData, K extends BaseViewHolder<T>>
        extends RecyclerView.Adapter<K> {

    private SimpleRecylerAdapter<T> mBAdapter;

    public CommonRecyclerAdapter(SimpleRecylerAdapter<T> bAdapter) {
        this.mBAdapter = bAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int position) {
        // The framework passes the view type here, and it is ignored, so all rows share one holder
        // kind. The unchecked cast needs createViewHolder to return a K.
        return (K) mBAdapter.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public int getItemCount() {
        return mBAdapter.getCount();
    }

}
