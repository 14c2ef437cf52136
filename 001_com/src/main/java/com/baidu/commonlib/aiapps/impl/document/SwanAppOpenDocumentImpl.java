/*
 * Opens a local document for the caller. open rejects a null activity, URI or path, or an empty
 * MIME type, and on API levels where ApiLevel.needsContentUri() is true it rebuilds the URI from
 * the file path through FileUriProvider. MIME types containing "pdf" go to an in-app activity;
 * anything else goes to a generic VIEW intent. Plugin download is never attempted, and a reader
 * plugin is reported as available for any type.
 */
package com.baidu.commonlib.aiapps.impl.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import plugin.PluginInstallInfo;

import com.baidu.commonlib.melvilix.DataManager;

import java.io.File;

import app.document.PluginLauncher;

import app.document.util.ActivityLauncher;
import app.document.util.ApiLevel;
import app.document.util.FileUriProvider;

public class SwanAppOpenDocumentImpl implements PluginLauncher {

    private void defaultOpenDocument(Activity mActivity, Uri uri, String docType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission lets the receiving activity open a content URI produced by
        // FileUriProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   // 给目标应用一个临时授权
        intent.setDataAndType(uri, docType);
        ActivityLauncher.startActivity(mActivity, intent);
    }

    private void openDocument(final Activity mActivity, final Uri uri, final String docType) {
        Intent intent = new Intent();
        // The target class is resolved in the package of DataManager's context, not of the passed
        // activity.
        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.PDFWebViewActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, docType);
        // The extra is put as a long, so the receiver must read it as a long.
        intent.putExtra("open_type", 1L);
        ActivityLauncher.startActivity(mActivity, intent);
    }


    @Override
    public boolean downloadPlugin(Activity activity,String fileMime, PluginInstallInfo.PluginCallback callback) {
        // Returning false reports that no plugin download was started.
        return false;
    }

    @Override
    public boolean isReadPluginAvailable(Context context, String mimeType) {
        return true;
    }

    @Override
    public boolean open(Activity activity, Uri fileUri, String mimeType) {
        if (activity == null || fileUri == null || fileUri.getPath() == null || TextUtils.isEmpty(mimeType)) {
            return false;
        }
        // 根据文件路径重新生成Uri
        if (ApiLevel.needsContentUri()) {
            fileUri = FileUriProvider.getUriForFile(activity, new File(fileUri.getPath()));
        }
        // 判断是否是pdf
        if (mimeType.contains("pdf")) {
            openDocument(activity, fileUri, mimeType);
        } else {
            defaultOpenDocument(activity, fileUri, mimeType);
        }

        // Returns true whenever the checks pass, whether or not an activity was actually found.
        return true;
    }
}
