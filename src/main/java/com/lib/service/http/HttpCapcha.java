/*
 * Requests a captcha from user3/getCaptcha and parses it as a string result, with no bean DAO
 * involved.
 */
package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;

public class HttpCapcha extends HttpCommon<String> {
	public HttpCapcha(ECApplication app) {
		super(app, Constant.TYPE_STRING, String.class, "user3/getCaptcha");
	}
	
}
