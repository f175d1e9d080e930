/*
 * Draws the bars of one data set for the combined chart; CombinedRenderer creates it only when the
 * chart has bar data. For each entry it sets rectangle h through i. The loop ends at the first bar
 * that fails the left-edge check and skips any bar that fails the right-edge check. When f_3.a()
 * holds, it paints rectangle g before the bar.
 */
package com.rensatec.mobile.pt.chart;

import android.graphics.Canvas;

import b.b.a.a.g.l;

import java.util.ArrayList;

public class BarRenderer extends b.b.a.a.g.b_2 {

    public BarRenderer(b.b.a.a.e.a_2 chart, b.b.a.a.a.a_2 animator,
                       l viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void f(Canvas canvas, b.b.a.a.d.b_2 dataSet, int
            index) {

        b.b.a.a.h.e trans = f_3.b(dataSet.c());

        ArrayList<b.b.a.a.d.c_2> entries = dataSet.n();

        // do the drawing
        for (int j = 0; j < dataSet.g() * b_4.c(); j++) {

            b.b.a.a.d.l entry = (b.b.a.a.d.c_2) entries.get(j);

            i(entry
                    .c() * (f_3.getBarData().h() - 1),
                    entry.b(),
                    dataSet.C(), trans);

            if (!a_5.t(h.left))
                break;

            if (!a_5.s(h.right))
                continue;

            // bar shadow
            if (f_3.a()) {
                c.setColor(dataSet.B());
                canvas.drawRect(g, c);
            }

            c.setColor(dataSet.e(j));

            canvas.drawRect(h, c);
        }
    }
}
