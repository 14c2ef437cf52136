/*
 * Pairs a header with an optional message body, and can either serialize itself to protocol bytes
 * or parcel itself for Messenger IPC. getBytes writes the body length into the header before
 * serializing the header, so the two always agree. The parcel holds the header first and then the
 * body, the same order that CREATOR reads them back.
 */
package com.baidu.blink.msg.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.blink.utils.Utils;

public class BLinkPacket implements Parcelable{

    private static final String TAG = "Packet";
    /**
     * Holds neither header nor body.
     */
    public static final BLinkPacket KEEP_ALIVE = new BLinkPacket();

    public BLinkPacketHeader packetHead;
    public Message message;

    public BLinkPacket(BLinkPacketHeader packetHead, Message message) {
        this.packetHead = packetHead;
        this.message = message;
    }

    public BLinkPacket() {
    }

    public byte[] getBytes() {
        int len = message == null || message.getBytes() == null ?
                0 : message.getBytes().length;
        // Example: a 12-byte body sets messageSize to 12, and the result is the header bytes
        // followed by those 12 bytes; with no body, messageSize is 0 and only the header is
        // returned.
        packetHead.messageSize = len;

        return len > 0 && message != null ?
                    Utils.sumArray(packetHead.getBytes(),message.getBytes()) :
                    packetHead.getBytes() ;


    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match createFromParcel, which reads the header first and then the
        // body.
        parcel.writeParcelable(packetHead, 0);
        if(message != null){
            parcel.writeParcelable(message,0);
        } else {
            parcel.writeParcelable(null, 0);
        }
    }

    public static final Parcelable.Creator<BLinkPacket> CREATOR = new Parcelable.Creator<BLinkPacket>() {
        public BLinkPacket createFromParcel(Parcel in) {
            BLinkPacket packet = new BLinkPacket();
            packet.packetHead = in.readParcelable(BLinkPacketHeader.class.getClassLoader());
            packet.message = in.readParcelable(Message.class.getClassLoader());
            return packet;
        }

        public BLinkPacket[] newArray(int size) {
            return new BLinkPacket[size];
        }
    };

    @Override
    public String toString() {
        String body = null;
        if (message != null && message.data != null) {
            // Decodes the body bytes with the platform default charset, so only text bodies print
            // readably.
            body = new String(message.data);
        }
        return "BLinkPacket Header[ " + (packetHead != null ? packetHead.toString() : "null") + "] body=[" + body + "]";
    }

    public long getMessageId() {
       return packetHead.getMsgId();
    }
}
