/*
 * Shows the account screen: account status, credit level, company and website details, and the
 * assigned consultant's phone and email, all inside a horizontally sliding menu container.
 * onCreate calls initViews, which wires the shared menu list and the title bar, finds every page
 * view, hands a transparent placeholder plus the inflated page to the scroll view, and then asks
 * the account presenter for data. The presenter answers through onAccountInfoLoaded; a failure is
 * routed there with null. That method fills the header through setAccountStatus and setCreditLevel
 * and the consultant block through updateConsultantInfo. Taps are dispatched in onClick, where the
 * actionInProgress flag blocks a second phone or email action until the dialog or email chooser
 * comes back.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.Contact;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import app.presenter.AccountInfoPresent;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchao.widget.MenuButtonHandler;
import com.baidu.melvilix.widget.MenuHorizontalScrollView;
import com.baidu.umbrella.adapter.MenuAdapter;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.umbrella.ui.activity.MeetingRegisteView;
import com.baidu.umbrella.widget.PopTipView;

/**
 * Umbrella 我的账号视图
 */
public class MyAccountView extends PerformanceOptimizationBaseView
        implements
        View.OnClickListener,
        AccountInfoPresent.AccountInfoCallback {
    /**
     * 计算账户名称最大宽度时额外减去的像素值
     */
    private static final int namePaddingPx = 37;

    private static final String logTag = "MyAccountView";

    /**
     * 最大信用等级进度条值
     */
    private static int maxCreditProgress = 95;
    /**
     * 无数据时用于账户状态及信用等级的值
     */
    private static int noValue = -1;
    /**
     * consultant角色的最小ID值。
     */
    public static int accountTypeMin = 1;

    /**
     * 账户状态:正常
     */
    private static int statusNormal = 2;
    /**
     * 账户状态:账户欠费
     */
    private static int statusZeroBudget = 3;
    /**
     * 账户状态:拒绝
     */
    private static int statusRejected = 4;
    /**
     * 账户角色类型（默认经理）
     */
    private static int accountTypeConsultantDefault = 5;
    /**
     * 账户状态:审核中
     */
    private static int statusAuditing = 6;

    /**
     * consultant角色的最大ID值。
     */
    public static int accountTypeMax = 7;

    /**
     * email 请求Code
     */
    private static int emailRequestCode = 0;

    /**
     * 会场注册按钮已被点击的标志值
     */
    private static String meetingClickedValue = "true";

    /**
     * Read from the "account_key" shared preference in onCreate and shown as the account name. A
     * null or empty value shows the no-data text through setTextOrDefault. The loaded AccountInfo
     * never replaces this name.
     */
    private String accountKey = "";

    // 标题及菜单
    private MenuHorizontalScrollView menuScrollView;
    private ListView menuListView;
    /**
     * Used only when the screen was opened with the "fromMenu" extra. The first Back press calls
     * closeMenu and sets this flag to true. The second Back press navigates home and resets it to
     * false.
     */
    private boolean menuOpened = false;
    private View rootView;
    private TextView titleView;
    private Button menuButton, refreshButton;
    private ImageView redDotView;
    private PopTipView messageNumberTip;

    /**
     * 头部视图
     */
    private LinearLayout topContentLayout;

    /**
     * 头部视图，显示账号信息，例如信用等级、账户状态等
     */
    private TextView accountNameView;
    private LinearLayout nameLayout;
    private ImageView levelIconView;
    private ImageView statusIconView;
    private TextView statusTextView;
    private RelativeLayout creditProgressLayout;
    private ProgressBar creditProgressBar;
    private TextView creditLevelValueView;
    private TextView companyNameView;
    private TextView websiteNameView;
    private TextView websiteAddrView;

    /**
     * Copied from each successful load before updateConsultantInfo runs, because that method reads
     * this field rather than taking a parameter. Values from accountTypeMin to accountTypeMax show
     * the service area. The value accountTypeConsultantDefault replaces the consultant's name with
     * a default label.
     */
    private int accountType;

    /**
     * 客服部分
     */
    private TextView customerServiceTitleView;
    private LinearLayout customerServiceLayout;

    /**
     * 会场注册视图
     */
    private LinearLayout meetingRegisterLayout;
    /**
     * 会场注册视图 New标记
     */
    private ImageView meetingNewFlagView;

    /**
     * 客服顾问名称
     */
    private TextView consultantNameView;

    /**
     * 客服顾问-电话部分
     */
    private RelativeLayout consultantPhoneLayout;/*
                                                  * 客服顾问的电话整体效果。
												  * 由消息框+电话icon+电话号码组成。
												  */
    private TextView consultantPhoneView;
    private ImageView consultantPhoneIcon;/*
                                           * 表示电话那个icon,状态时，这个图标分别有灰色和蓝色两种状态。
										   * 蓝色和电话文本显示蓝色字体，灰色和文本显示灰色。
										   * 判断条件：根据数据返回与否。
										   */

    /**
     * 客服顾问-EMAIL部分
     */
    private RelativeLayout consultantEmailLayout;/*
                                                  * 客服顾问的EMAIL整体效果。
												  * 由消息框+EMAIL icon+EMAIL号码组成。
												  */
    private TextView consultantEmailView;
    private ImageView consultantEmailIcon;/*
                                           * 表示EMAIL那个icon,状态时，这个图标分别有灰色和蓝色两种状态。
										   * 蓝色和文本显示蓝色字体，灰色和文本显示灰色。
										   * 判断条件：根据数据返回与否。
										   */

    /**
     * 底部按钮，返回推广首页
     */
    private View bottomContentView;
    private TextView backToHomeView;

    /**
     * Assigned only inside updateConsultantInfo's in-range, non-null-consultant branch, so after
     * other loads it keeps whatever an earlier load set. The phone and email click handlers read
     * these two fields and act only when they are non-empty.
     */
    private String consultantPhone;
    private String consultantEmail;
    private Contact consultant;
    /**
     * Set to true just before the call dialog or the email chooser is shown. It is cleared by the
     * dialog's confirm or cancel callback, by onActivityResult for emailRequestCode, or when an
     * exception is caught while launching. While it is true, repeated taps on the phone or email
     * row do nothing.
     */
    private boolean actionInProgress;

    /**
     * Replaced by a new instance on every loadAccountInfo call. The recordClick calls in onClick
     * therefore go to the most recently created presenter.
     */
    private AccountInfoPresent accountPresenter;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired on the
     * same instance.
     */
    private MenuSlideReceiver menuSlideReceiver;

    /**
     * 菜单按钮点击
     */
    private View.OnClickListener menuButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatWrapper.onEvent(getApplicationContext(),
                    getApplicationContext().getString(R.string.menu_button_click_id),
                    getString(R.string.menu_button_click_label), 1);
            UnreadMessageCountPresenter.getInstance().getUnreadCount(true);
            messageNumberTip.setAlreadyTouched();
            menuScrollView.closeMenu();
            // The red dot is looked up by id in initViews, so this guard covers a layout without
            // that view.
            if (redDotView != null) {
                redDotView.setVisibility(View.INVISIBLE);
                UmbrellaApplication.redDotHidden = true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setTextOrDefault below, because initViews is what assigns
        // accountNameView. initViews also starts the first account request.
        initViews();
        accountKey = Utils.getSharedPreferencesValue(getApplicationContext(), "account_key");
        setTextOrDefault(accountKey, accountNameView);

        // 注册菜单滑动广播
        menuSlideReceiver = new MenuSlideReceiver();
        IntentFilter menuSlideFilter = new IntentFilter("MENU_SLIDE_BROADCAST");
        // Listens for the plain action string "MENU_SLIDE_BROADCAST"; whoever sends it must use
        // exactly this action.
        registerReceiver(menuSlideReceiver, menuSlideFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销广播
        unregisterReceiver(menuSlideReceiver);
    }

    @Override
    public MenuHorizontalScrollView getMenuScrollView() {
        return menuScrollView;
    }

    public void setMenuScrollView(MenuHorizontalScrollView menuScrollView) {
        this.menuScrollView = menuScrollView;
    }

    /**
     * Back is consumed on every path because isDefault stays true. When the screen came from the
     * menu, the first Back press only calls closeMenu, and the next one goes to the main activity.
     * Without the "fromMenu" extra, a single Back press goes home. Any other key goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDefault = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 从菜单进入
            if (getIntent().getBooleanExtra("fromMenu", false)) {
                if (!menuOpened) {
                    menuScrollView.closeMenu();
                    menuOpened = true;
                } else {
                    menuOpened = false;
                    Intent intent = new Intent(MyAccountView.this, UmbrellaMainActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing main activity in
                    // the task are closed instead of another main screen being stacked on top.
                    // finish() then removes this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(MyAccountView.this, UmbrellaMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            isDefault = super.onKeyDown(keyCode, event);
        }

        return isDefault;
    }

    /**
     * Finds all views first and starts the data request last. This order matters: the presenter
     * callback writes to the header and consultant views, so they must already be assigned when it
     * runs.
     */
    public void initViews() {
        // inflater
        LayoutInflater inflater = LayoutInflater.from(this);

        // 获取ScrollView和ListView。
        menuScrollView = (MenuHorizontalScrollView) findViewById(R.id.mScrollView);
        menuListView = (ListView) findViewById(R.id.menu_list);

        // The menu adapter is a static shared through the application object, created lazily by
        // the first screen that needs it and reused afterwards.
        if (UmbrellaApplication.menuAdapter == null) {
            UmbrellaApplication.menuAdapter = new MenuAdapter(this, -1);
        }
        // 设置成-1，所有菜单项都不选中
        UmbrellaApplication.menuAdapter.setSelectedPosition(-1);
        menuListView.setAdapter(UmbrellaApplication.menuAdapter);

        // 初始化首页
        rootView = inflater.inflate(R.layout.my_account_layout, null);

        // 标题栏
        titleView = (TextView) rootView.findViewById(R.id.topbar_title);
        titleView.setText(R.string.myAccount);
        menuButton = (Button) rootView.findViewById(R.id.carol_menuBtn);
        menuButton.setOnClickListener(menuButtonClickListener);

        // 红点
        redDotView = (ImageView) rootView.findViewById(R.id.carol_red_dot);
        // 未读消息数
        messageNumberTip = (PopTipView) rootView.findViewById(R.id.carol_message_number);
        showUnreadBadge(redDotView, messageNumberTip, true);

        // 刷新
        refreshButton = (Button) rootView.findViewById(R.id.carol_refresh);
        // Made visible here; its tap is handled by the carol_refresh case in onClick, which
        // reloads the account data.
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);

        // 头部账号信息模块
        topContentLayout = (LinearLayout) rootView.findViewById(R.id.myAcount_top_content);
        nameLayout = (LinearLayout) rootView.findViewById(R.id.my_account_name_layout);
        accountNameView = (TextView) rootView.findViewById(R.id.myAcount_name);
        levelIconView = (ImageView) rootView.findViewById(R.id.myAcount_level_icon);
        statusIconView = (ImageView) rootView.findViewById(R.id.myAcount_status_icon);
        statusTextView = (TextView) rootView.findViewById(R.id.myAcount_status);
        creditProgressLayout = (RelativeLayout) rootView
                .findViewById(R.id.credit_level_progress_bar_layout);
        creditProgressBar = (ProgressBar) rootView.findViewById(R.id.credit_level_progress_bar_blue);
        creditLevelValueView = (TextView) rootView.findViewById(R.id.credit_level_value);
        companyNameView = (TextView) rootView.findViewById(R.id.company_name);
        websiteNameView = (TextView) rootView.findViewById(R.id.website_name);
        websiteAddrView = (TextView) rootView.findViewById(R.id.website_addr);

        // 客服
        customerServiceTitleView = (TextView) rootView.findViewById(R.id.customer_service_area_title);
        customerServiceLayout = (LinearLayout) rootView
                .findViewById(R.id.customer_service_area_layout);
        meetingRegisterLayout = (LinearLayout) rootView.findViewById(R.id.meeting_register);
        meetingNewFlagView = (ImageView) rootView.findViewById(R.id.account_meeting_new_flag);
        consultantNameView = (TextView) rootView.findViewById(R.id.consultant_name);
        consultantPhoneLayout = (RelativeLayout) rootView
                .findViewById(R.id.consultant_cellphone_layout);
        consultantPhoneView = (TextView) rootView.findViewById(R.id.consultant_cellphone_number);
        consultantPhoneIcon = (ImageView) rootView.findViewById(R.id.consultant_cellphone_image);

        consultantEmailLayout = (RelativeLayout) rootView.findViewById(R.id.consultant_email_layout);
        consultantEmailView = (TextView) rootView.findViewById(R.id.consultant_email_addr);
        consultantEmailIcon = (ImageView) rootView.findViewById(R.id.consultant_email_image);

        // All three rows route to this activity's onClick. setConsultantContact later turns
        // clickability of the phone and email rows on or off depending on whether the data is
        // present.
        consultantPhoneLayout.setOnClickListener(this);
        consultantEmailLayout.setOnClickListener(this);
        meetingRegisterLayout.setOnClickListener(this);

        // 底部按钮，返回推广概览
        bottomContentView = rootView.findViewById(R.id.myAccount_bottom_content);
        // Both the container and the inner text view report to onClick, but only the inner view's
        // id, myAccount_bottom_back_to_home_page, has a case there. A tap whose id is the
        // container's reaches only super.onClick and the default branch.
        bottomContentView.setOnClickListener(this);
        backToHomeView = (TextView) rootView.findViewById(R.id.myAccount_bottom_back_to_home_page);
        backToHomeView.setOnClickListener(this);

        // A transparent placeholder is passed first and the real page second, in the children
        // array given to the scroll view.
        View menuView = new View(this);
        menuView.setBackgroundColor(Color.TRANSPARENT);
        View[] children = new View[] {
                menuView, rootView
        };

        // 设置滚动视图
        menuScrollView.initViews(children, new MenuButtonHandler(menuButton), menuListView);
        menuScrollView.setMenuBtn(menuButton);
        menuScrollView.setMenuSlideListener(menuScrollListener);

        // Called last so every field the presenter callback touches is already set, even if the
        // answer arrives immediately.
        loadAccountInfo();

    }

    /**
     * 加载账户信息
     */
    public void loadAccountInfo() {
        // Each call, including the ones from the refresh button, creates a new presenter with this
        // activity as its callback and sends it the fixed argument "198".
        accountPresenter = new AccountInfoPresent(this);
        accountPresenter.requestAccountInfo("198");
    }

    @Override
    public void onAccountInfoLoadedFailed() {
        // Failure reuses the null branch, so an error and a missing result show the same toast and
        // placeholders.
        onAccountInfoLoaded(null);
    }

    @Override
    public void onAccountInfoLoaded(AccountInfo result) {
        // Traced with noValue -1: setAccountStatus falls to its default branch, which hides the
        // status text and icon and paints the header white. setCreditLevel(-1, -1) skips the
        // progress value and takes its default branch, which hides the level icon and shows the
        // progress bar. The credit text keeps whatever it showed before.
        if (result == null) {
            // 初始化数据
            showToast(getString(R.string.system_errror));
            levelIconView.setVisibility(View.INVISIBLE);
            setAccountStatus(noValue);
            setCreditLevel(noValue, noValue);

            companyNameView.setText(getString(R.string.no_data_str));
            websiteNameView.setText(getString(R.string.no_data_str));
            websiteAddrView.setText(getString(R.string.no_data_str));

            // The whole service area is hidden, but consultantPhone and consultantEmail keep their
            // earlier values.
            customerServiceTitleView.setVisibility(View.GONE);
            customerServiceLayout.setVisibility(View.GONE);
            meetingRegisterLayout.setVisibility(View.GONE);

        } else {
            // 填充从服务器上获取到的账户信息
            setAccountStatus(result.getUstatus());
            setCreditLevel(result.getScore(), result.getLevel());

            setTextOrDefault(result.getCompanyName(), companyNameView);
            setTextOrDefault(result.getWebsiteName(), websiteNameView);
            setTextOrDefault(result.getWebsiteURL(), websiteAddrView);

            // 更新顾问信息
            accountType = result.getAccountType();
            consultant = result.getSelfServiceConsultant();
            updateConsultantInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before this switch handles the ids of this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.carol_refresh:
                // 刷新
                loadAccountInfo();
                break;
            case R.id.meeting_register:
                // 会场注册
                StatWrapper.onEvent(
                        getApplicationContext(),
                        getApplicationContext().getString(
                                R.string.account_meeting_register_clicked),
                        getApplicationContext().getString(R.string.umbrella_normal_label), 1);
                // 设置会场注册按钮被点过标记
                Utils.saveSharedPreferencesValue(MyAccountView.this, "meeting_already_click",
                        meetingClickedValue);
                startActivity(new Intent(this, MeetingRegisteView.class));
                break;
            case R.id.consultant_cellphone_layout:
                if (!actionInProgress) {
                    try {
                        // An empty number does nothing here. The row is also made non-clickable by
                        // setConsultantContact in that case.
                        if (!TextUtils.isEmpty(consultantPhone)) {
                            StatWrapper.onEvent(this,
                                    getString(R.string.click_cell_phone_id),
                                    getString(R.string.click_cell_phone_label), 1);
                            accountPresenter
                                    .recordClick("264");
                            actionInProgress = true;
                            UmbrellaDialogParameter config = new UmbrellaDialogParameter();
                            config.title = getString(R.string.confirmTitle);
                            config.content = consultantPhone;
                            config.setLeftButton(getString(R.string.cancle), null);
                            // Confirming clears the busy flag and tries ACTION_CALL with a tel:
                            // URI. If the call is refused with a SecurityException, for example
                            // when the call permission is not granted, the same URI is opened with
                            // ACTION_DIAL, which only fills in the dialer.
                            config.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

                                @Override
                                public void onClick(int buttonIndex, Object args) {
                                    actionInProgress = false;
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri
                                            .parse("tel:" + consultantPhone));
                                    try {
                                        startActivity(intent);
                                    } catch (SecurityException e) {
                                        startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                                    }
                                }
                            });
                            // Dismissing the dialog clears the busy flag so the phone row can be
                            // used again.
                            config.setOnCancelListener(new UmbrellaDialogOnCancelListener() {

                                @Override
                                public void onCancel(Object args) {
                                    actionInProgress = false;
                                }
                            });
                            UmbrellaDialogManager.showDialogInActivity(this, config);
                        }
                    } catch (Exception e) {
                        actionInProgress = false;
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.consultant_email_layout:
                // Requires no pending action and a non-null, non-empty address, mirroring the
                // phone guard.
                if (!actionInProgress && consultantEmail != null && !"".equals(consultantEmail)) {// 判断邮箱信息不为空才可调用发送
                    StatWrapper.onEvent(this,
                            getString(R.string.click_email_id),
                            getString(R.string.click_email_label), 1);
                    accountPresenter
                            .recordClick("265");
                    actionInProgress = true;
                    try {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("plain/text");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[] {
                                consultantEmail
                        });
                        i.putExtra(Intent.EXTRA_SUBJECT, "");
                        // Started for a result with emailRequestCode so onActivityResult can clear
                        // actionInProgress once the chooser or mail app returns, whatever the
                        // result code.
                        startActivityForResult(
                                Intent.createChooser(i, getResources().getString(
                                        R.string.please_choose_email)),
                                emailRequestCode);
                    } catch (Exception e) {
                        actionInProgress = false;
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.myAccount_bottom_back_to_home_page:
                // Same navigation as Back without the "fromMenu" extra: the main activity is
                // started with CLEAR_TOP and this screen finishes.
                StatWrapper.onEvent(this, this
                        .getString(R.string.myaccount_backto_homepage_click_id), this
                        .getString(R.string.myaccount_backto_homepage_click_label), 1);
                Intent intent = new Intent();
                intent.setClass(this, UmbrellaMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the email request code (0) clears the flag; results for other request codes leave
        // it untouched.
        if (requestCode == emailRequestCode) {
            actionInProgress = false;
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing. An exception from dismiss, such as
        // when its window is already gone, is printed and swallowed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Stores the dialog in the inherited loadingDialog field, which is what
        // dismissLoadingDialog later checks.
        loadingDialog = showLoadingDialog(this);
    }

    /**
     * 设置账户状态
     * 
     * @param status 状态值
     */
    private void setAccountStatus(int status) {
        statusTextView.setVisibility(View.VISIBLE);
        statusIconView.setVisibility(View.VISIBLE);
        switch (status) {
            case 1: // 无推广
                setStatusStyle(R.string.no_effect, getResources().getColor(
                        R.color.color_DB1616), R.drawable.red_account_state, getResources()
                        .getColor(R.color.color_FCF1EE));
                break;
            case 2: // 正常推广
                setStatusStyle(R.string.normal_effect, getResources().getColor(
                        R.color.color_009900), R.drawable.green_account_state, getResources()
                        .getColor(R.color.color_F5FCF5));
                break;
            case 6: // 审核中
                setStatusStyle(R.string.auditing, getResources().getColor(R.color.color_E19106),
                        R.drawable.yello_account_state,
                        getResources().getColor(R.color.color_FFF6E9));
                break;
            case 3: // 账户余额为零
                setStatusStyle(R.string.account_zero, getResources().getColor(R.color.color_DB1616),
                        R.drawable.red_account_state, getResources().getColor(R.color.color_FCF1EE));
                break;
            case 7: // 已禁用
                setStatusStyle(R.string.disabled, getResources().getColor(R.color.color_DB1616),
                        R.drawable.red_account_state, getResources().getColor(R.color.color_FCF1EE));
                break;
            case 4: // 被拒绝
                setStatusStyle(R.string.rejected, getResources().getColor(R.color.color_DB1616),
                        R.drawable.red_account_state, getResources().getColor(R.color.color_FCF1EE));
                break;
            case 11: // 预算不足
                setStatusStyle(R.string.budget_insufficient, getResources().getColor(
                        R.color.color_DB1616), R.drawable.red_account_state, getResources()
                        .getColor(R.color.color_FCF1EE));
                break;
            default:
                statusTextView.setVisibility(View.GONE);
                statusIconView.setVisibility(View.GONE);
                topContentLayout.setBackgroundColor(Color.WHITE);
                break;
        }
    }

    /**
     * 设置用户信用等级
     */
    private void setCreditLevel(final int progressValue, int userLevel) {

        levelIconView.setVisibility(View.VISIBLE);
        creditProgressLayout.setVisibility(View.GONE);
        creditProgressBar.setVisibility(View.GONE);

        // 设置progress值
        if (progressValue >= 0) {
            if (progressValue >= maxCreditProgress) {
                creditProgressBar.setProgress(maxCreditProgress);
            } else {
                creditProgressBar.setProgress(progressValue);
            }
            creditLevelValueView.setText(String.valueOf(progressValue));
            creditLevelValueView.setTextColor(getResources().getColor(R.color.color_4FC1FF));
        }

        // 设置等级图标及进度条图标
        switch (userLevel) {
            case 0:
                levelIconView.setImageResource(R.drawable.account_nolevel);
                creditLevelValueView.setText(R.string.no_data_wu);
                creditLevelValueView.setTextColor(getResources().getColor(R.color.color_3A3D3F));
                break;
            case 1:
                creditProgressLayout.setVisibility(View.VISIBLE);
                creditProgressBar.setVisibility(View.VISIBLE);
                levelIconView.setImageResource(R.drawable.account_level_1);
                break;
            case 2:
                creditProgressLayout.setVisibility(View.VISIBLE);
                creditProgressBar.setVisibility(View.VISIBLE);
                levelIconView.setImageResource(R.drawable.account_level_2);
                break;
            case 3:
                levelIconView.setImageResource(R.drawable.account_level_3);
                creditProgressLayout.setVisibility(View.VISIBLE);
                creditProgressBar.setVisibility(View.VISIBLE);
                break;
            default:
                levelIconView.setVisibility(View.INVISIBLE);
                creditProgressLayout.setVisibility(View.VISIBLE);
                creditProgressBar.setVisibility(View.VISIBLE);
                break;
        }

        // 补充控制accountNameTextView的长度代码
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nameLayout != null && nameLayout.getWidth() > 0) {
                    Resources resource = getResources();
                    if (resource != null) {
                        // getDimension returns pixels. With a 500 px layout and 5dp and 4dp
                        // resolving to 10 px and 8 px, the maximum width is 500 - 37 - 10 - 8 =
                        // 445 px. A result of 0 or less leaves the current max width unchanged.
                        int maxlen = nameLayout.getWidth()
                                - MyAccountView.namePaddingPx
                                - (int) resource
                                .getDimension(R.dimen.param_5_dp)
                                - (int) resource
                                .getDimension(R.dimen.param_4_dp);
                        if (maxlen > 0) {
                            accountNameView.setMaxWidth(maxlen);
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * 当系统返回的数据是空或无效时，采用默认文本显示。
     * 
     * @param s
     * @param view
     */
    private void setTextOrDefault(String s, TextView view) {
        // Null and "" are treated alike; whitespace-only text is shown as it is.
        if (s == null || "".equals(s)) {
            view.setText(getString(R.string.no_data_str));
        } else {
            view.setText(s);
        }
    }

    private void setStatusStyle(int statusTextResId, int statusTextColor, int statusIconResId,
            int bgColor) {
        // When called off the main thread, it only logs and returns. The status views then keep
        // their earlier text and colors, although setAccountStatus has already made them visible.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            LogUtil.W(logTag, " setUserStatusInfo is not UI Thread!");
            return;
        }
        statusTextView.setText(statusTextResId);
        statusTextView.setTextColor(statusTextColor);
        statusIconView.setBackgroundResource(statusIconResId);
        topContentLayout.setBackgroundColor(bgColor);
    }
    
    /**
     * 范围内的角色，都可以显示顾问存在电话或邮箱
     */
    private void updateConsultantInfo() {
        customerServiceTitleView.setVisibility(View.GONE);
        customerServiceLayout.setVisibility(View.GONE);
        meetingRegisterLayout.setVisibility(View.GONE);
        // 角色在范围内时显示顾问信息
        if (accountType >= accountTypeMin && accountType <= accountTypeMax) {
            // Reached only when accountType is at least accountTypeMin and at most accountTypeMax.
            // With 1 and 7 that means types 1 through 7 show the service title and the meeting
            // entry, while zero and negative values do not.
            customerServiceTitleView.setVisibility(View.VISIBLE);
            // 会场注册部分显示
            meetingRegisterLayout.setVisibility(View.VISIBLE);
            if (consultant != null) {
                // 客服资料部分
                customerServiceLayout.setVisibility(View.VISIBLE);

                String name = consultant.getName();
                consultantPhone = consultant.getCellphone();
                consultantEmail = consultant.getEmail();

                // 经理默认值
                if (accountType == accountTypeConsultantDefault) {
                    consultantNameView.setText(getString(R.string.default_consultant));
                } else {
                    setTextOrDefault(name, consultantNameView);
                }
                // 显示电话
                if (consultantPhone == null || "".equals(consultantPhone)) {
                    setConsultantContact(true, false, getResources().getColor(
                            R.color.color_8C9398), getString(R.string.no_data_str),
                            R.drawable.phone_gray);
                } else {
                    setConsultantContact(true, true,
                            getResources().getColor(R.color.color_4C96D3), consultantPhone,
                            R.drawable.phone_blue);
                }
                // 显示邮箱
                if (consultantEmail == null || "".equals(consultantEmail)) {
                    setConsultantContact(false, false, getResources().getColor(
                            R.color.color_8C9398), getString(R.string.no_data_str),
                            R.drawable.businessbridge_box_null);
                } else {
                    setConsultantContact(false, true,
                            getResources().getColor(R.color.color_4C96D3), consultantEmail,
                            R.drawable.mesbox_blue);
                }
            }
        }
    }

    /**
     * 设置顾问联系人样式
     * 
     * @param isCellphone 是否为手机
     * @param isClickable 是否可点击
     * @param textColor 文本颜色
     * @param text 文本内容
     * @param iconResId 图标
     */
    private void setConsultantContact(boolean isCellphone, boolean isClickable, int textColor,
            String text, int iconResId) {
        if (isCellphone) {
            consultantPhoneLayout.setClickable(isClickable);
            consultantPhoneView.setTextColor(textColor);
            consultantPhoneView.setText(text);
            consultantPhoneIcon.setImageResource(iconResId);
        } else {
            consultantEmailLayout.setClickable(isClickable);
            consultantEmailView.setTextColor(textColor);
            consultantEmailView.setText(text);
            consultantEmailIcon.setImageResource(iconResId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 是否显示meeting new标记
        if (meetingNewFlagView != null) {
            if (TextUtils.isEmpty(Utils.getSharedPreferencesValue(MyAccountView.this,
                    "meeting_already_click"))) {
                meetingNewFlagView.setVisibility(View.VISIBLE);
            } else {
                meetingNewFlagView.setVisibility(View.GONE);
            }

            showUnreadBadge(redDotView, messageNumberTip, true);
        }
    }

    /**
     * 菜单滑动广播
     */
    public class MenuSlideReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("MENU_SLIDE_BROADCAST")) {
            }
        }

    }

}
