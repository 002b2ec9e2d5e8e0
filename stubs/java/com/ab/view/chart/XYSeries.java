// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the chart: its points in the order added.
 */
public class XYSeries {
	String title;
	List<Double> x = new ArrayList<Double>();
	List<Double> y = new ArrayList<Double>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		this.x.add(x);
		this.y.add(y);
	}

	public void clear() {
		x.clear();
		y.clear();
	}
}
