/*
 * Exposes three int constants, each assigned once in a static initializer.
 */
package resources;

public final class IconIdHolder {

	public static final int ICON_ID;
	public static final int ICON_SELECTED_ID;
	public static final int ICON_DISABLED_ID;

	static {
		ICON_ID = 2131165343;
		ICON_SELECTED_ID = 2131165344;
		ICON_DISABLED_ID = 2131165345;
	}
}
