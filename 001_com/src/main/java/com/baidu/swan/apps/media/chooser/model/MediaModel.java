/*
 * Describes one picked media file and carries it between Android components as a Parcelable. The
 * path is its identity: equals and hashCode use only path, so two models for the same file match
 * in sets and lists regardless of their other fields. compareTo sorts newer dates first. The
 * parcel constructor must read fields in exactly the order writeToParcel writes them, and
 * VideoModel appends its own fields after these. compressPath and thumbPath start as empty
 * strings, and their setters ignore empty input.
 */
package com.baidu.swan.apps.media.chooser.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.document.util.MediaPathUtils;

public class MediaModel implements Parcelable, Comparable<Object> {
    public static final String IMAGE_TYPE_NAME = "image";
    public static final int MAX_SELECTABLE_COUNT = 9;
    /**
     * Values for type: isImage and isVideo compare against 1 and 2, which are TYPE_IMAGE and
     * TYPE_VIDEO, and both constructors start from TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final String VIDEO_TYPE_NAME = "video";
    public static final Parcelable.Creator<MediaModel> CREATOR = new Creator();
    public String compressPath;
    public long date;
    public String mimeType;
    public String name;
    public String path;
    public long size;
    public String thumbPath;
    public int type;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getCompressPath() {
        return this.compressPath;
    }

    public long getDate() {
        return this.date;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public int getType() {
        return this.type;
    }

    public String getThumbPath() {
        return this.thumbPath;
    }

    public boolean isImage() {
        return getType() == 1;
    }

    public boolean isVideo() {
        return getType() == 2;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MediaModel(String path) {
        this.type = 0;
        this.compressPath = "";
        this.thumbPath = "";
        this.path = path;
    }

    public void setCompressPath(String compressPath) {
        // The value is kept only if MediaPathUtils accepts the current path and the value is
        // non-empty; otherwise the earlier compressPath stays, and the check always uses the path
        // as it is at call time.
        if (MediaPathUtils.supportsCompression(getPath()) && !TextUtils.isEmpty(compressPath)) {
            this.compressPath = compressPath;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here is the parcel format: the Parcel constructor reads path, name, date,
        // mimeType, type, size, compressPath and thumbPath in this same order, and a subclass
        // writes its extras afterwards.
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeLong(this.date);
        parcel.writeString(this.mimeType);
        parcel.writeInt(this.type);
        parcel.writeLong(this.size);
        parcel.writeString(this.compressPath);
        parcel.writeString(this.thumbPath);
    }

    public static final class Creator implements Parcelable.Creator<MediaModel> {
        @Override // android.os.Parcelable.Creator
        public MediaModel createFromParcel(Parcel parcel) {
            return new MediaModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }

        private Creator() {
        }
    }

    public MediaModel(Parcel parcel) {
        // Defaults are set first and then overwritten from the parcel, so after unparceling
        // compressPath and thumbPath hold whatever was written, including null.
        this.type = 0;
        this.compressPath = "";
        this.thumbPath = "";
        this.path = parcel.readString();
        this.name = parcel.readString();
        this.date = parcel.readLong();
        this.mimeType = parcel.readString();
        this.type = parcel.readInt();
        this.size = parcel.readLong();
        this.compressPath = parcel.readString();
        this.thumbPath = parcel.readString();
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        // Compares the other model's date against this one, which reverses natural order: with
        // this.date 100 and the other 200, the result is positive, so the newer item sorts first.
        return Long.valueOf(((MediaModel) obj).getDate()).compareTo(Long.valueOf(this.date));
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj instanceof MediaModel) {
            // TextUtils.equals treats two null paths as equal, which matches hashCode returning 0
            // for a null path.
            return TextUtils.equals(this.path, ((MediaModel) obj).path);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.path == null ? 0 : this.path.hashCode();
    }

    public void setThumbPath(String thumbPath) {
        // Null or empty values are ignored, so an existing thumbnail path is never cleared through
        // this setter.
        if (TextUtils.isEmpty(thumbPath)) {
            return;
        }
        this.thumbPath = thumbPath;
    }
}
