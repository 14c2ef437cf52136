/*
 * Shows a check box in the album chooser and keeps it in step with static state on
 * TitleInspirationDialog. updateState chooses one of four looks from chooseType, originSelectable
 * and compressed. updateOriginText then sets either the plain label or the label with the total
 * size of the current selection. A click writes the box's checked state back to the shared fields,
 * so the next updateState and any other reader of those fields see the change.
 */
package com.baidu.swan.apps.media.chooser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.swan.apps.R;

import app.swan.util.SizeFormatUtils;

import media.TitleInspirationDialog;
import media.ActivityResultListener;

import app.document.util.ScreenUtils;

@SuppressLint({"AppCompatCustomView"})
public class SwanAppChooseOriginBoxView extends CheckBox implements View.OnClickListener {
    public static final float DISABLED_ALPHA = 0.5f;
    public static final float ENABLED_ALPHA = 1.0f;
    // Both sizes are converted from dp once, when the class is loaded.
    public static final int ICON_SIZE = ScreenUtils.dp2px(14.0f);
    public static final int DRAWABLE_PADDING = ScreenUtils.dp2px(5.0f);

    public SwanAppChooseOriginBoxView(Context context) {
        super(context);
    }

    public SwanAppChooseOriginBoxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwanAppChooseOriginBoxView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SwanAppChooseOriginBoxView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public void updateState() {
        // The box is hidden for any choose type other than "chooseImage".
        if (!TextUtils.equals(TitleInspirationDialog.chooseType, "chooseImage")) {
            setVisibility(View.GONE);
        } else if (TitleInspirationDialog.originSelectable) {
            applyOriginStyle(R.drawable.swanapp_album_choose_origin_selector, ENABLED_ALPHA);
            setChecked(TitleInspirationDialog.originChecked);
            setOnClickListener(this);
            updateOriginText();
        } else if (TitleInspirationDialog.compressed) {
            setVisibility(View.GONE);
            updateOriginText();
        } else {
            // Neither selectable nor compressed: the box is shown checked at half alpha and is not
            // clickable, so it cannot be unchecked.
            applyOriginStyle(R.drawable.swanapp_album_choose_origin_pressed, DISABLED_ALPHA);
            setChecked(true);
            setClickable(false);
            updateOriginText();
        }
    }

    public final void applyOriginStyle(int drawableId, float alpha) {
        Drawable drawable = getResources().getDrawable(drawableId);
        int size = ICON_SIZE;
        drawable.setBounds(0, 0, size, size);
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws using the drawable's existing bounds; here the icon is an ICON_SIZE
        // square.
        setCompoundDrawables(drawable, null, null, null);
        setCompoundDrawablePadding(DRAWABLE_PADDING);
        setAlpha(alpha);
        setText(getResources().getString(R.string.swanapp_album_choose_origin));
    }

    public void updateOriginText() {
        // Text changes only while the box is visible and either selectable or compressed.
        // Otherwise the current text stays.
        if (getVisibility() == View.VISIBLE && (TitleInspirationDialog.originSelectable || TitleInspirationDialog.compressed)) {
            if (!isChecked()) {
                setText(getResources().getString(R.string.swanapp_album_choose_origin));
                return;
            }
            // The parent's id decides where the size comes from. The album bottom bar uses the
            // selection totals and the preview bar uses the preview size. Any other parent, or a
            // parent that is not a View (id -1), leaves the size at 0.
            int id = getParent() instanceof View ? ((View) getParent()).getId() : -1;
            long selectedSize = 0;
            if (id == R.id.album_choose_bottom_action) {
                // With nothing selected, the plain label is shown instead of a size.
                if (ActivityResultListener.getSelectedCount() <= 0) {
                    setText(getResources().getString(R.string.swanapp_album_choose_origin));
                    return;
                }
                selectedSize = ActivityResultListener.getSelectedSize();
            } else if (id == R.id.album_preview_bottom_action) {
                selectedSize = TitleInspirationDialog.getPreviewSelectedSize();
            }
            String s = SizeFormatUtils.formatSize(selectedSize);
            // the formatter returns "未知" when the size is unknown
            if (s.equals("未知")) {
                setText(getResources().getString(R.string.swanapp_album_choose_origin));
            } else {
                setText(getResources().getString(R.string.swanapp_album_choose_origin_show_size, s));
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // isChecked already holds the new value here, because a CheckBox toggles before calling
        // its click listener; checking the box clears compressed and sets originChecked.
        TitleInspirationDialog.compressed = !isChecked();
        TitleInspirationDialog.originChecked = isChecked();
        updateOriginText();
    }
}
