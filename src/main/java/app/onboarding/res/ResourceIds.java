/*
 * Holds one fixed integer constant, assigned once when the class loads.
 */
package app.onboarding.res;

public final class ResourceIds {

    public static final int resourceId;

    static {

        resourceId = 2131297592;
    }
}
