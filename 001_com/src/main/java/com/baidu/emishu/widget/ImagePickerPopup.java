/*
 * Builds a full-width popup in code from two centred text rows and shows it at the bottom of the
 * window. Both rows dismiss the popup first; the pick row then launches the system picker through
 * the owning activity, so the result arrives in that activity's onActivityResult. The stored
 * dismiss listener is called from the PopupWindow's own dismiss callback, so it runs on row taps
 * as well as on outside touches and the back key.
 */
package com.baidu.emishu.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.emishulib.R;
import com.baidu.zenvedor.activity.ZenvedorChatActivity;

/**
 * Popup above the chat's image button: "pick from the gallery" starts the system picker for an
 * image, whose result comes back to the chat with ZenvedorChatActivity.REQUEST_PICK_IMAGE;
 * "cancel" only closes. Every close runs the dismiss listener.
 */
public class ImagePickerPopup extends PopupWindow {

    private final Activity activity;
    /**
     * Set after construction; while null, closing does nothing extra.
     */
    private View.OnClickListener dismissListener;

    public ImagePickerPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(item(R.string.emi_pick_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PopupWindow.dismiss runs the dismiss callback synchronously, so the caller's
                // dismiss listener runs before the picker is started.
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ImagePickerPopup.this.activity.startActivityForResult(intent, ZenvedorChatActivity.REQUEST_PICK_IMAGE);
            }
        }));
        content.addView(item(R.string.emi_pick_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key and react to touches outside it.
        setFocusable(true);
        // A background drawable, here fully transparent, is what lets the platform close the popup
        // on an outside touch.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    // The listener gets the popup's content view as its clicked view.
                    dismissListener.onClick(getContentView());
                }
            }
        });
    }

    public void setDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        // The anchor only supplies the window token: with Gravity.BOTTOM and zero offsets, the
        // popup sits on the window's bottom edge.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private TextView item(int text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14 dp converted to pixels; at density 3.0 this gives 42 px of padding on each side.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }
}
