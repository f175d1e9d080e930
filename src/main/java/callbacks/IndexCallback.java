/*
 * Single-method callback that receives one integer index from its caller.
 */
package callbacks;

public interface IndexCallback {
    void onIndex(int index);
}
