package app.fontloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Process;

import app.fontloader.FontsCompat.FontFamilyResult;
import app.fontloader.FontsCompat.FontInfo;
import app.util.pool.ResultCallback;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Internal helper class for loading fonts. It keeps a cache of loaded typefaces as well as pending
 * callbacks, so that concurrent requests for one font share a single load. Also exposes the
 * request methods.
 */
class FontLoader
{
  /**
   * Outcome of one load. Success carries a typeface and status 0 (Typeface.NORMAL). Failure
   * carries a null typeface and a code: -1 when the provider package is missing, -2 or -3 from the
   * family status, 1 when there are no fonts, a positive per-font code, or -3 for anything else.
   */
  static final class FontResult
  {
    final Typeface typeface;
    final int statusCode;

    @SuppressLint("WrongConstant")
    FontResult(Typeface typeface)
    {
      this.typeface = typeface;
      statusCode = Typeface.NORMAL;
    }

    FontResult(int statusCode)
    {
      typeface = null;
      this.statusCode = statusCode;
    }

    @SuppressLint("WrongConstant")
    boolean isSuccess()
    {
      return statusCode == Typeface.NORMAL;
    }
  }

  static final l.h_2<String, Typeface> typefaceCache = new l.h_2<>(16);
  /**
   * Runs loads one at a time, and its thread ends after 10000 ms idle.
   */
  private static final ExecutorService defaultExecutor =
      RequestExecutor.createDefaultExecutor("fonts-androidx", Process.THREAD_PRIORITY_BACKGROUND,
          10000);

  static final Object lock = new Object();
  // Guarded by lock
  static final l.i_2<String, ArrayList<
      ResultCallback<FontResult>>> pendingCallbacks = new l.i_2<>();

  private static String createCacheKey(FontRequest request, int style)
  {
    // An id of "x" with style 2 gives "x-2", so each style of a request is cached separately.
    return request.getId() + "-" + style;
  }

  @SuppressLint("WrongConstant")
  private static int toStatusCode(FontFamilyResult fontFamilyResult)
  {
    if (fontFamilyResult.getStatusCode() != 0)
    {
      // Status 1 gives -2, any other failed status gives -3.
      return fontFamilyResult.getStatusCode() == 1
          ? -2
          : -3;
    }
    // Check all the items in the family have OK response code, if not return the first error code.
    FontInfo[] fonts = fontFamilyResult.getFonts();
    // Null or no fonts give 1, which callers treat as failure because it is not 0.
    if (fonts == null || fonts.length == 0)
    {
      return 1;
    }
    for (FontInfo font : fonts)
    {
      if (font.getResultCode() != 0)
      {
        int resultCode = font.getResultCode();
        // Only the first failing font counts. Negative codes collapse to -3, and positive ones
        // pass through.
        if (resultCode < 0)
        {
          return -3;
        }
        return resultCode;
      }
    }
    return 0;
  }

  static FontResult loadFontFamily(final String cacheKey, Context context, FontRequest request,
                                   int style)
  {
    // Checked again because an earlier queued load for this key may have filled the cache.
    final Typeface cachedFont = typefaceCache.c(cacheKey);
    if (cachedFont != null)
    {
      return new FontResult(cachedFont);
    }
    FontFamilyResult fontFamilyResult;
    try
    {
      fontFamilyResult = FontProvider.query(context, request, null /* CancellationSignal */);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return new FontResult(-1);
    }

    final int resultCode = toStatusCode(fontFamilyResult);
    if (resultCode != 0)
    {
      return new FontResult(resultCode);
    }
    Typeface typeface = androidx.core.graphics.i_2.b(context, null,
        fontFamilyResult.getFonts(), style);
    if (typeface != null)
    {
      // Only successes are cached, so a failed font is fetched again on the next request.
      typefaceCache.d(cacheKey, typeface);
      return new FontResult(typeface);
    }
    return new FontResult(-3);
  }

