/*
 * Singleton service that extends SoDownloadBase and answers true to whether the download is
 * needed.
 */
package com.baidu.commonlib.aiapps.impl;

import inject.Service;
import annotation.SingletonScope;

import sodownload.SoDownloadBase;

@Service
@SingletonScope
public class SailorSoDownloadImpl extends SoDownloadBase {
    @Override
    public boolean isNeedDownload() {
        return true;
    }
}
