/*
 * Creates one ViewShareActions lazily under the class lock. Links, images and details all end in
 * the private view helper, which builds an ACTION_VIEW intent and does nothing when the URL is
 * absent or empty. Image results pass through unchanged. Load flags sit in a map with weak keys.
 */
package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

import app.document.ShareActions;
import image.ImageRequest2;
import image.ImageResult;
import request.HeaderSet;

/**
 * Holds the host's one ShareActions for the mini-app runtime: it opens shared links, images and
 * details with the apps that view them, adds headers to image requests, and asks for permissions
 * from the activity that shares.
 */
public final class ShareActionsFactory {
    private static ShareActions instance;

    private ShareActionsFactory() {
    }

    public static synchronized ShareActions getInstance() {
        if (instance == null) {
            instance = new ViewShareActions();
        }
        return instance;
    }

    private static final class ViewShareActions implements ShareActions {
        /**
         * Weak keys let a finished image request be collected along with its flag; setLoaded is
         * synchronized because WeakHashMap is not thread-safe.
         */
        private final Map<ImageRequest2, Boolean> loaded = new WeakHashMap<>();

        @Override
        public synchronized void setLoaded(ImageRequest2 request2, boolean b) {
            loaded.put(request2, b);
        }

        @Override
        public void openLink(Context context, JSONObject json) {
            // An absent "url" key gives null, so view opens nothing.
            view(context, json.optString("url", null), null);
        }

        @Override
        public ImageResult wrapResult(ImageResult imageResult, boolean b) {
            return imageResult;
        }

        @Override
        public HeaderSet addHeaders(HeaderSet headers, Map<String, String> headerMap) {
            // Entries are put into the caller's HeaderSet, and that same object is returned.
            for (Map.Entry<String, String> header : headerMap.entrySet()) {
                headers.put(header.getKey(), header.getValue());
            }
            return headers;
        }

        @Override
        public void openImage(Context context, JSONObject params) {
            view(context, params.optString(IMAGE_URL_KEY, null), "image/*");
        }

        @Override
        public void openDetail(Context context, JSONObject params) {
            openLink(context, params);
        }

        @Override
        public void requestPermissions(Context context, String[] permissions, int requestCode) {
            // With no Activity to show the prompt, the request is dropped and no permission result
            // follows.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            }
        }

        private static void view(Context context, String url, String type) {
            if (url == null || url.isEmpty()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (type == null) {
                intent.setData(Uri.parse(url));
            } else {
                intent.setDataAndType(Uri.parse(url), type);
            }
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs NEW_TASK, or
                // Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // No app views this link.
            }
        }
    }
}
