/*
 * Describes reply messages: the title is a fixed localized string, while the content names the
 * user of the last Article in the received list; items are keyed by content id under command 8000
 * with the Article list type.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;
import com.lib.util.StringUtils;

import java.lang.reflect.Type;

public class ReplyProcessor extends BaseMessageData<Article> {



	@Override
	public String getTitle() {

		return ECApplication.getInstance().getString(R.string.msg_label_new_one_reply);
	}

	@Override
	public String getContent() {

		// The click-to-view label is the fallback when data is null or empty.
		String msg = ECApplication.getInstance().getString(R.string.msg_label_click_view);
		if(getData() != null && getData().size() > 0){
			// Example: if the last article's user resolves to the name N, the content is N
			// followed by the localized reply-you suffix.
			msg = StringUtils.getUserName(getData().get(getData().size()-1).getUser()) + ECApplication.getInstance().getString(R.string.msg_label_reply_you_just);
		}
		
		return msg;
	}

	@Override
	protected Long getItemId(Article t) {
		
		return t.getContentId();
	}

	@Override
	protected int getCommand() {
		
		return 8000;
	}

	@Override
	protected Type getType() {
		
		return Constant.TYPE_LIST_ARTICLE;
	}
}
