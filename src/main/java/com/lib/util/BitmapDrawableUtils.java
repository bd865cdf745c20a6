package com.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image files to upload, and thumbnails to share. */
public class BitmapDrawableUtils {
	private static final int MAX_SIDE = 1280;

	/**
	 * Decodes src, scales it down to at most 1280 pixels a side and writes it to dest as JPEG.
	 * Throws IllegalArgumentException when src is no image, IllegalStateException when dest can't
	 * be written.
	 */
	public static void saveBitmap(String src, String dest) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, bounds);
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE * 2) {
			sample *= 2;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bmp = BitmapFactory.decodeFile(src, opts);
		if (bmp == null) {
			throw new IllegalArgumentException("not an image: " + src);
		}
		int side = Math.max(bmp.getWidth(), bmp.getHeight());
		if (side > MAX_SIDE) {
			bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth() * MAX_SIDE / side, bmp.getHeight() * MAX_SIDE / side, true);
		}
		try {
			FileOutputStream out = new FileOutputStream(dest);
			bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
