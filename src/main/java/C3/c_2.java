/*
 * Wraps a remote map delegate and exposes map operations: adding markers, moving the camera,
 * clearing, reading the settings object, toggling a flag, and registering an info-window adapter
 * and a marker listener. Each call goes straight to the delegate held in a, and each
 * RemoteException is rethrown wrapped in E3.d_2. f_2 compares the binder from e() to decide
 * whether its cached wrapper still matches the current map.
 */
package C3;

import D3.h_2;
import D3.i_2;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.V_2;
import com.google.android.gms.maps.model.MarkerOptions;

public final class c_2 {

    private final D3.b_2 a;
    private g_2 b;

    protected c_2(D3.b_2 delegate) {
        this.a = V_2.k(delegate);
    }

    public final E3.c_2 a(MarkerOptions options) {
        try {
            F3.b_2 marker = a.M(options);
            // When the remote side returns a null marker, this method returns null instead of a
            // wrapper.
            if (marker != null) {
                return new E3.c_2(marker);
            }
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
        return null;
    }

    public final void b(a_2 cameraUpdate) {
        try {
            a.m(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    public final void c() {
        try {
            a.clear();
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    public final g_2 d() {
        try {
            // The settings wrapper is built on the first call and reused after that, so later
            // calls make no remote call.
            if (b == null) {
                b = new g_2(a.k());
            }
            return b;
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    D3.b_2 e() {
        return a;
    }

    public final void f(final c_3 adapter) {
        try {
            // Passing null to q clears any adapter set earlier.
            if (adapter == null) {
                a.q(null);
            } else {
                // For each remote request, the raw marker is wrapped in a new E3.c_2, the
                // adapter's View is taken, and that View is handed back through t3.d_2.R.
                a.q(new h_2.a_2() {
                    @Override
                    public t3.c_2 s(F3.b_2 marker) {
                        return t3.d_2.R(adapter.a(new E3.c_2(marker)));
                    }
                    @Override
                    public t3.c_2 z(F3.b_2 marker) {
                        return t3.d_2.R(adapter.b(new E3.c_2(marker)));
                    }
                });
            }
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    public final void g(boolean enabled) {
        try {
            a.C(enabled);
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    public interface c_3 {
        View a(E3.c_2 marker);
        View b(E3.c_2 marker);
    }

    public interface d_2 {
        void a(E3.c_2 marker);
    }

    public final void h(final d_2 listener) {
        try {
            // As in f, a null listener is passed on as null.
            if (listener == null) {
                a.g(null);
            } else {
                a.g(new i_2.a_2() {
                    @Override
                    public void O(F3.b_2 marker) {
                        listener.a(new E3.c_2(marker));
                    }
                });
            }
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }
}
