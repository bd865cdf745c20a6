/*
 * Runs queued JThread tasks one after another on a single background thread. put creates the queue
 * and worker lazily on first use. Recycler takes tasks from the shared blocking queue and calls
 * execute on each one. A QuitRunable placed in the queue marks where a worker should stop.
 */
package com.lib.http.synctask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 在单个后台线程中按顺序执行队列中的任务
 */
public class SyncExecuter {
	private static BlockingQueue<JThread<?>> queue = null;
	private static Thread worker = null;
	private static Recycler recycler = null;
	
	/**
	 * Calling this again stops the previous worker and starts a new one on a fresh queue. The old
	 * worker still runs whatever was already in its own queue before it exits.
	 */
	public static void run() {
		finish();
		queue = new LinkedBlockingQueue<JThread<?>>();
		recycler = new Recycler(queue);
		worker = new Thread(recycler);
		worker.start();
	}
	
	private static void finish() {
		if(recycler != null) {
			recycler.finish();
			recycler = null;
		}
	}
	
	public static synchronized void put(JThread<?> task) {
		if(task == null) {
			return;
		}
		// queue is never set back to null, so this starts the worker only on the first put.
		if(queue == null) {
			run();
		}
		try {
			queue.put(task);
		} catch (InterruptedException e) {
		}
	}
	
	private static class Recycler implements Runnable {
		private BlockingQueue<JThread<?>> queue = null;
		private boolean working = true;
		public Recycler(BlockingQueue<JThread<?>> queue) {
			this.queue = queue;
		}
		
		public void finish() {
			working = false;
			try {
			    queue.put(new QuitRunable(null));
			} catch (InterruptedException e) {
			}
		}

		@Override
		public void run() {
		    try {
		    	// The loop ends only once working is false and the queue is empty, so tasks queued
		    	// before the quit marker are still executed.
		    	while (working || queue.size() > 0) {
                    JThread<?> task = queue.take();
                    if (task instanceof QuitRunable){
            	        working = false;
                    } else {
                        // The worker calls execute(), not run(). Tasks run one at a time, in queue
                        // order, and a task that throws does not stop the ones after it.
                        try {
                            task.execute();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
        		}
		    } catch (InterruptedException e) {}
		}
	}
	
	private static class QuitRunable extends JThread {
	    public QuitRunable(Callback callback) {
	        super(callback);
        }

        @Override
        public void run() {
        }

        @Override
        public void execute() {
        }
	}
}
