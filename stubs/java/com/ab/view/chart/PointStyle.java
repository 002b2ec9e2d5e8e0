// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

/**
 * Point marker of a series. Not drawn by this stand-in.
 */
public enum PointStyle {
	CIRCLE
}
