package com.uk.co.senab.photoview;

import android.view.View;

/** Stand-in for the PhotoView library's attacher: the tap listener. */
public class PhotoViewAttacher {
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
