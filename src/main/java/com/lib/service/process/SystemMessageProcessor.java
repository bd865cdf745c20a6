/*
 * Describes system messages: the title is a fixed localized string and the content comes from the
 * first Article received, with items keyed by content id under command 8011.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;
import com.lib.util.ViewUtils;

import java.lang.reflect.Type;

public class SystemMessageProcessor extends BaseMessageData<Article> {



	@Override
	public String getTitle() {

		return ECApplication.getInstance().getString(R.string.msg_label_sys_msg);
	}

	@Override
	public String getContent() {
		// Falls back to the click-to-view label when no data is present.
		String msg = ECApplication.getInstance().getString(R.string.msg_label_click_view);
		if(getData() != null && getData().size() > 0){
			 msg = getData().get(0).getContent();
			 // Each call also passes the first article to ViewUtils.updateSystemMessage, so
			 // calling getContent more than once repeats that update.
			 ViewUtils.updateSystemMessage(getData().get(0), null);
		}
		
		return msg;
	}

	@Override
	protected Long getItemId(Article t) {

		return t.getContentId();
	}

	@Override
	protected int getCommand() {

		return 8011;
	}

	@Override
	protected Type getType() {

		return Constant.TYPE_LIST_ARTICLE;
	}
}
