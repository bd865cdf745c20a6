/*
 * Shows one article as a header view above a paged list of its replies, and refreshes that
 * article's details from the server. onCreate restores the article from the arguments, seeds a
 * one-item list for the header adapter and sets up the reply request. onCreateView builds the
 * header view and a RefreshPlus that pages replies into the list. A top refresh also fetches
 * details unless setContent has just supplied them, and the detail request's success or fail path
 * replaces the single header item and redraws the header. mArticle and mArticleData are shared by
 * all of these paths, and each path swaps the single item, so the list never holds more than one
 * article.
 */
package com.lib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrirex.Constant;
import com.norrirex.R;
import com.norrirex.activity.common.BaseFragment;
import com.lib.adapter.ArticleDetailAdapter;
import com.lib.adapter.ReplayMasterAdapter;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Article;
import com.lib.bean.data.Request;
import com.lib.dao.ArticleDao;
import com.lib.service.http.HttpString;
import com.lib.view.JiemoSwipeRefreshLayout;
import com.lib.view.RefreshPlus;
import com.lib.view.RefreshPlusListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailFragment extends BaseFragment
{
	private Article mArticle;

	private List<Article> mArticleData = new ArrayList<Article>();

	private ReplayMasterAdapter mAdapter;

	/**
	 * Reply request; onCreate adds order 1 and the article id before RefreshPlus first uses it.
	 */
	private Request mRequest = new Request("forum3/getUserReply", Constant.TYPE_PHONE_ARTICLE);

	private ArticleDetailAdapter mArticleAdapter;

	private RefreshPlus<Article> mPlus;

	private JiemoSwipeRefreshLayout mSwipeRefreshLayout;

	private View mTopView;

	private ArtOpListener mArtOpListener;

	/**
	 * When true, the next top refresh also reloads details. setContent clears it so one refresh
	 * skips the reload, and onLoadTopPre sets it back afterwards.
	 */
	private boolean isLoadTop = true;

	private ListView mListView;

	/**
	 * The article travels in the arguments under the "detail" key so onCreate can restore it, and
	 * it must be Serializable.
	 */
	public static ArticleDetailFragment newInstance(Article article)
	{
		ArticleDetailFragment newFragment = new ArticleDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("detail", article);
		newFragment.setArguments(args);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The fragment must come from newInstance, because without arguments getArguments returns
		// null.
		mArticle = (Article) getArguments().getSerializable("detail");
		mRequest.addOrderParam(1);
		mRequest.addArticleIdParam(mArticle.getArticleId());
		// The header adapter reads mArticleData directly, so replacing item 0 of that list is what
		// changes the header.
		mArticleAdapter = new ArticleDetailAdapter(mArticleData, getBaseActivity(), true);
		mArticleData.add(mArticle);
		mAdapter = new ReplayMasterAdapter(new ArrayList<>(), getBaseActivity());
	}

	/**
	 * Replaces the header article and redraws it; a null bean leaves the header alone. If no
	 * replies are loaded yet, it starts a top refresh, and because isLoadTop is now false, that
	 * refresh skips the detail request. It must run after onCreateView, since it uses mTopView and
	 * mPlus.
	 */
	public void setContent(Article bean)
	{

		if (bean != null)
		{
			mArticle = bean;
			if (mArticleData.size() > 0)
				mArticleData.remove(0);
			mArticleData.add(bean);
			mArticleAdapter.refreshView(0, mTopView);
			mArticleAdapter.notifyDataSetChanged();
			isLoadTop = false;
		}
		if (mAdapter.getCount() == 0)
			mPlus.loadTop();

	}

	public Article getBean()
	{
		return mArticle;
	}

	private RefreshPlusListenerAdapter rdListener = new RefreshPlusListenerAdapter() {

		// Fetches details only when the flag is set, then re-arms the flag so that later pulls
		// fetch details again.
		public boolean onLoadTopPre()
		{
			if(isLoadTop)
			loadDetail();
			isLoadTop = true;
			return true;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.c_master_all_fragment, container, false);
		mSwipeRefreshLayout = (JiemoSwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		mListView = (ListView) view.findViewById(R.id.lvResult);
		// An attached ArtOpListener may consume list touches; with none attached, touches fall
		// through to the list.
		mListView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (mArtOpListener != null)
					return mArtOpListener.onTouch();
				return false;
			}
		});

		// The header view is built once from item 0, and later updates redraw this same view
		// through refreshView.
		mTopView = mArticleAdapter.getView(0, mTopView, null);
		mPlus = new RefreshPlus<Article>(mRequest, mSwipeRefreshLayout, mListView, mAdapter, getBaseActivity().getString(R.string.msg_empty_master_all), -1, true,
				mTopView);
		mPlus.setRPListener(rdListener);
		mPlus.setFooterViewHeight(false);
		return view;
	}

	public void showLoadingView()
	{
		if (mPlus != null)
			mPlus.showLoadingView();
	}

	public interface ArtOpListener
	{
		/**
		 * 
		 * @return if deliver this event
		 */
		public boolean onTouch();
	}

	/**
	 * Any callback result reloads the replies from the top.
	 */
	@Override
	public void callBack(Object obj)
	{
		mPlus.loadTop();
	}

	private HttpString<PhonePageList<Article>> detailRunnable = new HttpString<PhonePageList<Article>>() {

		protected void success()
		{
			try
			{
				// Reads record 0 of the one-record page. An empty or missing result throws here
				// and is swallowed, so the header stays unchanged.
				Article article = result.getData().getRecords().get(0);
				updateDetail(article);
			} catch (Exception e)
			{
			}
		};

		// Reply count and praise count are copied from the fetched article onto the current one.
		// The praise flag is copied only when it is nonzero: for example, a fetched 0 with a local
		// 1 keeps 1. copyOtherData is then called on the fetched article with the current one, and
		// the fetched article replaces both mArticle and header item 0. A null article changes
		// nothing.
		private void updateDetail(Article article)
		{
			if (article != null)
			{
				mArticle.setReplycount(article.getReplycount());
				if (article.getIsParise() != 0)
					mArticle.setIsParise(article.getIsParise());
				mArticle.setPraise(article.getPraise());
				article.copyOtherData(mArticle);
				mArticle = article;
				if (mArticleData.size() > 0)
					mArticleData.remove(0);
				mArticleData.add(article);
				mArticleAdapter.refreshView(0, mTopView);
				mArticleAdapter.notifyDataSetChanged();
			}

		}

		protected void fail()
		{
			// On failure, it falls back to the locally stored copy from ArticleDao, and
			// updateDetail ignores a null result.
			ArticleDao dao = (ArticleDao) mApp.getDao(Article.class);
			Article article = dao.getArticleByBean(mArticle);
			updateDetail(article);
		}
	};
	private Request mRequestDetail = new Request("forum3/getArticles", Constant.TYPE_PHONE_ARTICLE);

	private void loadDetail()
	{
		try
		{
			// Parameters are re-added on the shared request for each call, asking for a single
			// record from index 0, which is why success reads record 0.
			mRequestDetail.addArticleIdParam(mArticle.getArticleId());
			mRequestDetail.addStartIndexParam(0);
			mRequestDetail.addPageSizeParam(1);
			detailRunnable.startHttp(mApp, mRequestDetail, mRequestDetail.getType());
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mArticleData.clear();
	}

	public void setArtOpListener(ArtOpListener artOpListener)
	{
		mArtOpListener = artOpListener;
	}

	@Override
	public void update(int msg, Object args)
	{
		super.update(msg, args);
		switch (msg)
		{
			// Message 9015 redraws the header view with its payload.
			case 9015:
				mArticleAdapter.updateItemView(args, mTopView);
				break;
		}
	}
}
