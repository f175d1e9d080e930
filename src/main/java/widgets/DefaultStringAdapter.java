/*
 * Declares a final StringArrayAdapter subclass that adds no members of its own.
 */
package widgets;

public final class DefaultStringAdapter extends StringArrayAdapter {
}
