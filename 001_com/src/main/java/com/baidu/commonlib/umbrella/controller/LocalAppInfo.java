/*
 * Wraps an AppInfo together with a local icon bitmap, a bundle and five status flags, and can be
 * passed between components as a Parcelable. findFromList finds an entry by AppInfo uid, and
 * copyLocalParameter carries the flags over from another instance. writeToParcel and the Parcel
 * constructor must read and write fields in the same order.
 */
package com.baidu.commonlib.umbrella.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.commonlib.umbrella.bean.AppInfo;

import java.util.List;

/**
 * 应用管理器中返回的应用信息
 */
public class LocalAppInfo implements Parcelable {
    public LocalAppInfo(AppInfo appInfo) {
        // A null AppInfo is accepted: the exception is thrown and caught at once only to print a
        // stack trace, and the field is still set to null.
        if(appInfo == null){
            try {
                throw new NullPointerException();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.appInfo = appInfo;
    }

    /**
     * 从应用列表中查询对应uid的应用
     * @param appInfos 应用列表
     * @param uid 需要查询的uid
     * @return 应用列表中对应uid的应用信息
     */
    public static LocalAppInfo findFromList(List<LocalAppInfo> appInfos,String uid){
        // A null list or an empty uid returns null. Entries whose appInfo is null are skipped, and
        // the first match wins when uids repeat.
        if (appInfos != null && !TextUtils.isEmpty(uid)) {
            for(LocalAppInfo app : appInfos){
                if(app.appInfo != null && uid.equals(app.appInfo.getUid())){
                    return app;
                }
            }
        }
        return null;
    }

    /**
     * 应用图标
     */
    public Bitmap bitmapIcon;

    /**
     * 应用数据
     */
    public AppInfo appInfo;

    /**
     * 用于标记是否是被编辑过的。
     */
    public boolean dirty;

    /**
     * 标记应用是否加载完成，是否可以运行
     */
    public boolean ready;

    /**
     * 是否是新应用
     */
    public boolean newApp;

    /**
     * 是否应该强制更新
     */
    public boolean forcedUpdate;

    /**
     * 是否有待更新的包
     */
    public boolean hasUpdate;

    /**
     * 用于传递的bundle数据
     */
    public Bundle bundle;


    /**
     * Copies only the five flags; bitmapIcon, bundle and appInfo keep their own values. A null
     * argument throws NullPointerException.
     */
    public void copyLocalParameter(LocalAppInfo localAppInfo) {
        this.dirty= localAppInfo.dirty;
        this.ready = localAppInfo.ready;
        this.newApp = localAppInfo.newApp;
        this.forcedUpdate = localAppInfo.forcedUpdate;
        this.hasUpdate = localAppInfo.hasUpdate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match LocalAppInfo(Parcel): icon, five flag bytes, bundle, then appInfo.
        // Each boolean is written as one byte, 1 or 0.
        dest.writeParcelable(bitmapIcon, flags);
        dest.writeByte((byte) (dirty ? 1 : 0));
        dest.writeByte((byte) (ready ? 1 : 0));
        dest.writeByte((byte) (newApp ? 1 : 0));
        dest.writeByte((byte) (forcedUpdate ? 1 : 0));
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeBundle(bundle);
        // AppInfo goes through Java serialization rather than Parcelable, so its whole object
        // graph is serialized.
        dest.writeSerializable(appInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LocalAppInfo> CREATOR
            = new Parcelable.Creator<LocalAppInfo>() {
        @Override
        public LocalAppInfo createFromParcel(Parcel in) {
            return new LocalAppInfo(in);
        }

        @Override
        public LocalAppInfo[] newArray(int size) {
            return new LocalAppInfo[size];
        }
    };

    public LocalAppInfo(Parcel in) {
        // Bitmap's class loader is used to read the icon back; an icon written as null reads back
        // as null.
        this.bitmapIcon = (Bitmap) in.readParcelable(Bitmap.class.getClassLoader());
        // Any nonzero byte reads as true.
        this.dirty = in.readByte() != 0;
        this.ready = in.readByte() != 0;
        this.newApp = in.readByte() != 0;
        this.forcedUpdate = in.readByte() != 0;
        this.hasUpdate = in.readByte() != 0;
        this.bundle = in.readBundle();
        this.appInfo = (AppInfo) in.readSerializable();
    }
}
