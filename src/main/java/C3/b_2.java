/*
 * Turns map positions into camera-change objects (a_2) through one static remote factory. The
 * factory is stored by a(), which d_2.a calls. Both c() and d() fetch it through b(), so a() must
 * run before either of them. A failing remote call is rethrown wrapped in E3.d_2.
 */
package C3;

import android.os.RemoteException;

import com.google.android.gms.internal.V_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Builds camera changes through the remote factory, which must be set first.
 */
public final class b_2 {
    private static D3.a_2 a;

    public static void a(D3.a_2 instance) {
        a = V_2.k(instance);
    }

    private static D3.a_2 b() {
        return V_2.f(a, "CameraUpdateFactory is not initialized");
    }

    public static a_2 c(LatLngBounds bounds, int padding) {
        try {
            return new a_2(b().f(bounds, padding));
        } catch (RemoteException re) {
            throw new E3.d_2(re);
        }
    }

    public static a_2 d(LatLng latlng, float zoom) {
        try {
            return new a_2(b().F(latlng, zoom));
        } catch (RemoteException re) {
            throw new E3.d_2(re);
        }
    }
}
