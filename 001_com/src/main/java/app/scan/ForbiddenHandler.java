/*
 * Lets a host take over handling of an app that is forbidden to open; the default handler declines
 * by returning false from handleForbidden. The default also offers showUpdateSdkDialog, which
 * builds message and detail text from an ErrorInfo and the current ActionExtras. It then shows the
 * forbidden page of type type_need_update_sdk.
 */
package app.scan;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.swan.apps.R;
import com.baidu.swan.apps.scheme.actions.forbidden.ForbiddenInfo;

import app.controller.AppController;
import app.document.util.ThreadUtils;
import app.error.ErrorInfo;
import app.extras.ActionExtras;
import app.forbidden.ForbiddenPages;
import app.message.ErrorMessages;
import app.version.VersionFormatter;

public interface ForbiddenHandler {
    boolean handleForbidden(Context context, String appId, ErrorInfo errorInfo);

    public static class DefaultForbiddenHandler
    implements ForbiddenHandler {
        public final void showUpdateSdkDialog(Context context, ErrorInfo errorInfo) {
            ActionExtras actionExtras = ActionExtras.getCurrent();
            // Returns without showing anything when there is no context or no current
            // ActionExtras, since the page needs the extras for the id, version and source info.
            if (context == null || actionExtras == null) {
                return;
            }
            boolean useDetailMessage = false;
            String version = VersionFormatter.format(AppController.getInstance().getFrameType(), actionExtras.getInfo().getVersionInfo());
            long detailCode = errorInfo.getDetailCode();
            String detailMessage = errorInfo.getDetailMessage();
            // for code 1020 a non-empty message of the error is shown as is
            if (1020L == detailCode && !TextUtils.isEmpty((CharSequence)detailMessage)) {
                useDetailMessage = true;
            }
            boolean hostApp = ThreadUtils.isHostApp();
            String message = detailMessage;
            // In every other case, including code 1020 with an empty message, the text comes from
            // ErrorMessages, looked up by the detail code and the isHostApp flag.
            if (!useDetailMessage) {
                message = ErrorMessages.getInstance().getMessage(detailCode, hostApp);
            }
            // The detail line fills the format with the framework version, the formatted app
            // version and the top-level error code as a decimal string, not the detail code.
            String detail = context.getString(R.string.aiapps_open_failed_detail_format, new Object[]{ThreadUtils.getFrameworkVersion(), (Object)version, (Object)String.valueOf(errorInfo.getCode())});
            ForbiddenInfo forbiddenInfo = new ForbiddenInfo(actionExtras.getId(), message, detail);
            forbiddenInfo.j = -1;
            ForbiddenPages.show(context, "type_need_update_sdk", errorInfo, forbiddenInfo, actionExtras.getInfo().getSourceInfo(), 0);
        }

        /**
         * Returns false for every input, so this default handles nothing.
         */
        @Override
        public boolean handleForbidden(Context context, String appId, ErrorInfo errorInfo) {
            return false;
        }
    }

}
