/*
 * Defines a binder contract for a media extractor in another process, with the marshalling for
 * both ends. asInterface returns the Stub itself when the binder lives in this process. Otherwise
 * it returns a Proxy that writes each call into a Parcel, sends it with transact and reads the
 * reply. On the serving side, onTransact reads the same fields in the same order and calls the
 * implementing method. Both ends must agree on the descriptor, the four codes and each call's
 * field order.
 */
package media.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.cyberplayer.sdk.remote.DuMediaRemoteDataSource;

/**
 * The media extractor that the player's remote process serves over a binder: the data source to
 * read, its metadata, its options and its end.
 */
public interface IRemoteExtractor extends IInterface {

    void setDataSource(DuMediaRemoteDataSource source) throws RemoteException;

    void release() throws RemoteException;

    Bundle getMediaMeta() throws RemoteException;

    void setOption(int category, String name, long value) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteExtractor {
        /**
         * Written first into every request and checked by enforceInterface, so a Parcel meant for
         * another interface is rejected; it is also the answer to INTERFACE_TRANSACTION.
         */
        static final String DESCRIPTOR = "media.remote.IRemoteExtractor";
        /**
         * Consecutive codes from FIRST_CALL_TRANSACTION; the range check in onTransact relies on
         * SET_DATA_SOURCE being the lowest and SET_OPTION the highest.
         */
        static final int SET_DATA_SOURCE = FIRST_CALL_TRANSACTION;
        static final int RELEASE = FIRST_CALL_TRANSACTION + 1;
        static final int GET_MEDIA_META = FIRST_CALL_TRANSACTION + 2;
        static final int SET_OPTION = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteExtractor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when attachInterface ran on this binder in the same process, so calls
            // then go straight to the object without parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteExtractor) {
                return (IRemoteExtractor) local;
            }
            return new Proxy(binder);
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
            if (code < SET_DATA_SOURCE || code > SET_OPTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case SET_DATA_SOURCE:
                    // A leading int marks whether a data source follows: 0 means null, matching
                    // the 1 or 0 that Proxy.setDataSource writes before the source.
                    setDataSource(data.readInt() != 0 ? DuMediaRemoteDataSource.CREATOR.createFromParcel(data) : null);
                    break;
                case RELEASE:
                    release();
                    break;
                // The only call with a result: the no-exception marker must come before the
                // Bundle, because the Proxy reads them in that order.
                case GET_MEDIA_META:
                    Bundle meta = getMediaMeta();
                    reply.writeNoException();
                    reply.writeBundle(meta);
                    return true;
                default:
                    // The range check leaves SET_OPTION as the only code that reaches here;
                    // category, name and value are read in the order Proxy.setOption writes them.
                    setOption(data.readInt(), data.readString(), data.readLong());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IRemoteExtractor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends synchronously (flag 0) and rethrows any exception the other side wrote,
             * through readException. data is always recycled here, so callers must not touch it
             * afterwards. The reply is recycled on failure; otherwise the caller owns it and must
             * recycle it.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void setDataSource(DuMediaRemoteDataSource source) throws RemoteException {
                Parcel data = start();
                if (source != null) {
                    data.writeInt(1);
                    source.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                call(SET_DATA_SOURCE, data).recycle();
            }

            @Override
            public void release() throws RemoteException {
                call(RELEASE, start()).recycle();
            }

            @Override
            public Bundle getMediaMeta() throws RemoteException {
                Parcel reply = call(GET_MEDIA_META, start());
                try {
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void setOption(int category, String name, long value) throws RemoteException {
                Parcel data = start();
                data.writeInt(category);
                data.writeString(name);
                data.writeLong(value);
                call(SET_OPTION, data).recycle();
            }
        }
    }
}
