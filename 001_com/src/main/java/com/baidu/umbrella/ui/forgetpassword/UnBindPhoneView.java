/*
 * Shown when the account has no bound phone. The confirm button returns to LoginView and clears
 * the activities above it. Tapping the number text dials a number from a string resource with its
 * "-" separators removed. If CALL_PHONE is already granted the call is placed directly. Otherwise
 * PermissionUtil asks for it, dials on grant and shows a toast on denial. The requester is kept in
 * a field because the permission result arrives later in onRequestPermissionsResult, which hands
 * it to that requester.
 */
package com.baidu.umbrella.ui.forgetpassword;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;

/**
 * 未绑定手机号页面
 */
public class UnBindPhoneView extends ForgetPasswordBaseView implements View.OnClickListener{

    private static final String PHONE_SEPARATOR = "-";
    private static final String EMPTY = "";
    private Button confirmBtn;
    private TextView telTextView;
    /**
     * Set only when the permission had to be requested; onRequestPermissionsResult forwards
     * results to it.
     */
    private PermissionUtil.Requester callRequester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Slides up instead of using the left-slide entry the other recovery screens use.
        overridePendingTransition(R.anim.slide_up_in,R.anim.slide_up_out);
    }

    private void initView(){
        setTitle();
        confirmBtn = (Button)findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        telTextView = (TextView)findViewById(R.id.tel_txt);
        telTextView.setOnClickListener(this);
    }

    private void setTitle(){
        getTitleContext();
        // Both title-bar buttons are disabled, so the confirm button is this screen's way back to
        // login.
        setLeftButtonEnable(false);
        setRightButtonEnable(false);
        setTitleRes(R.string.forget_password_unbind_phone_title);
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.forget_pass_unbind_phone_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_btn) {
            Intent intent = new Intent();
            intent.setClass(DataManager.getInstance().getContext(),LoginView.class);
            // Same CLEAR_TOP behaviour as the base class's right title button: activities above an
            // existing LoginView are dropped.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_up_out);
            finish();
        } else if (id == R.id.tel_txt) {
            String phoneText = getString(R.string.forget_password_unbind_phone_toast_phonenumber);

            if(null != phoneText){
                //去掉号码中的分隔符
                 phoneText = phoneText.replace(PHONE_SEPARATOR, EMPTY);
            }

            // A final copy is needed because both the direct call and the anonymous grant callback
            // capture it.
            final String phoneNumber = phoneText;
            DataManager instance = DataManager.getInstance();
            // The permission is checked against the DataManager context, while the call itself is
            // placed with this activity's base context.
            if (PermissionUtil.hasPermission(instance.getContext(), Manifest.permission.CALL_PHONE)) {
                Utils.callPhone(getBaseContext(), phoneNumber);
            } else {
                // 103 is the request code for this request; the grant and deny callbacks run once
                // the result is forwarded below.
                callRequester = PermissionUtil.with(this)
                        .request(Manifest.permission.CALL_PHONE)
                        .onAllGranted(new Func.Func1() {
                            @Override
                            public void call() {
                                Utils.callPhone(getBaseContext(), phoneNumber);
                            }
                        })
                        .onItemDenied(new Func.Func3() {
                            @Override
                            public void call(List<String> strings) {
                                ToastUtil.showToast(getBaseContext(), getString(R.string.call_phone_reject_pemission_hint));
                            }
                        })
                        .apply(103);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until this screen has made a permission request, so earlier results are ignored
        // here after the superclass has seen them.
        if (callRequester == null) {
            return;
        }
        callRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
