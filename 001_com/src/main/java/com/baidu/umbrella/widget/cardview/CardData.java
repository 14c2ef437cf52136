/*
 * Holds one card's data (type, title, item list, callback, enabled flag and position) and makes it
 * Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: type, title, items, enabled,
 * position.
 */
package com.baidu.umbrella.widget.cardview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import card.CardCallback;

public class CardData implements Parcelable {
    public int type;
    public String title;
    public ArrayList<ItemData> items;
    /**
     * Not written to the parcel, so a CardData rebuilt from a Parcel has a null callback.
     */
    public CardCallback callback;
    /**
     * Stays true unless the four-argument constructor or the Parcel constructor sets it.
     */
    public boolean enabled = true;
    public int position;

    public CardData(String title, ArrayList<ItemData> items, CardCallback callback, boolean enabled) {
        this.title = title;
        this.items = items;
        this.callback = callback;
        this.enabled = enabled;
    }

    public CardData(String title, ArrayList<ItemData> items, CardCallback callback, int type, int position) {
        this.title = title;
        this.items = items;
        this.callback = callback;
        this.type = type;
        this.position = position;
    }

    public CardData(String title, ArrayList<ItemData> items, CardCallback callback) {
        this.title = title;
        this.items = items;
        this.callback = callback;
    }


    public CardData(Parcel in) {
        type = in.readInt();
        title = in.readString();
        items = in.createTypedArrayList(ItemData.CREATOR);
        // Stored as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
        enabled = in.readByte() != 0;
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeTypedList(items);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardData> CREATOR = new Creator<CardData>() {
        @Override
        public CardData createFromParcel(Parcel in) {
            return new CardData(in);
        }

        @Override
        public CardData[] newArray(int size) {
            return new CardData[size];
        }
    };
}
