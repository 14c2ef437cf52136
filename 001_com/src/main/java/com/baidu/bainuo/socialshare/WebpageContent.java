/*
 * Holds the fields of one webpage share (title, description, thumbnail bitmap, image URL, action
 * URL and default text) and carries them between components as a Parcelable. Setters return the
 * same object so a share can be built in one chained expression, and the Parcel constructor reads
 * the fields back in the same order that writeToParcel writes them.
 */
package com.baidu.bainuo.socialshare;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Object class of content of webpage share;
 */
public class WebpageContent implements Parcelable {
    private String title;
    private String description;
    private Bitmap thumbnail;
    private String imageUrl;
    private String actionUrl;
    private String defaultText;

    public WebpageContent() {
    }

    /*
     * 反序列化支持
     */
    protected WebpageContent(Parcel in) {
        // The read order must match writeToParcel field for field; swapping two lines would put,
        // for example, the description into the title.
        title = in.readString();
        description = in.readString();
        // The bitmap is read with the Bitmap class loader; a null thumbnail written by
        // writeParcelable comes back as null.
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        imageUrl = in.readString();
        actionUrl = in.readString();
        defaultText = in.readString();
    }

    /*
     * 序列化支持
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        // The flags from the caller are passed through unchanged to the bitmap's own
        // serialisation.
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(imageUrl);
        dest.writeString(actionUrl);
        dest.writeString(defaultText);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
    public static final Creator<WebpageContent> CREATOR = new Creator<WebpageContent>() {
        public WebpageContent createFromParcel(Parcel in) {
            return new WebpageContent(in);
        }

        public WebpageContent[] newArray(int size) {
            return new WebpageContent[size];
        }
    };

    public String getTitle() {
        return title;
    }

    /**
     * Returning this lets calls chain, e.g. new WebpageContent().setTitle(t).setActionUrl(u).
     */
    public WebpageContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public WebpageContent setDescription(String description) {
        this.description = description;
        return this;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public WebpageContent setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public WebpageContent setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public WebpageContent setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public WebpageContent setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        return this;
    }

}
