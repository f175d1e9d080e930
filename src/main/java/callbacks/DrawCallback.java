/*
 * Single-method callback for drawing on a Canvas with offset, alpha and position.
 */
package callbacks;

import android.graphics.Canvas;

public interface DrawCallback {
    void draw(Canvas canvas, float offset, float alpha, int position);
}
