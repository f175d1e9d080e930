/*
 * Single-method callback that reports a position together with a float alpha.
 */
package callbacks;

public interface ProgressCallback {
    void onProgress(int position, float alpha);
}
