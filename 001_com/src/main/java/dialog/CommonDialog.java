/*
 * Collects a title and a message into one dialog parameter and shows it through the shared dialog
 * manager; set both before calling show.
 */
package dialog;

import android.app.Activity;

import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;

/**
 * 只有一个确认按钮的提示框：标题加文字内容，点按钮关闭
 */
public class CommonDialog {
    /**
     * One parameter object is reused by every show, so later setters change what the next show
     * displays.
     */
    private final UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();

    public CommonDialog(Activity activity) {
        // The only button is placed on the left, labelled with the platform's OK string and given
        // no listener.
        parameter.setLeftButton(activity.getString(android.R.string.ok), null);
    }

    public void setTitle(String title) {
        parameter.title = title;
    }

    public void setMessage(String message) {
        parameter.content = message;
    }

    public void show(Activity activity) {
        UmbrellaDialogManager.showDialogInActivity(activity, parameter);
    }
}
