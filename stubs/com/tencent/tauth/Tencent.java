package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK (a share service, not rebuilt). A share waits for QQ's activity result:
 * OK completes it, anything else cancels it.
 */
public class Tencent {
	public static final int REQUEST_QQ_SHARE = 10103;

	private IUiListener pending;
	private Bundle shared;

	public static Tencent createInstance(String appId, Context ctx) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		shared = params;
		pending = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_QQ_SHARE || pending == null) {
			return;
		}
		IUiListener l = pending;
		pending = null;
		if (resultCode == Activity.RESULT_OK) {
			l.onComplete(shared);
		} else {
			l.onCancel();
		}
	}
}
