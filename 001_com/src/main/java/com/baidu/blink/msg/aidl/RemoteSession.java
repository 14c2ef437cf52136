package com.baidu.blink.msg.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The remote session service's interface: whether the socket is open and the user logged in. */
public interface RemoteSession extends IInterface {

    boolean isSocketOn() throws RemoteException;

    boolean isUserLogin() throws RemoteException;

    int getLoginStatus() throws RemoteException;

    abstract class Stub extends Binder implements RemoteSession {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
