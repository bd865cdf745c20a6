/*
 * The constructor wires everything: it adds this object as the list's scroll listener and the
 * swipe layout's refresh listener, places the footer's empty view and opens the cache for the
 * request. loadTop and loadNext set the pager start and call load. load marks loading and sends
 * the request. In its callbacks, asyncSuccess saves the records to the cache, and success fills
 * the adapter, recomputes hasMore and sets the footer state. The loading and hasMore flags keep
 * loadNext from starting during a load or after a short page.
 */
package com.lib.view;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.common.PhonePageList;
import com.lib.bean.data.Request;
import com.lib.dao.ListCacheDao;
import com.lib.service.http.HttpString;
import com.lib.util.ViewUtils;
import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.activity.common.BaseActivity;

import java.util.Collections;
import java.util.List;

/**
 * Fills one list from a paged request: pull to refresh and loadTop load the first page, scrolling
 * to the end loads the next (when paging is on), and the footer shows loading, empty, failure and
 * end of list. Each page received is kept in the list cache, which fills the list while the first
 * page loads.
 */
public class RefreshPlus<T> implements RefreshPlusListener, SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener {

	private final Request request;
	private final JiemoSwipeRefreshLayout swipe;
	private final AbsListView listView;
	private final SimpleBaseAdapter<T> adapter;
	private final boolean paging;
	private final IFooter footer;
	private final ECApplication app;
	private final ListCacheDao cacheDao;
	private RefreshPlusListenerAdapter listener = new RefreshPlusListenerAdapter();
	/**
	 * True from load until finish; loadNext refuses to start while it is set.
	 */
	private boolean loading;
	/**
	 * Recomputed on each successful answer from the size of the page it received.
	 */
	private boolean hasMore = true;
	/**
	 * Records whether addFooterView put the footer into the ListView, so removeFooterView removes
	 * only what it added.
	 */
	private boolean footerAdded;

	public RefreshPlus(Request request, JiemoSwipeRefreshLayout swipe, AbsListView listView,
			SimpleBaseAdapter<T> adapter, String emptyText) {
		this(request, swipe, listView, adapter, emptyText, -1, true, null);
	}

	/**
	 * @param emptyImgRes the empty list's image, -1 for the default
	 * @param paging whether scrolling to the end loads the next page
	 * @param headerView a ListView's header above the rows; for a grid, the container of the empty view
	 */
	public RefreshPlus(Request request, JiemoSwipeRefreshLayout swipe, AbsListView listView,
			SimpleBaseAdapter<T> adapter, String emptyText, int emptyImgRes, boolean paging, View headerView) {
		this.request = request;
		this.swipe = swipe;
		this.listView = listView;
		this.adapter = adapter;
		this.paging = paging;
		BaseActivity ctx = adapter.getCtx();
		this.app = ctx.mApp;
		footer = new CommonFooter(this, ctx, emptyText, emptyImgRes, listView instanceof ListView ? headerView : null);
		// A ListView gets the caller's header and then the empty-view holder as non-selectable
		// headers, so the empty view sits below the header. Other list kinds take no headers, so
		// there the empty view is added to headerView when that is a ViewGroup.
		if (listView instanceof ListView) {
			ListView lv = (ListView) listView;
			if (headerView != null) {
				lv.addHeaderView(headerView, null, false);
			}
			// The empty view takes LinearLayout parameters, so it sits in a LinearLayout header.
			LinearLayout holder = new LinearLayout(ctx);
			holder.addView(footer.getEmptyView());
			lv.addHeaderView(holder, null, false);
		} else if (headerView instanceof ViewGroup) {
			((ViewGroup) headerView).addView(footer.getEmptyView());
		}
		// The headers are added before setAdapter, which older ListView versions require.
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		if (swipe != null) {
			swipe.setOnRefreshListener(this);
		}
		cacheDao = app.getListCacheDao(request);
		// The footer starts with every state hidden until a load shows one.
		footer.hideAll();
	}

	public void setRPListener(RefreshPlusListenerAdapter listener) {
		this.listener = listener;
	}

	@Override
	public void loadTop() {
		if (!listener.onLoadTopPre()) {
			return;
		}
		// A start of 0 asks for the first page; loadNext instead starts at the number of rows
		// already listed.
		request.getPager().setStart(0);
		// Only an empty list is filled from the cache, so refreshing a list already on screen does
		// not duplicate its rows; null entries are dropped before the rows are added.
		if (isEmpty()) {
			cacheDao.initCursor();
			List local = cacheDao.getLocalData();
			local.removeAll(Collections.singleton(null));
			adapter.getData().addAll(local);
			adapter.notifyDataSetChanged();
		}
		load(true);
	}

	/** The next page, unless one is loading or the last was the end. */
	public void loadNext() {
		// An empty list blocks it too, so the first page always comes through loadTop.
		if (loading || !hasMore || isEmpty()) {
			return;
		}
		// This is offset paging: with 20 rows listed, the next request starts at 20.
		request.getPager().setStart(adapter.getData().size());
		load(false);
	}

