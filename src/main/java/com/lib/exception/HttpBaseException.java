/*
 * Checked exception base for HTTP failures, holding a message or cause plus an optional error code
 * and raw response text.
 */
package com.lib.exception;

public class HttpBaseException extends Exception  {
	/**
	 * Stays -1 unless one of the code-taking constructors sets it.
	 */
	public int errorCode = -1;
	public String httpResultString;
	public HttpBaseException(String detailMessage) {
		super(detailMessage);
	}

	public HttpBaseException(String detailMessage, int ecode) {
		super(detailMessage);
		errorCode = ecode;
	}
	public HttpBaseException(String detailMessage, int ecode, String httpResultString) {
		super(detailMessage);
		this.errorCode = ecode;
		this.httpResultString = httpResultString;
	}

	public HttpBaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
