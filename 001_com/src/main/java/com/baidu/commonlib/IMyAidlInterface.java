package com.baidu.commonlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface (with no methods) that the notify service hands to the processes that bind it,
 * as the aidl tool would generate it.
 */
public interface IMyAidlInterface extends IInterface {

    abstract class Stub extends Binder implements IMyAidlInterface {
        private static final String DESCRIPTOR = "com.baidu.commonlib.IMyAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
