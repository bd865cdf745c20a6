/*
 * Fetches system configuration from login/getConfig. On the worker thread the list is saved
 * through the parent's DAO and again through ViewUtils, then on the main thread the user manager's
 * saveBaidu runs.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.SystemConfig;
import com.lib.util.ViewUtils;

public class HttpConfig extends HttpDBList<SystemConfig> {
	
	public HttpConfig(ECApplication app) {
		super(app, Constant.TYPE_CONFIG, SystemConfig.class, "login/getConfig");
	}

	@Override
	protected void success() {
		super.success();
		mApp.getUserManager().saveBaidu();
	}
	
	@Override
	protected void asyncSuccess() {
		super.asyncSuccess();
		ViewUtils.saveConfigData(result.getData(), mApp);
	}
}
