package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the share SDK's service (a share service, not rebuilt). A direct share answers as
 * on a device with no Sina account authorised: it starts, then completes with an error code.
 */
public class UMSocialService {
	/** the SDK's code for a platform that is not authorised */
	public static final int CODE_NOT_AUTHORIZED = 5027;

	private final SocializeConfig config = new SocializeConfig();
	private String content;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setAppWebSite(String url) {
	}

	public void setShareMedia(UMImage image) {
	}

	public void directShare(Context ctx, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(media, CODE_NOT_AUTHORIZED, new SocializeEntity(content));
	}
}
