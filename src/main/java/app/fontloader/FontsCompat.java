package app.fontloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import app.util.pool.UriUtils;

/**
 * Helper for loading fonts from a font provider.
 */
public class FontsCompat
{
  /**
   * Contains information about a font family.
   * This is retrieved by using
   * {@link FontsCompat#fetchFontFamily(Context, CancellationSignal, FontRequest)}.
   */
  public static class FontFamilyResult
  {
    /**
     * 0 means success. FontLoader maps 1 to -2 and any other nonzero value to -3, ahead of any
     * per-font code.
     */
    private final int statusCode;
    private final FontInfo[] fonts;

    /**
     * Construct a family result.
     *
     * @param statusCode The integer status code value
     * @param fonts  The array of font files in the family
     */
    @Deprecated public FontFamilyResult(int statusCode,
                                        FontInfo[] fonts)
    {
      this.statusCode = statusCode;
      this.fonts = fonts;
    }

    static FontFamilyResult of(int statusCode,
                               FontInfo[] fonts)
    {
      return new FontFamilyResult(statusCode, fonts);
    }

    /**
     * Returns the status code for this result.
     */
    public int getStatusCode()
    {
      return statusCode;
    }

    /**
     * Returns the array of {@link FontInfo} associated with this result.
     */
    public FontInfo[] getFonts()
    {
      return fonts;
    }
  }

  /**
   * Contains information about a single font.
   * This is retrieved by using
   * {@link FontsCompat#fetchFontFamily(Context, CancellationSignal, FontRequest)}.
   */
  public static class FontInfo
  {
    private final Uri uri;
    private final int ttcIndex;
    private final int weight;
    private final boolean italic;
    /**
     * 0 means the file loaded. FontLoader returns the first nonzero code, turning negative values
     * into -3.
     */
    private final int resultCode;

    /**
     * Construct a font info.
     *
     * @param uri A URI associated with the font.
     * @param ttcIndex The index of the font in a font collection.
     * @param weight The weight value for the specified font.
     * @param isItalic The italic setting for the specified font.
     * @param resultCode The result code of the font file.
     */
    @Deprecated public FontInfo(Uri uri, int ttcIndex,
                                int weight, boolean isItalic, int resultCode)
    {
      this.uri = UriUtils.checkNotNull(uri);
      this.ttcIndex = ttcIndex;
      this.weight = weight;
      this.italic = isItalic;
      this.resultCode = resultCode;
    }

    static FontInfo of(Uri uri, int ttcIndex,
                       int weight, boolean isItalic, int resultCode)
    {
      return new FontInfo(uri, ttcIndex, weight, isItalic, resultCode);
    }

    /**
     * Returns the result code of the file corresponding to this entry.
     */
    public int getResultCode()
    {
      return resultCode;
    }

    /**
     * Returns the index used for fetching the font from the collection file.
     */
    public int getTtcIndex()
    {
      return ttcIndex;
    }

    /**
     * Returns the URI associated with this font.
     */
    public Uri getUri()
    {
      return uri;
    }

    /**
     * Returns the weight value for the specified font.
     */
    public int getWeight()
    {
      return weight;
    }

    /**
     * Returns the italic setting for the specified font.
     */
    public boolean isItalic()
    {
      return italic;
    }
  }

  /**
   * Load a Typeface from a FontFamilyResult returned by
   * {@link #fetchFontFamily(Context, CancellationSignal, FontRequest)}.
   *
   * @param fonts An array of {@link FontInfo} to create Typeface from.
   * @return A Typeface if loading succeeds, null if loading fails.
   */
  public static Typeface createTypeface(
      Context context, CancellationSignal cancellationSignal,
      FontInfo[] fonts)
  {
    // The style is fixed at 0. To pick a style, use requestFont.
    return androidx.core.graphics.i_2.b(context, cancellationSignal,
        fonts, 0 /* normal style */);
  }

  /**
   * Builds a {@link FontFamilyResult} synchronously with fonts fetched from the given
   * FontRequest.
   *
   * @param request A {@link FontRequest} object that identifies the provider and query
   *                for the request.
   * @param signal A {@link CancellationSignal} object to send a signal to stop fetching
   *                                     fonts. May be null.
   * @return A {@link FontFamilyResult} object that contains fonts returned from the font provider.
   *
   * @throws PackageManager.NameNotFoundException if provider not found.
   */
  public static FontFamilyResult fetchFontFamily(Context context,
                                                 CancellationSignal signal, FontRequest request)
      throws PackageManager.NameNotFoundException
  {
    // This is the same query FontLoader runs. A null signal means the query cannot be cancelled.
    return FontProvider.query(context, request, signal);
  }

  /**
   * Receives the result of a font request.
   */
  public static class FontRequestCallback
  {
    // Meant to be overridden by subclasses
    public void onTypefaceRetrieved(Typeface typeface)
    {
      // throw null raises a NullPointerException, so a subclass must override both methods or a
      // call fails.
      throw null;
    }

    // Meant to be overridden by subclasses
    public void onTypefaceRequestFailed(int reason)
    {
      throw null;
    }
  }

  /**
   * Request a {@link Typeface} from a font provider.
   *
   * @param callback A {@link FontsCompat.FontRequestCallback} to
   *                                     get the Typeface.
   * @param request A {@link FontRequest} object that identifies the provider and query
   *                for the request.
   * @param style The style of the Typeface to be retrieved.
   * @param isBlockingFetch Whether the font is loaded while the caller waits.
   * @param timeout The time in milliseconds a blocking fetch waits; -1 loads on the calling thread.
   * @param handler A {@link Handler} object to send the fetched result to.
   */
  public static Typeface requestFont(Context context, FontRequest request,
                                     int style, boolean isBlockingFetch, int timeout,
                                     Handler handler, FontRequestCallback callback)
  {
    FontCallbackWrapper wrapper =
        new FontCallbackWrapper(callback, handler);
    // The non-blocking path passes a null executor, so the shared single-thread executor is used.
    // It returns a typeface only on a cache hit. Otherwise it returns null, and the result comes
    // later through the wrapper.
    return isBlockingFetch ? FontLoader.requestTypefaceBlocking(context,
        request, wrapper, style, timeout)
        : FontLoader.requestTypeface(context, request, style, null,
            wrapper);
  }
}
