/*
 * A PopupWindow whose content is inflated from a layout id. It takes outside touches, can take
 * focus and has a background drawable. Before each show, initView calls createView once and sets a
 * flag, and dismiss clears that flag, so createView runs once per showing. A subclass that
 * overrides createView must call super, or the flag never gets set. An optional listener is told
 * when the popup is shown and when it is hidden.
 */
package com.lib.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norrirex.activity.common.BaseActivity;

public class BasePopupMenu extends PopupWindow {
	protected BaseActivity mActivity;
	private PopupWindowListener listener;
	private boolean isShow = false;
	protected View mLayout;

	private boolean hasCreatedView = false;

	@SuppressLint("NewApi")
	public BasePopupMenu(BaseActivity act, int layoutid, PopupWindowListener lis, int width,
			int height) {
		super(act.getLayoutInflater().inflate(layoutid, null), width, height);
		this.mActivity = act;
		this.listener = lis;
		mLayout = getContentView();
		setOutsideTouchable(true);
		setFocusable(true);
		// Setting a background drawable is what lets outside taps dismiss a PopupWindow on older
		// platform versions.
		setBackgroundDrawable(new BitmapDrawable());

	}
	
	public BasePopupMenu(BaseActivity act, int layoutid, PopupWindowListener lis) {
		this(act, layoutid, lis, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void createView() {
		hasCreatedView = true;
	}

	public void showInParent(View v) {
		final View parent = (View) v.getParent();
		// Anchors the popup below v itself with no offset.
		show(v, 0, 0);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		initView();
		super.showAtLocation(parent, gravity, x, y);
	}

	private void initView() {
		if (!hasCreatedView) {
			createView();
		}
	}

	public void show(View v, int x, int y) {
		initView();
		showAsDropDown(v, x, y);
		// Only this show path sets isShow to true; showCenter and showAtLocation leave it
		// unchanged.
		isShow = true;
		if (listener != null) {
			listener.onShow();
		}
	}

	public void showCenter(View v) {
		initView();
		// Centres the popup on the anchor: a 400-wide popup over a 100-wide view gives 200 - 50 =
		// 150, shifted left by 150 and raised by 10.
		int xoffest = getWidth() / 2 - v.getWidth() / 2;
		showAsDropDown(v, -xoffest, -10);
		if (listener != null) {
			listener.onShow();
		}
	}

	public void dismiss() {
		try {
			// The flags are reset before super.dismiss, so they are cleared even if the dismiss
			// throws, while onHide runs only after it succeeds.
			hasCreatedView = false;
			isShow = false;
			super.dismiss();
			if (listener != null) {
				listener.onHide();
			}
		} catch (Exception e) {

		}
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	/**
	 * Sets the alpha of the whole activity window, not of the popup.
	 */
	public void backgroundAlpha(float bgAlpha)
    {
    	WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
    	lp.alpha = bgAlpha; 
    	mActivity.getWindow().setAttributes(lp);
    }
	
	
	/**
	 * Dims the window to half and sets a dismiss listener that restores full alpha, replacing any
	 * dismiss listener set earlier.
	 */
	public void setLightBg(){
		backgroundAlpha(.5f);
		setOnDismissListener(dismissListener);
	}
	
	OnDismissListener dismissListener = new OnDismissListener() {
		
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);	
		}
	};

}
