package adapterimpl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.AppContext;
import app.document.SchemeBuilder;

/**
 * Builds the scheme of a page and puts it on the clipboard, so that the user can paste it: the
 * page id with the params as its query.
 */
public class ClipboardImpl implements SchemeBuilder {
    @Override
    public String buildUrl(@NonNull String pageId, @Nullable JSONObject id) {
        String url = id == null || id.length() == 0 ? pageId : pageId + "?params=" + Uri.encode(id.toString());
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(PAGE_SCHEME_PARAM, url));
        }
        return url;
    }
}
