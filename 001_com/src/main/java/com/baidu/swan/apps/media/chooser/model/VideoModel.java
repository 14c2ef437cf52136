/*
 * Extends the media model with video details: duration, width, height, rotation, a thumbnail
 * bitmap and a thumbnail path. Its parcel form is the base fields followed by thumbnailPath,
 * duration, width, height and rotation. Its own CREATOR rebuilds a VideoModel instead of a plain
 * MediaModel. The bitmap is not written to the parcel, so it is null after unparceling.
 */
package com.baidu.swan.apps.media.chooser.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class VideoModel extends MediaModel {

    /**
     * Hides MediaModel.CREATOR, so a parcel read through this class comes back as a VideoModel
     * built by the parcel constructor below.
     */
    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override // android.os.Parcelable.Creator
        public MediaModel createFromParcel(Parcel parcel) {
            return new VideoModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
    public long duration;
    public int height;
    public int rotation;
    public Bitmap thumbnail;
    /**
     * Starts as an empty string and is separate from the inherited thumbPath; its setter is marked
     * as expecting a non-null value.
     */
    public String thumbnailPath = "";
    public int width;

    public long getDuration() {
        return this.duration;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRotation() {
        return this.rotation;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public int getWidth() {
        return this.width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
    }

    public void setThumbnailPath(@NonNull String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public VideoModel(String path) {
        super(path);
        // Only the MIME type is set here; type keeps the base default 0, so isVideo stays false
        // until setType(2) is called.
        setMimeType("video");
    }

    @Override // com.baidu.swan.apps.media.chooser.model.MediaModel, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after the base fields; the parcel constructor reads these five back in the same
        // order, after super(parcel) has consumed the base fields.
        parcel.writeString(this.thumbnailPath);
        parcel.writeLong(this.duration);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.rotation);
    }

    public VideoModel(Parcel parcel) {
        super(parcel);
        this.thumbnailPath = parcel.readString();
        this.duration = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.rotation = parcel.readInt();
    }
}
