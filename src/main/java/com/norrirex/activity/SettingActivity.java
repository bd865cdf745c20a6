/*
 * Builds the settings screen: a single list with toggles for message sound and push notification
 * and a row that clears cached data. The list's own click listener handles only the clear-data
 * row. Cached rows and the image cache are deleted on a worker, and the shown size is refreshed on
 * the UI thread. The two toggles go through a listener handed to the adapter. Each flips its
 * stored preference, then pushes the new value to the shared EMChatOptions and to the HX model.
 */
package com.norrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.norrirex.activity.common.TopActivity;
import com.lib.adapter.SettingAdapter;
import com.lib.bean.data.Cache;
import com.lib.dao.CacheDao;
import com.lib.service.common.BaseRunnable;
import com.lib.util.ImageLoaderManager;
import com.lib.util.SharePrefUtils;
import com.lib.util.StringUtils;
import com.lib.view.SettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页
 * 
 */
public class SettingActivity extends TopActivity {
	private ListView mLvSound;
	/**
	 * Item order fixes the positions both click listeners switch on: 0 is message sound, 1 is push
	 * notification, 2 is clear data.
	 */
	private List<SettingItem> mDataSound = new ArrayList<>();
	private SettingAdapter mAdapterSound;
	private SettingItem clearData;

	/**
	 * Only position 2 acts here. Deletion runs through the service manager rather than inline, and
	 * the UI work is posted back afterwards.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {
			case 2:
				// 清除缓存
				mApp.getServiceManager().exeRunnable(new BaseRunnable() {

					@Override
					public void run() {
						CacheDao mDao = (CacheDao) ECApplication.getInstance().getDao(Cache.class);
						mDao.deleteAll();
						ImageLoaderManager.clearImageFromCache();
						// View changes must happen on the main thread, so the recomputed cache
						// size, adapter refresh and toast are posted with runOnUiThread.
						runOnUiThread(new BaseRunnable() {

							@Override
							public void run() {
								clearData.setDescript(StringUtils.formateMB(mApp.getCacheSize()));
								mAdapterSound.notifyDataSetChanged();
								showMsg(R.string.msg_toast_cache_was_remove);
							}
						});
					}
				});
				break;
			}
		}
	};

	private EMChatOptions mEmchatOptions;

	/**
	 * The preference is flipped first and then read back, so each branch sees the new value. If
	 * sound was on, the pref becomes false and setNoticeBySound(false) reaches both EMChatManager
	 * and the HX model.
	 */
	private AdapterView.OnItemClickListener mSoundListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			switch (position) {
			case 0:
				SharePrefUtils.getInstance().setShowSound(!SharePrefUtils.getInstance().getShowSound());
				mAdapterSound.notifyDataSetChanged();
				if (!SharePrefUtils.getInstance().getShowSound()) {
					mEmchatOptions.setNoticeBySound(false);
					EMChatManager.getInstance().setChatOptions(mEmchatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
				} else {
					mEmchatOptions.setNoticeBySound(true);
					EMChatManager.getInstance().setChatOptions(mEmchatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
				}
				showMsg(R.string.msg_toast_modify_success);
				break;
			case 1:
				SharePrefUtils.getInstance().setShowNotification(
						!SharePrefUtils.getInstance().getShowNotification());
				mAdapterSound.notifyDataSetChanged();
				if (!SharePrefUtils.getInstance().getShowNotification()) {
					// 关闭
					mEmchatOptions.setNotificationEnable(false);
					EMChatManager.getInstance().setChatOptions(mEmchatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgNotification(false);
				} else {
					mEmchatOptions.setNotificationEnable(true);
					EMChatManager.getInstance().setChatOptions(mEmchatOptions);
					HXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
				}
				showMsg(R.string.msg_toast_modify_success);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_setting);

		setTitle(R.string.msg_title_setting);
		// Fetched before either listener can fire, since both toggle branches modify this same
		// options object and hand it back to EMChatManager.
		mEmchatOptions = EMChatManager.getInstance().getChatOptions();

		mLvSound = (ListView) findViewById(R.id.lv1);
		mDataSound.add(new SettingItem("", getString(R.string.msg_label_message_sound), 1,
				SharePrefUtils.getInstance().getShowSound(), -1));
		mDataSound.add(new SettingItem("", getString(R.string.msg_label_push_toast), 1, SharePrefUtils
				.getInstance().getShowNotification(), -1));
		clearData = new SettingItem("", getString(R.string.msg_label_clear_data), 3, SharePrefUtils
				.getInstance().getShowNotification(), -1);
		clearData.setDescript(StringUtils.formateMB(mApp.getCacheSize()));
		mDataSound.add(clearData);
		mAdapterSound = new SettingAdapter(mDataSound, this);
		mLvSound.setAdapter(mAdapterSound);
		mAdapterSound.setListenre(mSoundListener);
		mLvSound.setOnItemClickListener(mItemClickListener);
	}
}
