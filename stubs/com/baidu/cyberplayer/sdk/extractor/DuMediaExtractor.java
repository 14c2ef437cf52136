/*
 * Stand-in for the media player SDK's media extractor (DuMediaExtractor): reads a media source's
 * metadata (duration, size, rotation, MIME type, bit rate) with the platform's metadata retriever.
 */
package com.baidu.cyberplayer.sdk.extractor;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.util.Map;

import media.extractor.Extractor;

/**
 * Reads metadata through a platform MediaMetadataRetriever. The constructor's cache flag and every
 * setOption call are ignored, keys the retriever has no value for are left out, and after release
 * getMetaData gives an empty Bundle.
 */
public class DuMediaExtractor implements Extractor {

    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public DuMediaExtractor(boolean enableCache) {
    }

    @Override
    public Bundle getMetaData() {
        Bundle meta = new Bundle();
        if (retriever == null) {
            return meta;
        }
        put(meta, "duration", MediaMetadataRetriever.METADATA_KEY_DURATION);
        put(meta, "width", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        put(meta, "height", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        put(meta, "rotation", MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        put(meta, "mime", MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        put(meta, "bitrate", MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return meta;
    }

    private void put(Bundle meta, String name, int key) {
        String value = retriever.extractMetadata(key);
        if (value != null) {
            meta.putString(name, value);
        }
    }

    @Override
    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
            retriever = null;
        }
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        retriever.setDataSource(context, uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        String scheme = uri.getScheme();
        if (("http".equals(scheme) || "https".equals(scheme)) && headers != null) {
            retriever.setDataSource(uri.toString(), headers);
        } else {
            retriever.setDataSource(context, uri);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fileDescriptor) {
        retriever.setDataSource(fileDescriptor);
    }

    @Override
    public void setDataSource(String url) {
        retriever.setDataSource(url);
    }

    @Override
    public void setOption(int category, String name, long value) {
    }
}
