// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.task;

/**
 * get() runs on the queue's worker thread, then update() on the main thread.
 */
public class AbTaskListener {

	public void get() {
	}

	public void update() {
	}
}
