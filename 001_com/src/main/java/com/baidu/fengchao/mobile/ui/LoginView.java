/*
 * Runs the login screen: it loads saved credentials and locally stored accounts through
 * LoginPresenter, fills the account and password fields, and passes the typed values to the
 * presenter when the user logs in. The presenter calls back through the ILoginView methods to
 * deliver the account list, show progress and error dialogs, record statistics and move on after
 * success. The fields passwordEmpty and gestureUnlocked decide the login path. A login with a
 * saved password first opens a gesture unlock screen when one is enabled for the account. The
 * stored accounts appear in a drop-down ListView whose height is animated between zero and the
 * value from calculateListHeight.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.DeviceAttribute;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import app.adapter.AccountListAdapter;
import com.baidu.melvilix.iview.ILoginView;
import com.baidu.melvilix.mobile.ui.VerificationFirstView;
import com.baidu.melvilix.presenter.LoginPresenter;
import com.baidu.melvilix.widget.LoginEditTextWithDelBt;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.gesturelock.UnlockGestureActivity;
import com.baidu.umbrella.ui.forgetpassword.ForgetPassFirstView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录界面，提供登录以及便捷登录功能。
 */
public class LoginView extends UmbrellaBaseActiviy implements View.OnClickListener, ILoginView {

    /**
     * Request code that checkGestureAndLogin passes to startActivityForResult. onActivityResult
     * calls login() only when this code returns with RESULT_OK.
     */
    public static final int REQUEST_UNLOCK_GESTURE = 0;

    /**
     * Length in milliseconds of each ValueAnimator that grows or shrinks the account list.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Action codes accepted by recordLoginStat. Each maps to one statistics event id, and any
     * other value records nothing.
     */
    private static final int ACTION_INPUT_USERNAME = 1;
    private static final int ACTION_INPUT_PASSWORD = 2;
    private static final int ACTION_SAVE_PASSWORD = 3;
    private static final int ACTION_CLICK_LOGIN = 4;
    private static final int ACTION_ERROR_USER_PASS = 5;
    private static final int ACTION_CLICK_HELP = 6;
    private static final int ACTION_CLICK_REGISTER = 7;
    private static final int ACTION_EXIT = 8;

    private TextView registerText; // 注册
    private TextView feedbackText; // 意见反馈
    private SpannableString hintSpannable; // 设置提示文字
    private String intentUsername; // 前一个页面带入的用户名
    private View passwordEditLayout; // 密码框布局
    private CheckBox savePasswordCheckBox;
    private TextView forgetPasswordText; // 忘记密码
    private RelativeLayout saveLayout; // 保存密码
    private LinearLayout feedbackLayout; // 意见反馈
    private LoginEditTextWithDelBt accountInput; // 用户帐号
    private LoginEditTextWithDelBt passwordInput; // 密码输入框
    private LoginPresenter loginPresenter; // 登陆页的控制类
    /**
     * Starts as the presenter's saved user name. setAccountItemList may replace it with the
     * account matched by the incoming userId or with intentUsername.
     */
    private String lastAccountName; // 最近登录过的账号名
    /**
     * Password the presenter returned at start-up. When it is null or empty, passwordEmpty is set
     * to true, so the login button skips the gesture check.
     */
    private String savedPassword; // 已经保存的密码
    private Button loginButton; // 登录按钮
    /**
     * Assigned only in showAccountList. Until then hideAccountList returns at once, so the list
     * cannot be collapsed before it has been shown once.
     */
    private View popupWindowLayout;
    /**
     * Stays null until the first non-empty account list arrives. The arrow click treats null as
     * "not loaded yet" and asks the presenter for accounts.
     */
    private ListView accountsListView; // 所有本地帐号列表
    private AccountListAdapter accountAdapter; // 帐号列表适配器
    /**
     * The same list object the adapter shows. adapterNotifyDataSetChanged reorders it in place,
     * and the click handlers read items from it by list position.
     */
    private List<AccountItem> accountItems; // 存放帐号密码信息
    /**
     * Read from the "isLogout" extra. It is handed to the base class on success and to
     * VerificationFirstView.
     */
    private boolean isLogout = false; // 是否为退出状态
    /**
     * The default of 72 is overwritten by the param_47_dp dimension in pixels every time
     * calculateListHeight runs with resources available.
     */
    private int itemHeight = 72;// 本地帐号列表中每一项的高度
    /**
     * Holds the account text cleared by the delete-with-arrow button. While the field stays empty,
     * adapterNotifyDataSetChanged moves the matching account to the top of the list.
     */
    private String lastTypedAccount = ""; // 当前页面之前所输入的帐号

    /**
     * The login button reads false as "the field holds a saved or chosen password", which sends
     * the login through the gesture check. The text watcher only ever sets it to true, and
     * choosing an account sets it back to false.
     */
    private boolean passwordEmpty = false; // 密码是否为空
    /**
     * Set by the presenter through setUserLoginFailed. When true, the login button calls login()
     * without the gesture check, and picking another account from the list resets it.
     */
    private boolean gestureUnlocked = false; // 是否解锁
    /**
     * Taken from the "userid" extra, with 0 when the extra is absent. setAccountItemList searches
     * for a matching account only when the value is above 0.
     */
    private long userId = 0; // 帐号id

