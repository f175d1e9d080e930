/*
 * Holds one tile's drawing data: index, column, bitmap, scale, offset, bounds, a selection flag
 * and a rotation that can be changed. Equality uses column, index, scale, offset and the four
 * edges of bounds. It ignores bitmap, selection and rotation, so setRotation does not change
 * equals or hashCode.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class TileInfo {
    private int tileIndex;
    private int column;
    private Bitmap bitmap;
    private float scale;
    private float offset;

    /**
     * This is the only field with a setter.
     */
    private int rotation;
    private RectF bounds;
    private boolean selected;

    public TileInfo(int tileIndex, int column, Bitmap bitmap, float scale, float offset, RectF bounds, boolean selected, int rotation) {
        this.tileIndex = tileIndex;
        this.column = column;
        this.bitmap = bitmap;
        this.scale = scale;
        this.offset = offset;
        this.bounds = bounds;
        this.selected = selected;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public float getOffset() {
        return this.offset;
    }

    public int getColumn() {
        return this.column;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Compares bounds edge by edge rather than by reference. A null bounds on either tile throws.
     * Float fields use ==, so a NaN scale or offset never matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TileInfo)) {
            return false;
        }
        TileInfo tileInfo = (TileInfo) obj;
        return tileInfo.getColumn() == this.column && tileInfo.getTileIndex() == this.tileIndex && tileInfo.getScale() == this.scale && tileInfo.getOffset() == this.offset && tileInfo.getBounds().left == this.bounds.left && tileInfo.getBounds().right == this.bounds.right && tileInfo.getBounds().top == this.bounds.top && tileInfo.getBounds().bottom == this.bounds.bottom;
    }

    /**
     * Uses only column and index, both of which equals also checks, so equal tiles share a hash.
     * For example, column 2 and index 5 give 31*2+5 = 67.
     */
    @Override
    public int hashCode() {
        return 31 * this.column + this.tileIndex;
    }

    public int getTileIndex() {
        return this.tileIndex;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
