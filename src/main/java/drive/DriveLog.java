/*
 * Forwards each tag and message pair to the b method of one static P_2 built with "GmsDrive".
 */
package drive;

import com.google.android.gms.internal.P_2;

public final class DriveLog
{
  private static final P_2 logger = new P_2("GmsDrive");

  public static void log(String tag, String message)
  {
    logger.b(tag, message);
  }
}
