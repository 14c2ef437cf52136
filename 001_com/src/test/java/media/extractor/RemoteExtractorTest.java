/*
 * Checks RemoteExtractor through its binder interface without a second process. For a local
 * binder, IRemoteExtractor.Stub.asInterface returns the served object itself, so every call stays
 * in-process. ShadowMediaMetadataRetriever is first seeded with a duration and a MIME type for the
 * file's data source. The test then expects getMediaMeta to report them under the keys duration
 * and mime, and release to clear the extractor field.
 */
package media.extractor;

import static org.junit.Assert.assertEquals;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.cyberplayer.sdk.remote.DuMediaRemoteDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import media.remote.IRemoteExtractor;

/**
 * The remote extractor as the player's remote process serves it: a data source handed over the
 * binder interface is read and its metadata answered; released, it lets go of its extractor.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteExtractorTest {

    @Test
    public void dataSourceMetadataIsAnswered() throws Exception {
        Uri video = Uri.parse("file:///sdcard/DCIM/clip.mp4");
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), video);
        // Metadata is registered against a DataSource built from the same Uri that is passed to
        // setDataSource below, which is how the retriever shadow can answer for it.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");

        RemoteExtractor served = new RemoteExtractor(null);
        IRemoteExtractor remote = IRemoteExtractor.Stub.asInterface(served.asBinder());
        remote.setDataSource(new DuMediaRemoteDataSource(video, null));
        Bundle meta = remote.getMediaMeta();
        assertEquals("61000", meta.getString("duration"));
        assertEquals("video/mp4", meta.getString("mime"));

        remote.release();
        // The extractor field is read directly, so the test relies on its visibility from this
        // package.
        assertEquals(null, served.extractor);
    }
}
