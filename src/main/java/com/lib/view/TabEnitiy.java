/*
 * Binds one TabItem view in an activity's layout to a target class, an Intent for that class, an
 * optional fragment and a TabListener. The view's click listener tells a tab switch apart from a
 * double tap. A click on an unselected tab clears the double-tap flag and calls onTabClick, so
 * setListener must run before that first click. On a selected tab, a first click sets the flag and
 * posts a message that clears it after DOUBLECLICK_DURATION ms. A second click inside that window
 * cancels the message and, if the fragment is a TabFragment, scrolls it to its header.
 */
package com.lib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.norrirex.UIHandler;
import com.norrirex.activity.common.BaseFragment;
import com.norrirex.activity.common.TabFragment;

public class TabEnitiy {
	public TabItem mTabItem;
	public Class mClass;
	public String mKey;
	public Activity mActivity;
    public Intent mIntent;
    public TabListener mListener;
    public BaseFragment mFragment;

	/**
	 * mKey is the class's simple name. tabId must name a view already in the activity's content
	 * view, because the result is cast to TabItem and given the click listener at once.
	 */
	public TabEnitiy(int tabId, Class c,BaseFragment fragment,Activity act) {
		mClass = c;
		mKey = c.getSimpleName();
		mActivity = act;
		mIntent = new Intent(mActivity, mClass);
		mTabItem = (TabItem) mActivity.findViewById(tabId);
		mTabItem.setOnClickListener(listener);
		mFragment = fragment;
	}
	public TabEnitiy(int tabId, Class c,Activity act) {
		this(tabId, c,null,act);
	}

	public void setListener(TabListener listene) {
		mListener = listene;
	}

	public void setTitle(String title) {
		mTabItem.setTitle(title);
	}

	public String getTitle() {
		return mTabItem.getTitle();
	}

	public void setSelected(boolean selected) {
		mTabItem.setSelected(selected);
		// Deselecting drops any half-finished double tap, so the next time the tab is selected its
		// first click starts a fresh window.
		if (!selected) {
			this.preDoubleClick = selected;
			mHandler.removeMessages(MSG_CANCEL_DOUBLE_CLICK_EVENT);
		}
	}


	/**
	 * Runs on the reference kept by UIHandler; when ref.get() returns null the message is ignored.
	 */
	private static class MyHandler extends UIHandler<TabEnitiy> {
		public MyHandler(TabEnitiy cls) {
			super(cls);
		}

		@Override
		public void handleMessage(Message msg) {
			TabEnitiy enitiy = ref.get();
			if (enitiy != null) {
				switch (msg.what) {
				case MSG_CANCEL_DOUBLE_CLICK_EVENT:
					enitiy.preDoubleClick = false;
					break;
				default:
					break;
				}
			}
		}
	}


	private static final int MSG_CANCEL_DOUBLE_CLICK_EVENT = 0;
	/**
	 * Double-tap window in milliseconds.
	 */
	private static long DOUBLECLICK_DURATION = 350;

	private MyHandler mHandler = new MyHandler(this);
	private boolean preDoubleClick = false;

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!mTabItem.isSelected()) {
				preDoubleClick = false;
				mListener.onTabClick(TabEnitiy.this);
			} else {
				// Trace: the first click sees false, posts the clear message and flips the flag to
				// true. A second click within 350 ms sees true, removes the message, scrolls, and
				// flips the flag back to false. Without a second click, the message resets the
				// flag to false.
				if (!preDoubleClick) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_CANCEL_DOUBLE_CLICK_EVENT), DOUBLECLICK_DURATION);
				} else {
					mHandler.removeMessages(MSG_CANCEL_DOUBLE_CLICK_EVENT);
					if(mFragment instanceof TabFragment){
						((TabFragment)mFragment).scrollToHeader();
					}
				}
				preDoubleClick = !preDoubleClick;

			}
		}
	};

}
