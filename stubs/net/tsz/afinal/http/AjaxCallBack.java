package net.tsz.afinal.http;

/** Stand-in for the afinal library's HTTP callback: no-op defaults. */
public class AjaxCallBack<T> {
	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
