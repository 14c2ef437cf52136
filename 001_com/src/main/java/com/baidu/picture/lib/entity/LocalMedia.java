/*
 * Holds the paths, video data and size of one media item in public fields and carries it between
 * screens through Parcel. writeToParcel writes the seven fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Each accessor reads or
 * writes a single field with no checks, so any field may be null or zero.
 */
package com.baidu.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked or restored media item. Callers use the short accessor names: path T/o, original
 * path A/a, cropped path H/e, video id L/i, duration I/f, video cover X/s, file size r.
 */
public class LocalMedia implements Parcelable {
    public String path;
    public String originalPath;
    public String cutPath;
    public long videoId;
    public long duration;
    public String videoCover;
    public long size;

    public LocalMedia() {
    }

    /**
     * Reads strings and longs in exactly the order writeToParcel writes them; adding or moving a
     * field means changing both methods the same way, or every later value lands in the wrong
     * field.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        originalPath = in.readString();
        cutPath = in.readString();
        videoId = in.readLong();
        duration = in.readLong();
        videoCover = in.readString();
        size = in.readLong();
    }

    public String o() {
        return path;
    }

    public void T(String path) {
        this.path = path;
    }

    public String a() {
        return originalPath;
    }

    public void A(String originalPath) {
        this.originalPath = originalPath;
    }

    public String e() {
        return cutPath;
    }

    public void H(String cutPath) {
        this.cutPath = cutPath;
    }

    public long i() {
        return videoId;
    }

    public void L(long videoId) {
        this.videoId = videoId;
    }

    public long f() {
        return duration;
    }

    public void I(long duration) {
        this.duration = duration;
    }

    public String s() {
        return videoCover;
    }

    public void X(String videoCover) {
        this.videoCover = videoCover;
    }

    public long r() {
        return size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(originalPath);
        dest.writeString(cutPath);
        dest.writeLong(videoId);
        dest.writeLong(duration);
        dest.writeString(videoCover);
        dest.writeLong(size);
    }

    /**
     * Android uses this to rebuild items from a parcel, for example when items are passed as
     * intent extras; newArray gives an array of nulls of the requested length.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
