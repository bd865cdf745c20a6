package com.lib.bean.common;

/**
 * The server's answer: result -1 is a failure with its errorCode and message; any other value is
 * a success carrying data.
 */
public class Result<T> {
	public static final int RESULT_FAIL = -1;

	private int result;
	private String errorCode;
	private String message;
	private T data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
