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
	/** The device time in seconds of the last check. */
	private long lastCheck;

	public CursorTimer(SimpleBaseAdapter<Room> adapter) {
		super();
		this.adapter = adapter;
	}

	Handler handler = new Handler() {
	};
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			long now = System.currentTimeMillis() / 1000;
			for (Room room : adapter.getData()) {
				// Null rooms are skipped. A room whose start or end time passed since the last
				// check has changed state. A single refresh is posted and the loop stops.
				if (room == null) {
					continue;
				}
				if (room.getStartTime() >= lastCheck && room.getStartTime() < now
						|| room.getEndTime() >= lastCheck && room.getEndTime() < now) {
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
			// Checks again every second until cancel.
			lastCheck = now;
			handler.postDelayed(this, 1000);
		}
	};

	public void cancel() {

		// Removes only a pending run; a run already executing finishes normally.
		handler.removeCallbacks(runnable);
	}

	public void start() {
		lastCheck = System.currentTimeMillis() / 1000;
		handler.postDelayed(runnable, 1000);
	}

}
