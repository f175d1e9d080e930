/*
 * Holds three fixed integer identifiers, assigned once in a static initializer, for other code to
 * reference.
 */
package app.resources2;

public final class ResourceIds {
    public static final int firstResourceId;
    public static final int secondResourceId;
    public static final int thirdResourceId;

    static {
        thirdResourceId = 2130969037;
        firstResourceId = 2130968622;
        secondResourceId = 2130968889;
    }
}
