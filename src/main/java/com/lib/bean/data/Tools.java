package com.lib.bean.data;

/** A cell of the tools popup: name, icon and what it opens. */
public class Tools<T> {
	private String name;
	private int res;
	private T data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
