/*
 * Replaces the per-data-set bar drawing. Each entry's bar is placed, checked against the viewport,
 * and filled with an optional shadow and then the entry's own colour.
 */
package app.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;

import app.chart.core.Transformer;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.interfaces.BarDataProvider;

import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class HighlightBarRenderer extends BarChartRenderer {
  public HighlightBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
    super(chart, animator, viewPortHandler);
  }
  
  @Override
  protected void drawDataSet(Canvas canvas, BarDataSet dataSet, int index) {
    // The transformer maps values to pixels for the axis this data set depends on.
    Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
    ArrayList<BarEntry> entries = dataSet.getEntries();
    // The loop bound follows the animation phase: 10 entries at phase 0.5 draw indices 0 to 4.
    for (int j = 0; j < dataSet.getEntryCount() * animator.getPhaseX(); ++j) {
      Entry e = entries.get(j);
      // prepareBar fills the inherited bar rectangles; the x position is the entry's index times
      // one less than the data set count.
      prepareBar(e.getXIndex() * (chart.getBarData().getDataSetCount() - 1), e.getValue(), dataSet.getBarSpace(), trans);
      // Bars run left to right, so stop at the first one outside the visible area
      if (!viewPortHandler.isInBoundsRight(barRect.left)) {
        break;
      }
      // Bars that end left of the viewport are skipped, but the loop goes on to reach the visible
      // ones.
      if (viewPortHandler.isInBoundsLeft(barRect.right)) {
        if (chart.isDrawBarShadowEnabled()) {
          renderPaint.setColor(dataSet.getBarShadowColor());
          canvas.drawRect(barShadowRect, renderPaint);
        }
        renderPaint.setColor(dataSet.getColor(j));
        canvas.drawRect(barRect, renderPaint);
      }
    }
  }
}
