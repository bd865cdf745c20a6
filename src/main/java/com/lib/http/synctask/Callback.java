package com.lib.http.synctask;

/**
 * Receivers can be handed null when JThread.callBack hits OutOfMemoryError.
 */
public interface Callback<T>{
    /**
     * callback,该回调会在执行环境下直接调用
     * @param Result 返回对象
     */
    void callback(T Result);
}
