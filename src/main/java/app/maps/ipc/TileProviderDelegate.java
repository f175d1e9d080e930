/*
 * Binder interface with no methods of its own. asInterface wraps a binder either as the in-process
 * implementation found under the tile provider descriptor, or as a proxy that only holds the
 * binder and returns it from asBinder.
 */
package app.maps.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface TileProviderDelegate extends IInterface {


    public static abstract class TileProviderStub extends Binder implements TileProviderDelegate {
        public static TileProviderDelegate asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if(binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                return (TileProviderDelegate)(local != null && local instanceof TileProviderDelegate? (TileProviderDelegate) local:new TileProviderProxy(binder));
            }
        }


        private static class TileProviderProxy implements TileProviderDelegate {
            private IBinder remote;

            TileProviderProxy(IBinder binder) {
                remote = binder;
            }


            public IBinder asBinder() {
                return remote;
            }


        }
    }
}