	private void load(final boolean top) {
		loading = true;
		listener.onLoadPre();
		// Called after loadTop or loadNext has set the start.
		request.updatePager();
		if (top) {
			// A top load shows the loading view only when no rows are listed, not even cached
			// ones; otherwise the rows stay visible while it loads.
			if (isEmpty()) {
				footer.showLoading();
			}
		} else {
			footer.showLoadingNext();
		}
		HttpString<PhonePageList<T>> http = new HttpString<PhonePageList<T>>() {
			@Override
			protected void asyncSuccess() {
				super.asyncSuccess();
				PhonePageList<T> page = result.getData();
				if (page != null && page.getRecords() != null) {
					// Only for a first page, and only for a request so flagged, does
					// deleteCacheBean run before the page is saved.
					if (top && request.isWithDeleteCache()) {
						cacheDao.deleteCacheBean(null);
					}
					cacheDao.saveData(page.getRecords());
				}
			}

			@Override
			protected void success() {
				PhonePageList<T> page = result.getData();
				List<T> records = page == null ? null : page.getRecords();
				if (top) {
					// Clearing here rather than in loadTop keeps the cached rows on screen until
					// the answer arrives.
					adapter.getData().clear();
				}
				if (records != null) {
					adapter.getData().addAll(records);
				}
				// A full page means more may follow: with a page size of 20, 20 records set
				// hasMore, while 12 records or none clear it.
				hasMore = records != null && records.size() >= request.getPager().getPageSize();
				adapter.notifyDataSetChanged();
				// finish clears loading and stops the swipe spinner before the listener hears of
				// the success.
				finish();
				listener.onSuccess();
				// An empty list shows the empty view, a short page the end-of-list view, and
				// otherwise the footer is hidden, ready for the next scroll.
				if (isEmpty()) {
					footer.showEmpty();
				} else if (!hasMore) {
					footer.hideAll();
					footer.showNotMoreView();
				} else {
					footer.hideAll();
				}
			}

			@Override
			protected void fail() {
				finish();
				listener.onFail();
				// A failed first page, or any failure with an empty list, shows the reload view; a
				// failed next page keeps the rows and shows the footer's failure view.
				if (top || isEmpty()) {
					footer.showReload();
				} else {
					footer.showLoadFooterFailView();
				}
			}
		};
		http.startHttp(app, request, null);
	}

	private void finish() {
		loading = false;
		onRefreshComplete();
	}

	public void onRefreshComplete() {
		if (swipe != null) {
			swipe.setRefreshing(false);
		}
	}

	@Override
	public void onRefresh() {
		loadTop();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires once the last item, headers and footers included, is visible; for example, 3
		// visible items from index 17 of 20 give 20 ≥ 20. A total of 0 is skipped, and loadNext's
		// own checks stop repeated scroll calls from starting more loads.
		if (paging && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadNext();
		}
	}

	@Override
	public SimpleBaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void updateItem(Object obj) {
		ViewUtils.updateItemData(adapter, obj);
	}

	@Override
	public void removeItemFromdata(Object obj) {
		deleteItem((T) obj);
	}

	public void deleteItem(T item) {
		adapter.getData().remove(item);
		adapter.notifyDataSetChanged();
		// Removing the last row brings back the empty view.
		if (isEmpty()) {
			footer.showEmpty();
		}
	}

	public void clearData(boolean notify, boolean showEmpty) {
		adapter.getData().clear();
		if (notify) {
			adapter.notifyDataSetChanged();
		}
		if (showEmpty) {
			footer.showEmpty();
		}
	}

	public void showEmpty() {
		footer.showEmpty();
	}

	public void showLoadingView() {
		footer.showLoading();
	}

	public void setFooterViewHeight(boolean auto) {
		footer.setAutoFooterViewHeight(auto);
	}

	public View getFooterView() {
		return footer.getFooterView();
	}

	@Override
	public AbsListView getListView() {
		return listView;
	}

	@Override
	public boolean isEmpty() {
		return adapter.getData() == null || adapter.getData().isEmpty();
	}

	/** At least half a page is listed. */
	public boolean isHalfPage() {
		return adapter.getData() != null && adapter.getData().size() >= Constant.SIZE_HALF_PAGE;
	}

	public Drawable getListViewDiv() {
		return listView instanceof ListView ? ((ListView) listView).getDivider() : null;
	}

	public void setListViewDiv(Drawable div) {
		if (listView instanceof ListView) {
			ListView lv = (ListView) listView;
			// setDivider resets the divider height to the new drawable's own height, so the old
			// height is saved first and then put back.
			int height = lv.getDividerHeight();
			lv.setDivider(div);
			lv.setDividerHeight(height);
		}
	}

	/** Attaches the footer below the rows, unless it is attached somewhere already. */
	public void addFooterView() {
		View v = footer.getFooterView();
		// Checking the parent keeps the footer out of the list when another view already holds it.
		if (listView instanceof ListView && !footerAdded && v.getParent() == null) {
			((ListView) listView).addFooterView(v, null, false);
			footerAdded = true;
		}
	}

	public void removeFooterView() {
		// footerAdded can only be true for a ListView, so the cast holds.
		if (footerAdded) {
			((ListView) listView).removeFooterView(footer.getFooterView());
			footerAdded = false;
		}
	}
}
