/*
 * Contract for a media extractor: it is given a data source in one of four forms, takes named
 * numeric options, returns metadata as a Bundle and is released when finished.
 */
package media.extractor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.util.Map;

public interface Extractor {
    Bundle getMetaData();

    void release();

    void setDataSource(Context context, Uri uri);

    void setDataSource(Context context, Uri uri, Map<String, String> headers);

    void setDataSource(FileDescriptor fileDescriptor);

    void setDataSource(String url);

    void setOption(int category, String name, long value);
}
