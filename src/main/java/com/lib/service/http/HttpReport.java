package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.Report;
import com.lib.bean.data.SystemConfig;

/**
 * Reports an article. load adds the current user id.
 */
public class HttpReport extends HttpDBList<Report> {

	public HttpReport(ECApplication app) {
		super(app, Constant.TYPE_REPORT, SystemConfig.class, "forum3/reportArticle");
	}

}
