/*
 * Final, memberless class; all its behaviour is inherited from MapBase.
 */
package app.util;

public final class MapHelper extends MapBase { }
