/*
 * Holds three fixed integer constants in a final class.
 */
package app.resourceids;

public final class ColorResources {
  public static final int CHART_COLOR_1 = 2131099711;
  public static final int CHART_COLOR_2 = 2131099712;
  public static final int CHART_COLOR_3 = 2131099713;
}
