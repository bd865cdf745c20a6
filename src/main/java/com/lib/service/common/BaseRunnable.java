/*
 * Marker Runnable whose run does nothing; HttpService.run accepts only this type.
 */
package com.lib.service.common;

/**
 * 标签类，仅仅用来区别Runnable
 *
 */
public class BaseRunnable implements Runnable{

    @Override
    public void run() {

    }
    
    public BaseRunnable(){

    }
}
