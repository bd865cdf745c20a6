/*
 * Server-side HTTP exception that always takes an error code and can also carry the raw response
 * string.
 */
package com.lib.exception;

public class JServerException extends HttpBaseException {

	private static final long serialVersionUID = 1L;

	public JServerException(String detailMessage, int ecode ) {
		super(detailMessage, ecode);
	}
	public JServerException(String detailMessage, int ecode, String stringcode ){
		super(detailMessage, ecode, stringcode);
	}
}
