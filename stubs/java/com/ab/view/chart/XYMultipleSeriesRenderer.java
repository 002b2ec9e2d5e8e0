// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * How the whole chart is drawn. GraphicalView reads the fields below; the other setters are
 * accepted and not drawn by this stand-in.
 */
public class XYMultipleSeriesRenderer {
	List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	Paint.Align xLabelsAlign = Paint.Align.CENTER;
	int xLabelsColor = Color.LTGRAY;
	int axesColor = Color.LTGRAY;
	boolean applyBackgroundColor = false;
	int backgroundColor = Color.BLACK;
	int marginsColor = Color.BLACK;
	// top, left, bottom, right
	int[] margins = new int[] { 20, 30, 10, 20 };
	// NaN: taken from the data
	double xMax = Double.NaN;
	double yMin = Double.NaN;
	double yMax = Double.NaN;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		renderers.add(r);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	// Not drawn by this stand-in: titles, numeric labels, legend, zoom and pan.
	public void clearYTextLabels() {
	}

	public void setXTitle(String title) {
	}

	public void setXLabels(int count) {
	}

	public void setYLabelsAlign(Paint.Align align) {
	}

	public void setYLabelsColor(int scale, int color) {
	}

	public void setYLabels(int count) {
	}

	public void setYTitle(String title) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLegendTextSize(float size) {
	}

	public void setFitLegend(boolean fit) {
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void setPanLimits(double[] limits) {
	}
}
