/*
 * Holds four consecutive fixed integer constants in a final class.
 */
package app.resourceids;

public final class IdResources {
  public static final int VIEW_ID_1 = 2131296622;
  public static final int VIEW_ID_2 = 2131296623;
  public static final int VIEW_ID_3 = 2131296624;
  public static final int VIEW_ID_4 = 2131296625;
}
