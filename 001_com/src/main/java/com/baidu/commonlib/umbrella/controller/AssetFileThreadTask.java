/*
 * Reads a text asset line by line into a map that goes from the second space-separated column to
 * the first. run() returns that map; getAction() and getCallBack() return the action code and
 * listener passed to the constructor.
 */
package com.baidu.commonlib.umbrella.controller;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Asset文件获取任务
 */
public class AssetFileThreadTask implements IThreadTask {
    private String assetFile;
    private ApiRequestListener handler;
    private int action;

    public AssetFileThreadTask(String assetFile, ApiRequestListener handler, int action) {
        this.assetFile = assetFile;
        this.handler = handler;
        this.action = action;
    }

    @Override
    public Object run() {
        InputStreamReader reader = null;
        // The map is returned even when opening or reading fails, so the caller gets an empty or
        // partial map, never null.
        Map<String, String> iconRes = new HashMap<String, String>();
        try {
            reader = new InputStreamReader(DataManager.getInstance().getContext().getResources()
                    .getAssets().open(assetFile));
            // 每行两列，以空格分隔：第二列作为key，第一列作为value
            String line = "";
            BufferedReader bufferedReader = new BufferedReader(reader);
            while ((line = bufferedReader.readLine()) != null) {
                DebugLog.d("line:" + line);
                if (!TextUtils.isEmpty(line)) {
                    // The line is split on single spaces after trimming, so "a  b" (two spaces)
                    // gives three parts and is skipped, as are lines with one or three columns.
                    String[] iconNames = line.trim().split(" ");
                    if (iconNames != null && iconNames.length == 2) {
                        // When two lines share the same second column, the later line overwrites
                        // the earlier value.
                        iconRes.put(iconNames[1], iconNames[0]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return iconRes;
    }

    @Override
    public int getAction() {
        return action;
    }

    @Override
    public ApiRequestListener getCallBack() {
        return handler;
    }
}
