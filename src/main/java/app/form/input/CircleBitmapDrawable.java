/*
 * Paints a bitmap clipped to an oval that fills the drawable's bounds. It does this by using the
 * bitmap as a clamped shader on an anti-aliased paint and drawing an oval with that paint. The
 * bounds given by the host are copied into a float rectangle that draw reads. The intrinsic size
 * is the bitmap's pixel size, and the alpha, filter, dither and color-filter settings all go to
 * the same paint.
 */
package app.form.input;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint;
    /**
     * Float copy of the drawable's bounds, updated in onBoundsChange; the oval is inscribed in it,
     * so non-square bounds give an ellipse.
     */
    private final RectF bounds;

    private final int width;
    private final int height;

    /**
     * Creates an oval bitmap drawable from the specified bitmap.
     *
     * @param bitmap to render into an oval drawable
     */
    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        bounds = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // No matrix is set, so the bitmap is drawn at its own size from the top-left; CLAMP
        // repeats its edge pixels over any larger bounds instead of tiling it.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // Intrinsic size follows the bitmap
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cFilter) {
        paint.setColorFilter(cFilter);
    }

    @Override
    public void setDither(boolean dither) {

        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
