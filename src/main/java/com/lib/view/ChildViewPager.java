/*
 * A pager that, on touch down, asks its parent to stop intercepting, so a scrolling parent cannot
 * take over the drag, and lifts that request on touch up. A release within ten density-independent
 * pixels of the down point on both axes counts as a tap and goes to the listener. Every event
 * still reaches the pager's own handling afterwards.
 */
package com.lib.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager inside a scrolling parent: it keeps the drag to itself and reports a tap. */
public class ChildViewPager extends ViewPager {
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	private final PointF down = new PointF();
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		onSingleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			down.set(event.getX(), event.getY());
			// From here until the finger lifts, the parent cannot take the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// This is 10 dp in pixels; on a screen of density 3 it is 30 px, so a release 25 px
			// from the down point still counts as a tap.
			float slop = 10 * getResources().getDisplayMetrics().density;
			if (Math.abs(event.getX() - down.x) < slop && Math.abs(event.getY() - down.y) < slop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
