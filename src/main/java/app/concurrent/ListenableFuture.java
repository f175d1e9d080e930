package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} extension that adds execution callback support.
 *
 * @param <V> return type of the future
 */

public interface ListenableFuture<V> extends Future<V> {

    /**
     * Registers listener as a completion callback, to be run through executor.
     */
    void addListener(Runnable listener, Executor executor);
}