    // 当密码框中文字超过密码框最大宽度时，添加padding空间
    private boolean paddingRestored = true; // 是否重置密码框 padding，false为没重置
    /**
     * Stays 0 until layoutListener has measured the field. While it is 0, the text watcher skips
     * the width comparison.
     */
    private int passwordEditWidth = 0; // 密码框的宽度
    /**
     * initViews replaces this with the password field's own paint, so measured widths match the
     * drawn text.
     */
    private TextPaint passwordTextPaint = new TextPaint();

    /**
     * Records the password field's width after its first layout pass and then unregisters itself,
     * so later layouts never change the stored width.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (passwordInput != null && passwordInput.editText != null) {
                passwordEditWidth = passwordInput.editText.getWidth();

                if (passwordInput.editText.getViewTreeObserver() != null) {
                    // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean). Older systems
                    // only have the deprecated removeGlobalOnLayoutListener.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        passwordInput.editText.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    } else {
                        passwordInput.editText.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                    }
                }
            }
        }
    };

    /**
     * Called by the presenter. Passing true lets the next login click go straight to login(), even
     * with a saved password and an enabled gesture lock.
     */
    @Override
    public void setUserLoginFailed(boolean isUnlocked) {
        // 设置是否解锁
        this.gestureUnlocked = isUnlocked;
    }

