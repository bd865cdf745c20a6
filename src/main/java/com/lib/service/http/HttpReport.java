package com.lib.service.http;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.lib.bean.data.Report;

/**
 * Reports an article; the report carries the user id.
 */
public class HttpReport extends HttpDBObject<Report> {

	public HttpReport(ECApplication app) {
		super(app, Constant.TYPE_REPORT, Report.class, "forum3/reportArticle");
	}

}
