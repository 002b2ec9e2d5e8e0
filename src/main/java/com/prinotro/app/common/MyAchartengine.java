/*
 * Wraps a single-series line chart: iniXYMultipleSeriesDataset builds the dataset,
 * iniXYMultipleSeriesRenderer builds the styled renderer, getGraphicalView creates the view from
 * both, and addDataSet refills the series and repaints. The calls must come in that order, because
 * getGraphicalView reads the dataset and renderer fields and addDataSet uses series, xyRenderers
 * and view.
 */
package com.prinotro.app.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;

import com.ab.view.chart.ChartFactory;
import com.ab.view.chart.GraphicalView;
import com.ab.view.chart.PointStyle;
import com.ab.view.chart.XYMultipleSeriesDataset;
import com.ab.view.chart.XYMultipleSeriesRenderer;
import com.ab.view.chart.XYSeries;
import com.ab.view.chart.XYSeriesRenderer;

import java.util.Map;

public class MyAchartengine {
	private GraphicalView view; 
	private XYSeries series;
	private XYSeriesRenderer renderer;
  
	private XYMultipleSeriesDataset xySeries;
	private XYMultipleSeriesRenderer xyRenderers;
	
	public GraphicalView getGraphicalView(Context mContext){
		view = ChartFactory.getLineChartView(mContext, xySeries, xyRenderers);
		return view;
	}
	
	public void iniXYMultipleSeriesDataset(String str){
		xySeries = new XYMultipleSeriesDataset();
		series = new XYSeries(str);
		xySeries.addSeries(series);
	}
	@SuppressWarnings("deprecation")
	public void iniXYMultipleSeriesRenderer(String str){
		xyRenderers = new XYMultipleSeriesRenderer();
		xyRenderers.setXLabelsAlign(Align.CENTER);
		xyRenderers.setXLabelsColor(Color.BLACK);
		xyRenderers.setXTitle("");
		// No numeric X labels are drawn; the week text labels that addDataSet adds name the points
		// instead.
		xyRenderers.setXLabels(0);
		xyRenderers.setYLabelsAlign(Align.RIGHT);
		xyRenderers.setYLabelsColor(0,Color.BLACK);
		xyRenderers.setYLabels(10);
		xyRenderers.setYTitle("");
		xyRenderers.setAxisTitleTextSize(10);
		
		/** 背景 */
		xyRenderers.setApplyBackgroundColor(true);
		xyRenderers.setAxesColor(Color.BLACK);
		xyRenderers.setBackgroundColor(Color.WHITE);
		xyRenderers.setMargins(new int[]{50, 50, 50, 50});
		xyRenderers.setMarginsColor(Color.WHITE);
		xyRenderers.setChartTitleTextSize(80f);
		xyRenderers.setFitLegend(true);

/**	关闭放大放缩	*/	
		xyRenderers.setZoomEnabled(false, false);
		xyRenderers.setPanEnabled(true, false);

		renderer = new XYSeriesRenderer();
		renderer.setChartValuesTextAlign(Align.CENTER);	
		renderer.setDisplayChartValues(true);
		renderer.setColor(Color.BLUE);
		renderer.setPointStyle(PointStyle.CIRCLE);
		renderer.setFillPoints(true);
		renderer.setLineWidth(2);
		renderer.setChartValuesSpacing(5);
		xyRenderers.addSeriesRenderer(renderer);	
	}
	
	public void addDataSet(Map<Integer, Integer> map){
		if (map!= null && map.size()>0) {
			xyRenderers.clearXTextLabels();
			xyRenderers.clearYTextLabels();
			series.clear();
			// Keys must run from 1 to size with no gaps. Key 1 seeds the min and max, and a
			// missing key unboxes null and throws NullPointerException.
			int maxScore = map.get(1);
			int minScore = map.get(1);
			for (int i = 0; i < map.size(); i++){
				// Key i+1 is plotted at x = i under the label 第(i+1)周, so key 1 sits at x 0.
				series.add(i, map.get(i+1));
				xyRenderers.addXTextLabel(i, "第" + (i+1) +  "周");
				if (map.get(i + 1) > maxScore) maxScore = map.get(i + 1);
				if (map.get(i + 1) < minScore) minScore = map.get(i + 1);
			}
			// Panning spans x from -1 to size. On y the lower bound is min-10 only when min is
			// above 20, otherwise 0; for example, min 35 and max 80 give 25 to 80.
			xyRenderers.setPanLimits(new double[] { -1, map.size(), minScore>20?minScore-10:0, maxScore });//x轴,y轴
			// The visible x range ends at 6, so later weeks are reached by panning.
			xyRenderers.setXAxisMax(6);
			// The top is max+10 capped at 100: max 80 gives 90, and max 95 gives 100. The bottom
			// is min-10 with no floor.
			xyRenderers.setYAxisMax(maxScore + 10 >= 100?100:maxScore + 10);
			xyRenderers.setYAxisMin(minScore-10);
			xyRenderers.setLegendTextSize(25f);
			// view is set only by getGraphicalView, so that must have run first.
			view.repaint();
		}
	}
	
}
