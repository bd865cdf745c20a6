/*
 * A WebView from the com.tencent.smtt SDK set to a black background, with no scroll bars, no
 * fading edges and no over-scroll. Its tbs_ hooks pass most calls to the base super_ methods. The
 * exceptions are overScrollBy, which never passes the delta on, and touch handling, which swallows
 * move events.
 */
package com.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norrirex.R;
import com.tencent.smtt.sdk.WebView;

public class BroadCastWebView extends WebView {

    public BroadCastWebView(Context context) {
        super(context);
        this.init(context);
    }

    public BroadCastWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BroadCastWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    /**
     * Unlike the other constructors, this one does not call init, so none of the styling is
     * applied.
     */
    @TargetApi(11)
    public BroadCastWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    private void init(Context context) {
        // 2 is View.OVER_SCROLL_NEVER.
        this.setOverScrollMode(2);
        this.setVerticalScrollBarEnabled(false);
        this.setVerticalFadingEdgeEnabled(false);
        this.setVerticalScrollbarOverlay(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        this.setHorizontalScrollbarOverlay(false);
        this.setBackgroundColor(context.getResources().getColor(R.color.black));
    }

    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean tbs_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        // Returns true without calling the base implementation, so no over-scroll delta is
        // applied.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void tbs_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        super.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public boolean tbs_dispatchTouchEvent(MotionEvent ev, View view) {
        return super.super_dispatchTouchEvent(ev);
    }

    public boolean tbs_onInterceptTouchEvent(MotionEvent ev, View view) {
        return super.super_onInterceptTouchEvent(ev);
    }

    public boolean tbs_onTouchEvent(MotionEvent ev, View view) {
        int action = ev.getAction();

        boolean handled;
        // action & 255 applies MotionEvent.ACTION_MASK, removing the pointer index bits.
        switch(action & 255) {
            // 2 is MotionEvent.ACTION_MOVE.
            case 2:
                // consume move events
                handled = true;
                break;
            // Down, up and other events still reach the base handler, so taps keep working.
            default:
                handled = super.super_onTouchEvent(ev);
        }

        return handled;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void tbs_computeScroll(View view) {
        super.super_computeScroll();
    }

    public void tbs_onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        // Calls the WebView's onScrollChanged directly instead of a super_ variant.
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
