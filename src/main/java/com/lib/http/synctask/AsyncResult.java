/*
 * Holds a task's result, or the throwable it failed with.
 */
package com.lib.http.synctask;

class AsyncResult<Result> {
	Result result;
	Throwable exception;
	public AsyncResult() {
	}
}
