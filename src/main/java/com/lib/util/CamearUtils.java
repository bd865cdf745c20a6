package com.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** The system's crop screen; its result comes back with request code 7. */
public class CamearUtils {
	public static final int REQUEST_CROP = 7;

	/** aspect 1 crops a square. */
	public static void startPhotoCutZoom(Activity act, int aspect, Uri src, Uri dest) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(src, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspect);
		intent.putExtra("aspectY", aspect);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, dest);
		intent.putExtra("return-data", false);
		act.startActivityForResult(intent, REQUEST_CROP);
	}
}
