/*
 * Adapter for article search results that passes the current request's keyword parameters to each
 * holder just before the base class binds the article at that position.
 */
package com.lib.adapter.recycler;

import android.content.Context;

import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.holder.SearchArticleViewHolder;

public class SearchArticleAdapter extends BaseRecyclerAdapter<Article, SearchArticleViewHolder> {

	public SearchArticleAdapter(Context context, Class<SearchArticleViewHolder> viewHolderClass) {
		super(context, viewHolderClass);
	}

	public SearchArticleAdapter(Context context) {
		super(context, SearchArticleViewHolder.class);
	}

	private Request mRequest;

	public void setmRequest(Request mRequest) {
		this.mRequest = mRequest;
	}

	/**
	 * setmRequest must be called before the first bind, because the request is read on every bind
	 * without a null check.
	 */
	@Override
	public void onBindViewHolder(SearchArticleViewHolder holder, int position) {
		holder.setKeyword(mRequest.getKeywordsParams());
		super.onBindViewHolder(holder, position);
	}

}
