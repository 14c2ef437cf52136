package channel;

import android.app.Activity;

import java.io.Serializable;

import org.json.JSONObject;

import callback.RequestCallback;

/**
 * A pay channel that signs a deduction agreement in its own app (Alipay): the host hands one to
 * the sign screen; it signs the server's sign info and answers with the channel's result, whose
 * "code" is "10000" when signed.
 */
public interface AuthChannel extends Serializable {
    void sign(Activity activity, String signInfo, RequestCallback<JSONObject> callback);
}
