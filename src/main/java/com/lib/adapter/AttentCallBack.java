/*
 * Callback that receives the affected UserInfo through succes on success or fail on failure.
 */
package com.lib.adapter;

import com.lib.bean.data.UserInfo;

public interface AttentCallBack {
	public void succes(UserInfo user);

	public void fail(UserInfo user);
}
