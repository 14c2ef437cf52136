/*
 * Stand-in for the picture crop library's crop item (com.baidu.ucrop.model.CutInfo; the library, a
 * fork of uCrop bundled with the app, is in no file and no registry serves it): a picture's path,
 * type and local copy, where its crop goes, and the crop's result.
 */
package com.baidu.ucrop.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CutInfo implements Parcelable {
    private String path;
    private String cutPath;
    private String localPath;
    private String mimeType;
    private Uri outputUri;
    private boolean selected;
    private float resultAspectRatio;
    private int imageWidth;
    private int imageHeight;
    private int offsetX;
    private int offsetY;

    public CutInfo(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    protected CutInfo(Parcel in) {
        path = in.readString();
        cutPath = in.readString();
        localPath = in.readString();
        mimeType = in.readString();
        outputUri = in.readParcelable(Uri.class.getClassLoader());
        selected = in.readByte() != 0;
        resultAspectRatio = in.readFloat();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        offsetX = in.readInt();
        offsetY = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(cutPath);
        dest.writeString(localPath);
        dest.writeString(mimeType);
        dest.writeParcelable(outputUri, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeFloat(resultAspectRatio);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CutInfo> CREATOR = new Creator<CutInfo>() {
        @Override
        public CutInfo createFromParcel(Parcel in) {
            return new CutInfo(in);
        }

        @Override
        public CutInfo[] newArray(int size) {
            return new CutInfo[size];
        }
    };

    public String getPath() { return path; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getLocalPath() { return localPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public void setOutputUri(Uri outputUri) { this.outputUri = outputUri; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public void setResultAspectRatio(float resultAspectRatio) { this.resultAspectRatio = resultAspectRatio; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
}
