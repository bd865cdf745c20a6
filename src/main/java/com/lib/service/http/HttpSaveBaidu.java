/*
 * Posts to user3/saveBaidu with the user id. The reply is parsed with the boolean result type,
 * though the DAO is looked up for SystemConfig.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.SystemConfig;

public class HttpSaveBaidu extends HttpDBList<SystemConfig> {

	public HttpSaveBaidu(ECApplication app) {
		super(app, Constant.TYPE_BOOLEAN, SystemConfig.class, "user3/saveBaidu");
	}

}
