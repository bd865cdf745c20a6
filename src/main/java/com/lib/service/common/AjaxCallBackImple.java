/*
 * Upload callback that parses the server's JSON reply into a list of strings and keeps it in data
 * for subclasses.
 */
package com.lib.service.common;

import com.google.gson.reflect.TypeToken;
import com.norrirex.Constant;
import com.lib.bean.common.Result;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class AjaxCallBackImple extends AjaxCallBack{
	
	protected List<String> data;

	private List<String> fileUri;
	
	public AjaxCallBackImple(List<String> fileUri) {
		this.fileUri = fileUri;
	}

	@Override
	public void onSuccess(Object t) {
		Type jsonType = new TypeToken<Result<List<String>>>() {
		}.getType();
		
		Result<List<String>> result =  Constant.gson.fromJson(t.toString(), jsonType);
		data = result.getData();
		// The constructor stored the caller's own list rather than a copy, so this empties the
		// caller's list too.
		fileUri.clear();
	}
}
