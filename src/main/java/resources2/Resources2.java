/*
 * Holds one int constant, layoutId, assigned once in a static initializer.
 */
package resources2;

public final class Resources2 {
    public static final int layoutId;

    static {
        layoutId = 0x7f0f006d;
    }
}
