/*
 * Shows a local file in a WebView, under a title bar holding the file name. show() puts the path
 * into the intent; onCreate turns that path into a file URL and loads it, and getTitleString reads
 * the same extra to get the title.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;

import java.io.File;

/**
 * The in-app preview of a downloaded file (a custom report): the file, named in the title, shown
 * in a web view as the web view shows its type.
 */
public class FileDisplayActivity extends UmbrellaBlueBaseActivity {

    /**
     * The one extra that show, onCreate and getTitleString share.
     */
    private static final String KEY_FILE_PATH = "key_file_path";

    public static void show(Context context, String filePath) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(KEY_FILE_PATH, filePath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String filePath = getIntent().getStringExtra(KEY_FILE_PATH);
        // Without a path there is nothing to show, so the screen closes at once.
        if (filePath == null) {
            finish();
            return;
        }
        WebView webView = (WebView) findViewById(R.id.file_display_web);
        // File access is switched on because the page being loaded is a file URL.
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(Uri.fromFile(new File(filePath)).toString());
    }

    @Override
    public int getContentResId() {
        return R.layout.file_display_activity;
    }

    @Override
    public String getTitleString() {
        String filePath = getIntent().getStringExtra(KEY_FILE_PATH);
        // Only the last path segment is shown; for "/sdcard/report.xls" the title is "report.xls".
        return filePath == null ? "" : new File(filePath).getName();
    }
}
