/*
 * Draws a combined chart by passing each drawing pass to a BarRenderer and to a line renderer of
 * type b.b.a.a.g.g. Each of them exists only if the chart held that kind of data when this
 * renderer was built.
 */
package com.rensatec.mobile.pt.chart;

import android.graphics.Canvas;

import b.b.a.a.g.l;

public class CombinedRenderer extends b.b.a.a.g.e {

    private BarRenderer barRenderer;
    private b.b.a.a.g.g lineRenderer;

    public CombinedRenderer(b.b.a.a.b.d chart, b.b.a.a.a.a_2 animator,
                            l viewPortHandler) {

        super(animator, viewPortHandler);

        // Without line data or bar data the matching field stays null, and the null checks in a, b
        // and d skip it in every pass.
        if (chart.getLineData() != null)
            lineRenderer = new b.b.a.a.g.g(chart, animator, viewPortHandler);

        if (chart.getBarData() != null)
            barRenderer = new BarRenderer(chart, animator, viewPortHandler);

    }

    // Bars are drawn before lines, so lines stay on top
    @Override
    public void a(Canvas c) {
        if(barRenderer != null)
            barRenderer.a(c);
        if(lineRenderer != null)
            lineRenderer.a(c);
    }

    @Override
    public void b(Canvas c) {
        if(barRenderer != null)
            barRenderer.b(c);
        if(lineRenderer != null)
            lineRenderer.b(c);
    }

    @Override
    public void d(Canvas c) {
        if(barRenderer != null)
            barRenderer.d(c);
        if(lineRenderer != null)
            lineRenderer.d(c);
    }

    // Highlights are not drawn
    @Override
    public void c(Canvas c, b.b.a.a.h.b_2[] high) {
    }
}
