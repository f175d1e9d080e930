/*
 * Draws combined data by delegating to a bar renderer and a line renderer, each created only when
 * the chart holds that kind of data at construction time. Every drawing pass calls the bar
 * renderer before the line renderer, so lines are painted over bars.
 */
package app.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;

import app.chart.core.IntPair;

import com.github.mikephil.charting.charts.CombinedChart;

import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CombinedChartRenderer extends DataRenderer {
  private HighlightBarRenderer barRenderer;
  private LineChartRenderer lineRenderer;
  
  public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator,
      ViewPortHandler viewPortHandler) {
    super(animator, viewPortHandler);
    // The sub-renderers are fixed here, so data types added later are not drawn until a new
    // renderer is built.
    if (chart.getLineData() != null) {
      lineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }
    if (chart.getBarData() != null) {
      barRenderer = new HighlightBarRenderer(chart, animator, viewPortHandler);
    }
  }

  @Override
  public void drawData(Canvas c) {
    // A null sub-renderer simply skips that pass.
    if (barRenderer != null) {
      barRenderer.drawData(c);
    }
    if (lineRenderer != null) {
      lineRenderer.drawData(c);
    }
  }

  @Override
  public void drawValues(Canvas c) {
    if (barRenderer != null) {
      barRenderer.drawValues(c);
    }
    if (lineRenderer != null) {
      lineRenderer.drawValues(c);
    }
  }

  // Highlights are not drawn
  @Override
  public void drawHighlighted(Canvas c, IntPair[] indices) {}

  @Override
  public void drawExtras(Canvas c) {
    if (barRenderer != null) {
      barRenderer.drawExtras(c);
    }
    if (lineRenderer != null) {
      lineRenderer.drawExtras(c);
    }
  }
}
