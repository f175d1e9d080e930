/*
 * Holds one fixed integer constant, ICON_RES, for shared use elsewhere.
 */
package ids;

public final class ResourceIds {
    public static final int ICON_RES = 2131230802;
}
