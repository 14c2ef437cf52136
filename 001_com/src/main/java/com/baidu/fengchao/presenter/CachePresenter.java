package com.baidu.fengchao.presenter;

import android.content.Context;

import java.io.File;

/**
 * The old shell's cache clearing: empties the app's cache and files folders (the folders stay).
 */
public class CachePresenter {

    private final Context context;

    public CachePresenter(Context context) {
        this.context = context;
    }

    public void clearCache() {
        empty(context.getCacheDir());
        empty(context.getFilesDir());
    }

    private static void empty(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                empty(file);
            }
            file.delete();
        }
    }
}
