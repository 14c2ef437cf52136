/*
 * Default singleton scan-code service whose scan method returns at once without invoking the
 * callback.
 */
package com.baidu.commonlib.aiapps.impl.barcode;

import inject.Service;
import annotation.SingletonScope;

import android.content.Context;

import app.scan.ScanCodeLauncher;

import config.BuildFlags;

import app.scancode.ScanCodeCallback;

/**
 * 缺省的通用扫码运行类
 */
@Service
@SingletonScope
public class SwanAppScanCodeRuntime implements ScanCodeLauncher, host.ScanCodeService {

    public static final String TAG = "ScanCode";
    /**
     * Mirrors the build's debug flag.
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * 通用扫码，此处为空实现
     *
     * @param context  上下文
     * @param callback 扫码回调
     */
    @Override
    public void scanCode(Context context, ScanCodeCallback callback) {
    }
}
