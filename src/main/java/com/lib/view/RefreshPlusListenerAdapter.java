package com.lib.view;

/** Hooks around RefreshPlus's loads; by default none changes anything. */
public class RefreshPlusListenerAdapter {
	/** false cancels the load from the top. */
	public boolean onLoadTopPre() {
		return true;
	}

	/** Before every request: the place to set the request's pager and parameters. */
	public void onLoadPre() {
	}

	public void onSuccess() {
	}

	public void onFail() {
	}
}
