/*
 * Shows an about screen: a version label, a title, and rows that open agreement pages, clear
 * caches, rate the app, check for updates, show a delete-account dialog, or open the privacy and
 * share lists. ButterKnife fills the two view fields and routes each row's click to the matching
 * @OnClick method. The update check runs through a permission requester kept in pmsRequester, and
 * onRequestPermissionsResult forwards the system's answer to it so its granted or denied callback
 * runs. The counter field counts taps on the version label and is reset on each resume.
 */
package com.baidu.umbrella.ui.activity;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.commonlib.melvilix.util.ClipboardUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.DataUtils;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.mainuilib.R;
import com.baidu.ucopen.UcOpenSdk;

import java.util.List;

import doublelist.RecommendTitleContract;

import app.presenter3.BasePresenter;

/**
 * 关于页面
 */
public class AboutAppActivity extends UmbrellaBaseActiviy {

    @BindView(R.id.about_version)
    public TextView aboutVersion;

    @BindView(R.id.navigation_bar)
    public NavigationBarView navigationBarView;

    /**
     * Taps on the version label since the last resume or the last copy; it goes back to 0 on the
     * tenth tap.
     */
    private int counter;
    /**
     * Requester from the latest check() call, kept so permission results can be forwarded; null
     * until check() first runs.
     */
    private PermissionUtil.Requester pmsRequester;

    private void initView() {
        // Example: a version name of 3.2.0 is shown as "V3.2.0".
        aboutVersion.setText(String.format("V%s",
                ConfigEnvironAttributes.getAppVersionName(this)));
        navigationBarView.getTitleTextView().setText("关于星云推广");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.about_app_layout);
        // Must follow setContentView so the ids resolve in the inflated layout; initView comes
        // after it because it uses the bound fields.
        ButterKnife.bind(this);
        hideActionBar();
        initView();
        Utils.statEvent2(this, R.string.stat_enter_about_app);
    }

    @OnClick(R.id.application_detail)
    public void applicationDetail(View view) {
        // Each agreement row passes a web address, a bundled asset page and a title to
        // Navigator.toAgreementActivity.
        Navigator.toAgreementActivity(this, "https://help.example/home/help/details?from=search&id=57364",
                "file:////android_asset/yingxiaoProtocol.html", "产品介绍");
    }

    @OnClick(R.id.about_clear_cache)
    public void cache(View view) {
        // The listener passed last clears both the response cache and the presenter's cache, then
        // shows a success toast.
        showNormalAutoDismissDialog(getString(R.string.cache_clear_title_dialog),
                getString(R.string.cache_content),
                getString(R.string.no),
                getString(R.string.yes),
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v){
                        ResponseCacheManager.getInstance().clearCache();
                        new BasePresenter(AboutAppActivity.this).clearCache();
                        setToastMessage(R.string.clear_cache_success);
                    }
                });

        // Logged when the dialog opens, whatever the user then chooses.
        StatWrapper.onEvent(this, getString(R.string.account_setting_prefix)+getString(R.string.account_data_clear));
    }

    @OnClick(R.id.about_score_app)
    public void score(View view) {
        // When praiseApp returns false, a toast asks the user to rate the app from their phone's
        // app market instead.
        if (!Navigator.praiseApp(this)) {
            setToastMessage("请到您的手机应用市场给星云推广app评分哦~！");
        }
    }
    // copy the channel id after ten taps on the version
    @OnClick(R.id.about_version)
    public void version() {
        counter++;
        // Example: taps 1 to 9 only count; tap 10 copies the text and resets to 0, so the next
        // copy needs ten more taps.
        if (counter > 9) {
            counter = 0;
            ClipboardUtil.copyText(DataUtils.getChannelId(this));
        }
    }

    @OnClick(R.id.top_view_back)
    public void back(View view) {
        onBackPressed();
    }

    @OnClick(R.id.about_version_check)
    public void check(View view) {
        StatWrapper.onEvent(this, getString(R.string.account_setting_prefix)+getString(R.string.account_check_update));
        // Asks for both storage permissions. Only when all are granted does the update check run;
        // if the denied list is non-empty, a toast is shown. The requester is stored so
        // onRequestPermissionsResult can reach it.
        pmsRequester = PermissionUtil.with(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onAllGranted(new Func.Func1() {
                    @Override
                    public void call() {
                        AppUpdateController.checkByClick();
                    }
                })
                .onItemDenied(new Func.Func3() {
                    @Override
                    public void call(List<String> deniedPermissions) {
                        if (EmptyUtils.notEmpty(deniedPermissions)) {
                            setToastMessage("当前无权限，请到应用商店更新下载");
                        }
                    }
                })
                .apply();
    }

    @OnClick(R.id.about_agreement_jmy)
    public void jmy(View view) {
        Navigator.toAgreementActivity(this, "https://protocol.example/privacyProtocol.html",
                "file:////android_asset/privacyProtocol.html", "隐私协议");
    }

    @OnClick(R.id.about_agreement_bdtg)
    public void bdtg(View view) {
        Navigator.toAgreementActivity(this, "https://protocol.example/yingxiaoProtocol.html",
                "file:////android_asset/yingxiaoProtocol.html", "使用协议");
    }

    @OnClick(R.id.delete_account)
    public void account(View view) {
        String hintString = getString(R.string.delete_account_content);
        SpannableString hintSpannableStr = new SpannableString(hintString);
        // Styling runs only on API 28 and up, because Typeface.create with a numeric weight exists
        // from that level; older devices show plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hintSpannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_282c33)), 0, hintSpannableStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Offsets are character positions in delete_account_content, which must have at least
            // 102 characters or setSpan throws IndexOutOfBoundsException. Characters 31–32 get a 1
            // px size, 32–101 get weight 500 at 16 dp, and 101–102 get 14 px.
            hintSpannableStr.setSpan(new AbsoluteSizeSpan(1), 31, 32, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            Typeface typeface = Typeface.create(null, 500, false);
            hintSpannableStr.setSpan(new TypefaceSpan(typeface), 32, 101, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            hintSpannableStr.setSpan(new AbsoluteSizeSpan(UIUtils.dp2px(this , 16)), 32, 101, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            hintSpannableStr.setSpan(new AbsoluteSizeSpan(14), 101, 102, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The text, styled or plain depending on API level, is shown with only a yes label and no
        // listeners.
        showNormalAutoDismissDialog(getString(R.string.delete_account_title),
                hintSpannableStr,
                null,
                getString(R.string.yes),
                null,
                null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting the count on each resume means all ten taps must fall within one visit to the
        // screen.
        counter = 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null when check() has not run yet, so the forwarding is skipped.
        if (pmsRequester != null) {
            pmsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.privacy_list)
    public void doubleListUserPage(View v) {
        long ucid = DataManager.getInstance().getUCID();
        // A UCID of zero or below stops here, so the privacy list opens only with a positive id.
        if (ucid <= 0) {
            return;
        }
        RecommendTitleContract.openPrivacyList(this, UcOpenSdk.getAppId(), UcOpenSdk.getClientId(),
                ucid, DataManager.getInstance().getSessionID(),
                Utils.getUuid(this), UcOpenSdk.getClientIp());
    }

    @OnClick(R.id.share_list)
    public void gotoDoubleListThirdPage(View view) {
        RecommendTitleContract.openShareList(this);
    }
}
