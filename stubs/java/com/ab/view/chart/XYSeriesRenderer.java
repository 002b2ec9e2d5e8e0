// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * How one series is drawn. Only the colour and line width are used by GraphicalView.
 */
public class XYSeriesRenderer {
	int color = Color.BLUE;
	float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	// Values and point markers are not drawn by this stand-in.
	public void setChartValuesTextAlign(Paint.Align align) {
	}

	public void setDisplayChartValues(boolean display) {
	}

	public void setPointStyle(PointStyle style) {
	}

	public void setFillPoints(boolean fill) {
	}

	public void setChartValuesSpacing(float spacing) {
	}
}
