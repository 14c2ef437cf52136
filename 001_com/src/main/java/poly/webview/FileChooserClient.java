/*
 * Lets a web page's file input pick an image through the system picker and passes the chosen URIs
 * back to the page. onShowFileChooser stores the page's callback and starts a pick intent from the
 * hosting activity. onActivityResultData turns a result intent into URIs, and sendResult delivers
 * them to whichever stored callback is set.
 */
package poly.webview;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.poly.widget.activity.PolyWebViewActivity;

public class FileChooserClient extends WebChromeClient {
    /**
     * Single-URI callback that sendResult uses only when no array callback is stored; it receives
     * just the first URI.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    public Context context;

    public FileChooserClient(Context ctx) {
        super();
        context = ctx;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageArray = filePathCallback;
        openFilePicker();
        // Returning true tells WebView the chooser is handled here, so the stored callback must
        // later receive a value.
        return true;
    }

    public final void openFilePicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picker starts only when the context is a PolyWebViewActivity, with request code
            // 101. With any other context no picker opens.
            if (context != null) {
                if (context instanceof PolyWebViewActivity) {
                    PolyWebViewActivity activity = (PolyWebViewActivity) context;
                    activity.startActivityForResult(intent, 101);
                }
            }
        } catch (Exception e) {
            // If starting the picker throws, the page gets a null result and the array callback is
            // cleared.
            e.printStackTrace();
            sendResult(null);
            uploadMessageArray = null;
        }

    }

    public void onActivityResultData(Intent data) {
        if (uploadMessage == null && uploadMessageArray == null)
            return;
        try {
            if (data == null) {
                sendResult(null);
                return;
            }
            String str = data.getDataString();
            Uri[] uris = null;
            ClipData contents = data.getClipData();
            if (contents != null) {
                uris = new Uri[contents.getItemCount()];

                for (int i = 0; i < contents.getItemCount(); i++) {
                    ClipData.Item item = contents.getItemAt(i);
                    uris[i] = item.getUri();
                }
            }
            // A data string replaces any clip-data URIs, so when both are present only the single
            // data URI is delivered.
            if (str != null) {
                uris = new Uri[1];
                uris[0] = Uri.parse(str);
            }
            sendResult(uris);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendResult(Uri[] uris) {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(uris);
        } else if (uploadMessage != null) {
            // A null array is passed on as null.
            uploadMessage.onReceiveValue(uris == null ? null : uris[0]);
        }
    }
}
