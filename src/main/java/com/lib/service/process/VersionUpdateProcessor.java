/*
 * Handles version-update messages with its own process: it decodes the JSON as the version type,
 * notifies observers with command 8007, then fills in the title and content for the notice.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.common.Result;
import com.lib.bean.data.Article;
import com.lib.service.common.BaseMessageData;
import com.lib.service.common.MessageObservable;

import java.lang.reflect.Type;

public class VersionUpdateProcessor extends BaseMessageData<Article> {
	/**
	 * Both stay null until process has run once, and the getters return them unchanged.
	 */
	private String title = null;
	private String content = null;

	@Override
	public boolean process(String jsonMess) {

		Result<Object> result = Constant.gson.fromJson(jsonMess, getType());

		// Observers are notified with a null payload before title and content are assigned.
		MessageObservable.getInstance().notifyMessage(getCommand(), null);

		title = ECApplication.getInstance().getString(R.string.msg_label_app_name);
		content = ECApplication.getInstance().getString(R.string.msg_label_version_local_content);

		return true;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	protected Long getItemId(Article t) {

		return t.getContentId();
	}

	@Override
	protected int getCommand() {

		return 8007;
	}

	@Override
	protected Type getType() {

		return Constant.TYPE_VERSION;
	}
}
