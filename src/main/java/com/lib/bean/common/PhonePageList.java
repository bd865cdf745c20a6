package com.lib.bean.common;

import java.util.List;

/** One page of a list: its records. */
public class PhonePageList<T> {
	private List<T> records;

	public List<T> getRecords() {
		return records;
	}
}
