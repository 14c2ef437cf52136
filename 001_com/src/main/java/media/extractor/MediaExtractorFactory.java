/*
 * Lazily created singleton that picks an ExtractorProvider by falling back in order: a remote
 * extractor proxy when remote is requested, then the provider from c_2.i(), then a
 * DefaultExtractorProvider. Because of the last step, createProvider never returns null.
 */
package media.extractor;

import com.baidu.cyberplayer.sdk.extractor.ExtractorProvider;

public class MediaExtractorFactory  {
    public static MediaExtractorFactory instance;

    public static synchronized MediaExtractorFactory getInstance() {
        MediaExtractorFactory mediaExtractorFactory;
        synchronized (MediaExtractorFactory.class) {
            if (instance == null) {
                instance = new MediaExtractorFactory();
            }
            mediaExtractorFactory = instance;
        }
        return mediaExtractorFactory;
    }

    public ExtractorProvider createProvider(boolean remote) {
        ExtractorProvider provider = null;
        if (remote) {
            provider = RemoteExtractorProxy.create();
        }
        // RemoteExtractorProxy.create returns null when no remote binder is available, which drops
        // through to the next choice.
        if (provider == null) {
            provider = com.baidu.cyberplayer.sdk.c_2.i();
        }
        if (provider == null) {
            return new DefaultExtractorProvider();
        }
        return provider;
    }
}
