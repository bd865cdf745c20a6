/*
 * DAO for BindInfo rows that uses CommonDao's behaviour unchanged.
 */
package com.lib.dao;

import com.norrirex.ECApplication;
import com.lib.bean.data.BindInfo;

public class BaiduDao extends CommonDao<BindInfo>{

	public BaiduDao(ECApplication app) {
		super(BindInfo.class, app);
	}

}
