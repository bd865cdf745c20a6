package com.ant.liao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

/** Stand-in for the GifView library: shows the image's first frame at the given size. */
public class GifView extends ImageView {
	public enum GifImageType {
		WAIT_FINISH, SYNC_DECODER, COVER
	}

	private int showWidth = -1;
	private int showHeight = -1;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** One frame is shown, so how frames are decoded does not matter. */
	public void setGifImageType(GifImageType type) {
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
	}

	public void setGifImage(InputStream is) {
		Bitmap bmp = BitmapFactory.decodeStream(is);
		if (bmp != null && showWidth > 0 && showHeight > 0) {
			bmp = Bitmap.createScaledBitmap(bmp, showWidth, Math.min(showHeight,
					Math.max(1, showWidth * bmp.getHeight() / Math.max(1, bmp.getWidth()))), true);
		}
		setImageBitmap(bmp);
	}
}
