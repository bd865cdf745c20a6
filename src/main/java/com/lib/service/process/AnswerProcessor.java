/*
 * Describes new-answer messages to BaseMessageData: the title and content are fixed localized
 * strings that ignore the received data, entries are Article objects keyed by content id, and the
 * payload is decoded with the shared Article list type under command 8010.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;

import java.lang.reflect.Type;

public class AnswerProcessor extends BaseMessageData<Article> {



	@Override
	public String getTitle() {

		return ECApplication.getInstance().getString(R.string.msg_label_new_answer);
	}

	@Override
	public String getContent() {

		return ECApplication.getInstance().getString(R.string.msg_label_click_view);
	}

	@Override
	protected Long getItemId(Article t) {

		return t.getContentId();
	}

	@Override
	protected int getCommand() {

		return 8010;
	}

	@Override
	protected Type getType() {

		return Constant.TYPE_LIST_ARTICLE;
	}

	

}
