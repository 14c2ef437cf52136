/*
 * Bottom popup with start, pause and cancel buttons, all wired in the constructor to the popup
 * itself. A start or pause click runs the matching subclass hook, and every click with a non-null
 * view then dismisses the popup, so cancel only closes it. Subclasses also get helpers: one passes
 * a selected position to the listener, and others show or hide the host activity's waiting dialog.
 * The dialog helpers act only when that activity is an UmbrellaBaseActiviy that is not destroyed.
 */
package popup.startpause;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.bottompopwindow.BaseBottomPopupWindow;

public abstract class StartPausePopup extends BaseBottomPopupWindow implements View.OnClickListener {
    public Activity activity;

    public TextView startButton;
    public TextView pauseButton;
    public TextView cancelButton;
    public ActionListener listener;

    public StartPausePopup(Activity activity, ActionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        // These ids must exist in the popup's root view, or the setOnClickListener calls below
        // throw.
        startButton = (TextView) mRootView.findViewById(R.id.start_btn);
        pauseButton = (TextView) mRootView.findViewById(R.id.pause_btn);
        cancelButton = (TextView) mRootView.findViewById(R.id.cancel_btn);

        startButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Only onSelect is forwarded here; a null listener makes this a no-op.
     */
    public void notifyListener(int position) {
        if (listener != null) {
            listener.onSelect(position);
        }
    }

    public void showWaitingDialog() {
        // Activities of another type, or destroyed ones, are skipped silently, so no dialog is
        // shown on a dead window.
        if (activity instanceof UmbrellaBaseActiviy && !((UmbrellaBaseActiviy) activity).isDestroyedCompat()) {
            ((UmbrellaBaseActiviy) activity).showWaitingDialog();
        }
    }

    public void dismissWaitingDialog() {
        if (activity instanceof UmbrellaBaseActiviy && !((UmbrellaBaseActiviy) activity).isDestroyedCompat()) {
            ((UmbrellaBaseActiviy) activity).hideWaitingDialog();
        }
    }

    public Context getAppContext() {
        return DataManager.getInstance().getContext();
    }

    @Override
    public int getContentViewId() {
        return R.layout.base_start_pause_layout;
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        if (v.getId() == R.id.start_btn) {
            onStartClicked();
        } else if (v.getId() == R.id.pause_btn) {
            onPauseClicked();
        }

        // Runs after the hook, so the hook still sees the popup open.
        dismiss();
    }

    public interface ActionListener {
        void onStart(int position);

        void onPause(int position);


        void onSelect(int position);

    }

    public abstract void onPauseClicked();

    public abstract void onStartClicked();

}
