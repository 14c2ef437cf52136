/*
 * Copies text to the system clipboard and reads it back through a ClipboardManager cached in a
 * static field. Whichever method runs first fetches it lazily from the DataManager context.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;

public class ClipboardUtil {
	private static ClipboardManager mClipboard;
	private ClipboardUtil() {
		/* cannot be instantiated */
		throw new UnsupportedOperationException("u can't instantiate me...");
	}

    public static void copyText(CharSequence text) {
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) DataManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if(mClipboard != null) {
            ClipData clip = ClipData.newPlainText("text", text);
            mClipboard.setPrimaryClip(clip);
        }
    }

	/**
	 * Returns null when the clipboard has no primary clip. Otherwise it joins the text of every
	 * item, skipping null items and empty text, so a clip with no text gives "".
	 */
	public static String getText() {
		if (mClipboard == null) {
			mClipboard = (ClipboardManager)DataManager.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		}

        StringBuilder sb = new StringBuilder("");
        if (!mClipboard.hasPrimaryClip()) {
            return null;
        }else {
            ClipData clipData = mClipboard.getPrimaryClip();
            int count = clipData.getItemCount();
            for(int i = 0; i < count; ++i) {
                ClipData.Item item = clipData.getItemAt(i);
                if (item != null){
                    CharSequence str = item.getText();
                    if(!TextUtils.isEmpty(str)){
                        sb.append(str);
                    }
                }
            }
        }

        return sb.toString();
	}
    /**
     * Clearing writes an empty plain-text clip rather than removing the clip, so getText then
     * returns "".
     */
    public static void clearClipboard() {
        copyText("");
    }
}
