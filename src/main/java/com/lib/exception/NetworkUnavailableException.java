/*
 * Exception whose message is always the app's localized network-error string; its error code stays
 * -1.
 */
package com.lib.exception;

import com.norrirex.ECKit;
import com.norrirex.R;

public class NetworkUnavailableException extends HttpBaseException
{

	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException() {
		super(ECKit.getString(R.string.msg_toast_err_network));
	}

}
