/*
 * Lists cached request records read from a CacheDao. Each row shows the record's URL with a fixed
 * API prefix removed, plus its timestamp. Tapping a row opens CacheDetailActivity with that record
 * as the "detail" extra. The top-bar button deletes every stored record and empties the list.
 */
package com.norrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norrirex.ECApplication;
import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Cache;
import com.lib.dao.CacheDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheListActivity extends TopActivity{
	private ListView mRListView;
	private CacheAdapter mAdapter;
	
	/**
	 * Month and day with Chinese markers, then 24-hour time, e.g. 03月07日 21:05:02.
	 */
	private SimpleDateFormat sdfyyyMMddChar = new SimpleDateFormat("MM月dd日 HH:mm:ss");
	private CacheDao mDao;
	private View.OnClickListener mRightButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The store is cleared first, then the adapter's data, then the list redraws, so the
			// screen matches the now-empty store.
			mDao.deleteAll();
			mAdapter.clearData();
			mAdapter.notifyDataSetChanged();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 mDao = (CacheDao) ECApplication.getInstance().getDao(Cache.class);
		setContentView(R.layout.a_cache_list);
		this.setTitle("缓存列表");
		List<Cache> cacheList = new ArrayList<Cache>();
		// Records are read once here; afterwards the list changes only through the clear button.
		cacheList = mDao.loadAll();
		mAdapter = new CacheAdapter(cacheList, this);
		mRListView = (ListView) this.findViewById(R.id.lvResult);
		mRListView.setAdapter(mAdapter);
		
		topBar.showRightButton(R.drawable.icon_cancel_selected,mRightButtonListener);
	}
	/**
	 * Reuses the system-message row layout; a ViewHolder kept in the view's tag avoids repeating
	 * findViewById when rows are recycled.
	 */
	public class CacheAdapter extends SimpleBaseAdapter<Cache> {

		public CacheAdapter(List<Cache> mData, BaseActivity mCtx) {
			super(mData, mCtx);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Cache bean = mData.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mCtx.getLayoutInflater().inflate(
						R.layout.item_system_message, null);
				holder.tvMessage = (TextView) convertView
						.findViewById(R.id.tvMessage);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every occurrence of the fixed prefix is removed, leaving the endpoint path; URLs
			// without it are shown unchanged.
			String url = bean.getUrl().replace("http://www.app-host.example/app/api/", "");
			holder.tvMessage.setText(url);
			// Rows without a timestamp skip formatting, which avoids passing null to the
			// formatter.
			if(bean.getTm()!=null){
				holder.tvTime.setText(sdfyyyMMddChar.format(bean.getTm())+"");
			}
			
			// A new listener is set on every bind, so a recycled view opens the record now at this
			// position rather than the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CacheListActivity.this,CacheDetailActivity.class);
					intent.putExtra("detail", bean);
					CacheListActivity.this.startActivity(intent);
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView tvMessage;
			TextView tvTime;
		}
	}




}
