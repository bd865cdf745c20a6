/*
 * Runs an update-user request tied to a screen: a progress message is shown before the request,
 * then dismissed on completion with either a success toast or an error text built from the
 * response.
 */
package com.lib.service.http;

import com.norrirex.R;
import com.norrirex.activity.common.BaseActivity;
import com.lib.bean.data.UserInfo;
import com.lib.util.StringUtils;

public class HttpUpdateUserInfo  extends HttpUpdateUser{
	
	private BaseActivity mActivity;

	public HttpUpdateUserInfo(UserInfo user,BaseActivity act) {
		super(user, act.mApp);
		this.mActivity=act;
	}

	@Override
	protected void success() {
		// The parent's success handling runs first, before the progress dialog is dismissed and
		// the toast shown.
		super.success();
		mActivity.dismissProcess();
		mActivity.showMsg(R.string.msg_toast_modify_detail_success);
	}

	@Override
	protected void fail() {
		mActivity.dismissProcess();
		// The fixed failure string is passed together with the response result to build the text
		// that is shown.
		String msg=StringUtils.getErrorMessage(result, mActivity.getString(R.string.msg_toast_nickname_modify_fail));
		mActivity.showMsg(msg);
	}

	@Override
	protected void prepare() {
		mActivity.showProcessMsg(R.string.msg_toast_modify_detail_ing);
	}
	
}
