/*
 * Searches posts through a SearchFragment request with index 7, which keeps this list's cache
 * apart from other lists built on URL_ARTICLE_BY_CHILD.
 */
package com.lib.fragment;

import com.lib.adapter.ArticleSearchAdapter;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.norrirex.Constant;
import com.norrirex.URLSetting;

import java.util.ArrayList;

/** The posts that match the search word, the word marked in their titles. */
public class SearchArticleFragment extends SearchFragment<Article> {
	public SearchArticleFragment() {
		super(new Request(7, URLSetting.URL_ARTICLE_BY_CHILD, Constant.TYPE_PHONE_ARTICLE));
	}

	@Override
	protected SimpleBaseAdapter<Article> createAdapter() {
		return new ArticleSearchAdapter(new ArrayList<Article>(), getBaseActivity());
	}

	@Override
	public void refresh(String keyword) {
		// Before initBody, mAdapter is null and the keyword is skipped here; onListReady then
		// calls refresh again, which sets it.
		if (mAdapter != null) {
			((ArticleSearchAdapter) mAdapter).setKeywords(keyword);
		}
		super.refresh(keyword);
	}
}
