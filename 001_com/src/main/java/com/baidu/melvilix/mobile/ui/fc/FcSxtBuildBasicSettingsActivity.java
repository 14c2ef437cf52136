/*
 * Drives the first step of a smart build: parsing a landing page, confirming the businesses found,
 * entering a daily budget and optional business to avoid, then requesting generated plans. A parse
 * comes back from a child screen as a task id, which is polled through GetFcTaskPresenter every
 * three seconds until it ends. Its result is kept in two shared stores, DataManager.bsContent as
 * JSON text and SxtBuildUtils.keyInformationMap. submitGenerate reads both, adds the budget and
 * the avoid text, and sends them through SxtMaterialGeneratePresenter, whose success opens
 * FcSxtGenerateConfirmActivity. The generate button stays disabled until a parse finishes.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.FcSxtGenerateConfirmActivity;
import com.baidu.melvilix.view.bean.FcParseUrlTaskContent;
import com.baidu.melvilix.view.bean.GetAccountAvoidBusinessRequest;
import com.baidu.melvilix.view.bean.GetFcTaskResponse;
import com.baidu.melvilix.view.bean.SxtMaterialGenerateRequest;
import com.baidu.melvilix.view.bean.SxtMaterialGenerateResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import org.json.JSONObject;

import java.util.Map;

import app.presenter3.AccountAvoidBusinessPresenter;
import app.presenter3.GetFcTaskPresenter;
import app.presenter3.SxtMaterialGeneratePresenter;
import app.util2.SxtBuildUtils;

/**
 * 智能搭建-基础设置: the landing page is parsed into business profiles (confirmed on
 * FcSxtBsConfirmActivity), the budget and the business to avoid are set, and the material
 * generation is submitted; FcSxtGenerateConfirmActivity shows the generated plans. The extra
 * "key_sxt_build_from" ("0" home, "1" project list) is handed on to every step.
 */
public class FcSxtBuildBasicSettingsActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    /**
     * Request codes for the two child screens; onActivityResult treats both as possible sources of
     * a parse task id.
     */
    public static final int REQUEST_PARSE_URL = 1;
    public static final int REQUEST_CONFIRM_BS = 2;
    public static final long POLL_INTERVAL_MS = 3000L;

    /**
     * Bound to the main looper so delayed polls run on the UI thread; onDestroy clears it so no
     * poll fires after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView landingPageView;
    private TextView businessView;
    private EditText budgetInput;
    private TextView avoidBusinessView;
    private Button nextButton;
    /**
     * Filled from the avoid field only when generating, or through the static setter.
     */
    private String avoidBusinessText;
    private GetFcTaskPresenter taskPresenter;
    private SxtMaterialGeneratePresenter generatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both shared stores are cleared on entry, so a parse left from an earlier build cannot be
        // confirmed or submitted here.
        DataManager.getInstance().bsContent = null;
        SxtBuildUtils.keyInformationMap = null;
        setContentView(createContentView());
        getTitleContext();
        setTitleText("智能搭建");
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

        taskPresenter = new GetFcTaskPresenter(new NetCallBack<GetFcTaskResponse>() {
            @Override
            public void onReceivedData(GetFcTaskResponse response) {
                // An empty or null reply ends the wait quietly, with no toast and no further poll.
                if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null) {
                    hideWaitingDialog();
                    return;
                }
                handleParseTask(response.data.get(0));
            }

            @Override
            public void onReceivedDataFailed(long status) {
                hideWaitingDialog();
                ToastUtil.showToast(FcSxtBuildBasicSettingsActivity.this, "落地页解析失败，请重试");
            }
        });
        generatePresenter = new SxtMaterialGeneratePresenter(new NetCallBack<SxtMaterialGenerateResponse>() {
            @Override
            public void onReceivedData(SxtMaterialGenerateResponse response) {
                hideWaitingDialog();
                // Every link down to taskType is checked, since the task id passed on is read from
                // it.
                if (response == null || response.data == null || response.data.isEmpty() || response.data.get(0) == null
                        || response.data.get(0).response == null || response.data.get(0).response.taskType == null) {
                    ToastUtil.showToast(FcSxtBuildBasicSettingsActivity.this, "方案生成失败，请重试");
                    return;
                }
                Intent intent = new Intent(FcSxtBuildBasicSettingsActivity.this, FcSxtGenerateConfirmActivity.class);
                intent.putExtra(FcSxtGenerateConfirmActivity.TASK_ID_KEY, response.data.get(0).response.taskType.taskId);
                // The session id comes from the reply's first item, not from the request.
                intent.putExtra(FcSxtGenerateConfirmActivity.SESSION_ID_KEY, response.data.get(0).sessionId);
                intent.putExtra(SxtBuildUtils.BUILD_FROM_KEY, getBuildFrom());
                startActivity(intent);
            }

            @Override
            public void onReceivedDataFailed(long status) {
                hideWaitingDialog();
                ToastUtil.showToast(FcSxtBuildBasicSettingsActivity.this, "方案生成失败，请重试");
            }
        });
        // The presenter is created without keeping a reference; its callback is given this
        // activity.
        new AccountAvoidBusinessPresenter(new AccountAvoidBusinessCallback(this))
                .requestAccountAvoidBusiness(new GetAccountAvoidBusinessRequest());
    }

    private View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = UIUtils.dp2px(this, 16f);
        content.setPadding(padding, padding, padding, padding);
        landingPageView = addRow(content, "推广落地页", "点击解析落地页");
        landingPageView.setOnClickListener(this);
        businessView = addRow(content, "经营业务", "解析落地页后确认");
        businessView.setOnClickListener(this);
        budgetInput = new EditText(this);
        // Digits with a decimal point, e.g. 150.5; an empty value is still possible and is
        // rejected in submitGenerate.
        budgetInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        budgetInput.setHint("项目日预算（元）");
        content.addView(budgetInput);
        addLabel(content, "避让业务");
        // An EditText kept in a TextView field, so the text stays editable.
        avoidBusinessView = new EditText(this);
        avoidBusinessView.setHint("不希望推广的业务，选填");
        content.addView(avoidBusinessView);
        nextButton = new Button(this);
        nextButton.setText("生成方案");
        // Enabled only by handleParseTask after a finished parse.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        content.addView(nextButton);
        return content;
    }

    private void addLabel(LinearLayout parent, String label) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        parent.addView(labelView);
    }

    private TextView addRow(LinearLayout parent, String label, String hint) {
        addLabel(parent, label);
        TextView valueView = new TextView(this);
        valueView.setHint(hint);
        int padding = UIUtils.dp2px(this, 16f);
        // Half the padding above and the full padding below; e.g. 16 dp at density 2 gives 16 px
        // above and 32 px below.
        valueView.setPadding(0, padding / 2, 0, padding);
        parent.addView(valueView);
        return valueView;
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == landingPageView) {
            Intent intent = new Intent(this, FcSxtBuildLandingPageParseActivity.class);
            intent.putExtra(SxtBuildUtils.BUILD_FROM_KEY, getBuildFrom());
            startActivityForResult(intent, REQUEST_PARSE_URL);
        } else if (v == businessView) {
            // Confirming needs a parse result in DataManager, and the store stays empty until a
            // parse finishes.
            if (TextUtils.isEmpty(DataManager.getInstance().bsContent)) {
                ToastUtil.showToast(this, "请先解析落地页");
                return;
            }
            Intent intent = new Intent(this, FcSxtBsConfirmActivity.class);
            intent.putExtra(SxtBuildUtils.BUILD_FROM_KEY, getBuildFrom());
            startActivityForResult(intent, REQUEST_CONFIRM_BS);
        } else if (v == nextButton) {
            submitGenerate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // A parse started on the business screen comes back with parsingFlag 1 and its task id.
        if (requestCode == REQUEST_PARSE_URL
                || (requestCode == REQUEST_CONFIRM_BS && data.getIntExtra("parsingFlag", 0) == 1)) {
            // A missing task id reads as 0 and counts as a failed parse.
            long taskId = data.getLongExtra("taskId", 0);
            if (taskId == 0) {
                ToastUtil.showToast(this, "落地页解析失败，请重试");
                return;
            }
            showWaitingDialog("落地页解析中");
            // Starts the polling; the waiting dialog stays up across polls and is hidden in
            // handleParseTask or in the failure callback.
            taskPresenter.getTask(taskId);
        } else if (requestCode == REQUEST_CONFIRM_BS) {
            // A plain confirm without a new parse only redraws the business count from bsContent.
            showBusinessSummary();
        }
    }

    /**
     * Task status 0 is still running (asked again after a pause), 1 is done; any other ends it.
     */
    private void handleParseTask(final GetFcTaskResponse.Data data) {
        // Each poll re-arms itself through getTask, so the chain ends only on another status, a
        // failed or empty reply, or a finishing activity.
        if (data.taskStatus == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the call if the user left while waiting.
                    if (!isFinishing()) {
                        taskPresenter.getTask(data.taskId);
                    }
                }
            }, POLL_INTERVAL_MS);
            return;
        }
        hideWaitingDialog();
        // Status 1 content goes through parseUrlTask; a null there, or any status other than 0 and
        // 1, ends with the failure toast.
        FcParseUrlTaskContent content = data.taskStatus == 1 ? SxtBuildUtils.parseUrlTask(data.content) : null;
        if (content == null) {
            ToastUtil.showToast(this, "落地页解析失败，请重试");
            return;
        }
        try {
            // The raw content is parsed again as JSON to take its keyInformation object as a map,
            // which submitGenerate later sends.
            SxtBuildUtils.keyInformationMap = SxtBuildUtils.toObjectMap(new JSONObject(data.content).getJSONObject("keyInformation"));
            DataManager.getInstance().bsContent = JacksonUtil.obj2Str(content);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "落地页解析失败，请重试");
            return;
        }
        // Shows the first mobile URL, else the first PC URL, else an empty text.
        String url = content.mobileUrls != null && !content.mobileUrls.isEmpty() ? content.mobileUrls.get(0)
                : (content.pcUrls != null && !content.pcUrls.isEmpty() ? content.pcUrls.get(0) : "");
        landingPageView.setText(url);
        showBusinessSummary();
        nextButton.setEnabled(true);
    }

    private void showBusinessSummary() {
        try {
            FcParseUrlTaskContent content = JacksonUtil.str2Obj(DataManager.getInstance().bsContent, FcParseUrlTaskContent.class);
            // A missing businessProfileList counts as 0; e.g. three profiles show a count of 3,
            // and a read failure leaves the row unchanged.
            int count = content.businessProfileList == null ? 0 : content.businessProfileList.size();
            businessView.setText("已识别经营业务（" + count + "）");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parsed key information goes back with the confirmed businesses, the budget and the
     * business to avoid.
     */
    private void submitGenerate() {
        Map<String, Object> keyInformation = SxtBuildUtils.keyInformationMap;
        if (keyInformation == null) {
            ToastUtil.showToast(this, "请先解析落地页");
            return;
        }
        double budget;
        try {
            // Empty or non-numeric input shows the budget toast and sends nothing.
            budget = Double.parseDouble(budgetInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this, "请输入预算");
            return;
        }
        avoidBusinessText = avoidBusinessView.getText().toString();
        try {
            // The confirmed businesses are reread from bsContent and turned through JSON text into
            // plain lists and maps; if this throws, the request still goes out without updating
            // that entry.
            FcParseUrlTaskContent content = JacksonUtil.str2Obj(DataManager.getInstance().bsContent, FcParseUrlTaskContent.class);
            keyInformation.put("businessProfileList", SxtBuildUtils.toObjectList(
                    new org.json.JSONArray(JacksonUtil.obj2Str(content.businessProfileList))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These puts change the shared keyInformationMap itself, so a second submit overwrites the
        // same keys.
        keyInformation.put("budget", budget);
        keyInformation.put("smartAvoidBusiness", avoidBusinessText);
        SxtMaterialGenerateRequest request = new SxtMaterialGenerateRequest();
        // Taken from the parsed key information as text, or null when absent.
        Object sessionId = keyInformation.get("sessionId");
        request.sessionId = sessionId == null ? null : sessionId.toString();
        request.request = new SxtMaterialGenerateRequest.RequestBody();
        request.request.keyInformation = keyInformation;
        Utils.statEvent2(this, "智能搭建-基础设置-点击生成方案", Utils.getSingleStatEventMap("fromType", getBuildFrom()));
        showWaitingDialog("方案生成中");
        generatePresenter.submitMaterialGenerate(request);
    }

    private String getBuildFrom() {
        String buildFrom = getIntent().getStringExtra(SxtBuildUtils.BUILD_FROM_KEY);
        return TextUtils.isEmpty(buildFrom) ? SxtBuildUtils.BUILD_FROM_0 : buildFrom;
    }

    @Override
    public void onDestroy() {
        // Drops any pending poll so it cannot call the presenter after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static accessors that read or replace the avoid text and view of a given instance.
     */
    public static String getAvoidBusinessText(FcSxtBuildBasicSettingsActivity activity) {
        return activity.avoidBusinessText;
    }

    public static void setAvoidBusinessText(FcSxtBuildBasicSettingsActivity activity, String text) {
        activity.avoidBusinessText = text;
    }

    public static TextView getAvoidBusinessView(FcSxtBuildBasicSettingsActivity activity) {
        return activity.avoidBusinessView;
    }
}
