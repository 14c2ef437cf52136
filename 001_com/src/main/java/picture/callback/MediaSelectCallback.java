/*
 * Receives selected local media with the request code, an external-preview flag, a long value and
 * a query string.
 */
package picture.callback;

import com.baidu.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MediaSelectCallback {
    void onMediaSelected(int requestCode, boolean fromExternalPreview,long userdata,String query, List<LocalMedia> selectList);
}
