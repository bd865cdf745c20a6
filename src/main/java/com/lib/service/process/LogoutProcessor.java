/*
 * Turns a logout message into a bare signal: process ignores the payload and only notifies
 * observers.
 */
package com.lib.service.process;

import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;
import com.lib.service.common.MessageObservable;

import java.lang.reflect.Type;

public class LogoutProcessor extends BaseMessageData<Article> {


	@Override
	public boolean process(String jsonMess) {

		// Broadcasts code 8003 with a null payload whatever the JSON holds, and always returns
		// true.
		MessageObservable.getInstance().notifyMessage(8003, null);
		return true;
	}



	@Override
	public String getTitle() {
		// No title, content, id, command or type is defined here, so these return null or 0.
		return null;
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	protected Long getItemId(Article t) {
		return null;
	}

	@Override
	protected int getCommand() {
		return 0;
	}

	@Override
	protected Type getType() {
		return null;
	}
	

}
