// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

import android.content.Context;

public class ChartFactory {

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
