/*
 * Generic holder pairing an int vCode with a payload of any type T, with no logic beyond plain
 * accessors.
 */
package com.lib.bean.data;

public class Upgrade<T> {
	private int vCode;
	private T data;
	public int getvCode() {
		return vCode;
	}
	public void setvCode(int vCode) {
		this.vCode = vCode;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
	
	
}
