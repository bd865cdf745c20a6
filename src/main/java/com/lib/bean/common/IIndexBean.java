/*
 * Implemented by beans that report a string header through getIndexHeader.
 */
package com.lib.bean.common;

public interface IIndexBean {

	public String getIndexHeader();
}
