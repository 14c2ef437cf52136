/*
 * Wraps a system list dialog. The listener is read at tap time, so it can be set or replaced any
 * time before the user picks an item.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 搜索词操作选择框：0-添加到关键词，1-添加到否定关键词；选中后把序号交给监听者
 */
public class KeywordActionDialog {
    private static final String[] ACTIONS = {"添加到关键词", "添加到否定关键词"};

    private final Context context;
    private OnActionSelectedListener listener;

    public interface OnActionSelectedListener {
        void onSelected(int action);
    }

    public KeywordActionDialog(Context context) {
        this.context = context;
    }

    public void setOnActionSelectedListener(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(ACTIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the listener runs; without a listener a tap
                        // only closes it.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSelected(which);
                        }
                    }
                })
                .show();
    }
}
