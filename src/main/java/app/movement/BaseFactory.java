/*
 * Returns a new LoadMoreRow on each call to createBuilder.
 */
package app.movement;

public class BaseFactory {
    public static LoadMoreRow createBuilder() {
        return new LoadMoreRow ();
    }
}
