/*
 * Stand-in for the media player SDK's data source handed to its remote player process
 * (DuMediaRemoteDataSource): a media address and its request headers, parcelled across the binder;
 * a() gives the headers, b() the address.
 */
package com.baidu.cyberplayer.sdk.remote;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Parcels the address, then a header count, then key and value pairs. A count of -1 marks null
 * headers, so the reader gives back null rather than an empty map.
 */
public class DuMediaRemoteDataSource implements Parcelable {

    private final Uri uri;
    private final Map<String, String> headers;

    public DuMediaRemoteDataSource(Uri uri, Map<String, String> headers) {
        this.uri = uri;
        this.headers = headers;
    }

    public Map<String, String> a() {
        return headers;
    }

    public Uri b() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(headers == null ? -1 : headers.size());
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                dest.writeString(header.getKey());
                dest.writeString(header.getValue());
            }
        }
    }

    public static final Creator<DuMediaRemoteDataSource> CREATOR = new Creator<DuMediaRemoteDataSource>() {
        @Override
        public DuMediaRemoteDataSource createFromParcel(Parcel source) {
            Uri uri = source.readParcelable(Uri.class.getClassLoader());
            int count = source.readInt();
            Map<String, String> headers = count < 0 ? null : new HashMap<String, String>();
            for (int i = 0; i < count; i++) {
                headers.put(source.readString(), source.readString());
            }
            return new DuMediaRemoteDataSource(uri, headers);
        }

        @Override
        public DuMediaRemoteDataSource[] newArray(int size) {
            return new DuMediaRemoteDataSource[size];
        }
    };
}
