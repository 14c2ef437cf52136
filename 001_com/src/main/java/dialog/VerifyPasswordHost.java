/*
 * show takes one of two paths by hasPassword: any value but 1 shows a notice and stops, while 1
 * opens a masked field whose confirm button passes the text to check. check sends the text and the
 * platform code to the "checkPassword" service and reports the outcome to the listener. A wrong
 * password and a network failure both end in onPasswordCheckFailed, each after its own toast.
 */
package dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.clue.bean.CluePasswordCheckRequest;
import com.baidu.clue.bean.CluePasswordCheckResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;

import request.ClueDataRequest;

/**
 * Password gate for clue phone numbers. With a password set it asks for it and checks it on the
 * server (checkResult 1 passes); without one it tells the user to set one first.
 */
public class VerifyPasswordHost {

    public interface VerifyPasswordListener {
        void onPasswordCheckPassed();

        void onPasswordCheckFailed();
    }

    public final BaseBaiduActivity activity;
    /**
     * Only 1 counts as a password being set; 0, negative or any other value counts as unset.
     */
    public final int hasPassword;
    /**
     * Optional; every callback checks it for null, so checks still run and show their toasts
     * without one.
     */
    public VerifyPasswordListener listener;

    public VerifyPasswordHost(BaseBaiduActivity activity, int hasPassword) {
        this.activity = activity;
        this.hasPassword = hasPassword;
    }

    public void setListener(VerifyPasswordListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (hasPassword != 1) {
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("尚未设置线索查看密码，请先在电脑端设置密码")
                    .setPositiveButton("确定", null).show();
            return;
        }
        final EditText input = new EditText(activity);
        // The password variation on a text class masks the typed characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Cancel has no listener, so it only closes the dialog and nothing is reported.
        new AlertDialog.Builder(activity).setTitle("校验密码").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        check(input.getText().toString());
                    }
                }).show();
    }

    /**
     * Can be called without the dialog; the text is sent exactly as given, even when empty.
     */
    public void check(String password) {
        CluePasswordCheckRequest body = new CluePasswordCheckRequest();
        body.password = password;
        body.platform = ClueDataRequest.PLATFORM;
        new ClueDataRequest<>("checkPassword", CluePasswordCheckResponse.class, new NetCallBack<CluePasswordCheckResponse>() {
            @Override
            public void onReceivedData(CluePasswordCheckResponse response) {
                // Passes only when the first data entry exists and its checkResult is 1; a null
                // response, null or empty data, or a null first entry all count as wrong, and
                // checkResult 0, for example, shows the wrong-password toast.
                boolean passed = response != null && response.data != null && !response.data.isEmpty()
                        && response.data.get(0) != null && response.data.get(0).checkResult == 1;
                if (passed) {
                    if (listener != null) {
                        listener.onPasswordCheckPassed();
                    }
                } else {
                    Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onPasswordCheckFailed();
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                // The failure code is neither shown nor passed on; the listener hears the same
                // failure as for a wrong password.
                Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onPasswordCheckFailed();
                }
            }
        }).send(body);
    }
}
