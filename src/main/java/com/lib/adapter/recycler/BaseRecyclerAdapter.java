/*
 * Generic RecyclerView adapter that keeps its items in a list it owns and builds each row holder
 * by reflection from the holder class given at construction. Binding hands the item at the row's
 * position to that holder's onBindView. The item count is the current size of that list. Nothing
 * here notifies RecyclerView of changes, so callers that edit the list must do that themselves.
 */
package com.lib.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.norrirex.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	private Context mCtx;
	private List<T> mData;
	private Class<K> mViewHolderClass;
	private TypedValue mTypedValue = new TypedValue();
	private int mBackground;

	public BaseRecyclerAdapter(Context context, Class<K> viewHolderClass) {
		mCtx = context;
		mData = new ArrayList<T>();
		mViewHolderClass = viewHolderClass;

		mCtx.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
		mBackground = mTypedValue.resourceId;
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		K holder = null;
		Constructor<K> cs;
		try {
			// holders are built through their (ViewGroup, BaseRecyclerAdapter) constructor
			cs = mViewHolderClass.getConstructor(ViewGroup.class, BaseRecyclerAdapter.class);
			holder = cs.newInstance(parent, this);
		} catch (Exception e) {
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		holder.onBindView(mData.get(position));
	}

	/**
	 * Returns the live backing list rather than a copy, so edits made through it change what the
	 * adapter shows.
	 */
	public List<T> getData() {
		return mData;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
}
