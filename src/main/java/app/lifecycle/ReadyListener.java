/*
 * Receives the delegate once a loader has created it, which triggers replay.
 */
package app.lifecycle;

public interface ReadyListener<T extends FragmentLifecycle> {
    void onReady(T delegate);
}
