/*
 * Binder-side implementation of IRemoteExtractor: each incoming call is forwarded to a local
 * Extractor that getExtractor builds on first use. It takes the extractor from
 * PlayerSettings.extractorFactory when one is set, and otherwise constructs DuMediaExtractor by
 * reflection through its single-boolean constructor. setDataSource unpacks the remote data source
 * and uses the application context. release frees the extractor and drops the service reference,
 * and any later call builds a fresh extractor.
 */
package media.extractor;

import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.cyberplayer.sdk.AbstractDuMediaRemotePlayerService;
import com.baidu.cyberplayer.sdk.CyberLog;
import com.baidu.cyberplayer.sdk.InstallBase;
import com.baidu.cyberplayer.sdk.extractor.DuMediaExtractor;
import com.baidu.cyberplayer.sdk.remote.DuMediaRemoteDataSource;

import java.lang.reflect.InvocationTargetException;

import media.core.PlayerSettings;
import media.remote.IRemoteExtractor;

public class RemoteExtractor extends IRemoteExtractor.Stub {
    public static final String EXTRACTOR_CLASS_NAME = "com.baidu.cyberplayer.sdk.extractor.DuMediaExtractor";
    public static final String TAG = "RemoteExtractor";
    /**
     * Created lazily by getExtractor and cleared by release, both under this object's monitor.
     */
    public Extractor extractor;
    public AbstractDuMediaRemotePlayerService playerService;

    public RemoteExtractor(AbstractDuMediaRemotePlayerService service) {
        this.playerService = service;
    }

    @Override // media.remote.IRemoteExtractor
    public void setDataSource(DuMediaRemoteDataSource datasource) throws RemoteException {
        // b() fills the Uri argument and a() the header map; if no extractor exists yet, this call
        // creates it.
        getExtractor().setDataSource(InstallBase.getApplicationContext(), datasource.b(), datasource.a());
    }

    @Override // media.remote.IRemoteExtractor
    public void release() throws RemoteException {
        CyberLog.i(TAG, "release");
        synchronized (this) {
            if (this.extractor != null) {
                this.extractor.release();
                this.extractor = null;
            }
        }
        this.playerService = null;
    }

    public final synchronized Extractor getExtractor() {
        if (this.extractor == null) {
            synchronized (this) {
                if (this.extractor == null) {
                    // A factory configured in PlayerSettings takes precedence and is always asked
                    // for a non-caching extractor (false).
                    ExtractorFactory factory = PlayerSettings.extractorFactory;
                    if (factory != null) {
                        this.extractor = factory.createExtractor(false);
                        CyberLog.d(TAG, "use ExtractorFactory");
                    } else {
                        try {
                            // Reflective fallback; each reflection failure is rethrown as an
                            // unchecked exception, so the caller fails here instead of getting a
                            // null extractor from this branch.
                            this.extractor = (Extractor) DuMediaExtractor.class.getConstructor(Boolean.TYPE).newInstance(Boolean.valueOf(false));
                        } catch (NoSuchMethodException e2) {
                            throw new RuntimeException(e2);
                        } catch (IllegalAccessException e3) {
                            throw new RuntimeException(e3);
                        } catch (InstantiationException e4) {
                            throw new RuntimeException(e4);
                        } catch (InvocationTargetException e5) {
                            throw new RuntimeException(e5);
                        }
                    }
                }
            }
        }
        return this.extractor;
    }

    @Override // media.remote.IRemoteExtractor
    public Bundle getMediaMeta() throws RemoteException {
        return getExtractor().getMetaData();
    }

    @Override // media.remote.IRemoteExtractor
    public void setOption(int category, String name, long value) {
        getExtractor().setOption(category, name, value);
    }
}
