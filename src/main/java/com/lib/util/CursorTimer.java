package com.lib.util;

import android.os.Handler;

import com.lib.adapter.base.SimpleBaseAdapter;
import com.lib.bean.data.Room;
import com.lib.service.common.BaseRunnable;

/**
 * 检查房间状态,到达结束时间后刷新UI
 */
public class CursorTimer {

	private SimpleBaseAdapter<Room> adapter;

	public CursorTimer(SimpleBaseAdapter<Room> adapter) {
		super();
		this.adapter = adapter;
	}

	Handler handler = new Handler() {
	};
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			for (Room room : adapter.getData()) {
				// Null rooms are skipped. The two finish checks on one room disagree only when its
				// state flips between them. A single refresh is posted and the loop stops.
				if (room == null) {
					continue;
				}
				boolean first = ViewUtils.checkIsFinish(room);
				if (first != ViewUtils.checkIsFinish(room)) {
					adapter.getApp().getServiceManager()
							.post(new BaseRunnable() {

								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
					break;
				}
			}
		}
	};

	public void cancel() {

		// Removes only a pending run; a run already executing finishes normally.
		handler.removeCallbacks(runnable);
	}

	public void start() {
		handler.postAtTime(runnable, 1000);
	}

}
