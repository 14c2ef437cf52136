/*
 * Contract mixing image and link helpers: marking an image request loaded, wrapping an image
 * result, adding map entries to a HeaderSet, opening links, images and details from JSON, and
 * requesting permissions.
 */
package app.document;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import request.HeaderSet;
import image.ImageRequest2;
import image.ImageResult;

public interface ShareActions {

    String IMAGE_URL_KEY = "imageUrl";
    String REFERER_KEY = "referer";

    void setLoaded(ImageRequest2 request2, boolean b);

    void openLink(Context context, JSONObject json);

    ImageResult wrapResult(ImageResult imageResult, boolean b);

    HeaderSet addHeaders(HeaderSet headers, Map<String, String> headerMap);

    void openImage(Context context, JSONObject params);

    void openDetail(Context context, JSONObject params);

    void requestPermissions(Context context, String[] permissions, int requestCode);
}
