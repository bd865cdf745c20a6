package com.lib.bean.common;

/** Paging: the first index and the page size, sent under the names the server reads. */
public class PageRequest {
	private int startIndex;
	private int pageSize;

	public PageRequest(int start, int pageSize) {
		this.startIndex = start;
		this.pageSize = pageSize;
	}

	public int getStart() {
		return startIndex;
	}

	public void setStart(int start) {
		this.startIndex = start;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
