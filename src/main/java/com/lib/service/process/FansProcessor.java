/*
 * Describes new-follower messages to BaseMessageData: title and content are fixed localized
 * strings, the payload is decoded as a UserInfo list, and each entry is keyed by its user id under
 * command 8001.
 */
package com.lib.service.process;

import com.norrirex.Constant;
import com.norrirex.ECApplication;
import com.norrirex.R;
import com.lib.bean.data.UserInfo;
import com.lib.service.common.BaseMessageData;

import java.lang.reflect.Type;

public class FansProcessor extends BaseMessageData<UserInfo> {



	@Override
	public String getTitle() {

		return ECApplication.getInstance().getString(R.string.msg_label_new_fans);
	}

	@Override
	public String getContent() {

		return ECApplication.getInstance().getString(R.string.msg_label_click_view);
	}

	@Override
	protected Long getItemId(UserInfo t) {

		return t.getUserId();
	}

	@Override
	protected int getCommand() {

		return 8001;
	}

	@Override
	protected Type getType() {

		return Constant.TYPE_LIST_USERINFO;
	}

}
