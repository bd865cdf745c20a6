/*
 * Builds notification text for article messages from the received Article list, taking both title
 * and content from an article in the data, while items are keyed by content id under command 8012
 * with the Article list type.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;

import java.lang.reflect.Type;

public class ArticleMessageProcessor extends BaseMessageData<Article> {



	@Override
	public String getTitle() {
		String msg = "";
		// With null or empty data the title stays an empty string.
		if(getData() != null && getData().size() > 0){
			Article article = getLastMessage();
			// Only a default branch exists, so the activity flag never changes the result and the
			// title is always the article's own title.
			switch (article.getIsActivity()) {
			default:
				msg =article.getTitle();
				break;
			}
		}
		return msg;
	}

	@Override
	public String getContent() {
		String msg = "";
		if(getData() != null && getData().size() > 0){
			Article article = getData().get(getData().size()-1);
			 msg = article.getContent();
		}
		return msg;
	}

	@Override
	protected Long getItemId(Article t) {

		return t.getContentId();
	}

	@Override
	protected int getCommand() {

		return 8012;
	}

	@Override
	protected Type getType() {
		return Constant.TYPE_LIST_ARTICLE;
	}
}
