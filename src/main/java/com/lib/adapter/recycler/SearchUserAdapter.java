/*
 * Adapter for user search results with SearchUserViewHolder rows, whose bind defers to the base
 * class. Both constructors end at the base constructor, and the one-argument form fixes the holder
 * class.
 */
package com.lib.adapter.recycler;

import android.content.Context;

import com.lib.bean.data.Request;
import com.lib.bean.data.UserInfo;
import com.lib.holder.SearchUserViewHolder;

public class SearchUserAdapter extends BaseRecyclerAdapter<UserInfo, SearchUserViewHolder> {

	public SearchUserAdapter(Context context, Class<SearchUserViewHolder> viewHolderClass) {
		super(context, viewHolderClass);
	}

	public SearchUserAdapter(Context context) {
		super(context, SearchUserViewHolder.class);
	}

	private Request mRequest;

	public void setmRequest(Request mRequest) {
		this.mRequest = mRequest;
	}

	@Override
	public void onBindViewHolder(SearchUserViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
	}

}
