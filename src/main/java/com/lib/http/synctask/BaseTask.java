package com.lib.http.synctask;

import android.os.AsyncTask;

/** An AsyncTask that its screen can kill when it goes. */
public abstract class BaseTask<P, G, R> extends AsyncTask<P, G, R> {
	public void killAsynctask() {
		cancel(true);
	}
}
