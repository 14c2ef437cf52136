/*
 * Chooses which download provider backs a downloader. A remote provider is used only when the
 * caller asks for one and the "remote_forbidden" fast config flag is not set, where an unset flag
 * counts as false. Otherwise the local provider comes from RecommendTitleContract, and both
 * receive the same provider id, path and default prefetch options.
 */
package com.baidu.cyberplayer.sdk.videodownload;

import com.baidu.cyberplayer.sdk.PlayerConfigManager;
import com.baidu.cyberplayer.sdk.RecommendTitleContract;
import com.baidu.cyberplayer.sdk.remote.DuMediaPrefetchOptions;
import com.baidu.cyberplayer.sdk.remote.RemoteProviderFactory;

public class DownloadProviderFactory {
    public static final String TAG = "DownloadProviderFactory";

    public static DownloadProviderFactory instance = null;
    /**
     * Lazily creates the shared instance; the method is synchronized, so concurrent first calls
     * still produce a single factory.
     */
    public static synchronized DownloadProviderFactory getInstance() {
        if (instance == null) {
            instance = new DownloadProviderFactory();
        }
        return instance;
    }

    public DownloaderProvider createProvider(int provider, String path,
                                             DuMediaPrefetchOptions defaultOptions, boolean remote) {
        // Example: remote=true with the flag unset gives the remote provider, but remote=true with
        // the flag set falls back to the local one.
        if (remote && !PlayerConfigManager.getFast("remote_forbidden", false)) {
            return RemoteProviderFactory.createProvider(provider, path, defaultOptions);
        } else {
            return RecommendTitleContract.createProvider(provider, path, defaultOptions);
        }
    }
}