  /**
   * Loads a Typeface from a font provider in the background.
   *
   * @param callback Receives the result of the request.
   * @return The cached typeface, or null while the request is pending.
   */
  static Typeface requestTypeface(Context context, final FontRequest request,
                                  final int style, Executor executor, final FontCallbackWrapper callback)
  {
    final String id = createCacheKey(request, style);
    Typeface typeface = typefaceCache.c(id);
    if (typeface != null)
    {
      callback.onFontResult(new FontResult(typeface));
      return typeface;
    }
    final ResultCallback<FontResult> reply = new ResultCallback<FontResult>()
    {
      @Override
      public void onResult(FontResult result)
      {
        // A null result, given when the load threw inside RequestExecutor, is reported as -3.
        if (result == null) result = new FontResult(-3);
        callback.onFontResult(result);
      }
    };
    // Lookup and registration share one lock, so only the first caller for a key starts a load.
    // Later callers join its list and get null back.
    synchronized (lock)
    {
      final l.i_2<String, ArrayList<
          ResultCallback<FontResult>>> pendingReplies = pendingCallbacks;
      final ArrayList<ResultCallback<FontResult>> pendingReply = pendingReplies.get(id);
      if (pendingReply != null)
      {
        // If a request is already in-flight, the callback is added to its list.
        pendingReply.add(reply);
        return null; /* Already queued */
      }
      final ArrayList<ResultCallback<FontResult>> newRequestReplies = new ArrayList<>();
      newRequestReplies.add(reply);
      pendingReplies.put(id, newRequestReplies);
    }
    final Callable<FontResult> fetcher = new Callable<FontResult>()
    {
      @Override
      public FontResult call()
      {
        try
        {
          return loadFontFamily(id, context, request, style);
        }
        catch (Throwable t)
        {
          return new FontResult(-3);
        }
      }
    };
    RequestExecutor.execute(executor == null ? defaultExecutor : executor,
        fetcher, new ResultCallback<FontResult>()
        {
          @Override
          public void onResult(FontResult holder)
          {
            // Replies to all the interested parties waiting for this request.
            final ArrayList<ResultCallback<FontResult>> replies;
            synchronized (lock)
            {
              final l.i_2<String, ArrayList<
                  ResultCallback<FontResult>>> pendingReplies = pendingCallbacks;
              replies = pendingReplies.get(id);
              if (replies == null) return; /* already responded */
              // Removed before the replies run, so a request arriving now starts a fresh load
              // instead of joining a finished list.
              pendingReplies.remove(id);
            }
            for (int i = 0; i < replies.size(); ++i)
            {
              replies.get(i).onResult(holder);
            }
          }
        });
    return null;
  }

  /**
   * Loads a Typeface from a font provider, waiting at most the given timeout.
   * A timeout of -1 loads on the calling thread.
   */
  static Typeface requestTypefaceBlocking(final Context context, final FontRequest request,
                                          FontCallbackWrapper callback, final int style, int timeoutInMillis)
  {
    final String id = createCacheKey(request, style);
    Typeface typeface = typefaceCache.c(id);
    if (typeface != null)
    {
      callback.onFontResult(new FontResult(typeface));
      return typeface;
    }
    // -1 loads on the calling thread with no timeout and no executor.
    if (timeoutInMillis == -1)
    {
      FontResult holder = loadFontFamily(id, context, request, style);
      callback.onFontResult(holder);
      return holder.typeface;
    }
    final Callable<FontResult> fetcher = new Callable<FontResult>()
    {
      @Override
      public FontResult call()
      {
        return loadFontFamily(id, context, request, style);
      }
    };
    try
    {
      // A timeout arrives as InterruptedException and is reported as -3.
      FontResult holder = RequestExecutor.runWithTimeout(
          defaultExecutor, fetcher, timeoutInMillis);
      callback.onFontResult(holder);
      return holder.typeface;
    }
    catch (InterruptedException e)
    {
      callback.onFontResult(new FontResult(-3));
      return null;
    }
  }
}
