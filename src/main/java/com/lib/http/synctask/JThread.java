/*
 * Base for tasks that hand a value to registered callbacks. Subclasses implement run and execute,
 * and pass their result to callBack, which marks the task finished and gives the value to each
 * callback in the order it was added.
 */
package com.lib.http.synctask;

import java.util.ArrayList;
import java.util.List;

public abstract class JThread<T> implements Runnable {
    protected List<Callback<T>> callbacks = new ArrayList<Callback<T>>();
    private boolean finish;
    
    public JThread() {
    }

    public JThread(Callback<T> callback) {
        this();
        this.addCallback(callback);
    }
    
    public boolean isFinish() {
        return finish;
    }
    
    public void addCallback(Callback<T> callback) {
        callbacks.add(callback);
    }
    
    public void callBack(T t) {
        // finish is set before any callback runs, so isFinish is already true inside the
        // callbacks. If a callback throws OutOfMemoryError, every callback is called again from
        // the first, this time with null.
        finish = true;
        try {
            for (Callback<T> callback : callbacks) {
                callback.callback(t);
            }
        }catch (OutOfMemoryError e) {
            for (Callback<T> callback : callbacks) {
                callback.callback(null);
            }
        }
    }
    
    public abstract void run();
    public abstract void execute();
}
