/*
 * Shows one visitor message passed in as a serialized BusinessLYBean and lets the user call or
 * email the visitor, change the message's handling status and delete it. onCreate runs
 * parseIntent, initView and setTitle in that order. initView also builds the update and delete
 * tasks, whose callbacks report to the caller through setResult with msgID and msgDispose extras.
 * A status change starts with the mask_leave click, which opens BusinessBridgeMsgBoardStatusView
 * with request code 5. onActivityResult then maps the picked code to a dispose code and sends an
 * update request. Deletion goes from the title bar's right button through a confirm dialog to the
 * delete task.
 */
package com.baidu.businessbridge.ui.activity;

import task.BusinessBridgeDeleteTask;
import task.BusinessBridgeUpdateTask;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.businessbridge.bean.BusinessBridgeDeleteRequest;
import com.baidu.businessbridge.bean.BusinessBridgeUpdateRequest;
import com.baidu.businessbridge.bean.BusinessLYBean;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.onesitelib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessBridgeDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

    public static final String EXTRA_LEAVE_MSG = "leave_msg";
    public BusinessLYBean leaveMsg;

    public PermissionUtil.Requester permissionRequester;

    public TextView phoneView;
    public TextView emailView;
    /**
     * Set in onActivityResult just before the update is sent, then read by the update callback to
     * report and show the new status.
     */
    public int newDisposeType = 0;//当前条留言的处置状态

    public BusinessBridgeUpdateTask updateTask;
    public BusinessBridgeDeleteTask deleteTask;
    public TextView leaveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_bridge_detail_layout);
        // parseIntent may already have called finish, but initView and setTitle still run;
        // initView then returns early.
        parseIntent();
        initView();
        setTitle();
    }

    public final void initView() {
        // Without a message, no text, listeners or tasks are set, so deleteTask and updateTask
        // stay null.
        if (null == leaveMsg) {
            return;
        }
        setViewTextOrDash((TextView) findViewById(R.id.visitor_name), leaveMsg.visitorName);
        setViewTextOrDash((TextView) findViewById(R.id.visitor_time), leaveMsg.timeSave);
        setViewTextOrDash((TextView) findViewById(R.id.visitor_content), leaveMsg.content);
        setViewTextOrDash((TextView) findViewById(R.id.visitor_address), leaveMsg.visitorAddress);
        setViewTextOrDash((TextView) findViewById(R.id.visitor_source), leaveMsg.ipArea);
        emailView = (TextView) findViewById(R.id.visitor_email);
        setViewTextOrDash(emailView, leaveMsg.visitorEmail);
        emailView.setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.visitor_phone);
        setViewTextOrDash(phoneView, leaveMsg.visitorPhone);
        phoneView.setOnClickListener(this);
        leaveButton = (TextView) findViewById(R.id.mask_leave);
        leaveButton.setOnClickListener(this);
        // The status button shows the label for the current dispose code.
        setViewTextOrDash(leaveButton, getDisposeStatusText(leaveMsg.dispose));
        // On success the caller gets msgDispose -2, a value the status mapping never produces, and
        // the page closes.
        deleteTask = new BusinessBridgeDeleteTask(new NetCallBack<Object>() {
            @Override
            public void onReceivedData(Object data) {
                Intent intent = new Intent();
                intent.putExtra("msgID", leaveMsg.id);
                intent.putExtra("msgDispose", -2);
                BusinessBridgeDetailActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long code) {
                // On failure only a toast appears and the page stays open.
                ToastUtil.showToast(BusinessBridgeDetailActivity.this, "删除失败");
            }
        });
        updateTask = new BusinessBridgeUpdateTask(new NetCallBack<Object>() {
            @Override
            public void onReceivedData(Object data) {
                Intent intent = new Intent();
                intent.putExtra("msgID", leaveMsg.id);
                intent.putExtra("msgDispose", newDisposeType);
                // The result is only set here and the page stays open. The caller receives it when
                // the user leaves. leaveMsg.dispose is updated to the new status.
                setResult(RESULT_OK, intent);
                // The next update request sends this value as its current dispose.
                leaveMsg.dispose = newDisposeType;
                setViewTextOrDash(leaveButton, getDisposeStatusText(newDisposeType));
            }

            @Override
            public void onReceivedDataFailed(long code) {
                ToastUtil.showToast(BusinessBridgeDetailActivity.this, "接口请求失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            // Picker codes map to dispose codes with 2 and 4 swapped. The picker's resolved (2)
            // becomes 4, shown as 已解决, and unable to contact (4) becomes 2, shown as 无法联系. The
            // other codes keep their number.
            switch (resultCode) {
                case 1:
                    newDisposeType = 1;
                    break;
                case 2:
                    newDisposeType = 4;
                    break;
                case 3:
                    newDisposeType = 3;
                    break;
                case 4:
                    newDisposeType = 2;
                    break;
                case 5:
                    newDisposeType = 5;
                    break;
                case 6:
                    newDisposeType = 6;
                    break;
                default:
                    // 未选择状态（如点击空白处或返回）时不提交
                    return;
            }

            BusinessBridgeUpdateRequest request = new BusinessBridgeUpdateRequest();
            request.id = leaveMsg.id;
            // The request carries both the status before the change and the new one.
            request.dispose = leaveMsg.dispose;
            request.newDispose = newDisposeType;
            BusinessBridgeUpdateRequest.TimeSave timeSave = new BusinessBridgeUpdateRequest.TimeSave();
            // The time range covers the whole day of getDate(), from 00:00:00 to 23:59:59. With no
            // date, both ends stay unset.
            if (null != leaveMsg.getDate()) {
                timeSave.begin = leaveMsg.getDate() + " 00:00:00";
                timeSave.end = leaveMsg.getDate() + " 23:59:59";
            }
            request.timeSave = timeSave;
            request.siteIds = new ArrayList<>();
            request.siteIds.add(leaveMsg.siteId);
            // The outcome arrives in the updateTask callbacks set up in initView. On failure only
            // a toast is shown and nothing changes.
            updateTask.execute(request);
        }

    }

    @Override
    public void onClick(View view) {
        if (null == view) {
            return;
        }
        if (view.getId() == R.id.visitor_phone) {
            // Checks the bean field, not the view, so the dash placeholder is never dialed. When a
            // phone number exists, the view text equals it.
            if (TextUtils.isEmpty(leaveMsg.visitorPhone)) {
                return;
            }
            call(phoneView.getText().toString());
        } else if (view.getId() == R.id.mask_leave) {
            // The picked status comes back in onActivityResult under request code 5.
            startActivityForResult(new Intent(this, BusinessBridgeMsgBoardStatusView.class), 5);
        } else if (view.getId() == R.id.visitor_email) {
            if (TextUtils.isEmpty(leaveMsg.visitorEmail)) {
                return;
            }
            Intent data = new Intent(Intent.ACTION_SENDTO);
            // The address comes from the shown text, which equals visitorEmail once the empty case
            // is excluded. If no app handles ACTION_SENDTO, startActivity throws and the exception
            // is only printed.
            data.setData(Uri.parse("mailto:" + emailView.getText()));
            try {
                startActivity(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dials at once if CALL_PHONE is already granted. Otherwise it asks for the permission with
     * request code 103, dials once all are granted and shows a hint toast on denial. The requester
     * is kept so onRequestPermissionsResult can pass the answer on.
     */
    public final void call(String phone) {
        if (PermissionUtil.hasPermission(this, android.Manifest.permission.CALL_PHONE)) {
            Utils.callPhone(getBaseContext(), phone);
        } else {
            permissionRequester = PermissionUtil.with(this).request(android.Manifest.permission.CALL_PHONE).onAllGranted(new Func.Func1() {
                @Override
                public void call() {
                    Utils.callPhone(getBaseContext(), phone);
                }
            }).onItemDenied(new Func.Func3() {
                @Override
                public void call(List<String> data) {
                    ToastUtil.showToast(getBaseContext(), getString(R.string.call_phone_reject_pemission_hint));
                }
            }).apply(103);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // No requester exists until call has asked for the permission at least once.
        if (permissionRequester == null) {
            return;
        }
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // The right title button is Delete. The delete request is sent only after
        // confirming, and both choices are logged.
        UmbrellaDialogManager.showAutoDismissDialog(BusinessBridgeDetailActivity.this, "提示", "确定删除此条留言", "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.statEvent2(BusinessBridgeDetailActivity.this, "确定删除此条留言-点击取消");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.statEvent2(BusinessBridgeDetailActivity.this, "确定删除此条留言-点击确定");
                        // The delete request holds one-element lists with this message's id and
                        // site id, plus its current dispose and the same whole-day range as the
                        // update request.
                        BusinessBridgeDeleteRequest request = new BusinessBridgeDeleteRequest();
                        request.bookIdList = new ArrayList<>();
                        request.bookIdList.add(leaveMsg.id);
                        request.siteIds = new ArrayList<>();
                        request.siteIds.add(leaveMsg.siteId);
                        request.dispose = leaveMsg.dispose;
                        BusinessBridgeDeleteRequest.TimeSave timeSave = new BusinessBridgeDeleteRequest.TimeSave();
                        if (null != leaveMsg.getDate()) {
                            timeSave.begin = leaveMsg.getDate() + " 00:00:00";
                            timeSave.end = leaveMsg.getDate() + " 23:59:59";
                        }
                        request.timeSave = timeSave;
                        deleteTask.execute(request);
                    }
                });
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // A result set earlier by a successful update reaches the caller when the page closes
        // here.
        finish();
    }

    public final void parseIntent() {
        // With no intent, leaveMsg stays null. With a missing extra, the page finishes.
        if (null == getIntent()) {
            return;
        }
        leaveMsg = (BusinessLYBean) getIntent().getSerializableExtra(EXTRA_LEAVE_MSG);
        if (null == leaveMsg) {
            finish();
        }
    }

    public final void setTitle() {
        getTitleContext();
        setTitleText(R.string.business_bridge_msg);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        // The right button is the delete action handled in onTitleBarRightButtonClick.
        setRightButtonText(R.string.ctl_delete);
    }

    /**
     * 获取状态对应文案
     */
    public final String getDisposeStatusText(int dispose) {
        // The cases follow the dispose codes produced in onActivityResult. 0, which is the default
        // of newDisposeType, and any other code show 未处理.
        switch (dispose) {
            case 1:
                return "已联系";
            case 2:
                return "无法联系";
            case 4:
                return "已解决";
            case 3:
                return "跟进中";
            case 5:
                return "未达成";
            case 6:
                return "其他";
            default:
                return "未处理";
        }
    }

    /**
     * A null view is ignored, and null or empty text is shown as --.
     */
    public final void setViewTextOrDash(TextView textView, String rawText) {
        if (null == textView) {
            return;
        }
        String text = rawText;
        if (TextUtils.isEmpty(rawText)) {
            text = "--";
        }
        textView.setText(text);
    }

}
