/*
 * Binder interface for a data-source listener. `Stub.asInterface` returns an in-process
 * implementation registered under the descriptor, or else wraps the remote binder in a `Proxy`,
 * which only exposes that binder.
 */
package app.fitness.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DataSourceListener extends IInterface {
    public static abstract class Stub extends Binder implements DataSourceListener {

        public static DataSourceListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.google.android.gms.fitness.data.IDataSourceListener");
            // The `instanceof` check already rejects null, so the null test adds nothing.
            if (iin != null && iin instanceof DataSourceListener) {
                return (DataSourceListener) iin;
            }
            return new Proxy(obj);
        }

        /**
         * `Proxy` declares no calls of its own beyond returning the remote binder.
         */
        private static class Proxy implements DataSourceListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }

    }
}
