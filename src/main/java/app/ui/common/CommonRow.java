/*
 * Final concrete row type with no members of its own beyond CommonRowBase.
 */
package app.ui.common;

public final class CommonRow extends CommonRowBase {}
