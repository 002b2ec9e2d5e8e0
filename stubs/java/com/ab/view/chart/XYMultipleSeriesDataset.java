// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a chart; series i is drawn with the renderer's series renderer i.
 */
public class XYMultipleSeriesDataset {
	List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries s) {
		series.add(s);
	}
}
