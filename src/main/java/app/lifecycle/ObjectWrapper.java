/*
 * Provides the minimal Binder plumbing for an interface with no methods of its own. A local Stub
 * registers itself under a fixed descriptor, and asInterface turns an IBinder into an
 * ObjectWrapper.
 */
package app.lifecycle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ObjectWrapper extends IInterface {
    public abstract class Stub extends Binder implements ObjectWrapper {
    /**
     * Proxy for a binder in another process. It exposes only the binder because the interface has
     * no transactions to make.
     */
    private static class RemoteWrapper implements ObjectWrapper {
        private IBinder remoteBinder;

        RemoteWrapper(IBinder remoteBinder) {
            this.remoteBinder = remoteBinder;
        }

        @Override
        public IBinder asBinder() {
            return remoteBinder;
        }
    }
    public Stub() {
        this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
    }

    /**
     * Returns the same-process object when the binder's local interface matches, and otherwise a
     * RemoteWrapper proxy. A null binder gives null.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (localInterface != null && localInterface instanceof ObjectWrapper) {
            return (ObjectWrapper) localInterface;
        }
        return new RemoteWrapper(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only the descriptor code is answered here, and every other code falls to Binder's
        // default handling.
        boolean handled = true;
        switch(code) {
            // interface descriptor request
            case 1598968902: {
                reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
                break;
            }
            default: {
                handled = super.onTransact(code, data, reply, flags);
                break;
            }
        }

        return handled;
    }
}
}
