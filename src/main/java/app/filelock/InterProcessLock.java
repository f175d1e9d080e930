package app.filelock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Lock that combines an in-process lock shared per lock file path with an optional file lock,
 * so that threads and, when the file lock is used, other processes do not access the same
 * resource at once.
 */
public class InterProcessLock {
  /**
   * One in-process lock per absolute lock-file path, shared by every instance; entries are never
   * removed.
   */
  private static final Map<String, Lock> LOCKS_BY_PATH = new HashMap<>();
  private final File lockFile;
  private final boolean useFileLock;
  private final Lock threadLock;
  /**
   * Set by lock and closed by unlock, so both calls must be made on the same instance.
   */
  private FileChannel lockChannel;

  /**
   *
   * @param lockName The lock name used to protect a shared resource. The lock file is named lockName + ".lck".
   * @param lockDir The lock file directory.
   * @param useFileLock Set to false to skip the file lock and use only the in-process lock.
   */
  public InterProcessLock(String lockName, File lockDir, boolean useFileLock) {
    this.lockFile = new File(lockDir, lockName + ".lck");
    this.threadLock = getThreadLock(lockFile.getAbsolutePath());
    this.useFileLock = useFileLock;
  }

  private static Lock getThreadLock(String path) {
    // Guarded because HashMap is not thread-safe and one path must never get two locks.
    synchronized (LOCKS_BY_PATH) {
      Lock lock = LOCKS_BY_PATH.get(path);
      if (lock == null) {
        lock = new ReentrantLock();
        LOCKS_BY_PATH.put(path, lock);
      }

      return lock;
    }
  }

  /**
   * This method takes the thread lock and, if enabled, the file lock.
   */
  public void lock() {
    // Taken first so only one thread per process requests the file lock; FileChannel.lock throws
    // OverlappingFileLockException if this JVM already holds it.
    threadLock.lock();
    if (useFileLock) {
      try {
        lockChannel = new FileOutputStream(lockFile).getChannel();
        lockChannel.lock();
      } catch (IOException e) {
        if (lockChannel != null) {
          try {
            lockChannel.close();
          } catch (IOException ignored) {
            // ignore
          }
          lockChannel = null;
        }
        threadLock.unlock();
        throw new IllegalStateException("Unable to grab copy lock.", e);
      }
    }
  }

  /**
   * This closes the lock file channel, if any, and releases the thread lock.
   */
  public void unlock() {
    // Closing the channel releases the file lock before the thread lock lets the next thread in.
    if (lockChannel != null) {
      try {
        lockChannel.close();
      } catch (IOException e) {
        // ignore
      }
    }
    threadLock.unlock();
  }
}
