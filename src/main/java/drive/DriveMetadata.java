/*
 * Holds four fields, kind, title, created time and modified time, on top of the h1_2 base. reset()
 * sets the defaults that the constructor starts from. c() and a(g1_2) both walk the fields under
 * numbers 1 to 4 in the same order. equals and hashCode cover those four fields and then defer to
 * the base's f and g.
 */
package drive;

import com.google.android.gms.internal.g1_2;
import com.google.android.gms.internal.h1_2;

import java.io.UnsupportedEncodingException;

public final class DriveMetadata extends h1_2<DriveMetadata>
{
  public long createdTime;
  public int kind;
  public long modifiedTime;
  public String title;

  public DriveMetadata()
  {
    reset();
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof DriveMetadata))
      return false;
    DriveMetadata metadata = (DriveMetadata)other;
    if (this.kind != metadata.kind)
      return false;
    // Titles are compared null-aware, so two null titles count as equal.
    if (this.title == null)
    {
      if (metadata.title != null)
        return false;
    }
    else if (!this.title.equals(metadata.title))
    {
      return false;
    }
    if (this.createdTime != metadata.createdTime)
      return false;
    if (this.modifiedTime != metadata.modifiedTime)
      return false;
    return f(metadata);
  }

  public DriveMetadata reset()
  {
    this.kind = 1;
    this.title = "";
    // A time of -1 adds 0 to the hash: -1L ^ (-1L >>> 32) is 0xFFFFFFFF00000000, whose low int is
    // 0.
    this.createdTime = -1L;
    this.modifiedTime = -1L;
    this.a = -1;
    return this;
  }

  @Override
  public int hashCode()
  {
    int i = 31 * (527 + this.kind);
    String str = this.title;
    int j = 31 * (i + (str == null ? 0 : str.hashCode()));
    return 31 * (31 * (j + (int)(this.createdTime ^ this.createdTime >>> 32)) + (int)(this.modifiedTime ^ this.modifiedTime >>> 32)) + g();
  }

  @Override
  protected int c()
  {
    return super.c() + g1_2.y(1, this.kind) + g1_2.t(2, this.title) + g1_2.m(3, this.createdTime) + g1_2.m(4, this.modifiedTime);
  }

  @Override
  public void a(g1_2 output)
    throws g1_2.a_2, UnsupportedEncodingException
  {
    output.w(1, this.kind);
    output.h(2, this.title);
    output.i(3, this.createdTime);
    output.i(4, this.modifiedTime);
    super.a(output);
  }
}
