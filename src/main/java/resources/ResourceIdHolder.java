/*
 * Exposes one int constant, assigned once in a static initializer.
 */
package resources;

public final class ResourceIdHolder {

	public static final int ITEM_ID;

	static {
		ITEM_ID = 2130969097;
	}
}
