/*
 * Runs a chat screen between the logged-in account and one visitor, whose IMID, status and name
 * come from the launch intent. Outgoing text is checked, stored through ChatManager, added to the
 * list once onMessageSaved reports a database ID, and only then sent. Send results and incoming
 * messages arrive as numbered messages on uiHandler, which is registered with UIEvent from
 * onCreate to onDestroy. Older history is paged in when the list settles at its top, driven by
 * lastMsgId and firstVisibleMsgId. Visitor status from the intent and from a broadcast receiver
 * turns the input controls on or off, and a four-page expression panel can stand in for the soft
 * keyboard.
 */
package com.baidu.businessbridge.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.businessbridge.bean.ExpressContent;
import com.baidu.businessbridge.callback.ChatViewCallback;
import com.baidu.businessbridge.expression.ExpressFaces;
import com.baidu.businessbridge.expression.ExpressionParser;
import com.baidu.businessbridge.manager.ChatManager;
import com.baidu.businessbridge.ui.adapter.ChatListViewAdapter;
import com.baidu.businessbridge.ui.widget.ChatListView;
import com.baidu.businessbridge.ui.widget.ExpressGridView;
import com.baidu.businessbridge.ui.widget.ExpressScrollLayout;
import com.baidu.chat.listener.ChatEventListener;
import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.commonlib.businessbridge.common.IMIDUtil;
import com.baidu.commonlib.businessbridge.ui.widget.MessageBox;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.commonlib.businessbridge.utils.UIEvent;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;

import java.util.Collections;
import java.util.List;

/**
 * 网页版客服聊天主界面
 */
public class BusinessBridgeChatView extends UmbrellaBaseActiviy implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ChatEventListener, ChatViewCallback {

    /**
     * Tag for every LogUtil call in this activity.
     */
    private static final String LOG_TAG = "Chat";

    /** 网页版广播 */
    public static final String MES_BROADCAST_ACTION = "MES_BROADCAST";

    /** 网页版插入广播 */
    public static final String MESINSERT_BROADCAST_ACTION = "MESINSERT_BROADCAST";

    /** 消息列表界面，消除未读消息提示广播 */
    public static final String CLEAR_CHAT_UNREAD_ACTION = "CLEAR_CHAT_UNREAD_MES";

    /** 展现对话内容的列表界面控件 */
    private ChatListView chatListView;

    /** 表情控制区域 */
    private RelativeLayout interactiveRegion;

    /** 表情滑动框 */
    private ExpressScrollLayout expressScrollLayout;

    /**
     * Row of page-index views under the expression pages; initViews fills it with four entries,
     * one per page built in initExpressPages.
     */
    private LinearLayout expressSelectLayout;

    /** 聊天会话管理器 */
    private ChatManager chatManager;

    /** 待发送的消息 */
    private MessageChat pendingMessage = null;

    /** 当前对话的对方， 其中也包含了对话信息 */
    private ChatInformation currentChat = null;
    /**
     * sendButton, editContent and expressToggle are the three controls that setInputEnabled
     * switches on and off together.
     */
    private Button sendButton;
    private EditText editContent;
    private CheckBox expressToggle;
    /**
     * Token for hiding the soft keyboard. loadIntentExtras reads it before the window may be
     * attached, so it can be null; the focus listener and onCheckedChanged read it again before
     * they use it.
     */
    private IBinder windowToken;
    private RelativeLayout expressionLayout;
    /**
     * Registered in onCreate for "VISITOR_STATUS_CHANGED" and unregistered in onDestroy.
     */
    private VisitorStatusReceiver visitorStatusReceiver;
    /**
     * Mirrors the visitor status: copied from the intent in loadIntentExtras, then set to 1 or to
     * a broadcast value by VisitorStatusReceiver.
     */
    private int chatStatus = -1;

    /**
     * Display name used for the title and for outgoing messages; updateTitle replaces a null or
     * blank value with the default visitor string.
     */
    public String visitorName;

    /** 记录上次会话已读取的信息ID */
    private int lastMsgId = Integer.MAX_VALUE;

