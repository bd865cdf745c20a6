package com.lib.bean.common;

import java.util.List;

/** One page of a list: its records and the total the server holds. */
public class PhonePageList<T> {
	private List<T> records;
	private int total;

	public List<T> getRecords() {
		return records;
	}

	public void setRecords(List<T> records) {
		this.records = records;
	}

	public int getTotal() {
		return total;
	}
}
