/*
 * Holds a packet body as raw bytes and carries it across processes as one byte array.
 */
package com.baidu.blink.msg.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/** The body of a packet. */
public class Message implements Parcelable {
    public byte[] data;

    public Message(byte[] data) {
        // data may be null, as for packets without a body. The array is kept, not copied.
        this.data = data;
    }

    public byte[] getBytes() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null array is written as null and createByteArray returns null, so null survives the
        // trip.
        parcel.writeByteArray(data);
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            return new Message(in.createByteArray());
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
