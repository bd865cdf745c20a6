/*
 * Extends the platform WebView directly, so every page runs on the system engine. The real X5
 * WebView is a FrameLayout that wraps either the X5 engine's view or, when X5 is unavailable, the
 * system WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the X5 SDK's WebView: the platform WebView, with the SDK's tbs_ hooks (which a
 * subclass may override) in front of the super_ defaults.
 */
public class WebView extends android.webkit.WebView {
	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressWarnings("deprecation")
	public WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}

	public boolean tbs_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent);
	}

	public void tbs_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
		super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	public boolean tbs_dispatchTouchEvent(MotionEvent ev, View view) {
		return super_dispatchTouchEvent(ev);
	}

	public boolean tbs_onInterceptTouchEvent(MotionEvent ev, View view) {
		return super_onInterceptTouchEvent(ev);
	}

	public boolean tbs_onTouchEvent(MotionEvent ev, View view) {
		return super_onTouchEvent(ev);
	}

	public void tbs_computeScroll(View view) {
		super_computeScroll();
	}

	public void tbs_onScrollChanged(int l, int t, int oldl, int oldt, View view) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return tbs_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent, this);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		tbs_onOverScrolled(scrollX, scrollY, clampedX, clampedY, this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return tbs_dispatchTouchEvent(ev, this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return tbs_onInterceptTouchEvent(ev, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return tbs_onTouchEvent(ev, this);
	}

	@Override
	public void computeScroll() {
		tbs_computeScroll(this);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		tbs_onScrollChanged(l, t, oldl, oldt, this);
	}

	public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	public boolean super_dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public boolean super_onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public boolean super_onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	public void super_computeScroll() {
		super.computeScroll();
	}
}
