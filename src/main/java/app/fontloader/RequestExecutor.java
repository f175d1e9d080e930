package app.fontloader;

import android.os.Handler;
import android.os.Process;

import app.util.pool.ResultCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Basic Executor related utilities.
 */
 class RequestExecutor
{
  /**
   * Runnable for Handler execution that invokes the reply interface.
   */
  private static class CallbackRunnable<T> implements Runnable
  {
    private Callable<T> callable;
    private ResultCallback<T> callback;
    private Handler handler;

    CallbackRunnable(Handler handler, Callable<T> callable, ResultCallback<T> callback)
    {
      this.callable = callable;
      this.callback = callback;
      this.handler = handler;
    }

    @Override
    public void run()
    {
      // Any exception from the callable becomes a null result, so callbacks must accept null.
      T result;
      try
      {
        result = callable.call();
      }
      catch (Exception e)
      {
        result = null;
      }
      final T finalResult = result;
      final ResultCallback<T> resultCallback = callback;
      // The callback runs on the handler's thread, not on the worker.
      handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          resultCallback.onResult(finalResult);
        }
      });
    }
  }

  private static class PriorityThreadFactory implements ThreadFactory
  {
    private String threadName;
    private int priority;

    PriorityThreadFactory(String threadName, int priority)
    {
      this.threadName = threadName;
      this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
      return new Thread(runnable, threadName)
      {
        // The priority is applied by the new thread itself when it starts.
        @Override
        public void run()
        {
          // Set inside run because Process.setThreadPriority applies to the calling thread, and
          // only the new thread runs this.
          Process.setThreadPriority(priority);
          super.run();
        }
      };
    }
  }

  static ThreadPoolExecutor createDefaultExecutor(String threadName, int priority, int
      timeoutMs)
  {
    ThreadFactory threadFactory = new RequestExecutor.PriorityThreadFactory(threadName, priority);
    // With core size 0 and an unbounded queue, the pool never holds more than one thread, so tasks
    // run one at a time in submission order.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
        0 /* corePoolSize */, 1 /* maximumPoolSize */,
        timeoutMs /* keepAliveTime */, TimeUnit.MILLISECONDS,
        new LinkedBlockingDeque<>(),
        threadFactory);
    // This requires keepAliveTime above 0. With 0, ThreadPoolExecutor throws
    // IllegalArgumentException.
    executor.allowCoreThreadTimeOut(true);
    return executor;
  }

  /**
   * Runs provided callable on a thread created by provided executor, and then passes the result
   * to the callback through the main thread handler.
   *
   * @param executor The executor on which the Callable should be scheduled.
   * @param callable The callable to run on a background thread
   * @param callback The callback that receives the result of the callable
   */
  static <T> void execute(
      Executor executor, Callable<T> callable, ResultCallback<T> callback)
  {
    final Handler handler = MainThreadHandler.get();
    executor.execute(new RequestExecutor.CallbackRunnable<>(handler, callable, callback));
  }

  /**
   * Runs given callable on a thread created by given executor, and return it's return value.
   * A timeout is reported as an InterruptedException.
   *
   * @param executor The executor on which the Callable should be scheduled.
   * @param callable The callable to run on a background thread
   * @param timeoutMs The maximum amount of time to wait, in milliseconds.
   */
  static <T> T runWithTimeout(ExecutorService executor, Callable<T> callable, int timeoutMs)
      throws InterruptedException
  {
    final Future<T> task = executor.submit(callable);
    try
    {
      return task.get(timeoutMs, TimeUnit.MILLISECONDS);
    }
    catch (ExecutionException e)
    {
      // A failure inside the callable surfaces unchecked, wrapping the ExecutionException.
      throw new RuntimeException(e);
    }
    catch (InterruptedException e)
    {
      throw e;
    }
    catch (TimeoutException e)
    {
      // The timeout is reported as an interrupt, so callers cannot tell the two apart.
      throw new InterruptedException("timeout");
    }
  }
}
