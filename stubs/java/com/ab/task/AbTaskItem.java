// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.task;

/**
 * One entry of AbTaskQueue: the listener whose get() and update() are run.
 */
public class AbTaskItem {
	public AbTaskListener listener;
}