    /** 当前显示的第一条信息的ID */
    private int firstVisibleMsgId = 0;

    /**
     * True until the first onHistoryLoaded call; onNewIntent sets it again.
     */
    private boolean firstLoad = true;
    /**
     * Stays 0 when no user is logged in or the stored preference does not parse as a long.
     */
    private long accountId;

    /**
     * 0 when the intent has no "chatUserImid" extra; case 48 treats 0 as matching no conversation.
     */
    private long visitorImid;

    private int visitorStatus;

    /**
     * Receives the codes posted through UIEvent. Each case changes only this screen: status view,
     * input controls, send status or scroll position.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            LogUtil.D(LOG_TAG, msg.what + "::" + msg.what);

            switch (msg.what) {

                // Shows status view 1 and locks the input, the same steps as case 66.
                case 8:
                    chatListView.setAddStatusView(1);
                    setInputEnabled(false);
                    break;

                /* 获取到最新消息 */
                case 48:

                    // The payload is space-separated: the first token is a sender IMID, the second
                    // is message content or a message ID. For example, "123 hello" with
                    // visitorImid 123 passes "hello" to onMessageReceived. Tokens after the second
                    // are dropped, and a non-numeric first token makes Long.valueOf throw.
                    String[] strs = ((String) msg.obj).split(" ");
                    if (strs.length > 1) {

                        // 如果是当前会话的消息
                        if (visitorImid != 0 && visitorImid == Long.valueOf(strs[0])) {
                            onMessageReceived(strs[1]);
                            chatListView.setAddStatusView(4);
                            // 开启输入
                            setInputEnabled(true);

                        }
                        // 通知消息列表界面有新消息
                        else {
                            // Here the second token is parsed as a long message ID for another
                            // conversation, so it must be numeric.
                            onOtherVisitorMessage(Long.parseLong(strs[1]));
                        }
                    }

                    break;

                // 发送消息成功
                case 49:
                    // arg1 carries the message's database ID; 1 marks it sent and case 50 marks it
                    // 0.
                    updateSendStatus(msg.arg1, 1);
                    break;

                // 发送消息失败
                case 50:
                    updateSendStatus(msg.arg1, 0);
                    Utils.showToast(R.string.chat_send_fail);
                    break;

                case 52:
                    Utils.showToast(R.string.business_bridge_off_line_net);
                    setInputEnabled(false);
                case 66:
                    chatListView.setAddStatusView(1);
                    setInputEnabled(false);
                    break;

                case 67:
                    // Selecting the position equal to the item count lands on the last row;
                    // onCheckedChanged posts this code after the panel or keyboard changes.
                    int count = chatListView.getAdapter().getCount();
                    chatListView.setSelection(count);
                    break;

