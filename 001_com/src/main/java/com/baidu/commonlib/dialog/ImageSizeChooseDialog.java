/*
 * Bottom-anchored dialog that lists image size choices and reports the one tapped. Builder
 * collects ImageSizeItem entries, and create shows them through an ArrayAdapter whose rows display
 * each item's toString, its title. A tap passes the item and its position to OnItemClickListener
 * and then dismisses; cancel dismisses without a callback. ImageSizeItem can travel through a
 * Parcel as its title, width and height.
 */
package com.baidu.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSizeChooseDialog extends Dialog{

    public ImageSizeChooseDialog(@NonNull Context context) {
        super(context);
    }

    public ImageSizeChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImageSizeChooseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnItemClickListener{
        void onItemClick(ImageSizeItem imageSizeItem, int pos);
    }

    /**
     * Size option with a display title, width and height. Its toString is what a list row shows,
     * and equality compares all three fields.
     */
    public static class ImageSizeItem implements Parcelable {

        @Override
        public String toString(){
            return title;
        }
        public String title;
        public int width, height;

        public ImageSizeItem(String title, int width, int height) {
            this.title = title;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object obj) {
            if(this == obj){
                return true;
            }
            if (!(obj instanceof ImageSizeItem)) {
                return false;
            }
            ImageSizeItem o = (ImageSizeItem) obj;
            // True only when width, height and title all match. The titles are compared with
            // equals, so separate String objects with the same text match.
            return !(this.width != o.width || this.height != o.height || !this.title.equals(o.title));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes title, width and height in that order. The Parcel constructor reads them back in
         * the same order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public ImageSizeItem(Parcel in) {
            this.title = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        /**
         * Lets the platform rebuild single items and arrays from a Parcel, for example when items
         * travel in an Intent or Bundle.
         */
        public static final Creator<ImageSizeItem> CREATOR = new Creator<ImageSizeItem>() {
            @Override
            public ImageSizeItem createFromParcel(Parcel source) {
                return new ImageSizeItem(source);
            }

            @Override
            public ImageSizeItem[] newArray(int size) {
                return new ImageSizeItem[size];
            }
        };
    }

    /**
     * Items keep the order in which they are added, and that becomes the list order.
     */
    public static class Builder implements View.OnClickListener{

        private List<ImageSizeItem> items;
        private Context context;
        private ImageSizeChooseDialog dialog;
        private ListView listView;
        private OnItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public ImageSizeChooseDialog create(){
            dialog = new ImageSizeChooseDialog(context, R.style.DateStartEndDialogTheme);
            dialog.setContentView(R.layout.dialog_layout_image_size_choose);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = context.getResources().getDisplayMetrics().widthPixels;
            }
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            listView = (ListView) dialog.findViewById(R.id.list_view);
            listView.setSelector(android.R.color.transparent);
            // The adapter puts each item's toString into the item_title view of its row and works
            // on the builder's own list.
            ArrayAdapter<ImageSizeItem> arrayAdapter =  new ArrayAdapter<>(context, R.layout.image_choose_dialog_list_item, R.id.item_title, items);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from the adapter at the clicked position, so it is the one
                    // added at that place in the order.
                    ImageSizeItem item = (ImageSizeItem) parent.getItemAtPosition(position);
                    if(itemClickListener != null){
                        itemClickListener.onItemClick(item, position);
                    }
                    // Dismisses after the callback, whether or not a listener is set.
                    dialog.dismiss();
                }
            });
            listView.setAdapter(arrayAdapter);
            listView.setDividerHeight(0);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            // Only the cancel view uses this handler; it closes the dialog with no callback.
            if(v.getId() == R.id.cancel) {
                dialog.dismiss();
            }
        }

        /**
         * Add items before create, because the adapter is built over the list at that point and is
         * not notified of later additions.
         */
        public Builder addImageSizeItem(ImageSizeItem item){
            items.add(item);
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener){
            this.itemClickListener = listener;
            return this;
        }
    }

}
