// Stands in for AndBase (com.ab.*): a plain stand-in written from its callers.
package com.ab.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Map;

/**
 * A line chart: background, the two axes, each series as a polyline and the x text labels under
 * the x axis. The range is the renderer's x max / y min / y max where set, else the data's.
 */
public class GraphicalView extends View {
	private XYMultipleSeriesDataset mDataset;
	private XYMultipleSeriesRenderer mRenderer;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = mRenderer;
		float left = r.margins[1];
		float top = r.margins[0];
		float right = getWidth() - r.margins[3];
		float bottom = getHeight() - r.margins[2];
		if (r.applyBackgroundColor) {
			canvas.drawColor(r.marginsColor);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(r.backgroundColor);
			canvas.drawRect(left, top, right, bottom, mPaint);
		}
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(1);
		mPaint.setColor(r.axesColor);
		canvas.drawLine(left, top, left, bottom, mPaint);
		canvas.drawLine(left, bottom, right, bottom, mPaint);

		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
		double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (XYSeries s : mDataset.series) {
			for (int i = 0; i < s.x.size(); i++) {
				minX = Math.min(minX, s.x.get(i));
				maxX = Math.max(maxX, s.x.get(i));
				minY = Math.min(minY, s.y.get(i));
				maxY = Math.max(maxY, s.y.get(i));
			}
		}
		if (!Double.isNaN(r.xMax)) maxX = r.xMax;
		if (!Double.isNaN(r.yMin)) minY = r.yMin;
		if (!Double.isNaN(r.yMax)) maxY = r.yMax;
		// Nothing to scale: no data, or a single x or y value.
		if (!(maxX > minX) || !(maxY > minY)) {
			return;
		}
		double sx = (right - left) / (maxX - minX);
		double sy = (bottom - top) / (maxY - minY);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int n = 0; n < mDataset.series.size() && n < r.renderers.size(); n++) {
			XYSeries s = mDataset.series.get(n);
			Path path = new Path();
			for (int i = 0; i < s.x.size(); i++) {
				float px = (float) (left + (s.x.get(i) - minX) * sx);
				float py = (float) (bottom - (s.y.get(i) - minY) * sy);
				if (i == 0) {
					path.moveTo(px, py);
				} else {
					path.lineTo(px, py);
				}
			}
			mPaint.setColor(r.renderers.get(n).color);
			mPaint.setStrokeWidth(r.renderers.get(n).lineWidth);
			canvas.drawPath(path, mPaint);
		}
		canvas.restore();

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(r.xLabelsColor);
		mPaint.setTextAlign(r.xLabelsAlign);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
		for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
			if (label.getKey() >= minX && label.getKey() <= maxX) {
				float px = (float) (left + (label.getKey() - minX) * sx);
				canvas.drawText(label.getValue(), px, bottom + mPaint.getTextSize() + 4, mPaint);
			}
		}
	}
}
