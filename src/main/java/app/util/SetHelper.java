/*
 * Final, memberless class; all its behaviour is inherited from SetBase.
 */
package app.util;

public final class SetHelper extends SetBase { }