    /**
     * Launches the screen with no extras, so userId stays 0, isLogout stays false, and the
     * business-bridge flag is set to false.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginView.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature below must still come before setContentView, because Android
        // rejects window features requested after content has been added. initViews runs before
        // the intent extras are read.
        super.onCreate(savedInstanceState);
        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 初始化视图
        setContentView(R.layout.login_layout);
        // 初始化成员变量，设置一些listener
        initViews();
        // 接收前一个页面传递过来的值
        Intent intent = getIntent();
        // An activity started by the system always has an intent, but the extras may be missing.
        // In that case userId defaults to 0 and isLogout to false.
        if (intent != null) {
            userId = intent.getLongExtra("userid", 0);
            intentUsername = intent.getStringExtra("username");
            isLogout = intent.getBooleanExtra("isLogout", false);
            String fromFlag = intent.getStringExtra("fromFlag");

            // The global flag is written on both branches, so a true value left by an earlier
            // arrival from the business bridge is overwritten on every launch.
            if (TextUtils.equals(fromFlag, "businessBridge")) {
                // 标记为从商桥跳转到本页面
                GlobalVariable.isFromBusinessToLogin = true;
            } else {
                // 标记为不是从商桥跳转到本页面
                GlobalVariable.isFromBusinessToLogin = false;
            }
        }

        hideActionBar();
        HomePageDataManager.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            // This key differs from the "username" extra read in onCreate. It is the key the
            // forget-password click sends to ForgetPassFirstView.
            String newUserName = intent.getStringExtra("username_key");
            if (!TextUtils.isEmpty(newUserName)) {
                accountInput.editText.setText(newUserName); // 设置账户文本框内容
                passwordInput.editText.setText(""); // 设置密码文本框内容为空
                passwordInput.editText.setFocusable(true);
                passwordInput.editText.setFocusableInTouchMode(true);
                passwordInput.editText.requestFocus();
                passwordInput.editText.requestFocusFromTouch();

                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        imm.showSoftInput(passwordInput.editText,
                                InputMethodManager.SHOW_FORCED);

                    }
                }, 500);
            }
        }
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // 将UCID设置为初始值
        long emptyData = 0;
        // The UCID in DataManager is reset to 0 each time the views are built. saveUCID later
        // stores whatever value DataManager holds at that point.
        DataManager.getInstance().setUCID(emptyData);

        // 获取设备信息
        DeviceAttribute attribute = new DeviceAttribute(getApplicationContext());
        attribute.getDeviceType();
        // 初始化控制类
        loginPresenter = new LoginPresenter(this);

        // 帮助
        passwordEditLayout = findViewById(R.id.password_edit_layout);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback);
        feedbackLayout.setOnClickListener(this);

        // 密码保存按钮
        savePasswordCheckBox = (CheckBox) findViewById(R.id.save_password);

        // 意见反馈
        feedbackText = (TextView) findViewById(R.id.feedback_text);
        feedbackText.setOnClickListener(this);
        // The box starts checked unless the presenter returns exactly "". A null value counts as
        // checked, because "".equals(null) is false.
        if ("".equals(loginPresenter.getCheckBox())) {
            savePasswordCheckBox.setChecked(false);
        } else {
            savePasswordCheckBox.setChecked(true);
        }
        // 保存按钮
        saveLayout = (RelativeLayout) findViewById(R.id.save_layout);
        saveLayout.setOnClickListener(this);
        // Registered after the initial setChecked, so the start-up state records nothing.
        // Afterwards every state change, including those made by save_layout clicks or by choosing
        // an account, records two events.
        savePasswordCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton checkBox,
                            boolean checked) {
                        recordLoginStat(ACTION_SAVE_PASSWORD);
                        recordSavePasswordStat(checked);
                    }
                });
        // 忘记密码
        forgetPasswordText = (TextView) findViewById(R.id.forget_password);
        forgetPasswordText.setOnClickListener(this);

        // 用户名输入框
        accountInput = (LoginEditTextWithDelBt) findViewById(R.id.edit_layout_accountName);
        accountInput.editText.setHint(R.string.accountNameLogin);
        accountInput.editText.setSingleLine(true);

        // 注册
        registerText = (TextView) findViewById(R.id.register_text);
        registerText.setOnClickListener(this);

        // Filled into the account field below, with the cursor moved to its end.
        lastAccountName = loginPresenter.getUserName();

        // 账号展开按钮事件监听
        accountInput.arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountsListView == null && loginPresenter != null) {
                    loginPresenter.getAllAccounts(true, false, false);
                } else if (accountsListView != null && accountsListView.getLayoutParams() != null) {

                    // 计算帐号列表高度
                    int beginCount = calculateListHeight(accountsListView);
                    // Example: with 2 accounts and 47 px items, the full height is 96, so a list
                    // at 96 px collapses from 96 to 0.
                    if (accountsListView.getLayoutParams().height >= beginCount) {
                        final ValueAnimator animator = ValueAnimator.ofInt(beginCount, 0);
                        animator.setDuration(ANIMATION_DURATION);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (animation == null || passwordEditLayout == null ||
                                        accountsListView == null || accountsListView.getLayoutParams() == null) {
                                    return;
                                }

                                Integer value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams listParams = accountsListView.getLayoutParams();
                                if (listParams != null) {
                                    listParams.height = value;
                                    accountsListView.setLayoutParams(listParams);
                                }
                            }
                        });
                        animator.setTarget(accountsListView);
                        Animation arrowDownToUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.login_arrow_up_to_down_anim);
                        // Both the collapse and the arrow animation start only when the arrow
                        // animation loaded and the arrow image exists. Otherwise the list stays
                        // open.
                        if (arrowDownToUpAnim != null) {

                            if (accountInput != null && accountInput.arrowImage != null) {
                                animator.start();
                                accountInput.arrowImage.startAnimation(arrowDownToUpAnim);
                            }
                        }
                    } else if (accountsListView.getLayoutParams().height <= 0) {
                        if (loginPresenter != null) {
                            loginPresenter.getAllAccounts(true, false, false);
                        }
                    }
                }
            }
        });

        // TextView shows empty text for null. setSelection needs a non-null name, hence the check.
        accountInput.editText.setText(lastAccountName);
        if (lastAccountName != null) {
            accountInput.editText.setSelection(lastAccountName.length());
        }

        // 用户名输入框是否获得焦点事件监听
        loginPresenter.setUserNameTemp(lastAccountName);
        // When the field gains focus with text in it, one of the two delete buttons is shown,
        // chosen by whether the drop-down arrow is visible. Losing focus hides both. Gaining focus
        // with empty text leaves them as they are.
        accountInput.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (accountInput.editText.isFocused()) {
                    recordLoginStat(ACTION_INPUT_USERNAME);
                    if (!"".equals(accountInput.editText.getText().toString())) { // 输入框不为空
                        if (accountInput.arrowLayout.getVisibility() == View.VISIBLE) {
                            accountInput.deleteButton.setVisibility(View.INVISIBLE);
                            accountInput.deleteButtonWithArrow.setVisibility(View.VISIBLE);
                        } else {
                            accountInput.deleteButtonWithArrow.setVisibility(View.INVISIBLE);
                            accountInput.deleteButton.setVisibility(View.VISIBLE);
                        }
                    }
                    if (loginPresenter != null) {
                        loginPresenter.setUserNameTemp(accountInput.editText.getText().toString());
                    }
                } else {
                    accountInput.deleteButton.setVisibility(View.INVISIBLE);
                    accountInput.deleteButtonWithArrow.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Every delete key event, both press and release, clears the password field. Returning
        // false lets the edit text still handle the key.
        accountInput.editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // 当在用户名输入框按删除键时清空密码框
                    passwordInput.editText.setText("");
                }
                if (loginPresenter != null) {
                    loginPresenter.setUserNameTemp(accountInput.editText.getText().toString());
                }
                return false;
            }
        });

        // Runs on every touch event, not only on release, and clears both fields. Returning false
        // leaves normal touch handling in place.
        accountInput.deleteButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                accountInput.editText.setText("");
                passwordInput.editText.setText("");
                accountInput.deleteButton.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // Saves the current text in lastTypedAccount before clearing both fields. The next account
        // list refresh uses it to bring that account to the top.
        accountInput.deleteButtonWithArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                lastTypedAccount = accountInput.editText.getText().toString();
                accountInput.editText.setText("");
                passwordInput.editText.setText("");
                accountInput.deleteButtonWithArrow.setVisibility(View.INVISIBLE);
                return false;
            }
        });

        // 密码输入框
        passwordInput = (LoginEditTextWithDelBt) findViewById(R.id.edit_layout_password);
        passwordInput.editText.setSingleLine(true);
        savedPassword = loginPresenter.getPassWord();
        // TextUtils.isEmpty covers both null and "".
        if (TextUtils.isEmpty(savedPassword)) {
            passwordEmpty = true;
        }

        passwordInput.editText.setHint(R.string.accountPassword);
        passwordInput.editText.setText(savedPassword);
        passwordInput.editText.setSingleLine(true);
        // The text class combined with the password variation masks the typed characters.
        passwordInput.editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // A key-down Enter calls login() directly, without the gesture-lock check that the login
        // button runs.
        passwordInput.editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    login();
                }
                return false;
            }
        });

        // The password field has no drop-down. With its arrow gone, the text watcher always takes
        // the branch that uses the plain delete button.
        passwordInput.arrowLayout.setVisibility(View.GONE);

        // 登录按钮
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);

        // 处理消息追踪信息
        Intent messageIntent = getIntent();
        // A non-empty tracker key starts a PerformanceThreadTask on a new thread, using the key
        // and the label "LogServiceTypeAPN".
        if (messageIntent != null) {
            String messageKey = messageIntent
                    .getStringExtra("KEY_MESSAGE_TYPE_TRACKER");
            if (!StringUtils.isEmpty(messageKey)) {
                PerformanceThreadTask perTask = new PerformanceThreadTask(
                        messageKey, "LogServiceTypeAPN");
                ThreadManager.runOnNewThread(perTask);
            }
            if (messageIntent != null) {
                // Opening from a notification checks for updates at once. Any other launch runs a
                // silent check 1000 ms later on the Handler, which is bound to the main thread
                // that created it.
                AppUpdateController.initAppUpdateSDK();
                if (messageIntent.getBooleanExtra("is_from_notifaction_msg",
                        false)) {
                    // 从通知消息进入时主动检查更新
                    AppUpdateController.checkByClick();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUpdateController.checkBySilence();
                        }
                    }, 1000);
                }
            }
        }

        passwordInput.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (passwordInput.editText.isFocused()) {
                    recordLoginStat(ACTION_INPUT_PASSWORD);
                }
            }
        });

        // 获取密码输入框显示的文字信息
        passwordTextPaint = passwordInput.editText.getPaint();

        // 1.5 dp converted to pixels. It is used as right padding while the password text is wider
        // than the field.
        final int padding = DensityUtil.dip2px(DataManager.getInstance().getContext(), 1.5f);

        // 获取密码输入框的宽度
        if (passwordInput.editText.getViewTreeObserver() != null) {
            passwordInput.editText.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        // Each change does three things: it marks an emptied field as passwordEmpty, shows the
        // delete button only while the field has text and focus, and adds or removes right padding
        // by comparing the text width with passwordEditWidth.
        passwordInput.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (passwordInput.editText.getText().toString().equals("")) {
                    passwordEmpty = true;
                }
                if (!passwordInput.editText.getText().toString().equals("")
                        && passwordInput.editText.hasFocus()) {
                    if (passwordInput.arrowLayout.getVisibility() == View.VISIBLE) {
                        passwordInput.deleteButton.setVisibility(View.INVISIBLE);
                        passwordInput.deleteButtonWithArrow.setVisibility(View.VISIBLE);
                    } else {
                        passwordInput.deleteButtonWithArrow.setVisibility(View.GONE);
                        passwordInput.deleteButton
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordInput.deleteButton.setVisibility(View.INVISIBLE);
                    passwordInput.deleteButtonWithArrow.setVisibility(View.GONE);
                }

                float wid = 0;
                // Skipped until layoutListener has stored a non-zero width.
                if (passwordTextPaint != null && s != null && passwordEditWidth != 0) {
                    // 获取密码框中所输入文字的宽度
                    wid = passwordTextPaint.measureText(s.toString());

                    // 当密码输入框中的文字长度大于输入框的长度时，增加padding空间使输入框中的文字全部显示
                    if (passwordEditWidth < wid) {
                        // Example: a field 600 px wide holding text that measures 620 px gets the
                        // padding once. When the text shrinks back to 580 px, the padding is reset
                        // to 0.
                        if (paddingRestored) {
                            // 设置padding
                            passwordInput.editText.setPadding(0, 0, padding, 0);
                            paddingRestored = false;
                        }
                    } else if (!paddingRestored) {
                        // padding的值恢复初始状态
                        passwordInput.editText.setPadding(0, 0, 0, 0);
                        paddingRestored = true;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loads the stored accounts at start-up, using a different flag set from the arrow click's
        // (true, false, false).
        loginPresenter.getAllAccounts(false, false, true);
    }

    /**
     * 控件点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Ids not listed below do nothing.
        int id = v.getId();
        if (id == R.id.login_button) {
            recordLoginStat(ACTION_CLICK_LOGIN);

            StatWrapper.onEvent(this, getString(R.string.loginID), getString(R.string.loginLabel), 1);

            // 使用已保存的密码且未解锁时，先检测手势锁定
            if (!passwordEmpty && !gestureUnlocked) {
                // 检测该用户是否已经开启手势锁定
                checkGestureAndLogin();
                passwordEmpty = false;
            } else {
                login();
            }
        } else if (id == R.id.feedback_text) {
            recordLoginStat(ACTION_CLICK_HELP);
            startActivity(new Intent(this, AdviceActivity.class));
            loginPresenter.setUserNameTemp(accountInput.editText.getText().toString());
        } else if (id == R.id.save_layout) {
            savePasswordCheckBox.setChecked(!savePasswordCheckBox.isChecked());
        } else if (id == R.id.forget_password) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.wjmm_clickforget),
                    getString(R.string.mobile_statistics_click_label_default), 1);
            Intent i = new Intent();
            i.setClass(DataManager.getInstance().getContext(), ForgetPassFirstView.class);
            // The typed account goes out under "username_key", the same extra that onNewIntent
            // reads to refill the account field.
            if (accountInput != null && accountInput.editText != null && accountInput.editText.getText() != null) {
                i.putExtra("username_key", accountInput.editText.getText().toString());
            } else {
                i.putExtra("username_key", (String) null);
            }
            startActivity(i);
        } else if (id == R.id.register_text) {
            // 申请开户
            recordLoginStat(ACTION_CLICK_REGISTER);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://signup.example/m2/applyOnline.html"));
            // ACTION_VIEW throws when no app can open the address. The exception is caught and
            // printed, and the screen stays as it was.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置用户名输入框焦点，切换账号时使用
     */
    @Override
    public void setUserNameFocus(boolean val) {
        // Only focusability is changed. No focus is requested here.
        accountInput.editText.setFocusable(val);
    }

