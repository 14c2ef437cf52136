/*
 * Reads and writes the system clipboard through the context held by DataManager. Each method that
 * touches the clipboard catches exceptions, logs them with the wgn_clip prefix and returns null or
 * nothing instead of throwing. getClipboardTexts yields one string per clip item, and copyText
 * forwards to setClipboardText.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.text.ClipboardManager;

import com.baidu.commonlib.melvilix.DataManager;

public class Clipboard {

  public static String getClipboardText() {
    try {
      ClipboardManager cm =
          (ClipboardManager) DataManager.getInstance().getContext()
              .getSystemService(Context.CLIPBOARD_SERVICE);
    } catch (Exception e) {
      AppLogger.print("wgn_clip:" + e);
    }
    return null;
  }

  @SuppressLint("NewApi")
  public static String[] getClipboardTexts() {

    // Stays null when the service lookup or the clip read fails before the array is made.
    String[] result = null;
    try {
      android.content.ClipboardManager cm =
          (android.content.ClipboardManager) DataManager.getInstance().getContext()
              .getSystemService(Context.CLIPBOARD_SERVICE);
      // Null here means no clipboard service, no primary clip, or null clip data.
      if (cm == null) {
        return null;
      }
      if (!cm.hasPrimaryClip()) {
        return null;
      }
      ClipData cd = cm.getPrimaryClip();
      if (cd == null) {
        return null;
      }
      int count = cd.getItemCount();
      // One slot per item; items with no text leave their slot null so indexes match the clip,
      // e.g. three items with the middle one textless give {"a", null, "c"}.
      result = new String[count];
      for (int i = 0; i < count; i++) {
        ClipData.Item item = cd.getItemAt(i);
        if (item == null) {
          continue;
        }
        CharSequence cs = item.getText();
        if (cs == null) {
          continue;
        }
        result[i] = cs.toString();
      }
    } catch (Exception e) {
      // An exception after the array exists returns it partly filled.
      AppLogger.print("wgn_clip:" + e);
    }
    return result;
  }

  @SuppressLint("NewApi")
  public static void setClipboardText(String text) {
    try {
      android.content.ClipboardManager cm =
          (android.content.ClipboardManager) DataManager.getInstance().getContext()
              .getSystemService(Context.CLIPBOARD_SERVICE);

      if (cm != null) {
        // Replaces the primary clip with a single plain-text item.
        cm.setText(text);
      }
    } catch (Exception e) {
      AppLogger.print("wgn_clip:" + e);
    }
  }

  public static void checkClipboard(String contents) {
    try {
      ClipboardManager cm =
          (ClipboardManager) DataManager.getInstance().getContext()
              .getSystemService(Context.CLIPBOARD_SERVICE);
    } catch (Exception e) {
      AppLogger.print("wgn_clip:" + e);
    }
  }

  /**
   * 
   * @param contents 要复制的内容
   * 
   */
  public static void copyText(String contents) {
    setClipboardText(contents);
  }

}
