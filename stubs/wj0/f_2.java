/*
 * Stand-in for the WeChat open SDK's API factory (obfuscated as wj0.f_2): an API that works when
 * the WeChat app is installed; a request is handed to the WeChat app as a share intent (the text or
 * link, or the image file).
 */
package wj0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import uj0.d_2;
import uj0.p_2;
import uj0.u_2;
import uj0.y_2;

public class f_2 {

    public static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * This stub ignores appId and checkSignature, so the returned API only checks that WeChat is
     * installed, and k hands the message to WeChat as a plain ACTION_SEND share intent. The WeChat
     * SDK, unlike this stub, verifies WeChat's signature when checkSignature is true.
     */
    public static c_2 b(final Context context, String appId, boolean checkSignature) {
        return new c_2() {
            @Override
            public boolean f(String appId) {
                return !TextUtils.isEmpty(appId) && installed();
            }

            @Override
            public boolean b() {
                return installed();
            }

            @Override
            public boolean k(d_2.a_2 request) {
                if (!installed() || request == null || request.c == null) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WEIXIN_PACKAGE);
                intent.putExtra(Intent.EXTRA_SUBJECT, request.c.b);
                intent.putExtra("scene", request.d);
                intent.putExtra("transaction", request.a);
                Object shared = request.c.e;
                if (shared instanceof p_2) {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((p_2) shared).H)));
                } else {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shared instanceof y_2 ? ((y_2) shared).G
                            : shared instanceof u_2 ? ((u_2) shared).G : request.c.c);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            private boolean installed() {
                try {
                    context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
