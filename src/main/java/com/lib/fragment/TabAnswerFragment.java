/*
 * Index 1 keeps its list cache apart from TabAllFragment's, and the answer searchType limits the
 * same command to questions.
 */
package com.lib.fragment;

import com.lib.bean.data.Request;
import com.norrirex.Constant;
import com.norrirex.URLSetting;

/** The home feed's questions. */
public class TabAnswerFragment extends TabAllFragment {
	public TabAnswerFragment() {
		super(new Request(1, URLSetting.URL_ARTICLE_BY_TYPE, Constant.TYPE_PHONE_ARTICLE));
		mRequest.addSearchAnswerTypeParam();
	}
}
