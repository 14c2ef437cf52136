/*
 * Adapts java.util.Observer callbacks so subclasses receive only updates raised by a
 * DownloadableVideoItem, already cast; notifications from any other Observable are dropped.
 */
package com.baidu.cloud.media.download;

import java.util.Observable;
import java.util.Observer;

/**
 * 基于观察者模式，监听下载视频的状态更新.
 */
public abstract class DownloadObserver implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof DownloadableVideoItem) {
            update((DownloadableVideoItem) observable);
        }
    }

    public abstract void update(DownloadableVideoItem item);
}
