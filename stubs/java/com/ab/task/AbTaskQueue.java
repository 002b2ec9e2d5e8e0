// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务队列: one worker thread runs the items' get() one after another, in the order queued. When
 * an item's get() returns, its update() is posted to the main thread.
 */
public class AbTaskQueue {
	private static AbTaskQueue mInstance = null;
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized AbTaskQueue getInstance() {
		if (mInstance == null) {
			mInstance = new AbTaskQueue();
		}
		return mInstance;
	}

	public void execute(final AbTaskItem item) {
		mWorker.execute(new Runnable() {
			public void run() {
				item.listener.get();
				mHandler.post(new Runnable() {
					public void run() {
						item.listener.update();
					}
				});
			}
		});
	}
}
