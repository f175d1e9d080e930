/*
 * Final, memberless class; all its behaviour is inherited from QueueBase.
 */
package app.util;

public final class QueueHelper extends QueueBase { }
