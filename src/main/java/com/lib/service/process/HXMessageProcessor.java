/*
 * Describes new-reply messages with fixed localized title and content strings, decoding an Article
 * list under command 8004.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;

import java.lang.reflect.Type;

public class HXMessageProcessor extends BaseMessageData<Article> {



	@Override
	public String getTitle() {

		return ECApplication.getInstance().getString(R.string.msg_label_new_reply);
	}

	@Override
	public String getContent() {

		return ECApplication.getInstance().getString(R.string.msg_label_click_view);
	}

	@Override
	protected Long getItemId(Article t) {

		// Keys items by the article's user id rather than its content id, so two articles from the
		// same user get the same id.
		return t.getUserId();
	}

	@Override
	protected int getCommand() {

		return 8004;
	}

	@Override
	protected Type getType() {
		return Constant.TYPE_LIST_ARTICLE;
	}
}
