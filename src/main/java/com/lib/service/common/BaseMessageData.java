/*
 * Keeps an in-memory list of messages of one type T and tells MessageObservable, under the
 * subclass's getCommand code, whenever the list changes. process adds items parsed from JSON with
 * the subclass's getType and checks for duplicates with contains, which uses equals. indexOfObject
 * and removeObject match items by getItemId instead.
 */
package com.lib.service.common;

import android.content.Context;

import com.norrirex.Constant;
import com.lib.bean.common.JSONResponseData;
import com.lib.bean.common.Result;
import com.lib.util.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息列表基本属性
 */
public abstract class BaseMessageData<T extends JSONResponseData> {
    
    private List<T> data = new ArrayList<T>();
    
    public List<T> getData() {
        return data;
    }
    
    
    /**
     * @param msg json字符串
     * @return 新数据为空或已包含其中某条时返回false
     */
    public boolean process(String msg) {
        // All or nothing: if any incoming item equals one already held, none are added and false
        // is returned. A null list also gives false, but an empty list adds nothing and still
        // notifies and returns true.
        Result<List<T>> result = Constant.gson.fromJson(msg, getType());
        List<T> rs = result.getData();
        if(rs!=null){
        	for(T item : rs){
    			if(data.contains(item)){
    				return false;
    			}
    		}
            data.addAll(result.getData());
            MessageObservable.getInstance().notifyMessage(getCommand(), null);
            return true;
        }
        return false;
    }
    
    /**
     * Returns whether any held item has the same id as object; the loop checks every item without
     * stopping early.
     */
    public boolean indexOfObject(T object) {
        T result = null;
        for(T articles : data) {
            if(getItemId(articles).equals(getItemId(object))) {
                result = articles;
            }
        }
        return result != null;
    }

    /**
     * Removes at most one item with a matching id, and notifies only when one was found.
     */
    public void removeObject(T object) {
        T result = null;
        for (T articles : data) {
            if (getItemId(articles).equals(getItemId(object))) {
                result = articles;
            }
        }

        if (result != null) {
            data.remove(result);
            MessageObservable.getInstance().notifyMessage(getCommand(), null);
        }
    }
    
    public void removeAllObject(Context ctx){
        for(T item : data){
        	// Each item's notification is cancelled before the list is cleared. Observers are
        	// notified even when the list was already empty.
        	ViewUtils.cancelMessage(ctx, item.getNotifyid());
        }
    	data.clear();
        MessageObservable.getInstance().notifyMessage(getCommand(), null);
    }
    
    public int getCount() {
        return data.size();
    }
    
    public T getLastMessage() {
        // Returns null when the list is empty; otherwise the most recently appended item.
        return getCount() > 0 ? data.get(data.size() - 1) : null;
    }
    
    
    /**
     * 获取返回类型
     * @return
     */
    protected abstract Type getType();

    /**
     * 获取返回函数
     */
    protected abstract int getCommand();

    /**
     * 获取当前的IDENTIFIER
     */
    protected abstract Long getItemId(T content);
    
    public abstract String getTitle();
    public abstract String getContent();
}