    /**
     * 取消progressDialog
     */
    @Override
    public void resetState() {
        // mProgressDialog belongs to the base activity. It is dismissed only while the activity is
        // not finishing and the dialog is showing, and any exception from dismissing is printed
        // and ignored.
        try {
            if (this != null && !this.isFinishing()) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Uses the focused view's window token. With no focused view, the keyboard is left as it
        // is.
        if (this != null && !this.isFinishing()) {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Empty or whitespace-only input (for example "  ") records the error statistic, but the
        // values are still passed to the presenter, which makes the decision.
        hideSoftKeyboard();
        String password = passwordInput.editText.getText().toString();
        String userName = accountInput.editText.getText().toString();
        if (password == null || "".equals(password.trim())
                || userName == null || "".equals(userName.trim())) {
            recordLoginStat(ACTION_ERROR_USER_PASS);
        }
        if (loginPresenter != null) {
            loginPresenter.doLoginAction(userName, password);
        }
    }

    /**
     * 进度条
     */
    @Override
    public void setProgressDialog() {
        // Stores the dialog in the inherited field, so resetState can dismiss it later.
        mProgressDialog = loadingLoginProgress(this);
    }

    @Override
    public String getUserName() {
        // Reads the live field text, with no trimming.
        return accountInput.editText.getText().toString();
    }

    @Override
    public String getPassWord() {
        return passwordInput.editText.getText().toString();
    }

    /**
     * 获取是否选中保存密码复选框
     */
    @Override
    public boolean pwIsChecked() {
        // The presenter reads this to decide whether the password is saved.
        return savePasswordCheckBox.isChecked();
    }

    /**
     * 登录成功
     */
    @Override
    public void gotoSuccPage() {
        // The base class handles the move after success with isLogout. Then the presenter is
        // called with "261", and the tip data source is initialised.
        super.gotoSuccPage(isLogout);
        loginPresenter.getPayWithoutPermissionInfo("261");
        TipDataSourceManager.getInstance().init();
    }

    @Override
    public void showOneButtonDialog(int code) {
        // Only codes -7 and 507 show a dialog, each through the base class's three-text overload.
        // Any other code shows nothing.
        switch (code) {
            case -7:
                showOneButtonDialog(getString(R.string.blacklist_title), getString(R.string.blacklist_content),
                        getString(R.string.blacklist_text));
                break;
            case 507:
                showOneButtonDialog(getString(R.string.blacklist_title), getString(R.string.user_no_authority),
                        getString(R.string.yes));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {

        // Clears both fields when they hold the same text, for example "abc" in both. Two empty
        // fields also match, but clearing them changes nothing.
        super.onResume();

        // 当前用户名跟密码相同时，一定是脏数据，过滤掉
        if (accountInput.editText.getText().toString().equals(passwordInput.editText.getText().toString())) {
            accountInput.editText.setText("");
            passwordInput.editText.setText("");
        }

        // Syncs the presenter with whatever name remains after the check above.
        loginPresenter.setUserNameTemp(accountInput.editText.getText().toString());
    }

    /**
     * 记录保存密码行为
     */
    public void recordSavePasswordStat(boolean checked) {
        // Both cases use the same event id and differ only in the label.
        if (checked) {
            StatWrapper.onEvent(this, getString(R.string.savePSWID),
                    getString(R.string.savePSWLabel), 1);
        } else {
            StatWrapper.onEvent(this, getString(R.string.savePSWID),
                    getString(R.string.forgetPSWLabel), 1);
        }
    }

    /**
     * 清除所有的通知
     */
    @Override
    public void cancelNotification() {
        // Cancels every notification this app has posted.
        NotificationManager notifier =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notifier.cancelAll();
    }

    /**
     * 记录登录成功之前退出的错误码
     */
    @Override
    public void setBaiduStatDoLoginSuccEvent(int code) {
        // The error code is appended to the event id, so each code counts as its own event, for
        // example the id prefix plus 12. The three recorders differ only in their labels.
        StatWrapper.onEvent(this, getString(R.string.loginErrorCodeID) + code,
                getString(R.string.loginErrorCodeonSuccessLabel), 1);
    }

    /**
     * 记录登录时服务器错误时的错误码
     */
    @Override
    public void setBaiduStatDoLoginErrorEvent(int code) {
        StatWrapper.onEvent(this, getString(R.string.loginErrorCodeID) + code,
                getString(R.string.loginErrorCodeonErrorLabel), 1);
    }

    /**
     * 记录IOException出错时的错误码
     */
    @Override
    public void setBaiduStatDoLoginIoExceptionEvent(int code) {
        StatWrapper.onEvent(this, getString(R.string.loginErrorCodeID) + code,
                getString(R.string.loginErrorCodeonIOExceptionLabel), 1);
    }

    /**
     * 保存当前的UCID
     */
    @Override
    public void saveUCID(final long userCenterId) {
        // Stores DataManager's current UCID as a decimal string under "ucid_key", so 12345 is
        // saved as "12345".
        Utils.saveSharedPreferencesValue(getApplicationContext(),
                "ucid_key", "" + DataManager.getInstance().getUCID());
    }

    /**
     * 显示对应的错误提示
     */
    @Override
    public void showDialogInActivity(int strId) {
        // The dialog has the "suggestion" title, the text of strId as its message, and a single
        // "yes" button whose listener is null.
        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
        dialogParameter.title = getString(R.string.suggestion);
        dialogParameter.content = getString(strId);
        dialogParameter.setLeftButton(
                getString(R.string.yes), null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogParameter
        );
    }

    /**
     * 显示本地帐号列表
     */
    private void showAccountList() {
        // Runs each time a non-empty account list arrives. It binds the adapter, attaches the
        // click and long-press handlers, then animates the list height from 0 to its full height.
        popupWindowLayout = (LinearLayout) findViewById(R.id.popwindow);
        if (popupWindowLayout != null) {
            accountsListView = (ListView) popupWindowLayout
                    .findViewById(R.id.accounts_list);
            accountsListView.setAdapter(accountAdapter);
            // 去掉每一个item之间的分割线
            accountsListView.setDivider(null);

            // 获取焦点
            accountsListView.setFocusable(true);
            accountsListView.setFocusableInTouchMode(true);

            // 给listview的每一项添加长按监听
            accountsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // A null list or null item consumes the long press without opening a dialog.
                    if (accountItems == null || accountItems.get(position) == null) {
                        return true;
                    }
                    // 保存帐号名的局部变量
                    final String username = accountItems.get(position).getUsername();
                    // show() comes first so the dialog's own content is created before
                    // window.setContentView replaces it with the confirm layout.
                    final AlertDialog dialog = new AlertDialog.Builder(LoginView.this).create();
                    dialog.show();
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.update_confirm_dialog);
                    TextView confirmTitle = (TextView) window
                            .findViewById(R.id.update_confirm_title_text);
                    confirmTitle.setText(getString(R.string.delete_account));
                    TextView textView = (TextView) window.findViewById(R.id.update_confirm_content_et);
                    textView.setText(getString(R.string.confirm_delete_account)
                            + username
                            + "?");
                    Button sureButton = (Button) window
                            .findViewById(R.id.update_confirm_btn);
                    sureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The presenter deletes the account. The fields are cleared only if
                            // they show that account, and the saved preferences are cleared only
                            // if it is the presenter's saved user name.
                            if (username != null) {
                                loginPresenter.deleteAccount(username); // 调用删除方法
                                if (username.equals(accountInput.editText
                                        .getText().toString())) {
                                    accountInput.editText.setText(""); // 删除用户名
                                    passwordInput.editText.setText(""); // 删除密码
                                }
                                if (username.equals(loginPresenter.getUserName())) { // 如果要删除的是最新登录的用户
                                    // 清除对应的保存的信息
                                    clearSavedAccount();
                                }
                            }
                        }
                    });
                    Button cancleButton = (Button) window
                            .findViewById(R.id.update_cancle_btn);
                    cancleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return true;
                }
            });

            // 给listview的每一项添加点击监听事件
            accountsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Fills both fields and the save checkbox from the chosen item and collapses
                    // the list. gestureUnlocked is reset so the chosen account goes through its
                    // own gesture check.
                    if(accountItems == null || accountItems.get(position)==null){
                        return;
                    }
                    // 每次切换用户名都认为密码不为空
                    passwordEmpty = false;
                    String userName = accountItems.get(position).getUsername();
                    String password = accountItems.get(position).getPassword();

                    accountInput.editText.setText(userName);
                    passwordInput.editText.setText(password);
                    savePasswordCheckBox.setChecked(accountItems.get(position).getChecked());
                    hideAccountList();
                    if (gestureUnlocked) {
                        setUserLoginFailed(false);
                    }
                }
            });

            // Example: with 5 accounts and 47 px items, the list grows from 0 to 164 px, which is
            // 3.5 items with the fraction dropped.
            final ValueAnimator animator = ValueAnimator.ofInt(0, calculateListHeight(accountsListView));
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null || accountsListView == null ||
                            accountsListView.getLayoutParams() == null ||
                            passwordEditLayout == null)  {
                        return;
                    }
                    Integer value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams listParams = accountsListView.getLayoutParams();
                    if (listParams != null) {
                        listParams.height = value;
                        accountsListView.setLayoutParams(listParams);
                    }
                }
            });
            animator.setTarget(accountsListView);
            animator.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideAccountList();
        return super.onTouchEvent(event);
    }

    @Override
    public void adapterNotifyDataSetChanged(AccountListAdapter adapter, List<AccountItem> accountsList) {
        accountItems = accountsList;
        accountAdapter = adapter;
        accountAdapter.notifyDataSetInvalidated();
        if (accountsList.size() != 0) {
            for (int i = 0; i < accountsList.size(); i++) {
                AccountItem tempitem = new AccountItem();
                tempitem = accountsList.get(0);
                if (accountsList.get(i).getUsername().trim().toString()
                        .equals(accountInput.editText.getText().toString())) {
                    accountsList.set(0, accountsList.get(i));
                    accountsList.set(i, tempitem);
                    break;
                }

                else if ("".equals(accountInput.editText.getText().toString())
                        && accountsList.get(i).getUsername().trim().toString().equals(lastTypedAccount)) {
                    accountsList.set(0, accountsList.get(i));
                    accountsList.set(i, tempitem);
                    break;

                }
            }

            // A non-empty list shows the arrow and opens the list.
            Animation arrowUpToDownAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.login_arrow_down_to_up_anim);
            accountInput.arrowImage.startAnimation(arrowUpToDownAnim);
            accountInput.arrowLayout.setVisibility(View.VISIBLE);

            // 显示帐号列表
            showAccountList();
        } else {
            // An empty list hides the arrow, the arrowed delete button and the list.
            accountInput.arrowLayout.setVisibility(View.INVISIBLE);
            accountInput.deleteButtonWithArrow.setVisibility(View.INVISIBLE);
            hideAccountList();
        }
    }

    /**
     * 隐藏本地帐号列表
     */
    private void hideAccountList() {
        // Does nothing until the list has been built. Only a fully open list collapses, and a
        // closed or half-animated list is left alone.
        if (popupWindowLayout == null || accountsListView == null ||
                accountsListView.getLayoutParams() == null) {
            return;
        }

        if (accountsListView.getLayoutParams().height >= calculateListHeight(accountsListView)) {
            final ValueAnimator animator = ValueAnimator.ofInt(calculateListHeight(accountsListView), 0);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation == null || accountsListView == null ||
                            accountsListView.getLayoutParams() == null || passwordEditLayout == null) {
                        return;
                    }

                    Integer value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams listParams = accountsListView.getLayoutParams();
                    if (listParams != null) {
                        listParams.height = value;
                        accountsListView.setLayoutParams(listParams);
                    }
                }
            });
            animator.setTarget(accountsListView);
            Animation arrowDownToUpAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.login_arrow_up_to_down_anim);
            // The collapse starts only together with the arrow animation. If that animation or the
            // arrow image is missing, the list stays open.
            if (arrowDownToUpAnim != null) {
                if (accountInput != null && accountInput.arrowImage != null) {
                    animator.start();
                    accountInput.arrowImage.startAnimation(arrowDownToUpAnim);
                }
            }
        }
    }

    /**
     * 计算帐号列表高度，列表最多显示3个半帐号
     *
     * @return listview的高度
     */
    public int calculateListHeight(ListView accountList) {
        // Gives the full drop-down height in pixels. Four or more items give 3.5 item heights,
        // with the fraction dropped. Fewer items give (itemHeight + 1) per item. With 47 px items,
        // 3 accounts give 144 px and 6 give 164 px. A missing adapter or zero items give 0.
        int count = 0;
        Resources resources = getResources();
        if (resources != null) {
            itemHeight = resources.getDimensionPixelSize(R.dimen.param_47_dp);
        }
        ListAdapter adapter = accountList.getAdapter();
        if (adapter != null) {
            if (adapter.getCount() >= 4) {
                count = (int) (itemHeight * 3.5);
            } else if (adapter.getCount() < 4) {
                count = (itemHeight + 1) * adapter.getCount();
            }
        }
        return count;
    }

    @Override
    public void doVerification() {
        // Passes isLogout on, so the verification screen gets the same flag as this screen.
        Intent intent = new Intent(this, VerificationFirstView.class);
        intent.putExtra("isLogout", isLogout);
        startActivity(intent);
    }

    /**
     * 清除保存的帐号、密码信息
     */
    private void clearSavedAccount() {
        // 清除保存的用户名
        Utils.saveSharedPreferencesValue(
                getApplicationContext(), "account_key", "");
        // 清除保存的密码
        Utils.saveSharedPreferencesValue(
                getApplicationContext(), "password_key", "");
        // 清除保存密码的Check
        Utils.saveSharedPreferencesValue(
                getApplicationContext(), "save_pssword", "isChecked");
    }

    @Override
    public void setAccountItemList(List<AccountItem> accountItems) {
        // Sets the account field's buttons: the arrow and the arrowed delete button when accounts
        // exist, otherwise the plain delete button, shown only when the field has text.
        if (accountItems.size() == 0) {
            accountInput.arrowLayout.setVisibility(View.INVISIBLE);
            accountInput.deleteButtonWithArrow.setVisibility(View.INVISIBLE);
            if ("".equals(accountInput.editText.getText().toString())) { // 输入框为空
                accountInput.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                accountInput.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            accountInput.arrowLayout.setVisibility(View.VISIBLE);
            accountInput.deleteButton.setVisibility(View.INVISIBLE);
            accountInput.deleteButtonWithArrow.setVisibility(View.VISIBLE);
        }
        // 带入了userId时，根据userId查找对应的帐号
        if (userId > 0) {
            // The stored user name for this userId is looked up in shared preferences.
            String possibleFocusUserName = Utils.getSharedPreferencesValue(getApplicationContext(), "user_id_and_user_name", String.valueOf(userId));
            // No stored name means the account has no saved data. The fields are cleared, and
            // intentUsername is used when the intent carried one.
            if (TextUtils.isEmpty(possibleFocusUserName)) {
                // 当前用户未登录过
                savedPassword = "";
                lastAccountName = "";
                accountInput.editText.setText(lastAccountName);
                if (!TextUtils.isEmpty(intentUsername)) {
                    lastAccountName = intentUsername;
                    accountInput.editText.setText(lastAccountName);
                }
                passwordInput.editText.setText("");
            } else {
                possibleFocusUserName = possibleFocusUserName.toLowerCase();
                for (AccountItem accountItem : accountItems) {
                    if (accountItem != null && !TextUtils.isEmpty(accountItem.getUsername()) && possibleFocusUserName.equals(accountItem.getUsername().toLowerCase())) {
                        lastAccountName = accountItem.getUsername();
                        accountInput.editText.setText(lastAccountName);
                        savedPassword = accountItem.getPassword();
                        if (TextUtils.isEmpty(savedPassword)) {
                            passwordEmpty = true;
                            passwordInput.editText.setText("");
                        } else {
                            passwordInput.editText.setText(savedPassword);
                        }
                    }
                }
            }
        }
    }

    /**
     * 检测该用户是否已经开启手势锁定
     */
    private void checkGestureAndLogin() {
        // 检测该用户是否已经开启手势锁定
        if (GestureSecurityManager.getInstance().isEnable(accountInput.editText.getText().toString())) {
            // With a gesture lock enabled for the typed account, UnlockGestureActivity opens with
            // the account name. The login waits until onActivityResult receives RESULT_OK.
            Intent i = new Intent();
            i.putExtra("account", accountInput.editText.getText().toString());
            i.setClass(DataManager.getInstance().getContext(), UnlockGestureActivity.class);
            startActivityForResult(i, REQUEST_UNLOCK_GESTURE);
        } else {
            // No gesture lock is enabled for this account, so the login goes ahead at once.
            login();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled unlock, does nothing, so the fields and
        // gestureUnlocked stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_UNLOCK_GESTURE:
                    // 解锁成功
                    login();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 记录登录页面退出行为
        recordLoginStat(ACTION_EXIT);
        // The statistic is recorded before the default back handling finishes the activity.
        super.onBackPressed();
    }

    /**
     * 记录用户在登录页面的行为
     *
     * @param actionStat 用户行为
     */
    private void recordLoginStat(int actionStat) {
        // Every case sends one event with the shared login label, and only the event id differs.
        switch (actionStat) {
            case ACTION_INPUT_USERNAME:
                // 输入用户名
                StatWrapper.onEvent(this, getString(R.string.login_input_username),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_INPUT_PASSWORD:
                // 输入密码
                StatWrapper.onEvent(this, getString(R.string.login_input_password),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_SAVE_PASSWORD:
                // 保存密码
                StatWrapper.onEvent(this, getString(R.string.login_save_password),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_CLICK_LOGIN:
                // 点击登录
                StatWrapper.onEvent(this, getString(R.string.login_click_login),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_ERROR_USER_PASS:
                // 用户名或密码为空
                StatWrapper.onEvent(this, getString(R.string.login_error_user_pass),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_CLICK_HELP:
                // 点击帮助
                StatWrapper.onEvent(this, getString(R.string.login_click_help),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_CLICK_REGISTER:
                // 点击注册
                StatWrapper.onEvent(this, getString(R.string.login_click_register),
                        getString(R.string.loginLabel), 1);
                break;
            case ACTION_EXIT:
                // 点击返回
                StatWrapper.onEvent(this, getString(R.string.login_exit),
                        getString(R.string.loginLabel), 1);
                break;
            default:
                break;
        }
    }
}
