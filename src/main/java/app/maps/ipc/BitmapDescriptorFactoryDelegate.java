/*
 * Binder interface for a remote call that takes an int and returns an ObjectWrapper. asInterface
 * returns the local implementation when the binder lives in this process and implements the
 * interface. Otherwise it returns a proxy that marshals the call into a Parcel and sends it over
 * the binder.
 */
package app.maps.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.lifecycle.ObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    ObjectWrapper getDescriptor(int backgroundColor) throws RemoteException;


    public static abstract class BitmapDescriptorFactoryStub extends Binder implements BitmapDescriptorFactoryDelegate {
        public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                // The descriptor must match the one the implementing side registers; otherwise
                // queryLocalInterface yields null and a proxy is used.
                IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
                return (BitmapDescriptorFactoryDelegate)(local != null && local instanceof BitmapDescriptorFactoryDelegate?(BitmapDescriptorFactoryDelegate)local:new BitmapDescriptorFactoryProxy(binder));
            }
        }


        private static class BitmapDescriptorFactoryProxy implements BitmapDescriptorFactoryDelegate {
            private IBinder remote;

            BitmapDescriptorFactoryProxy(IBinder position) {
                remote = position;
            }


            public IBinder asBinder() {
                return remote;
            }

            public ObjectWrapper getDescriptor(int data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ObjectWrapper superReturn;
                try {
                    // The interface token goes first so the receiving side can check it before
                    // reading the int argument.
                    _data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
                    _data.writeInt(data);
                    // Code 1 selects the remote method; flag 0 makes this a blocking call that
                    // waits for the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote into the reply before the
                    // result is read.
                    _reply.readException();
                    superReturn = ObjectWrapper.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    // Both parcels return to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return superReturn;
            }
        }
    }
}
