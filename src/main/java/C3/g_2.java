/*
 * Exposes two boolean map settings. Each setter forwards its flag to its own method on the remote
 * delegate a, and any RemoteException is rethrown wrapped in E3.d_2.
 */
package C3;

import android.os.RemoteException;

/**
 * Map user interface settings backed by the remote settings delegate.
 */
public final class g_2 {
    private final D3.d_2 a;

    g_2(D3.d_2 delegate) {
        this.a = delegate;
    }

    public void a(boolean enabled) {
        try {
            a.l(enabled);
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    public void b(boolean enabled) {
        try {
            a.L(enabled);
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }
}
