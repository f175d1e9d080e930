/*
 * Hosts a remotely created map inside an androidx fragment. Each lifecycle callback is forwarded
 * to the helper c0. c0 builds a remote fragment delegate once both the attaching activity and a
 * callback are known, then routes calls through the a_2 wrapper, which rethrows RemoteException as
 * E3.d_2. Map options read from layout attributes reach the delegate under the bundle key
 * "MapOptions". d2() hands out a cached c_2 wrapper for the delegate's current map.
 */
package C3;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.V_2;
import com.google.android.gms.maps.GoogleMapOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that displays a map and forwards its lifecycle to the remote map delegate.
 */
public class f_2 extends Fragment {
    /**
     * Cached map wrapper; d2() replaces it whenever the delegate's map binder changes.
     */
    private c_2 d0;
    private final b_2 c0 = new b_2(this);

    public static f_2 f2() {
        return new f_2();
    }

    @Override
    public void B0(Bundle savedInstanceState) {
        // Setting this class's loader lets the bundle unparcel the map classes it holds. A null
        // state is passed on unchanged.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(f_2.class.getClassLoader());
        }
        super.B0(savedInstanceState);
    }

    @Override
    public void D0(Activity activity) {
        super.D0(activity);
        // Storing the activity may start delegate creation in u() if the callback is already set.
        c0.v(activity);
    }

    @Override
    public void H0(Bundle savedInstanceState) {
        super.H0(savedInstanceState);
        c0.k(savedInstanceState);
    }

    @Override
    public View L0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return c0.l(inflater, container, savedInstanceState);
    }

    @Override
    public void M0() {
        c0.m();
        super.M0();
    }

    @Override
    public void O0() {
        c0.n();
        super.O0();
    }

    @Override
    public void R1(Bundle outState) {
        super.R1(outState);
    }

    @Override
    public void S0(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.S0(activity, attrs, savedInstanceState);
        c0.v(activity);

        // Used when the fragment is inflated from a layout. The attributes become map options
        // stored under "MapOptions", the same key a_2.f reads back before creating the remote
        // view.
        GoogleMapOptions options = GoogleMapOptions.v0(activity, attrs);
        Bundle bundle = new Bundle();
        bundle.putParcelable("MapOptions", options);
        c0.o(activity, bundle, savedInstanceState);
    }

    @Override
    public void X0() {
        c0.q();
        super.X0();
    }

    @Override
    public void c1() {
        super.c1();
        c0.r();
    }

    @Override
    public void d1(Bundle outState) {
        if (outState != null) {
            outState.setClassLoader(f_2.class.getClassLoader());
        }
        super.d1(outState);
        c0.s(outState);
    }

    /**
     * Returns the map, or null while the remote delegate is not available.
     */
    @Deprecated
    public final c_2 d2() {
        D3.c_2 delegate = e2();
        if (delegate == null) {
            return null;
        }
        try {
            D3.b_2 mapDelegate = delegate.j();
            if (mapDelegate == null) {
                return null;
            }
            // The binders are compared by identity. A different remote map object gets a fresh
            // wrapper; the same one reuses the cached wrapper.
            if (d0 == null || d0.e().asBinder() != mapDelegate.asBinder()) {
                d0 = new c_2(mapDelegate);
            }
            return d0;
        } catch (RemoteException e) {
            throw new E3.d_2(e);
        }
    }

    /**
     * Returns the remote fragment delegate, or null if it has not been created yet.
     */
    protected D3.c_2 e2() {
        // Calling u() first retries delegate creation if an earlier attempt was left undone. If
        // the wrapper is still missing, null is returned.
        c0.u();
        if (c0.j() == null) {
            return null;
        }
        return c0.j().i();
    }

    @Override
    public void onLowMemory() {
        c0.p();
        super.onLowMemory();
    }

    /**
     * Creates the remote fragment delegate once both the activity and the callback are known.
     */
    static class b_2 extends t3.b_2<a_2> {
        private final Fragment e;
        /**
         * g and f both start null, and u() does nothing until both are set. h holds callbacks
         * waiting to be registered with the delegate.
         */
        private Activity g;
        protected t3.e_2<a_2> f;
        private final List<e_2> h = new
                ArrayList<>();

        b_2(Fragment fragment) {
            this.e = fragment;
        }

        private void v(Activity activity) {
            this.g = activity;
            u();
        }

        @Override
        protected void f(t3.e_2<a_2> callback) {
            // Setting the callback may start creation if the activity has already arrived.
            f = callback;
            u();
        }

        public void u() {
            // The j() == null test stops creation once it has succeeded. A k3.d_2 thrown during
            // creation is swallowed before the wrapper reaches f, so a later u() call tries again.
            if (g != null && f != null && j() == null) {
                try {
                    // d_2.b installs the remote factories used by b_2 and E3.b_2 before the
                    // delegate is built; its returned code is not checked here.
                    d_2.b(g);
                    D3.c_2 fragmentDelegate = D3.l_2.a(g)
                            .N(t3.d_2.R(g));
                    f.a(new a_2(e, fragmentDelegate));
                    // hand the waiting callbacks to the new delegate
                    for (e_2 pendingCallback : h) {
                        j().h(pendingCallback);
                    }
                    // Clearing h drops the callbacks once they are registered with the delegate.
                    h.clear();
                } catch (RemoteException re) {
                    throw new E3.d_2(re);
                } catch (k3.d_2 ignored) {
                }
            }
        }
    }

    /**
     * Forwards the fragment lifecycle calls to the remote fragment delegate.
     */
    static class a_2 implements t3.a_2 {
        private final D3.c_2 b;
        private final Fragment a;

        public a_2(Fragment fragment, D3.c_2 delegate) {
            this.b = V_2.k(delegate);
            this.a = V_2.k(fragment);
        }

        @Override
        public void a() {
            try {
                b.a();
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public void b() {
            try {
                b.b();
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public void onPause() {
            try {
                b.onPause();
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public void c(Bundle outState) {
            try {
                b.c(outState);
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public void d() {
            try {
                b.d();
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public void e(Bundle savedInstanceState) {
            try {
                // A null saved state is replaced by an empty bundle, so the remote e() always gets
                // one. If the bundle from a.F() has a "MapOptions" entry, that entry is passed
                // with the key and this bundle to D3.k_2.a.
                Bundle arguments = savedInstanceState != null ? savedInstanceState : new Bundle();

                Bundle fragmentArgs = a.F();
                if (fragmentArgs != null && fragmentArgs.containsKey("MapOptions")) {
                    D3.k_2.a(arguments, "MapOptions", fragmentArgs.getParcelable("MapOptions"));
                }

                b.e(arguments);
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public void f(Activity activity, Bundle args, Bundle savedInstanceState) {
            // The options come from the bundle that S0 built. If that bundle has no "MapOptions"
            // entry, null is passed on.
            GoogleMapOptions options = (GoogleMapOptions) args.getParcelable("MapOptions");
            try {
                b.D(t3.d_2.R(activity), options, savedInstanceState);
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        @Override
        public View g(
                LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            t3.c_2 view;
            try {
                view = b.J(t3.d_2.R(layoutInflater),
                        t3.d_2.R(viewGroup), bundle);
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
            // The remote result goes through t3.d_2.Q and is cast, so the delegate must supply a
            // View.
            return (View) t3.d_2.Q(view);
        }

        public void h(final e_2 callback) {
            try {
                // Each map delivered to the remote callback is wrapped in a new c_2 before it
                // reaches the caller's e_2.
                b.E(new D3.j_2.a_2() {
                    @Override
                    public void A(D3.b_2 mapDelegate) {
                        callback.a(new c_2(mapDelegate));
                    }
                });
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }

        public D3.c_2 i() {
            return b;
        }

        @Override
        public void onLowMemory() {
            try {
                b.onLowMemory();
            } catch (RemoteException e) {
                throw new E3.d_2(e);
            }
        }
    }
}
