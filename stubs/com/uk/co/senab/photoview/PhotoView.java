/*
 * Unlike the PhotoView library, which zooms on pinch and double tap, this view only reports single
 * taps.
 */
package com.uk.co.senab.photoview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** Stand-in for the PhotoView library: an image view whose single tap goes to the tap listener. */
public class PhotoView extends ImageView {
	private PhotoViewAttacher.OnViewTapListener tapListener;
	private final GestureDetector detector;

	public PhotoView(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
