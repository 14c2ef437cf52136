/*
 * Client-side ExtractorProvider that forwards calls to an IRemoteExtractor Binder interface
 * obtained in create. Every URI or URL data source is reduced to a URI plus optional headers and
 * sent as one DuMediaRemoteDataSource. RemoteExceptions are printed and swallowed, and in that
 * case getMediaMeta returns null. After release the remote reference is null, so every forwarding
 * method becomes a no-op.
 */
package media.extractor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.cyberplayer.sdk.CyberLog;
import com.baidu.cyberplayer.sdk.extractor.ExtractorProvider;
import com.baidu.cyberplayer.sdk.remote.DuMediaRemoteDataSource;
import com.baidu.cyberplayer.sdk.remote.j_2;

import java.io.FileDescriptor;
import java.util.Map;

import media.remote.IRemoteExtractor;

public class RemoteExtractorProxy extends ExtractorProvider {
    public static final String TAG = "RemoteExtractorProxy";
    /**
     * Set by the constructor and nulled by release; each forwarding method checks it first.
     */
    public IRemoteExtractor remote;

    public RemoteExtractorProxy(IRemoteExtractor remote) {
        this.remote = remote;
    }

    public static ExtractorProvider create() {
        // asInterface yields null for a null binder, so create returns null and the caller must
        // fall back to another provider.
        IRemoteExtractor remote = IRemoteExtractor.Stub.asInterface(j_2.t().q());
        if (remote != null) {
            return new RemoteExtractorProxy(remote);
        }
        return null;
    }

    public final void sendDataSource(Uri uri, Map<String, String> map) {
        IRemoteExtractor remoteExtractor = this.remote;
        if (remoteExtractor != null) {
            try {
                // URI and headers travel together; headers are null for the two-argument and
                // string forms.
                remoteExtractor.setDataSource(new DuMediaRemoteDataSource(uri, map));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public Bundle getMediaMeta() {
        Bundle meta;
        if (this.remote == null) {
            return null;
        }
        try {
            meta = this.remote.getMediaMeta();
        } catch (RemoteException e) {
            e.printStackTrace();
            meta = null;
        }
        return meta;
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public void release() {
        CyberLog.i(TAG, "release");
        if (this.remote == null) {
            return;
        }
        try {
            this.remote.release();
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, so the proxy is detached even when the remote release call
            // throws.
            this.remote = null;
        }
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public void setDataSource(Context context, Uri uri) {
        sendDataSource(uri, null);
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public void setOption(int category, String name, long value) {
        if (this.remote != null) {
            try {
                this.remote.setOption(category, name, value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        sendDataSource(uri, headers);
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public void setDataSource(String url) {
        // The string is parsed as a URI; for example, a plain file path such as "/sdcard/a.mp4"
        // yields a Uri with no scheme.
        sendDataSource(Uri.parse(url), null);
    }

    @Override // com.baidu.cyberplayer.sdk.extractor.ExtractorProvider
    public void setDataSource(FileDescriptor fd) {
    }
}
