/*
 * Holds a single fixed integer constant in a final class.
 */
package app.resourceids;

public final class LayoutResources {
  public static final int LAYOUT_ID = 2131492898;
}
