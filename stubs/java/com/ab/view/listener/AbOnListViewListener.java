// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.listener;

/**
 * Called by AbPullListView: onRefresh on a pull down at the top, onLoadMore at the last row.
 */
public interface AbOnListViewListener {

	void onRefresh();

	void onLoadMore();
}