                case 36898:
                    chatListView.setAddStatusView(3);
                    setInputEnabled(false);
                    break;
                default:
                    break;
            }
        }
    };

    // 输入框按键监听，不拦截任何按键
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            return false;
        }
    };

    @Override
    public void updateSendStatus(int msgId, int sendStatus) {
        // A bare record with only the database ID and sent status set is enough for the list to
        // find and update the existing row.
        ChatInformation information = new ChatInformation();
        information.setMsgDbId(msgId);
        information.setSentStatus(sendStatus);
        updateMessageView(information);
    }

    /** 创建布局 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature can't be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created first because loadIntentExtras, called below, uses it to mark messages read and
        // load history.
        chatManager = new ChatManager(this);

        // 初始化界面的一些用户数据
        if ((AccountUtil.getInstance().getNowUser() != null)) {
            try {
                // On a parse failure the exception is printed and accountId stays 0, which then
                // goes into every message built here.
                accountId = Long.parseLong(com.baidu.commonlib.melvilix.util.Utils
                        .getSharedPreferencesValue(this, "business_account_id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_chat_layout);
        initTitleBar();
        // initViews must run before loadIntentExtras and bindListeners, which both use the views
        // it looks up.
        initViews(this);
        loadIntentExtras(this);
        // Registered only after the views exist, because every case in uiHandler touches
        // chatListView or the input controls.
        UIEvent.getInstance().register(uiHandler);
        bindListeners(this);
        visitorStatusReceiver = new VisitorStatusReceiver();
        IntentFilter filter = new IntentFilter("VISITOR_STATUS_CHANGED");
        registerReceiver(visitorStatusReceiver, filter);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** 初始化顶部显示栏 */
    private void initTitleBar() {
        // 返回键
        getTitleContext();
        this.setTitleText(R.string.businessbridge_visitor);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.chat_info_menu_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // a> 发送未读消息清理广播
        sendClearUnreadBroadcast();
        // b> 清理键盘
        clearAndHideInput(editContent);
        // c> 退出界面
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        StatWrapper.onEvent(this, this.getString(R.string.business_chatview_visitor_info_click_id),
                this.getString(R.string.business_chatview_visitor_info_click_label), 1);
        Intent intent = new Intent();
        // Same extra key this activity reads in loadIntentExtras, so the info screen gets the
        // current visitor's IMID.
        intent.putExtra("chatUserImid", visitorImid);
        intent.setClass(this, BussinesBridgeVisitorInfoView.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 释放用户信息
        MessageBox.getInstance().clearMessageCount();
        MessageBox.getInstance().cancleNotification();

    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onCreate, so neither the receiver nor uiHandler is
        // called after the activity is gone.
        unregisterReceiver(visitorStatusReceiver);
        UIEvent.getInstance().remove(uiHandler);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Needed because loadIntentExtras reads getIntent(); without it the previous visitor's
        // extras would be loaded again.
        setIntent(newIntent);
        // Restored to the same starting values as a fresh activity, so loadHistory and the scroll
        // check use no IDs from the previous visitor. firstLoad is set again, so this reload goes
        // through the first-load branch of onHistoryLoaded.
        lastMsgId = Integer.MAX_VALUE;
        firstVisibleMsgId = 0;
        firstLoad = true;
        chatListView.clearMessages(); // 清空原有数据
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        loadIntentExtras(this);

    }

    @Override
    public void onClick(View v) {

        LogUtil.I(LOG_TAG, "onClick:" + v.getId());
        int viewId = v.getId();

        // 点击发送按钮
        if (viewId == R.id.chatSendButton) {
            // Offline presses or a null text do nothing, with no toast.
            if (DataManager.getInstance().isOnline() && editContent.getText() != null) {

                // 先判断编辑框是否为空
                String chatContent = editContent.getText().toString();
                if (isValidMessage(chatContent)) {
                    sendChatMessage(chatContent);
                }
            }
        }
        // 点击编辑框
        else if (viewId == R.id.chatEditContent) {
            if (DataManager.getInstance().isOnline()) {
                // b)表情窗口是否打开
                if (expressionLayout != null) {
                    if (expressionLayout.isShown()) {
                        expressionLayout.setVisibility(View.GONE);

                        // setChecked(false) also fires onCheckedChanged, which toggles the
                        // keyboard and posts the scroll-to-bottom code.
                        if (expressToggle.isChecked()) {
                            expressToggle.setChecked(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Judges the trimmed text: empty gives one toast, 5000 or more characters gives another, and
     * only the rest returns true. A 4999-character message passes; 5000 fails.
     */
    public boolean isValidMessage(String content) {
        boolean isValid = false;
        if (content.trim().equals("")) {

            // 消息不能为空
            ConstantFunctions.setToastMessage(this, R.string.msg_send_empty_error);

        } else if (content.trim().length() >= 5000) {

            // 消息太长
            ConstantFunctions.setToastMessage(this, R.string.msg_send_long_error);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /** 点击发送按钮 */
    @Override
    public void sendChatMessage(String chatContent) {
        LogUtil.I(LOG_TAG, "chatContent::" + chatContent);

        if (!JudgmentUtil.isNull1(chatContent)) { // 将聊天记录保存至数据库

            // 申明消息发送者类型
            int messageFromType =
                    IMIDUtil.isVisitorIMID64(visitorImid) ? 4 : 1;
            // Kept in a field because onMessageSaved reads it to build the list entry once the row
            // has an ID.
            pendingMessage =
                    MessageChat.makeSendMessage(accountId, visitorImid, chatContent,
                            3, messageFromType, 0);
            LogUtil.D(LOG_TAG, "msgInfo:" + pendingMessage.toString());
            // visitorName has already been through updateTitle, so it is never null or blank here.
            pendingMessage.setDisplayName(visitorName);

            // 执行消息的发送 主要功能是插入数据库
            chatManager.insertMessage(pendingMessage);
        }
    }

    @Override
    public void onMessageSaved(long msgId) {

        // -1 means no row was stored: nothing is shown or sent and the typed text stays in the
        // box.
        if (msgId != -1L) {
            // 更新消息显示界面
            currentChat = chatManager.createChatInformation(accountId, msgId, pendingMessage);

            // 此时调用add方法是加到了最底下
            addMessageView(currentChat);

            // 执行消息的发送 具体的发送服务转移到了chatManager中
            boolean isSuccess = chatManager.sendMessage(accountId, currentChat, visitorImid, true);
            if (!isSuccess) {
                // update db
                chatManager.updateSentStatus(msgId, 2);

                // update UI
                updateMessageView(currentChat);
            }
            // The input is cleared once the message is in the list, whatever the send result.
            editContent.setText(null);
        }
    }

    @Override
    public void resendMessage(ChatInformation information) {

        // Rebuilds the message from the text shown in the list and reuses the existing database
        // ID, so a resend updates that row and adds none.
        MessageChat messageChat =
                MessageChat.makeSendMessage(accountId, visitorImid, information.getDisplayMsg(),
                        3, IMIDUtil.isVisitorIMID64(visitorImid) ? 4 : 1, 0);
        currentChat = chatManager.createChatInformation(accountId, information.getMsgDbId(), messageChat);

        boolean isSuccess = chatManager.sendMessage(accountId, currentChat, visitorImid, true);

        if (!isSuccess) {
            // update db
            chatManager.updateSentStatus(information.getMsgDbId(), 2);

            // update UI
            updateMessageView(currentChat);
        }
    }

    /**
     * If the expression pages are showing, the panel is closed and the toggle unchecked first. The
     * text is always cleared, so callers wanting to keep a draft must save it before calling.
     */
    public void clearAndHideInput(EditText message) {
        InputMethodManager imm =
                (InputMethodManager) message.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        if (expressScrollLayout != null) {
            if (expressScrollLayout.isShown()) {

                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
                expressionLayout.setVisibility(View.GONE);

                if (expressToggle.isChecked()) {
                    expressToggle.setChecked(false);
                }

            }
        }

        // 清除文字
        message.setText(null);

        // 隐藏键盘
        imm.hideSoftInputFromWindow(windowToken, 0);

    }

    /**
     * toggleKeyboard and toggleKeyboardVisibility issue the same toggle with HIDE_IMPLICIT_ONLY.
     */
    public void toggleKeyboard(EditText message) {
        InputMethodManager imm =
                (InputMethodManager) message.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void toggleKeyboardVisibility(EditText message) {
        InputMethodManager imm =
                (InputMethodManager) message.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** 显示列表内容 */
    private void initViews(Context context) {

        // 显示界面内容
        chatListView = (ChatListView) findViewById(R.id.chat_listview);
        // Starts with no data; this activity is the adapter's callback, which is how resend
        // requests and setFirstVisibleMsgId reach it.
        ChatListViewAdapter adapter = new ChatListViewAdapter(this, null, this);

        chatListView.setAdapter(adapter);

        // 表情控制区域
        interactiveRegion = (RelativeLayout) findViewById(R.id.chat_region_interactive);

        expressSelectLayout =
                (LinearLayout) findViewById(R.id.chat_express_select_layout);
        expressionLayout =
                (RelativeLayout) findViewById(R.id.chat_expression_layout);
        expressScrollLayout =
                (ExpressScrollLayout) findViewById(R.id.chat_express_scrollviews);

        // 表情翻页区域
        initExpressPages(expressScrollLayout);

        // 表情选择区
        addExpressIndexes(4, 0, expressSelectLayout, context);
        // The first index starts highlighted to match page 0, set by setmCurScreen(0) in
        // initExpressPages.
        selectExpressIndex(0, expressSelectLayout);

        sendButton = (Button) findViewById(R.id.chatSendButton);
        editContent = (EditText) findViewById(R.id.chatEditContent);
        expressToggle = (CheckBox) findViewById(R.id.chat_changeablebutton);

    }

    /** 获取启动该界面时的外围数据 */
    private void loadIntentExtras(Context context) {

        // a>获取intent数据
        visitorImid = getIntent().getLongExtra("chatUserImid", 0L);
        // chatStatus starts as a copy of this; status 5 disables input below and gets status view
        // 3 in onHistoryLoaded.
        visitorStatus = getIntent().getIntExtra("chatVisitorStatus", 0);
        chatStatus = visitorStatus;
        visitorName = getIntent().getStringExtra("chatUserName");
        // Marks the visitor's messages read before history is loaded.
        chatManager.markAsRead(visitorImid); // 该消息已读

        LogUtil.I(LOG_TAG, "chatImid::" + visitorImid);

        // c>用命令取这次最后聊天记录到哪里了
        chatManager.loadHistory(visitorImid, lastMsgId);

        // d> initViews完成后，再做title的设置
        updateTitle();
        // May be null while the window is not yet attached; later readers fetch it again.
        windowToken = editContent.getWindowToken();
        if (!DataManager.getInstance().isOnline()) {
            setInputEnabled(false);
        } else if (visitorStatus == 5) {
            setInputEnabled(false);
        }
    }

    /** 将聊天记录添加至列表 */
    @Override
    public void onHistoryLoaded(List<MessageChat> list) {

        // An empty list leaves lastMsgId unchanged, so the scroll check in bindListeners compares
        // the same values next time.
        int size = list.size();
        if (size > 0) {
            // 给lastMsgId赋未插入数据库的最后一条消息的msgId
            lastMsgId = list.get(size - 1).getMsgId();
        }

        // 对消息列表按ID排列
        Collections.sort(list);

        // 添加数据至展示列表中
        chatListView.addMessages(list);

        // The first load shows any offline or ended status and jumps to the newest message; later
        // loads are older pages added from a scroll to the top, so the view is held at position 0.
        if (firstLoad) {

            if (!DataManager.getInstance().isOnline()) {
                // 显示已离线
                chatListView.setAddStatusView(1);

            } else if (visitorStatus == 5) {
                // 显示已结束的提示
                chatListView.setAddStatusView(3);
            }

            chatListView.scrollToBottom();
            firstLoad = false;

        } else {
            chatListView.setSelection(0);
        }
    }

    /** 获取昵称并显示在标题上 */
    @Override
    public void updateTitle() {

        // 昵称为空时使用默认名称
        if ((visitorName == null) || ("".equals(visitorName.trim()))) {
            // Stored back in the field, so outgoing messages and the title use the same fallback
            // name.
            visitorName = getString(R.string.businessbridge_visitor);
        }

        this.setTitle(visitorName);
    }

    /** 为各个控件绑定监听事件 */
    private void bindListeners(Context context) {

        // 点击发送按钮
        sendButton.setOnClickListener(this);

        // 点击输入框
        editContent.setOnClickListener(this);

        // 对输入框按键监听
        editContent.setOnKeyListener(keyListener);

        // 监听文本框内容，字数过多时提醒
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 当字数大于1000个字符的时候Toast提醒内容太多
                if (start + after >= 1000) {
                    Utils.showToast(R.string.chat_text_length_beyond);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 在焦点变化的时候收起输入法和表情框
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                LogUtil.I(LOG_TAG, "afterTextChanged::v:" + v + ":hasFocus:"
                        + hasFocus);

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // 关闭输入法
                windowToken = editContent.getWindowToken();
                if (editContent.isFocusable()) {

                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(windowToken, 0);
                    }
                }

                if (expressionLayout != null) {
                    if (expressionLayout.isShown()) {
                        expressionLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        expressToggle.setOnCheckedChangeListener(this);

        ExpressGridView.setBaseExpressListener(this);

        // 表情界面的页数改变的监听
        expressScrollLayout
                .setPageListener(new ExpressScrollLayout.ExpressPageListener() {
                    @Override
                    public void onPageChanged(int page) {
                        LogUtil.I(LOG_TAG, "page::" + page);
                        // Pages 0 to 3 highlight the matching index view; any other page number
                        // changes nothing.
                        switch (page) {
                            case 0:

                                selectExpressIndex(0, expressSelectLayout);

                                break;

                            case 1:
                                selectExpressIndex(1, expressSelectLayout);
                                break;
                            case 2:
                                selectExpressIndex(2, expressSelectLayout);
                                break;

                            case 3:
                                selectExpressIndex(3, expressSelectLayout);
                                break;

                            default:
                                break;
                        }
                    }
                });

        // 监听列表滚动
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Work happens only once scrolling stops; every state is still forwarded to
                // chatListView below.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Resetting this flag here allows the next history request.
                    chatManager.isLoading = false;
                    // 只有在清空list并在刷新后,才能再次刷新
                    if (view.getFirstVisiblePosition() == 0
                            && lastMsgId > firstVisibleMsgId) {
                        // 执行刷新
                        chatManager.loadHistory(visitorImid,
                                lastMsgId);
                    }

                    // 清理键盘，保留已输入的草稿
                    CharSequence draft = new SpannableStringBuilder(editContent.getText());
                    int cursor = editContent.getSelectionStart();
                    clearAndHideInput(editContent);
                    editContent.setText(draft);
                    if (cursor >= 0) {
                        editContent.setSelection(cursor);
                    }
                }
                chatListView.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                chatListView.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        });

        // 隐藏Editcontent 和键盘
        clearAndHideInput(editContent);

    }

    /** 表情界面按钮的监听 */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        LogUtil.D(LOG_TAG, "onCheckedChanged::" + buttonView + ":isChecked:"
                + isChecked);

        // Taken again when missing because loadIntentExtras may have read it before the window was
        // attached.
        if (windowToken == null) {
            windowToken = editContent.getWindowToken();
        }

        // Checked shows the expression panel and hides the keyboard; unchecked hides the panel and
        // toggles the keyboard.
        if (isChecked) {
            // 若点击了
            // a)先显示表情框
            LogUtil.D(LOG_TAG, "show face");
            expressionLayout.setVisibility(View.VISIBLE);
            // b)再将键盘隐藏

            InputMethodManager im =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (windowToken != null) {
                if (im.isActive()) {
                    LogUtil.D(LOG_TAG, "show face close 键盘");
                    im.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        } else {
            // c)若该控件未被选中,表明调用系统键盘
            // d)再显示系统键盘
            LogUtil.D(LOG_TAG, "show keyboard");
            expressionLayout.setVisibility(View.GONE);

            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            LogUtil.D(LOG_TAG, "show face open 键盘");
        }

        // 通知列表滚动到底部
        UIEvent.getInstance().notifications(67);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (chatListView != null) {
            chatListView.dispatchKeyEvent(event);
        }
        if (expressionLayout.isShown()) {
            expressionLayout.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void addMessageView(ChatInformation info) {
        chatListView.setAddView(info);
    }

    private void updateMessageView(ChatInformation info) {
        chatListView.setUpdateView(info);
    }

    @Override
    public void onMessageReceived(String chatContent) {
        chatManager.handleReceivedMessage(chatContent);
    }

    @Override
    public void addMessageViews(List<ChatInformation> chat) {
        if ((chat != null) && !chat.isEmpty()) {
            chatListView.setAddView(chat);
        }
    }

    @Override
    public void onOtherVisitorMessage(long msgId) {
        chatManager.notifyNewMessage(msgId);

    }

    @Override
    public void showNotification(final ChatInformation messageInfo) {
        // 这里需要向user发出提示消息。
        if (messageInfo != null) {
            MessageBox.getInstance().showNotification(messageInfo.getDisplayName(),
                    messageInfo.getDisplayMsg(), messageInfo.getOppositeUid(), true);
        }
    }

    @Override
    public long getVisitorImid() {
        return this.visitorImid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        LogUtil.I(LOG_TAG, "keyCode:" + keyCode + ":event:"
                + event.getKeyCode());
        // Stays true only when Back closes the expression panel, which consumes the key without
        // finishing.
        boolean ret = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // 发送未读消息清理广播
                sendClearUnreadBroadcast();

                if (expressScrollLayout != null) {
                    if (expressScrollLayout.isShown()) {
                        if (windowToken != null) {
                            InputMethodManager im =
                                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(windowToken, 0);
                        }
                        expressionLayout.setVisibility(View.GONE);

                        if (expressToggle.isChecked()) {
                            expressToggle.setChecked(false);
                        }
                        break;
                    }
                }
                // There is no break after finish(), so execution runs on into the default branch:
                // the chat state is updated and the result comes from super.onKeyDown. Other keys
                // go straight to that branch.
                finish();
            default:
                chatManager.updateChatState(visitorImid);
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;

    }

    /**
     * 广播接收者-接收网页端服务转人工，获取用户是否在线信息，改机器人显示
     * 
     */
    public class VisitorStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent can hold both extras; both checks run, and when both match the visitor
            // the second one, which disables input, decides the final state.
            if (intent.getAction().equals("VISITOR_STATUS_CHANGED")) {

                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (intent.getSerializableExtra("UNREAD_CHAT_VISITOR_DATA") != null) {

                    Visitor visitor =
                            (Visitor) intent
                                    .getSerializableExtra("UNREAD_CHAT_VISITOR_DATA");

                    // A Visitor whose bid matches the current IMID turns input back on, sets
                    // chatStatus to 1, focuses the box, shows the keyboard and adds status view 4.
                    if (visitor.getBid() == visitorImid) {

                        setInputEnabled(true);
                        chatStatus = 1;
                        editContent.requestFocus();
                        imm.showSoftInput(editContent, 0);
                        chatListView.setAddStatusView(4);
                    }
                }

                long visitorId = intent.getLongExtra("VISITOR_ID", 0L);
                // A non-zero VISITOR_ID equal to the current IMID locks input, takes chatStatus
                // from the extra (0 if missing), clears the text and adds status view 3.
                if (visitorId != 0 && visitorId == visitorImid) {
                    setInputEnabled(false);
                    chatStatus =
                            intent.getIntExtra("chatVisitorStatus", 0);

                    clearAndHideInput(editContent);

                    chatListView.setAddStatusView(3);
                }
            }
        }
    }

    /** 设置是否有能输入文字及是否选用表情 */
    public void setInputEnabled(boolean enabled) {

        expressToggle.setClickable(enabled);
        expressToggle.setEnabled(enabled);
        editContent.setClickable(enabled);
        if (enabled) {
            editContent.setBackgroundResource(R.drawable.chat_edit_bg);
        } else {
            editContent.setBackgroundResource(R.drawable.chat_no_edit_bg_new);
        }

        editContent.setEnabled(enabled);
        sendButton.setClickable(enabled);
        sendButton.setEnabled(enabled);
    }

    /** 选择表情后将表情插入到输入框 */
    @Override
    public void onExpressListener(ExpressContent content) {
        // Inserts the parsed expression at the cursor when it lies inside the text, otherwise
        // appends. With "abc" a cursor at 1 inserts after "a"; a cursor at 3 or -1 appends.
        int start = editContent.getSelectionStart();
        Editable editable = editContent.getEditableText();
        CharSequence cs =
                ExpressionParser.getInstance().addSmileySpans(content.expressTranslation);
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, cs);
        } else {
            editable.append(cs);
        }
    }

    /** 将选择的表情插入文本输入框 */
    public void insertExpression(String expression, EditText edit) {
        // Same insertion rule as onExpressListener, but on any EditText; a null argument does
        // nothing.
        if (edit == null || expression == null) {
            return;
        }
        int start = edit.getSelectionStart();
        Editable editable = edit.getEditableText();
        // 正则匹配文字所表示的表情
        CharSequence cs =
                ExpressionParser.getInstance().addSmileySpans(expression);
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, cs);
        } else {
            editable.append(cs);
        }
    }

    /**
     * Inflates size index views into the layout; highlighting is left to selectExpressIndex.
     */
    public void addExpressIndexes(int size, int selected, LinearLayout layout, Context context) {
        LayoutInflater inflater = this.getLayoutInflater();
        for (int i = 0; i < size; i++) {
            layout.addView(inflater.inflate(
                    R.layout.chat_express_select_index, null));
        }
    }

    /**
     * The selected child gets the pressed background and all others the normal one; an
     * out-of-range index leaves them all normal.
     */
    public void selectExpressIndex(int selected, LinearLayout layout) {
        if (layout != null) {
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                if (i == selected) {
                    (layout.getChildAt(i))
                            .setBackgroundResource(R.drawable.chat_expressitem_selector_pressed);
                } else {
                    (layout.getChildAt(i))
                            .setBackgroundResource(R.drawable.chat_expressitem_selector_normal);
                }
            }
        }
    }

    /**
     * Pages hold 18 faces each, starting at 0, 18, 36 and 54. The end argument for page 3 works
     * out to faceCodes.length, so that page takes all remaining faces. Indexes above 3 load
     * nothing.
     */
    private void loadExpressPage(ExpressGridView gridView, int index) {
        switch (index) {
            case 0:
                gridView.loadExpressions(0, 18, gridView.list);
                gridView.refreshAdapter();
                break;
            case 1:
                gridView.loadExpressions(18, 36, gridView.list);
                gridView.refreshAdapter();
                break;
            case 2:
                gridView.loadExpressions(36, 54, gridView.list);
                gridView.refreshAdapter();
                break;
            case 3:
                gridView.loadExpressions(54,
                        54 + (ExpressFaces.faceCodes.length - 54),
                        gridView.list);
                gridView.refreshAdapter();
                break;

            default:
                break;
        }
    }

    /**
     * Builds four grid pages to match the four index views from initViews; each inflated root is
     * cast to ExpressGridView, so the layout's root view must be one.
     */
    private void initExpressPages(ExpressScrollLayout expressScrollLayout) {
        LayoutInflater inflater = this.getLayoutInflater();
        for (int i = 0; i < 4; i++) {
            expressScrollLayout.addView(inflater.inflate(R.layout.chat_express_gridview, null));
        }

        loadExpressPage((ExpressGridView) expressScrollLayout.getChildAt(0), 0);
        loadExpressPage((ExpressGridView) expressScrollLayout.getChildAt(1), 1);
        loadExpressPage((ExpressGridView) expressScrollLayout.getChildAt(2), 2);
        loadExpressPage((ExpressGridView) expressScrollLayout.getChildAt(3), 3);
        expressScrollLayout.setmCurScreen(0);
    }

    @Override
    public void setFirstVisibleMsgId(int firstMsgId) {
        // Set from outside this activity and used only by the scroll check that decides whether to
        // load older history.
        this.firstVisibleMsgId = firstMsgId;

    }

    /** 发送消息列表未读消息提醒清空广播 */
    private void sendClearUnreadBroadcast() {
        // Carries the current visitor's IMID as "opposite_uid", the only data in the broadcast.
        Intent intent = new Intent();
        intent.setAction(CLEAR_CHAT_UNREAD_ACTION);
        intent.putExtra("opposite_uid", visitorImid);
        sendBroadcast(intent);
    }

}
