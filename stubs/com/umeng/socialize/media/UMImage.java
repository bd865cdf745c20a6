package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the share SDK's image: its address. */
public class UMImage {
	public final String url;

	public UMImage(Context ctx, String url) {
		this.url = url;
	}
}
