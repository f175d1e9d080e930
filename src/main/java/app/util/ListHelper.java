/*
 * Final, memberless class; all its behaviour is inherited from ListBase.
 */
package app.util;

public final class ListHelper extends ListBase { }
