/*
 * Runs a customer-service chat screen. A MessageListAdapter draws the message list and picks a
 * view for each bean class. User text and images go out through ZenvedorChatPresenter, and replies
 * come back as push or poll responses. switchChatState moves the chat between AI service, queueing
 * ("live up"), connecting, human service and end-of-session evaluation, and starts or stops the
 * presenter's polling as it goes. Links inside messages come back to onContentClick as target
 * strings, and the prefix of each string picks a handler; numeric command codes end up in
 * handleCommand, which opens screens or dialogs or runs human-service steps. Side presenters fill
 * the recommended-question panel, the more-questions and self-service lists, the input suggestions
 * and the service phone number. Older history is loaded by pulling down at the top of the list,
 * and startPos tracks how far back it has gone.
 */
package com.baidu.zenvedor.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.support.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.businessbridge.utils.NetworkUtil;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadListResponse;
import com.baidu.commonlib.zenvedor.presenter.GetUnreadMsgListPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.GsonUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.WebActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.commonlib.util.SoftKeyboardUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.zenvedor.adapter.InputAssociateAdapter;
import app.chat2.MessageListAdapter;
import app.chat2.MessageListAdapter.ViewCreator;
import com.baidu.zenvedor.bean.AllQuestions;
import com.baidu.zenvedor.bean.AssociateTipsResponse;
import com.baidu.zenvedor.bean.DivDefaultBean;
import com.baidu.zenvedor.bean.EmiContentBean;
import com.baidu.zenvedor.bean.EmiEvaluateBean;
import com.baidu.zenvedor.bean.EmiNotificationBean;
import com.baidu.zenvedor.bean.EmiNotificationElement;
import com.baidu.zenvedor.bean.EmiRightImageMessageBean;
import com.baidu.zenvedor.bean.EmiRightMessageBean;
import com.baidu.zenvedor.bean.EmiTimeBean;
import com.baidu.zenvedor.bean.MessageBean;
import com.baidu.zenvedor.bean.MoreQuestionOrSelfServiceResponse;
import com.baidu.zenvedor.bean.QuestionResponse;
import com.baidu.zenvedor.bean.ResponseAdata;
import com.baidu.zenvedor.bean.ServiceInfoResponse;
import com.baidu.emishu.d.QuestionClickListener;
import app.secretary.AssociateTipsPresent;
import app.secretary.UserInLogPresent;
import app.secretary.MoreQuestionPresent;
import app.secretary.RecommendQuestionPresent;
import app.secretary.ServiceInfoPresent;
import com.baidu.emishu.msg.bean.ChatState;
import com.baidu.emishu.msg.bean.CustomStatusResponse;
import com.baidu.emishu.msg.bean.PollMsgResponse;
import com.baidu.emishu.msg.bean.PushMsgResponse;
import com.baidu.emishu.msg.bean.SessionBuildResponse;
import app.view.EmishuView;
import app.zenvedor.ZenvedorChatPresenter;
import app.storage.EmiXmlParser;
import com.baidu.zenvedor.widget.EmiContentView;
import com.baidu.zenvedor.widget.EmiEvaluateView;
import com.baidu.zenvedor.widget.EmiNotificationView;
import com.baidu.zenvedor.widget.EmiRightImageMessageView;
import com.baidu.zenvedor.widget.EmiRightMessageView;
import com.baidu.zenvedor.widget.EmiTimeView;
import com.baidu.emishu.widget.ImagePickerPopup;
import com.baidu.emishu.widget.MoreQuestionDialog;
import app.selfservice.SelfServicePopup;
import com.baidu.emishu.widget.TelegraphicTransferView;
import com.baidu.emishulib.R;
import com.baidu.mobstat.StatService;
import com.baidu.uilib.melvilix.widget.flowlayout.IFlowItemViewListener;
import com.baidu.uilib.melvilix.widget.flowlayout.bean.FlowItemBean;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.fengchao.widget.softkeyboard.SoftKeyBoardObserver;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The activity is its own click, touch, service-info, adapter-item, question, dialog, flow-item
 * and presenter-view listener, so most methods below are reached as callbacks from those sources
 * rather than by direct calls.
 */
public class ZenvedorChatActivity extends UmbrellaBaseActiviy implements View.OnClickListener, View.OnTouchListener,
        NetCallBack<ServiceInfoResponse>, MessageListAdapter.ItemEventListener, QuestionClickListener,
        MoreQuestionDialog.ActionListener, IFlowItemViewListener, EmishuView {
    private static final String TAG = ZenvedorChatActivity.class.getSimpleName();
    /**
     * Row offset for the next history query. A value of 0 tells onMessagesLoaded that the incoming
     * page is the first load and not an older page. The offset moves on by COUNT after each page
     * and by one through increaseStartPos.
     */
    private int startPos = 0;
    /**
     * Holds the most recently fetched older page until the delayed runnable inserts it above the
     * current rows.
     */
    private List<MessageBean> messages;
    /**
     * Raw-Y pixels the finger must travel downward, while the first row is visible, before a
     * pull-to-refresh starts.
     */
    private int refreshDistance = 20;
    /**
     * True from the moment a pull passes refreshDistance until onMessagesLoaded clears it. While
     * it is set, further pulls are ignored and ACTION_UP triggers the load.
     */
    private boolean isRefreshing = false;
    /**
     * Cleared when a history page comes back empty or shorter than COUNT. onResume sets it back to
     * true.
     */
    private boolean canLoadMore = true;
    /**
     * Raw Y of the last ACTION_DOWN on the list, used as the origin for measuring pull distance.
     */
    private float touchStartY;
    private ListView listView;

    private MessageListAdapter chatAdapter;

    private Button sendButton;
    private ImageView sendImageButton;
    private EditText inputEditText;
    /**
     * On every text change this value is copied into savedTextState and then reset to 0.
     */
    private int pendingTextState;
    /**
     * When equal to STATE_ACTIVE, the non-empty branch of afterTextChanged is skipped, so the
     * send-button styling is left as it is.
     */
    private int savedTextState;
    private TextView netErrorText;
    private ImageView netErrorImage;

    private ZenvedorChatPresenter chatPresenter;
    private FrameLayout loadingLayout;
    /**
     * Captured once, on the first global layout of the loading frame.
     */
    private RelativeLayout.LayoutParams loadingLayoutParams;
    private LinearLayout callCenterLayout;
    private LinearLayout statusLayout;// 网络断开弹窗
    private FrameLayout closeLayout;
    /**
     * Page size for history loads. It also sets the threshold for stopping paging and the row
     * restored after a full page is inserted.
     */
    private static final int COUNT = 20;
    /**
     * Fallback number that call() dials when no service phone has arrived from the service-info
     * request.
     */
    private static final String CALL_CENTER_TELEPHONE = "400-000-0000";
    private static final String KEY_KEYWORD = "key_keyword";
    private static final String GO_SEARCH = "go_searchview";
    /**
     * Wall-clock time at which the current pull-to-refresh started. onMessagesLoaded uses it to
     * keep the loading indicator up for at least getRefreshDelay.
     */
    private long startTime;
    private PopupWindow popupWindow;
    private ImagePickerPopup imagePickerPopup;
    private GetUnreadMsgListPresenter unreadPresenter;
    /**
     * Separator placed between a poll message's text and its clickable option links.
     * handlePollMessageContent also compares against its length.
     */
    private static final String LINE_BREAK_TAG = "<br> ";
    private static final int DELAY_MILLIS = 500;
    /**
     * Shared idle value for liveUpState, and the flag value passed to insertMessages when an older
     * page is inserted.
     */
    private static final int STATE_NONE = 0;
    /**
     * Marks that the queue tip has already been shown for the current wait, so repeated queue
     * responses stay silent.
     */
    private static final int STATE_ACTIVE = 1;
    /**
     * Request code that onActivityResult matches to recognise a picked image.
     */
    public static final int REQUEST_PICK_IMAGE = 1000;

    /**
     * Set when a reply carries service element 25 and human service is enabled. The next outgoing
     * text is then recorded as transfer text, and the next content reply gets the transfer tip
     * appended, after which the flag is cleared.
     */
    private boolean pendingTransfer;

    /**
     * Takes STATE_NONE or STATE_ACTIVE. Every chat state except LIVE_UP resets it to STATE_NONE.
     */
    private int liveUpState;
    /**
     * Queue position from the latest session-build response, formatted into the queue tip.
     */
    private int position;
    /**
     * Estimated wait from the latest session-build response, formatted alongside position.
     */
    private int waitTime;
    /**
     * Working-hour bounds from the custom-status response. buildNotInServiceText reads indexes 0
     * to 3 as morning start, morning end, afternoon start and afternoon end.
     */
    private String[] workHours;
    private ServiceInfoPresent sessionPresenter;
    private MoreQuestionPresent moreQuestionPresenter;
    /**
     * Same presenter class as moreQuestionPresenter, but always asked for list type 2 and answered
     * through selfServiceCallBack.
     */
    private MoreQuestionPresent selfServicePresenter;
    /**
     * Cached result for list type 1. While it is null, showMoreQuestions fetches it before opening
     * the dialog.
     */
    private MoreQuestionOrSelfServiceResponse moreQuestions;
    /**
     * Cached result for list type 2. While it is null or empty, openSelfService fetches it before
     * showing the popup.
     */
    private MoreQuestionOrSelfServiceResponse selfServiceResponse;
    private MoreQuestionDialog moreQuestionDialog;
    private SelfServicePopup selfServiceDialog;
    private RecommendQuestionPresent questionPresenter;
    private AssociateTipsPresent associatePresenter;
    /**
     * Prevents overlapping recommended-question requests. Both success and failure clear it.
     */
    private boolean questionLoading;
    /**
     * Latest non-empty recommended-question page. It feeds the five question slots and the
     * off-hours text.
     */
    private QuestionResponse questionResponse;
    private static final String KEYWORD_ID = "keyword_id";
    public static final String TELEPHONE_EXTRA = "telephone_extra";
    private RelativeLayout permanentEntryLayout;
    private LinearLayout arrowLayout;
    private ImageView arrowImage;
    private TextView floatHint;
    private TextView question1View;
    private TextView question2View;
    private TextView question3View;
    private TextView question4View;
    private TextView question5View;
    private TextView moreQuestionsView;
    private LinearLayout changeQuestionsLayout;
    private LinearLayout reportReadLayout;
    private LinearLayout selfServiceLayout;
    private LinearLayout marketingLayout;

    private RecyclerView associateRecycler;
    private InputAssociateAdapter associateAdapter;

    /**
     * Static map from message bean class to the widget factory that renders it. All instances
     * share it, it is filled once by the static block, and it is handed to MessageListAdapter.
     */
    private static final Map<Class<?>, ViewCreator> viewFactories = new HashMap<>();
    /**
     * Created only when call() needs the phone permission. It stays null until then.
     */
    private PermissionUtil.Requester callRequester;
    /**
     * Storage-permission requester built in onCreate. Its results arrive through
     * onRequestPermissionsResult.
     */
    private PermissionUtil.Requester readRequester;

    private final String KEY_VALUE_SEPARATOR = "_";
    private final String SEPARATOR = ";";

    static {
        // Each entry ties one message bean class to a fresh widget of the matching kind. A bean
        // class not listed here has no factory in the map.
        viewFactories.put(EmiEvaluateBean.class, new ViewCreator() {

            @Override
            public View create(Context context) {
                return new EmiEvaluateView(context);
            }
        });
        viewFactories.put(EmiNotificationElement.class, new ViewCreator() {

            @Override
            public View create(Context context) {
                return new EmiNotificationView(context);
            }
        });
        viewFactories.put(EmiRightMessageBean.class, new ViewCreator() {

            @Override
            public View create(Context context) {
                return new EmiRightMessageView(context);
            }
        });
        viewFactories.put(EmiRightImageMessageBean.class, new ViewCreator() {

            @Override
            public View create(Context context) {
                return new EmiRightImageMessageView(context);
            }
        });
        viewFactories.put(EmiTimeBean.class, new ViewCreator() {

            @Override
            public View create(Context context) {
                return new EmiTimeView(context);
            }
        });

        viewFactories.put(EmiContentBean.class, new ViewCreator() {

            @Override
            public View create(Context context) {
                return new EmiContentView(context);
            }
        });
    }


    /**
     * Records which list the user is waiting for, so the matching fetch callback knows to open it
     * when data arrives. Only the fetch-on-demand paths in showMoreQuestions and openSelfService
     * set it.
     */
    private int showType; // 1--问题，2--自助服务


    /**
     * Stores a fetched older page for the runnable to insert later. It does not touch the adapter.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    /**
     * Product name taken from the launching intent. It is passed to nearly every presenter call
     * and decides which statistics string is logged.
     */
    private String from = "";
    private boolean melvilixProduct = false;
    /**
     * Next recommended-question page to request. handleQuestionResponse advances it and wraps it
     * back to 1.
     */
    private int page = 1;
    private int pageSize = 5;
    /**
     * Tracks whether the top question panel should show. It only takes effect on screen when
     * passed to setPermanentEntryVisible.
     */
    private boolean permanentEntryVisible = true;
    /**
     * reportStat attaches this value to self-service statistics events.
     */
    private int selfServiceType = 1; // 自助服务入口类型，1-入口打开，2-消息触发

    /**
     * Moves the history offset on by one row.
     */
    @Override
    public void increaseStartPos() {
        startPos++;
    }

    /**
     * initView must run before initData, because initData uses listView and associateRecycler,
     * which initView looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zenvedor);
        hideActionBar();
        initView();
        initData();
        // Built after the screen is set up. The permission outcome is delivered back through
        // onRequestPermissionsResult.
        readRequester = PermissionUtil.with(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).apply();
    }

    /**
     * Forwards permission results to whichever requesters exist. callRequester is only present
     * after call() has asked for the phone permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (callRequester != null) {
            callRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (readRequester != null) {
            readRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each resume re-enables history paging and marks the panel as visible. Text handed over by
     * the launching intent is sent once and then cleared, so later resumes do not send it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clears any earlier end-of-history state so the user can pull again after coming back.
        canLoadMore = true;
        permanentEntryVisible = true;
        if (!EmptyUtils.isEmpty(pendingContent)) {
            this.sendChatText(pendingContent);
            pendingContent = null;
        }
    }

    /**
     * Text from the "key_emi_send_content" extra, waiting to be sent on the first resume.
     */
    private String pendingContent;

    /**
     * Reads the launch extras, builds the presenters, wires the adapters, and starts the first
     * history load, service info, unread list, list prefetches, question page, session build and
     * welcome message.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves from null. Later presenter calls and isMelvilixPage receive
            // whatever value is stored here.
            from = intent.getStringExtra("ProductName");
            melvilixProduct = intent.getBooleanExtra("MelvilixProduct", false);
            MelviLixPushManager.getInstance().sendTracker(intent);
            pendingContent = intent.getStringExtra("key_emi_send_content");
        }
        // The chat presenter is created before anything else, because the history load, session
        // build and welcome message below all go through it.
        chatPresenter = new ZenvedorChatPresenter(this, melvilixProduct);

        // Requests the first page (offset 0, COUNT rows). The result comes back in
        // onMessagesLoaded, which ignores it while chatAdapter or listView is still null.
        chatPresenter.loadHistoryMessagesPage(0, COUNT);

        // The adapter receives the class-to-widget map and this activity as its item event
        // listener.
        chatAdapter = new MessageListAdapter(this, viewFactories, this);
        associateAdapter = new InputAssociateAdapter();
        if (listView != null) {
            listView.setAdapter(chatAdapter);
        }
        associateAdapter.setListener(associateListener);
        associateRecycler.setAdapter(associateAdapter);
        associateRecycler.setLayoutManager(new LinearLayoutManager(this));
        associateRecycler.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
                UIUtils.dp2px(this, 0.3f), ContextCompat.getColor(this, R.color.color_E0E0E0)));
        // One of two entry statistics events is logged, depending on whether the launching product
        // counts as a melvilix page.
        if (chatPresenter.isMelvilixPage(from)) {
            StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_fc));
        } else {
            StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_yizhanshi));
        }

        // The response arrives in onReceivedData and can replace the service phone number.
        sessionPresenter = new ServiceInfoPresent(this);
        sessionPresenter.fetchServiceInfo();

        // Only unread entries with optType 221 become chat bubbles. The statistics event records
        // whether at least one such entry was found.
        unreadPresenter = new GetUnreadMsgListPresenter(new NetCallBack<EmiUnreadListResponse>() {
            @Override
            public void onReceivedData(EmiUnreadListResponse emiUnreadListResponse) {
                handleUnreadList(emiUnreadListResponse);

            }

            private void handleUnreadList(EmiUnreadListResponse emiUnreadListResponse) {
                // A null response, a null list or an empty list ends the handling without logging
                // the statistics event.
                if (emiUnreadListResponse == null || emiUnreadListResponse.data == null
                        || emiUnreadListResponse.data.size() == 0) {
                    return;
                }

                boolean hasTargetType = false;
                for (EmiUnreadListResponse.MsgBody msgBody : emiUnreadListResponse.data) {
                    if (msgBody == null || msgBody.optType != 221) {
                        continue;
                    }
                    hasTargetType = true;
                    handleUnreadMessage(msgBody);
                }

                StatWrapper.onEvent(ZenvedorChatActivity.this, hasTargetType ? "E秘入口小红点" : "E秘入口非小红点");

            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                LogUtil.D(TAG, "getUnreadMsgListPresenter failed: " + errorCode);
            }
        });
        unreadPresenter.getUnreadMsgList();

        moreQuestionPresenter = new MoreQuestionPresent(moreQuestionCallBack);
        selfServicePresenter = new MoreQuestionPresent(selfServiceCallBack);
        // Both lists are prefetched here. showType is still 0, so the callbacks only cache the
        // results and open nothing.
        moreQuestionPresenter.fetchAllList(1);
        selfServicePresenter.fetchAllList(2);
        questionPresenter = new RecommendQuestionPresent(questionCallBack);
        associatePresenter = new AssociateTipsPresent(associateCallBack);
        // Encodes call-center membership as 1 or 0 for the entry report.
        int callCenterFlag = DataManager.getInstance().isCallCenterUser() ? 1 : 0;
        new UserInLogPresent().reportUserInLog(callCenterFlag);
        // Fills the five panel slots as soon as the first question page arrives.
        requestQuestions();
        // Opens a session with no saved human-service ids and the product name.
        chatPresenter.startSessionBuild(this, null, 0, from);
        chatPresenter.sendWelcomeMessage(this, from);
    }

    /**
     * Turns one unread entry with optType 221 into a left-side content bubble, shows it and saves
     * it. Any other entry is ignored.
     */
    private void handleUnreadMessage(EmiUnreadListResponse.MsgBody msgBody) {
        if (msgBody == null || msgBody.optType != 221) {
            return;
        }

        EmiContentBean emiContentBean = new EmiContentBean();
        List<EmiContentBean.EmiContentElement> elements = new ArrayList<>();
        emiContentBean.data = elements;
        // Empty text produces no element, and the bubble then carries an empty element list.
        EmiContentBean.EmiContentElement textElement = createTextElement(msgBody.content);
        if (textElement != null) {
            elements.add(textElement);
        }
        // The bubble's stored content is the JSON form of its element list.
        String content = new EmiContentBean.InnerClass(emiContentBean.data).toJsonStr();
        long msgId;
        // An unparseable or null message id falls back to -1. For example, messageId "abc" throws
        // NumberFormatException, which is caught, and msgId becomes -1.
        try {
            msgId = Long.parseLong(msgBody.messageId);
        } catch (Exception e) {
            e.printStackTrace();
            msgId = -1;
        }

        int typeId;
        // A null extra or a non-numeric typeid throws inside this try, and typeId falls back to
        // -1.
        try {
            typeId = Integer.parseInt(msgBody.extra.typeid);
        } catch (Exception e) {
            e.printStackTrace();
            typeId = -1;
        }

        // Uses the same argument pattern as the other left-side content bubbles, but with this
        // entry's id, time and type.
        emiContentBean.setMainData(Utils.getUcid(this), msgId, -1, -1, content, msgBody.time, typeId, 2, true,
                false, true, false, false);

        // The bubble is shown first and then saved. The scroll below keeps the newest row in view,
        // as it does after every append in this class.
        chatAdapter.addMessage(emiContentBean);
        listView.setSelection(listView.getBottom());

        chatPresenter.saveMessage(emiContentBean);
    }

    /**
     * Builds a plain-text element (element type 1). It returns null for empty text, so callers
     * must check the result before adding it.
     */
    private EmiContentBean.EmiContentElement createTextElement(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        EmiContentBean.EmiContentElement emiContentElement = new EmiContentBean.EmiContentElement();
        emiContentElement.type = 1;
        emiContentElement.arg1 = text;
        return emiContentElement;
    }

    /**
     * Looks up the views and points every panel entry, button and the input box at onClick(View).
     * It also installs the text watcher, keyboard observer and one-time layout listener.
     */
    private void initView() {
        permanentEntryLayout = (RelativeLayout) findViewById(R.id.emi_permanent_entry_top);
        question1View = (TextView) permanentEntryLayout.findViewById(R.id.question1);
        question1View.setOnClickListener(this);
        question2View = (TextView) permanentEntryLayout.findViewById(R.id.question2);
        question2View.setOnClickListener(this);
        question3View = (TextView) permanentEntryLayout.findViewById(R.id.question3);
        question3View.setOnClickListener(this);
        question4View = (TextView) permanentEntryLayout.findViewById(R.id.question4);
        question4View.setOnClickListener(this);
        question5View = (TextView) permanentEntryLayout.findViewById(R.id.question5);
        question5View.setOnClickListener(this);

        // The arrow toggles the question panel. Its image and the float hint change together in
        // setPermanentEntryVisible.
        arrowLayout = (LinearLayout) findViewById(R.id.emi_arrow_layout);
        arrowImage = (ImageView) findViewById(R.id.emi_arrow);
        arrowLayout.setOnClickListener(this);
        moreQuestionsView = (TextView) permanentEntryLayout.findViewById(R.id.emi_more_questions);
        moreQuestionsView.setOnClickListener(this);
        changeQuestionsLayout = (LinearLayout) permanentEntryLayout.findViewById(R.id.change_quetions);
        changeQuestionsLayout.setOnClickListener(this);

        reportReadLayout = (LinearLayout) permanentEntryLayout.findViewById(R.id.report_read);
        reportReadLayout.setOnClickListener(this);
        selfServiceLayout = (LinearLayout) permanentEntryLayout.findViewById(R.id.service_self);
        selfServiceLayout.setOnClickListener(this);

        marketingLayout = (LinearLayout) permanentEntryLayout.findViewById(R.id.yingxiao);
        marketingLayout.setOnClickListener(this);
        floatHint = (TextView) findViewById(R.id.float_hint);
        listView = (ListView) findViewById(R.id.feedback_listview);
        loadingLayout = (FrameLayout) findViewById(R.id.ll_loading);

        sendButton = (Button) findViewById(R.id.advice_feedback_send);
        sendImageButton = (ImageView) findViewById(R.id.send_image);
        inputEditText = (EditText) findViewById(R.id.edit_content);

        statusLayout = (LinearLayout) findViewById(R.id.emi_status_layout);
        netErrorText = (TextView) findViewById(R.id.emi_net_error_text);
        // Lets links inside the network-error text respond to taps.
        netErrorText.setMovementMethod(LinkMovementMethod.getInstance());
        netErrorImage = (ImageView) findViewById(R.id.emi_net_error_image);
        closeLayout = (FrameLayout) findViewById(R.id.ll_close);
        callCenterLayout = (LinearLayout) findViewById(R.id.ll_call_center);
        callCenterLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendImageButton.setOnClickListener(this);
        // Every touch on the message list passes through onTouch, which also implements
        // pull-to-refresh.
        listView.setOnTouchListener(this);
        inputEditText.setOnClickListener(this);

        associateRecycler = (RecyclerView) findViewById(R.id.emi_input_associate);

        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Runs after every edit. It keeps the list pinned to the bottom if the last row was
            // already visible, switches the send button between its empty and filled looks, and
            // asks for input suggestions.
            @Override
            public void afterTextChanged(Editable s) {
                // 调整位置到内容底部
                if (listView != null && chatAdapter != null
                        && listView.getLastVisiblePosition() == chatAdapter.getCount() - 1) {
                    // 最底部滑动
                    listView.setSelection(listView.getBottom());
                }

                // Empty input greys the send button. During human service it swaps the send button
                // for the image button.
                if (s.length() == 0) {
                    sendButton.setBackgroundResource(R.drawable.btn_no_content);
                    sendButton.setTextColor(getResources().getColor(R.color.color_c3c3c3));
                    savedTextState = pendingTextState;
                    pendingTextState = 0;
                    inputEmpty = true;
                    // The image button is only offered while a human agent is connected.
                    if (chatPresenter.isHumanService()) {
                        showSendImageButton();
                    }
                } else if (s.length() > 0 && savedTextState != STATE_ACTIVE) {
                    // Non-empty input restores the active send button and hides the image button.
                    sendButton.setBackgroundResource(R.drawable.btn_has_content);
                    sendButton.setTextColor(getResources().getColor(R.color.color_0088fe));
                    savedTextState = pendingTextState;
                    pendingTextState = 0;
                    inputEmpty = false;
                    showSendButton();
                }

                // Trimmed text is sent for suggestions, so input made only of spaces clears them
                // instead of querying.
                searchAssociate(s.toString().trim());
            }
        });

        // Showing the keyboard collapses the question panel. Hiding the keyboard leaves the panel
        // collapsed.
        SoftKeyBoardObserver.setObserver(this, new SoftKeyBoardObserver.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                permanentEntryVisible = false;
                setPermanentEntryVisible(permanentEntryVisible);
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });

        // Fires once after the first layout and removes itself, so the loading frame's layout
        // parameters are read after they are measured.
        loadingLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                loadingLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                loadingLayoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
            }
        });
    }

    /**
     * Empty input clears the suggestions. Otherwise any request still running is cancelled first,
     * so only tips for the newest text come back.
     */
    private void searchAssociate(String key) {
        if (TextUtils.isEmpty(key)) {
            clearAssociate();
            return;
        }
        associatePresenter.cancel();
        associatePresenter.fetchAssociateTips(key);
    }

    /**
     * The adapter receives the current trimmed input along with the tips, which may be at most
     * five rows.
     */
    private void showAssociateTips(List<AssociateTipsResponse.DataInfo> data) {
        String curText = inputEditText.getText().toString().trim();
        associateAdapter.updateModels(curText, data);
    }

    /**
     * Passing null clears the suggestion rows.
     */
    private void clearAssociate() {
        associateAdapter.setModels(null);
    }

    /**
     * Back goes through the same confirmation as the close button instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * Set when the user confirms leaving an active human session. After that, an incoming evaluate
     * action no longer posts the evaluation prompt.
     */
    private boolean userExited = false;
    /**
     * Mirrors whether the input is empty, so showSendImageButton only swaps buttons when there is
     * no text to send.
     */
    private boolean inputEmpty = true;
    /**
     * Set by customer command "4". The next evaluate action from polling then starts a new session
     * build immediately.
     */
    private boolean waitingNewService = false;

    /**
     * During human service, queueing or connecting, the user is asked to confirm first. Confirming
     * sends end command "7" with the session-over text and then finishes. In any other state the
     * screen finishes directly.
     */
    private void onExitRequested() {
        if (chatPresenter.isHumanService() || chatPresenter.isLiveUp() || chatPresenter.isHumanConnecting()) {
            showAutoDismissDialog(null, getString(R.string.emi_leave_hint), "是", "否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userExited = true;
                    handleCustomerCommand(getString(R.string.emi_custome_over), "7");
                    exit();
                }
            }, null);
        } else {
            exit();
        }
    }

    /**
     * Hides the keyboard before finishing, so it does not stay over the screen underneath.
     */
    private void exit() {
        if (inputEditText != null) {
            hideSoftKeyboard(inputEditText);
        }
        finish();
    }

    @Override
    public boolean isShowSecretaryTouchServiceOnStart() {
        return false;
    }

    /**
     * Flow items carry a command id. Codes that handleCommand handles locally stop here; otherwise
     * the item's name is sent as chat text. For example, id 8 only logs a statistic and returns
     * false, so the name is then sent.
     */
    @Override
    public void onClick(FlowItemBean flowItemBean) {
        if (flowItemBean == null) {
            return;
        }

        boolean canceled = handleCommand(1, null, String.valueOf(flowItemBean.id), null);
        if (!canceled) {
            sendChatText(flowItemBean.name);
        }
    }

    /**
     * Single handler for every click target on this screen, including the rows of the call-center
     * popup.
     */
    @Override
    public void onClick(View v) {
        // Dismisses any open call-center popup first, so tapping one of its rows also closes it.
        if (popupWindow != null){
            popupWindow.dismiss();
        }
        if (v.getId() == R.id.ll_close) {
            onExitRequested();
        } else if (v.getId() == R.id.advice_feedback_send) {
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            // An empty input shows a toast and sends nothing.
            if (TextUtils.isEmpty(inputEditText.getText())) {
                ConstantFunctions.setToastMessage(this, "发送内容不能为空");
            } else if (null != inputEditText && !TextUtils.isEmpty(inputEditText.getText())) {
                // The statistics strings differ by launching product.
                if (chatPresenter != null && chatPresenter.isMelvilixPage(from)) {
                    StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_fc_send_dadian));
                    StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_ask_questions_fc));
                } else {
                    StatWrapper.onEvent(ZenvedorChatActivity.this,
                            getResources().getString(R.string.zenvedor_yizhanshi_send_dadian));
                    StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_ask_questions_other));
                }
                StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_send_click));
                refreshNetworkBar();
                // Sends the raw text as a type-0 message with no command and no action. Clearing
                // the input afterwards triggers afterTextChanged, which greys the button and
                // clears the suggestions.
                sendContent(inputEditText.getText().toString(), 0, "", 0);
                // 清除输入框内容
                inputEditText.setText("");
            }
        } else if (v.getId() == R.id.send_image) {
            showImagePicker(v);
        } else if (v.getId() == R.id.edit_content) {
            // Tapping the input scrolls the chat to the newest message, as long as there is at
            // least one.
            if (null != listView && null != chatAdapter && chatAdapter.getCount() > 0) {
                listView.setSelection(listView.getBottom());
            }
        } else if (v.getId() == R.id.ll_call_center) {
            StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_btn_onclick_call_center));
            showCallCenterPopup();
        } else if (v.getId() == R.id.emi_arrow_layout) {
            // The arrow flips the panel. Showing the panel also hides the keyboard.
            permanentEntryVisible = !permanentEntryVisible;
            setPermanentEntryVisible(permanentEntryVisible);
        } else if (v.getId() == R.id.question1) {
            // Each of the five slots sends its displayed title through onQuestionClicked and then
            // collapses the panel.
            onQuestionClicked(question1View);
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
        } else if (v.getId() == R.id.question2) {
            onQuestionClicked(question2View);
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
        } else if (v.getId() == R.id.question3) {
            onQuestionClicked(question3View);
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
        } else if (v.getId() == R.id.question4) {
            onQuestionClicked(question4View);
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
        } else if (v.getId() == R.id.question5) {
            onQuestionClicked(question5View);
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
        } else if (v.getId() == R.id.emi_more_questions) {
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            showMoreQuestions();
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_click_more_qs);

        } else if (v.getId() == R.id.change_quetions) {
            // Requests the next page of recommended questions. Nothing happens while a request is
            // still in flight.
            requestQuestions();
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_click_change_qs);

        } else if (v.getId() == R.id.report_read) {
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            toPopularizeReportActivity();
        } else if (v.getId() == R.id.service_self) {
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            openSelfService(selfServiceResponse);
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_click_self_service);
        } else if (v.getId() == R.id.yingxiao) {
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            sendChatText(getString(R.string.yingxiao_info));
            Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_click_yx_kx);
        } else if (v.getId() == R.id.human_customer_service_tv) {
            // This row only exists in the popup built by showCallCenterPopup when human service is
            // enabled.
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            sendChatText(getString(R.string.emi_service_human_service_question));
            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_right_top_pop_human_service);
        } else if (v.getId() == R.id.customer_service_phone_tv) {
            // Popup row that goes through call(), which picks between a number-choice screen, a
            // direct call and a permission request.
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
            call();
            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_right_top_pop_look_phone);
        }
    }

    /**
     * The picker popup is created on first use and reused afterwards. Dismissing it collapses the
     * question panel.
     */
    private void showImagePicker(View view) {
        if (imagePickerPopup == null) {
            imagePickerPopup = new ImagePickerPopup(this);
            imagePickerPopup.setDismissListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permanentEntryVisible = false;
                    setPermanentEntryVisible(permanentEntryVisible);
                }
            });
        }

        imagePickerPopup.show(view);
    }

    /**
     * Only a successful result for REQUEST_PICK_IMAGE with data is handled. A path that cannot be
     * resolved comes back null, and sendImageMessage then logs it and sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_PICK_IMAGE) {
            String path = getImagePath(data);
            sendImageMessage(path);
        }
    }

    /**
     * Resolves the picked URI to a file path through the media DATA column. If that column is null
     * it falls back to a path lookup in Utils. If the query returns no cursor or no row, or the
     * column is missing, the result is null. The cursor is closed in every case.
     */
    private String getImagePath(Intent data) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(data.getData(), projection, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path = cursor.getString(index);
                    if (path == null) {
                        path = Utils.getImageAbsolutePath(this, data.getData());
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return path;
    }

    /**
     * Allows only one recommended-question request at a time. The flag is cleared in both callback
     * paths.
     */
    private void requestQuestions() {
        if (questionLoading) {
            return;
        }
        questionLoading = true;
        questionPresenter.fetchRecommendQuestions(page, pageSize);

    }

    /**
     * Keeps the newest non-empty question page and advances the paging counter.
     */
    private NetCallBack<QuestionResponse> questionCallBack = new NetCallBack<QuestionResponse>() {
        @Override
        public void onReceivedData(QuestionResponse questionResponse) {
            handleQuestionResponse(questionResponse);
        }

        private void handleQuestionResponse(QuestionResponse dataResponse) {
            // The flag is cleared before the null checks, so an empty response still allows the
            // next request.
            questionLoading = false;
            if (dataResponse == null || EmptyUtils.isEmpty(dataResponse.data)) {
                return;
            }
            // Advances to the next page, or wraps back once the last page has been reached. With
            // totalPage 3, the requested page moves 1 to 2, 2 to 3, and 3 back to 1.
            if (page < dataResponse.data.get(0).totalPage) {
                page += 1;
            } else {
                page = 1;
            }
            questionResponse = dataResponse;
            fillQuestionViews();
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            questionLoading = false;
        }
    };

    /**
     * Fills the five panel slots from the first data entry. Slots beyond the result size are
     * blanked, and onQuestionClicked skips blank slots. For example, with three results, slots 1
     * to 3 get titles and slots 4 and 5 become empty.
     */
    private void fillQuestionViews() {
        if (questionResponse == null || EmptyUtils.isEmpty(questionResponse.data)) {
            return;
        }
        QuestionResponse.DataInfo data = questionResponse.data.get(0);
        if (data == null || EmptyUtils.isEmpty(data.pageResult)) {
            return;
        }
        if (data.pageResult.size() >= 1) {
            question1View.setText(data.pageResult.get(0).title);
        }
        if (data.pageResult.size() >= 2) {
            question2View.setText(data.pageResult.get(1).title);
        } else {
            question2View.setText("");
        }
        if (data.pageResult.size() >= 3) {
            question3View.setText(data.pageResult.get(2).title);
        } else {
            question3View.setText("");
        }
        if (data.pageResult.size() >= 4) {
            question4View.setText(data.pageResult.get(3).title);
        } else {
            question4View.setText("");
        }
        if (data.pageResult.size() >= 5) {
            question5View.setText(data.pageResult.get(4).title);
        } else {
            question5View.setText("");
        }
    }

    /**
     * Questions picked from the more-questions dialog are sent as chat text and logged.
     */
    @Override
    public void onDetailQuestionClick(AllQuestions.DetailQuestion question) {
        sendDetailQuestion(question);
    }

    /**
     * Applies the panel flag to the arrow image, the panel visibility and the hint text. Showing
     * the panel also hides the keyboard, the counterpart of the keyboard observer collapsing the
     * panel.
     */
    private void setPermanentEntryVisible(boolean visible) {
        arrowImage.setImageResource(visible ? R.drawable.emi_permanent_entery_close
                : R.drawable.emi_permanent_entery_open);
        permanentEntryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        floatHint.setText(visible ? getString(R.string.common_float_hide) : getString(R.string.common_float_show));
        if (visible) {
            hideKeyboard();
        }
    }

    /**
     * Ignores slots that are empty or that show the no-question placeholder. Otherwise it sends
     * the slot's text and logs two click statistics.
     */
    private void onQuestionClicked(TextView questionView) {
        if (questionView == null || TextUtils.isEmpty(questionView.getText())
                || getString(R.string.no_question).equals(questionView.getText())) {
            return;
        }
        refreshNetworkBar();
        sendChatText(questionView.getText().toString());
        statQuestionClick(questionView.getText().toString());
        Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_click_cj_qs, Utils.getSingleStatEventMap("actionTargetProps", questionView.getText().toString()));
    }

    private void sendTextQuietly(String text) {
        sendTextMessage(text, false);
    }

    private void sendChatText(String text) {
        sendTextMessage(text, true);
    }

    /**
     * Drops empty text. Otherwise it refreshes the network bar, sends the text as a type-0 message
     * with no command and hides the keyboard.
     */
    private void sendTextMessage(String text, boolean send) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        refreshNetworkBar();
        sendContent(text, 0, "", 0);
        hideKeyboard();
    }

    /**
     * A null question is ignored. Otherwise its content is sent and logged like a panel click.
     */
    private void sendDetailQuestion(AllQuestions.DetailQuestion question) {
        if (question == null) {
            return;
        }
        sendChatText(question.questionContent);
        statQuestionClick(question.questionContent);
    }

    private void statQuestionClick(String clickedText) {
        Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_click_all_qs, Utils.getSingleStatEventMap("actionTargetProps", clickedText));
    }


    /**
     * The popup is 104 dp tall with the human-service row and 52 dp tall without it. Both rows use
     * this activity as their click listener.
     */
    private void showCallCenterPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.customer_service_popup, null);

        if (chatPresenter.isHumanServiceEnabled()) {
            popupWindow = new PopupWindow(view, UIUtils.dp2px(this, 110), UIUtils.dp2px(this, 104), true);
            view.findViewById(R.id.human_customer_service_tv).setVisibility(View.VISIBLE);
            view.findViewById(R.id.human_customer_service_tv).setOnClickListener(this);
        } else {
            popupWindow = new PopupWindow(view, UIUtils.dp2px(this, 110), UIUtils.dp2px(this, 52), true);
            view.findViewById(R.id.human_customer_service_tv).setVisibility(View.GONE);
        }

        popupWindow.setTouchable(true);
        // Returning false lets touches continue to the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // A fully transparent background is set so that the popup's own layout is all that shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.findViewById(R.id.customer_service_phone_tv).setOnClickListener(this);
        popupWindow.showAsDropDown(callCenterLayout, getResources().getDimensionPixelOffset(R.dimen.pop_left_position),
                0);
    }

    /**
     * Filled from the service-info response. Several numbers separated by "/" send the user to a
     * choice screen instead of dialing.
     */
    private String servicePhone = ""; // 客服电话

    /**
     * An empty number is replaced by the fallback constant before dialing, and the replacement
     * persists for later calls. Without the call permission, a requester with request code 103
     * dials once the permission is granted and shows a toast if it is denied.
     */
    private void call() {
        if (!TextUtils.isEmpty(servicePhone) && servicePhone.contains("/")) { // 含多个号码时交给选择页面
            Intent intent = new Intent(this, CallCenterDialogActivity.class);
            intent.putExtra(TELEPHONE_EXTRA, servicePhone);
            startActivity(intent);

        } else {
            if (TextUtils.isEmpty(servicePhone)) {
                servicePhone = CALL_CENTER_TELEPHONE;
            }
            if (PermissionUtil.hasPermission(ZenvedorChatActivity.this, Manifest.permission.CALL_PHONE)) {
                Utils.callPhone(getBaseContext(), servicePhone);
            } else {
                callRequester = PermissionUtil.with(ZenvedorChatActivity.this)
                        .request(Manifest.permission.CALL_PHONE)
                        .onAllGranted(
                                new Func.Func1() {
                                    @Override
                                    public void call() {
                                        Utils.callPhone(getBaseContext(), servicePhone);
                                    }
                                }

                        )
                        .onItemDenied(
                                new Func.Func3() {
                                    @Override
                                    public void call(List<String> args) {
                                        ToastUtil.showToast(getBaseContext(), getString(R.string.call_phone_reject_pemission_hint));
                                    }
                                }
                        )
                        .apply(103);

            }
        }
    }

    /**
     * Hides the soft keyboard attached to the window of the given view. A null view does nothing.
     */
    private void hideSoftKeyboard(View focus) {
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Moves the history offset one full page (COUNT rows) on.
     */
    public void advanceStartPos(int count) {
        startPos += COUNT;
    }

    /**
     * Always stores the session status and working hours. It only changes state when the presenter
     * is connecting to a human. Status 0 or 1 rebuilds the session with the saved human-service
     * ids; 2, 3 and 4 fall back to AI with a status message; any other status just falls back to
     * AI.
     */
    @Override
    public void onCustomStatusReceived(CustomStatusResponse response) {
        if (response == null || EmptyUtils.isEmpty(response.data)) {
            return;
        }
        CustomStatusResponse.Data data = response.data.get(0);
        if (data == null) {
            return;
        }

        chatPresenter.setState(data.sessionStatus);
        workHours = data.workHours;
        if (!chatPresenter.isHumanConnecting()) {
            return;
        }
        switch (data.sessionStatus) {
            case 0:
            case 1:
                // 重新请求分配
                switchChatState(ChatState.HUMAN_CONNECTING);
                chatPresenter.startSessionBuild(this, chatPresenter.getHumanServiceIds(), 0, from);
                break;
            case 2:
                switchChatState(ChatState.AI_SERVICE);
                sendServiceStatus(getString(R.string.emi_service_in_other_device), true);
                break;
            case 3:
                switchChatState(ChatState.AI_SERVICE);
                sendServiceStatus(getString(R.string.emi_service_not_in_service), true);
                break;
            case 4:
                switchChatState(ChatState.AI_SERVICE);
                sendServiceStatus(buildNotInServiceText(), true);
                break;
            default:
                switchChatState(ChatState.AI_SERVICE);
                break;

        }
    }

    /**
     * Fills the off-hours template with the working times and five question titles. Defaults are
     * replaced only when workHours has at least four entries and the question page has at least
     * five results. For example, workHours ["9:00","12:00","14:00","18:00"] yields "9:00-12:00"
     * and "14:00-18:00".
     */
    private String buildNotInServiceText() {
        String morningHours = "8:30-11:30";
        String afternoonHours = "13:00-17:30";
        String question1 = "优化我的账户";
        String question2 = "查询账户被拒原因";
        String question3 = "我要充值";
        String question4 = "查询我的推广余额";
        String question5 = "查询我的广告余额";
        if (workHours != null && workHours.length >= 4) {
            morningHours = workHours[0] + "-" + workHours[1];
            afternoonHours = workHours[2] + "-" + workHours[3];
        }

        if (questionResponse != null && questionResponse.getPageResult() != null && questionResponse.getPageResult().size() >= 5) {
            question1 = questionResponse.getPageResult().get(0).title;
            question2 = questionResponse.getPageResult().get(1).title;
            question3 = questionResponse.getPageResult().get(2).title;
            question4 = questionResponse.getPageResult().get(3).title;
            question5 = questionResponse.getPageResult().get(4).title;
        }
        return String.format(getString(R.string.emi_service_not_in_time), morningHours, afternoonHours, question1,
                question2, question3, question4, question5);

    }

    /**
     * Reads the first data entry. Staff status 0 means connected and 1 means queued; 2 falls back
     * to AI with the all-busy notice. Status 3 starts from AI and then refines the state from
     * sessionStatus, where 1 also counts as connected. Any other staff status changes nothing.
     */
    @Override
    public void onSessionBuilt(SessionBuildResponse response) {
        if (response == null || EmptyUtils.isEmpty(response.data)) {
            return;
        }

        SessionBuildResponse.Data data = response.data.get(0);
        if (data == null) {
            return;
        }
        int staffStatus = data.staffStatus;
        long staffId = data.staffId;
        switch (staffStatus) {
            case 0:
                // 显示 我们的人工客服“XXXXX”将为您服务
                switchChatState(ChatState.HUMAN_SERVICE);
                sendServiceStatus(
                        String.format(getString(R.string.emi_service_connected), String.valueOf(staffId)),
                        true);
                break;
            case 1:
                switchChatState(ChatState.LIVE_UP);
                // Position and wait time are refreshed on every queue response, even when no tip
                // is shown.
                position = data.position;
                waitTime = data.waitTime;
                // The queue tip is shown once per wait. Later queue responses return here until
                // some other state resets liveUpState.
                if (liveUpState == STATE_ACTIVE) {
                    return;
                }
                liveUpState = STATE_ACTIVE;
                showLiveUpTip();
                break;
            case 2:
                switchChatState(ChatState.AI_SERVICE);
                sendServiceStatus(getString(R.string.emi_service_all_busy), true);
                break;
            case 3:
                switchChatState(ChatState.AI_SERVICE);
                switch (data.sessionStatus) {
                    case 1:
                        switchChatState(ChatState.HUMAN_SERVICE);
                        sendServiceStatus(
                                String.format(getString(R.string.emi_service_connected), String.valueOf(staffId)),
                                true);
                        break;
                    case 2:
                        switchChatState(ChatState.AI_SERVICE);
                        sendServiceStatus(getString(R.string.emi_service_in_other_device), true);
                        break;
                    case 3:
                        switchChatState(ChatState.AI_SERVICE);
                        sendServiceStatus(getString(R.string.emi_service_not_in_service), true);
                        break;
                    case 4:
                        switchChatState(ChatState.AI_SERVICE);
                        sendServiceStatus(buildNotInServiceText(), true);
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    /**
     * The queue tip is shown but not saved, so it does not come back with history.
     */
    private void showLiveUpTip() {
        sendServiceStatus(
                String.format(getString(R.string.emi_live_up_info_tip), String.valueOf(position), String.valueOf(waitTime)), false);
    }

    /**
     * Swaps to the image button only while the input is empty. With text present, the send button
     * stays.
     */
    private void showSendImageButton() {
        if (inputEmpty) {
            sendImageButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showSendButton() {
        sendImageButton.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    public ZenvedorChatPresenter getChatPresenter() {
        return chatPresenter;
    }

    /**
     * Switching to AI before destruction stops all presenter polling, so no poll result arrives
     * after the screen is gone.
     */
    @Override
    public void onDestroy() {
        switchChatState(ChatState.AI_SERVICE);
        super.onDestroy();
    }

    /**
     * Each state updates chatPresenter and the send buttons. setServiceType then runs for
     * every state, including ones without a case.
     */
    private void switchChatState(ChatState state) {
        switch (state) {
            case AI_SERVICE:
                // Stops every kind of polling the presenter runs.
                chatPresenter.stopAllPolling();
                liveUpState = STATE_NONE;
                showSendButton();
                break;
            case HUMAN_CONNECTING:
                liveUpState = STATE_NONE;
                // Only push polling stops here, unlike AI_SERVICE, which stops everything.
                chatPresenter.stopPushPolling();
                showSendButton();
                break;
            // Does not reset liveUpState, which keeps onSessionBuilt from repeating the queue
            // tip.
            case LIVE_UP:
                chatPresenter.stopPushPolling();
                showSendButton();
                break;
            case HUMAN_SERVICE:
                liveUpState = STATE_NONE;
                chatPresenter.stopAllPolling();
                // Polling is stopped before push polling is restarted. This is also the only state
                // that offers the image button.
                chatPresenter.startPushPolling(this, from);
                showSendImageButton();
                break;
            case HUMAN_SERVICE_END_EVALUATE:
                chatPresenter.stopAllPolling();
                liveUpState = STATE_NONE;
                showSendButton();
                break;
            default:
                break;
        }
        chatPresenter.setServiceType(state);
    }

    /**
     * Every touch on the list clears focus, hides the keyboard and collapses the panel, and only
     * then runs pull-to-refresh. It returns true only for the ACTION_UP that starts a load, so the
     * list still scrolls normally otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputEditText.clearFocus();
        hideSoftKeyboard(inputEditText);
        if (permanentEntryVisible) {
            permanentEntryVisible = false;
            setPermanentEntryVisible(permanentEntryVisible);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded on every finger-down and measured against during
                // later moves.
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If the end of history has been reached while the adapter reports it is loading,
                // the move is ignored.
                if (!canLoadMore && chatAdapter != null && chatAdapter.isLoading) {
                    return false;
                }
                // Positive values mean the finger moved down. For example, a down at raw Y 300
                // followed by a move to 325 gives 25, which is above the 20-pixel threshold.
                int moveY = (int) (event.getRawY() - touchStartY);
                // A refresh begins only once per pull, only with the first row visible, and only
                // past refreshDistance. startTime is stamped here so the indicator's minimum
                // display time can be measured.
                if (!isRefreshing && listView.getFirstVisiblePosition() == 0 && moveY > refreshDistance) {
                    isRefreshing = true;
                    loadingLayout.setVisibility(View.VISIBLE);
                    startTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isRefreshing) {
                    if (chatPresenter != null) {
                        // Loads the page starting at the current offset. isRefreshing stays set
                        // until onMessagesLoaded clears it, which blocks a second pull in the
                        // meantime.
                        chatPresenter.loadMessages(startPos);
                    }
                    return true;
                }
                break;
            default:
                // Any other action, such as a cancel, drops the indicator and resets the pull
                // without loading.
                loadingLayout.setVisibility(View.GONE);
                isRefreshing = false;
                startTime = 0;
        }

        return false;
    }

    /**
     * With no network, it shows the status bar with the network-error text and hides its image.
     * With a network, it hides the bar. It is called before each outgoing message.
     */
    private void refreshNetworkBar() {
        if (!NetworkUtil.isNetWorkOk()) {

            if (netErrorText != null && statusLayout != null && netErrorImage != null) {
                netErrorText.setText(getResources().getString(R.string.zenvedor_net_error));
                statusLayout.setVisibility(View.VISIBLE);
                netErrorImage.setVisibility(View.GONE);
            }
        } else {
            if (statusLayout != null) {
                statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shortcut that always sends as well as shows and saves.
     */
    private void sendContent(String content, int type, String command, int action) {
        sendContentWithCommand(content, type, command, action, true);
    }

    /**
     * Builds a right-side bubble with a fresh presenter message id and adds it to the list. It is
     * sent only when sendMessage is true, and saved in either case. Evaluation choices pass false,
     * so the choice shows locally without going to the server.
     */
    private void sendContentWithCommand(String content, int type, String command, int action, boolean sendMessage) {
        if (chatPresenter == null) {
            LogUtil.E(TAG, "sendContent, but presenter in null!");
            return;
        }

        // 本地发送时生成唯一ID
        EmiRightMessageBean message = new EmiRightMessageBean(content, Utils.getUcid(this), type,
                1, chatPresenter.getMsgId(), true, true);
        // The command string travels with the message. onContentClick uses it for command links,
        // and the button send path leaves it empty.
        message.command = command;
        message.conversitionType = chatPresenter.getConversationType();

        message.action = action;

        // The bubble is shown before sending, so it appears immediately while sendRightMessage
        // updates its status flags.
        chatAdapter.addMessage(message);
        listView.setSelection(listView.getBottom());

        if (sendMessage) {
            sendRightMessage(message, false); // 发并存
        }

        chatPresenter.saveMessage(message);
        Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_send_msg, Utils.getSingleStatEventMap("actionTargetProps", content));
    }

    /**
     * Adds a client-made left-side text bubble and returns its nanosecond id. The flag only
     * decides whether the bubble is saved; nothing is sent to the server here. The returned id is
     * what saveHumanServiceId keys the evaluation prompt on.
     */
    private long sendServiceStatus(String content, boolean sendMessage) {
        if (chatPresenter == null) {
            LogUtil.E(TAG, "sendContent, but presenter in null!");
            return 0;
        }

        // 区分开云端返回的消息id
        long msgId = chatPresenter.nowNanos();

        EmiContentBean emiContentBean = EmiContentBean.createTextContent(content);

        String messageContent = new EmiContentBean.InnerClass(emiContentBean.data).toJsonStr();

        emiContentBean.setMainData(Utils.getUcid(ZenvedorChatActivity.this), msgId, 0, 0, messageContent, System.currentTimeMillis(),
                0, 2, true, false, true, false, false);

        emiContentBean.setIsNeedFeedback(false);
        chatAdapter.addMessage(emiContentBean);
        listView.setSelection(listView.getBottom());

        if (sendMessage) {
            chatPresenter.saveMessage(emiContentBean);
        }

        return msgId;
    }

    /**
     * Image counterpart of sendServiceStatus, used for agent images from polling. The flag again
     * controls saving only.
     */
    private void sendImageContent(String imagePath, boolean sendMessage) {
        if (chatPresenter == null) {
            LogUtil.E(TAG, "sendContent, but presenter in null!");
            return;
        }

        // 区分开云端返回的消息id
        long msgId = chatPresenter.nowNanos();

        EmiContentBean emiContentBean = EmiContentBean.createImageContent(imagePath);

        String messageContent = new EmiContentBean.InnerClass(emiContentBean.data).toJsonStr();

        emiContentBean.setMainData(Utils.getUcid(ZenvedorChatActivity.this), msgId, 0, 0, messageContent, System.currentTimeMillis(),
                0, 2, true, false, true, false, false);

        emiContentBean.setIsNeedFeedback(false);
        chatAdapter.addMessage(emiContentBean);
        listView.setSelection(listView.getBottom());

        if (sendMessage) {
            chatPresenter.saveMessage(emiContentBean);
        }
    }

    /**
     * Adds a right-side image bubble, sends the path through sendHumanMessage, replaces the local
     * id with the id that call returns, and then saves it. An empty path is logged and nothing is
     * shown.
     */
    private void sendImageMessage(String imagePath) {
        if (chatPresenter == null) {
            LogUtil.E(TAG, "sendContent, but presenter in null!");
            return;
        }

        if (TextUtils.isEmpty(imagePath)) {
            LogUtil.E(TAG, "Image path is empty!");
            return;
        }

        boolean needFeedback = true;

        // 本地发送时生成唯一ID
        EmiRightImageMessageBean imageMessage = new EmiRightImageMessageBean(imagePath, Utils.getUcid(this), 0,
                6, chatPresenter.getMsgId(), true,
                needFeedback);

        // Content type 2 marks an image, matching the poll branch that renders contentType 2
        // through sendImageContent.
        imageMessage.contentType = 2;
        imageMessage.type = 1;

        chatAdapter.addMessage(imageMessage);
        listView.setSelection(listView.getBottom());

        long id = chatPresenter.sendHumanMessage(this, imageMessage.action, imageMessage.contentType, imagePath, from, imageMessage.type);
        imageMessage.msgid = id;

        chatPresenter.saveMessage(imageMessage);
    }

    /**
     * While a transfer is pending, the text is recorded before the null checks. Success is set
     * optimistically and then undone if the presenter returns -2. A null message or presenter also
     * yields -2. On success, the returned id becomes the message id.
     */
    private long sendRightMessage(EmiRightMessageBean info, boolean queryPermission) {
        if (pendingTransfer && info != null) {
            chatPresenter.recordTransferText(info.content);
        }
        if (info == null || chatPresenter == null) {
            return -2;
        }
        refreshNetworkBar();
        info.setIsSuccess(true);
        long result = chatPresenter.sendMessage(this, info, from);
        // -2 is the failure result: the bubble is marked not sending and not successful, and -2 is
        // returned unchanged.
        if (result == -2) {
            info.setIsSending(false);
            info.setIsSuccess(false);
            return result;
        }

        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }

        info.msgid = result;
        return info.msgid;
    }

    /**
     * Whatever sendRightMessage returns, including -2 on failure, is written back as the message
     * id before the stored copy is updated.
     */
    public void resendMessage(EmiRightMessageBean message) {
        if (message == null || chatPresenter == null) {
            return;
        }
        message.msgid = sendRightMessage(message, false);
        chatPresenter.updateMessage(message);
    }

    /**
     * Marks the image as successful before resending and refreshes the list. The message id is
     * then replaced by the id returned by sendHumanMessage, and the stored copy is updated.
     */
    public void resendImageMessage(EmiRightImageMessageBean message) {
        if (message == null || chatPresenter == null) {
            return;
        }
        message.setIsSuccess(true);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        long id = chatPresenter.sendHumanMessage(this, message.action, message.contentType, message.content, from, message.type);
        message.msgid = id;
        chatPresenter.updateMessage(message);
    }

    /**
     * Handles three outcomes. An empty or null page ends paging and scrolls to the top. The first
     * page (startPos 0) is prepended, the offset advanced and the list scrolled to the last row.
     * Any later page is inserted above the current rows by the runnable, after a delay.
     */
    @Override
    public void onMessagesLoaded(List<MessageBean> messages) {
        if (chatAdapter == null || listView == null) {
            return;
        }

        if (messages == null || messages.size() == 0) {
            loadingLayout.setVisibility(View.GONE);
            chatAdapter.insertMessages(null, 0);
            canLoadMore = false;
            listView.setSelection(0);
            loadingLayout.setVisibility(View.GONE);
            setRefreshing(false);
            // Chat status is requested only on the first load or when history is empty, not after
            // older pages.
            refreshChatStatus();
            return;
        }

        // Offset 0 means this is the initial load started in initData, not a user pull.
        if (startPos == 0) {
            appendHistory(messages);
            advanceStartPos(COUNT);
            refreshChatStatus();
            listView.setSelection(chatAdapter.getCount() - 1);
            loadingLayout.setVisibility(View.GONE);
        } else {
            setMessages(messages);
            // Time since the pull started. For example, with a 500 ms delay and a pull that began
            // 200 ms ago, the insert is posted 300 ms later.
            int offset = (int) (System.currentTimeMillis() - getStartTime());
            if (offset < getRefreshDelay()) {
                // 给以刷新动画足够的时间展示
                loadingLayout.postDelayed(runnable, getRefreshDelay() - offset);
            } else {
                loadingLayout.post(runnable);
            }
            setRefreshing(false);
        }
    }

    /**
     * Refreshes the network bar and asks the presenter for the current session status. The answer
     * arrives in onCustomStatusReceived.
     */
    private void refreshChatStatus() {
        if (chatPresenter != null) {
            refreshNetworkBar();
            chatPresenter.requestCustomStatus(this, 0, from);
        }
    }

    /**
     * Minimum time in milliseconds that the pull-to-refresh indicator stays visible before an
     * older page is inserted.
     */
    public int getRefreshDelay() {
        return 500;
    }

    /**
     * Despite its name, it places the page before the existing rows. Null or empty input is
     * ignored.
     */
    public void appendHistory(List<MessageBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        chatAdapter.prependMessages(messages);
    }

    /**
     * Inserts the stored older page and restores the scroll position. It reads the pixel top of
     * the first visible child before inserting, then reapplies that offset after selecting a row.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadingLayout.setVisibility(View.GONE);
            advanceStartPos(COUNT);
            View v = listView.getChildAt(0);

            int top = (v == null) ? 0 : v.getTop();
            chatAdapter.insertMessages(messages, STATE_NONE);
            // A page shorter than COUNT is the last one, so paging stops. For example, 12 rows
            // select index 11 at the saved top offset.
            if (null != messages && messages.size() < COUNT) {
                canLoadMore = false;
                listView.setSelectionFromTop(messages.size() - 1, top);
            } else {
                listView.setSelectionFromTop(COUNT + 1, top);
            }
        }
    };

    /**
     * Reports a fixed load state of 20.
     */
    @Override
    public int getLoadState() {
        return 20;
    }

    /**
     * The presenter callbacks below are accepted but do nothing on this screen.
     */
    @Override
    public void onPushFinished(long msgId) {
    }

    @Override
    public void onRequestFailed(long msgId) {

    }

    @Override
    public void onCustomStatusFailed(long code) {
    }

    @Override
    public void onMessageSaved() {
    }

    @Override
    public void onPushProgress(long msgId) {

    }

    /**
     * Notification bubbles open their URL in a web page titled with the notification's title and
     * log product-specific statistics. Taps on a telegraphic-transfer view open the transfer
     * screen instead.
     */
    @Override
    public void onItemClick(View view, Object data) {
        if (data instanceof EmiNotificationElement) {
            EmiNotificationElement infoResponse = (EmiNotificationElement) data;
            Intent target = new Intent(this, WebActivity.class);
            target.putExtra("web_app_name", infoResponse.title);
            target.putExtra("web_home_page", infoResponse.notificationURL);
            startActivity(target);

            StatWrapper.onEvent(ZenvedorChatActivity.this, getResources().getString(R.string.zenvedor_tuijian_click));
            if (chatPresenter != null && chatPresenter.isMelvilixPage(from)) {
                StatWrapper.onEvent(this, getResources().getString(R.string.zenvedor_fc_msg_detailed));
                StatWrapper.onEvent(this, getResources().getString(R.string.zenvedor_ask_questions_fc));
            } else {
                StatWrapper.onEvent(this, getResources().getString(R.string.zenvedor_yizhanshi_msg_detailed));
                StatWrapper.onEvent(this, getResources().getString(R.string.zenvedor_ask_questions_other));
            }
        } else if (view instanceof TelegraphicTransferView) {
            PluginNavigator.toTelegraphicTransferActivity(this);
            Utils.statEvent(this, getResources().getString(R.string.statistics_emi_click_div_telegraphic_transfer));
        }
    }

    /**
     * Callback for the ServiceInfoPresent created with this activity in initData.
     */
    @Override
    public void onReceivedData(ServiceInfoResponse response) {
        handleServiceInfo(response);
    }

    /**
     * Takes the phone number from the first entry only when it is non-empty, so an empty field
     * keeps the earlier or default value.
     */
    public void handleServiceInfo(ServiceInfoResponse response) {
        if (response == null || response.data == null || response.data.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(response.data.get(0).phone)) {
            servicePhone = response.data.get(0).phone;
        }

        LogUtil.D(TAG, "get serviceinfo success");
    }

    /**
     * Failure only logs. call() then uses whatever number is stored, falling back to the constant.
     */
    @Override
    public void onReceivedDataFailed(long errorCode) {
        LogUtil.D(TAG, "get service info failed");
    }

    /**
     * Reads only the first data entry and hands each non-null message to handlePollMessage in
     * order, together with that entry's human-service id.
     */
    @Override
    public void onPollResponse(PollMsgResponse response) {
        if (chatAdapter == null || chatPresenter == null || response == null
                || EmptyUtils.isEmpty(response.data)) {
            return;
        }
        List<PollMsgResponse.Data> dataList = response.data;
        PollMsgResponse.Data data = dataList.get(0);
        if (data == null || EmptyUtils.isEmpty(data.messages)) {
            return;
        }

        PollMsgResponse.PollMsgInfo[] messages = data.messages;

        for (PollMsgResponse.PollMsgInfo msg : messages) {
            if (msg == null) {
                continue;
            }
            handlePollMessage(msg, data.hsId);

        }

    }

    @Override
    public void onPushResponse(PushMsgResponse response) {
        handlePushMessage(response);
    }

    /**
     * Marks the message with this id as unsuccessful, both in storage and in the adapter.
     */
    @Override
    public void onMessageUpdated(long msgId) {
        if (chatPresenter != null && chatAdapter != null) {
            chatPresenter.updateStatusType2(msgId, false);
            chatAdapter.setMessageSuccess(msgId, false);
        }
    }

    /**
     * Dispatches on content type: 0 is shown as a left status bubble, 2 as a left image, and
     * everything else goes through handlePollMessageContent, which handles options and the
     * evaluate action.
     */
    private void handlePollMessage(PollMsgResponse.PollMsgInfo msg, long hsId) {
        if (msg == null) {
            return;
        }
        switch (msg.contentType) {
            case 0:
                // 固定文案，不改变状态
                sendServiceStatus(msg.content, true);
                break;
            case 2:
                sendImageContent(msg.content, true);
                break;
            default:
                handlePollMessageContent(msg, true, hsId);
                break;
        }
    }

    /**
     * An action of 8 ends the human session: unless the user already left, the chat returns to AI,
     * posts the evaluation prompt and links that prompt to the agent id. Other messages become a
     * left text bubble with their options appended as links.
     */
    private void handlePollMessageContent(PollMsgResponse.PollMsgInfo msg, boolean sendMessage, long hsId) {
        if (msg == null) {
            return;
        }

        // 需要评价状态
        boolean needEvaluate = msg.action != null
                && "8".equals(String.valueOf(msg.action));

        // After the user confirms leaving, the evaluate action falls through and is shown like an
        // ordinary message.
        if (needEvaluate && !userExited) {
            switchChatState(ChatState.AI_SERVICE);
            long msgId = sendServiceStatus(getString(R.string.emi_human_service_evaluate), sendMessage);
            // Pairs the prompt's id with the agent id, so a later satisfaction click on that
            // prompt can look up which agent to rate.
            saveHumanServiceId(hsId, msgId);
            // A pending "switch agent" request is honoured right away by starting a new session
            // build with the saved agent ids.
            if (waitingNewService) {
                waitingNewService = false;
                switchChatState(ChatState.HUMAN_CONNECTING);
                chatPresenter.startSessionBuild(this, chatPresenter.getHumanServiceIds(), 0, from);
            }
            return;
        }

        long msgId = chatPresenter.nowNanos();

        EmiContentBean bean = new EmiContentBean();
        EmiContentBean.EmiContentElement element = new EmiContentBean.EmiContentElement();

        String content = msg.content == null ? "" : msg.content;

        element.type = 1;

        if (msg.options != null && msg.options.length > 0) {
            // The separator is appended before the buffer is built, so option links start after a
            // break.
            content += LINE_BREAK_TAG;
            StringBuffer buffer = new StringBuffer(content);
            // 如果有选项，拼接成可点击的内容
            for (int i = 0; i < msg.options.length; i++) {
                PollMsgResponse.PollMsgInfo info = msg.options[i];
                // Options with no action or no text are skipped and do not produce a link.
                if (info == null || info.action == null || TextUtils.isEmpty(info.content)) {
                    continue;
                }
                // Each option becomes a customeAction link that onContentClick parses. For
                // example, action 5 with text "Wait" becomes <a href=customeAction:5//>Wait</a>,
                // and a tap sends customer command "5" with an empty URL.
                buffer.append("<a href=customeAction:");
                buffer.append(info.action + "//>");
                buffer.append(info.content);
                buffer.append("</a>");
                buffer.append(" &nbsp;&nbsp;");
            }

            // The buffer equals the separator's length only when the original text was empty and
            // every option was skipped. In that case the bubble text is emptied rather than left
            // as a lone break.
            if (buffer.length() == LINE_BREAK_TAG.length()) {
                content = "";
            } else {
                content = buffer.toString();
            }

        }

        // Element type 1 marks a plain-text element; its text may contain the links built above.
        element.arg1 = content;

        List<EmiContentBean.EmiContentElement> elements = new ArrayList<>();
        elements.add(element);

        bean.data = elements;

        String messageContent = new EmiContentBean.InnerClass(bean.data).toJsonStr();

        bean.setMainData(Utils.getUcid(ZenvedorChatActivity.this), msgId, 0, 0, messageContent, System.currentTimeMillis(), 0,
                2, true, false, true, false, false);
        bean.setIsNeedFeedback(false);

        // Bean放入到Adapter
        chatAdapter.addMessage(bean);
        listView.setSelection(listView.getBottom());

        if (sendMessage) {
            chatPresenter.saveMessage(bean);
        }
    }

    /**
     * Keeps the "msgId_hsId" pairs in shared preferences, one list per user id and separated by
     * ";". When more than ten pairs are already stored, the first one is dropped before the new
     * pair is added, so at most eleven remain.
     */
    private void saveHumanServiceId(long hsId, long msgId) {
        String value = Utils.getSharedPreferencesValue(this, "last_human_service_hs_id_key" + Utils.getUcid(this));
        if (!TextUtils.isEmpty(value)) {
            String[] hsIds = value.split(";");
            // For example, with eleven stored pairs, everything up to the first ";" is cut,
            // leaving ten, and the append brings the count back to eleven.
            if (hsIds != null && hsIds.length > 10) {
                // 数量超过10个时舍弃最早的一个
                value = value.substring(value.indexOf(";") + 1);
            }
        }

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(value)) {
            builder.append(value).append(";");
        }
        // The prompt's message id comes first, because takeHumanServiceId looks pairs up by
        // message id.
        builder.append(msgId).append("_").append(hsId);
        Utils.saveSharedPreferencesValue(this, "last_human_service_hs_id_key" + Utils.getUcid(this), builder.toString());
    }

    /**
     * Parses the JSON adata of the first push entry. Messages aimed at another target, type 199
     * and unparseable payloads are dropped. The rest become notification bubbles or content
     * bubbles, which are shown and saved.
     */
    private void handlePushMessage(PushMsgResponse response) {
        if (response == null || EmptyUtils.isEmpty(response.data)) {
            return;
        }
        ResponseAdata data;

        try {
            data = JacksonUtil.str2Obj(response.data.get(0).adata, ResponseAdata.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (data == null) {
            return;
        }
        // 消息不是E秘的，不给处理
        if (!TextUtils.isEmpty(data.target)) {
            // Only an empty target or exactly "E_APP" is accepted.
            String targetPkgName = data.target;
            String emiPkgName = "E_APP";
            if (!emiPkgName.equals(targetPkgName)) {
                return;
            }

        }

        // A feedback prompt is attached only to exact answers whose content source is 1.
        boolean needFeedback = isNeedFeedback(data.exact, data.contentsource);

        int type = data.type;
        // Types 2, 102 and 103 only add statistics; type 103 also stores the current time for this
        // user. Type 199 is discarded before anything is shown.
        if (type == 2) {
            StatWrapper.onEvent(this, getResources().getString(R.string.zenvedor_yizhanshi_question_ans));
        } else if (type == 102) {
            // 问题已经回答
            StatWrapper.onEvent(this, getResources().getString(R.string.zenvedor_fc_question_ans));
        } else if (type == 103) {
            Utils.saveSharedPreferencesValue(this, "EmiFCUnReadMsgTime",
                    String.valueOf(Utils.getUcid(this)), String.valueOf(System.currentTimeMillis()));
            StatWrapper.onEvent(this, "获取凤巢未读消息");
        } else if (type == 199) {
            return;
        }

        long msgId = chatPresenter.nowNanos();
        // Content containing a product tag is parsed as notification XML. Anything else is parsed
        // as ordinary content.
        if (isNotificationContent(data.type, data.content)) {
            EmiNotificationBean notify = EmiXmlParser.parseNotification(data.content);
            if (notify != null) {

                // A notification with no elements shows nothing.
                if (notify.data == null || notify.data.isEmpty()) {
                    return;
                }

                // Every notification element in one push gets the same message id. Each element is
                // shown and saved as its own bubble.
                for (EmiNotificationElement bean : notify.data) {
                    if (bean != null) {
                        String content = new EmiNotificationElement.InnerClass(bean.title, bean.imgURL, bean.text,
                                bean.notificationURL).toJsonStr();
                        bean.setMainData(Utils.getUcid(ZenvedorChatActivity.this), msgId, data.questionid, data.answerid,
                                content, data.createtime, data.type, 3, true, false, true, needFeedback, false);

                        // Bean放入到Adapter
                        chatAdapter.addMessage(bean);
                        listView.setSelection(listView.getBottom());

                        chatPresenter.saveMessage(bean);

                        StatWrapper.onEvent(ZenvedorChatActivity.this,
                                getResources().getString(R.string.zenvedor_fc_newproduct_msg_success));
                    }
                }

            }
        } else {
            EmiContentBean bean = EmiXmlParser.parseContent(data.content);

            // Transfer handling can append a tip, and service handling can replace the bean or
            // return null.
            bean = handleTransferElements(bean);

            // Null means either that the content did not parse or that a self-service popup took
            // the reply's place; in both cases no bubble is shown.
            if (bean == null) {
                return;
            }

            String content = new EmiContentBean.InnerClass(bean.data).toJsonStr();

            bean.setMainData(Utils.getUcid(ZenvedorChatActivity.this), msgId, data.questionid, data.answerid, content,
                    data.createtime, data.type, 2, true, false, true, needFeedback, false);

            // Bean放入到Adapter
            chatAdapter.addMessage(bean);
            listView.setSelection(listView.getBottom());

            chatPresenter.saveMessage(bean);
        }
    }

    /**
     * If the previous reply set a pending transfer, the transfer tip is appended to this reply and
     * the flag is cleared. Service elements are then processed. The flag is checked before
     * handleServiceElements can set it again, so the tip lands on the reply after the one that
     * asked for it.
     */
    private EmiContentBean handleTransferElements(EmiContentBean bean) {
        if (bean == null || EmptyUtils.isEmpty(bean.data)) {
            return bean;
        }

        if (pendingTransfer) {
            pendingTransfer = false;
            EmiContentBean.EmiContentElement content = new EmiContentBean.EmiContentElement();
            content.type = 1;
            content.arg1 = getString(R.string.emi_transfer_human_service_tip);
            bean.data.add(content);
        }
        return handleServiceElements(bean);
    }

    /**
     * Scans for type-4 elements carrying a service definition in JSON. Service ids 18, 20, 24 and
     * 25 each end the scan, and other ids keep it going. The return value is the reply to show, a
     * replacement tip bubble, or null when a popup is shown instead.
     */
    private EmiContentBean handleServiceElements(EmiContentBean bean) {
        if (bean == null || EmptyUtils.isEmpty(bean.data)) {
            return bean;
        }

        for (EmiContentBean.EmiContentElement content : bean.data) {
            if (content == null || content.type != 4) {
                continue;
            }
            DivDefaultBean div = JacksonUtil.str2ObjSafety(content.arg1, DivDefaultBean.class);
            if (div == null) {
                continue;
            }
            // Service 18 holds a list of self-service groups. A group list that is present, and
            // not a single group with no items, opens the popup and hides the reply. An empty list
            // keeps the reply. A single group with no items turns the reply into one text bubble
            // holding that group's classification.
            if ("18".equals(div.serviceId)) {
                List<MoreQuestionOrSelfServiceResponse.DataInfo> dataList = GsonUtil.gsonToList(div.data, MoreQuestionOrSelfServiceResponse.DataInfo.class);
                // A recharge statistic is logged only when there is exactly one group, it has
                // items, and its classification contains the recharge keyword.
                if (EmptyUtils.notEmpty(dataList) && dataList.size() == 1
                        && dataList.get(0) != null && EmptyUtils.notEmpty(dataList.get(0).iterms)
                        && dataList.get(0).classification != null
                        && dataList.get(0).classification.contains("充值")) {
                    Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_recharge_ask);
                }
                SoftKeyboardUtils.hideKeyboard2(this);
                if (!EmptyUtils.isEmpty(dataList) && !(dataList.size() == 1 && dataList.get(0) != null && EmptyUtils.isEmpty(dataList.get(0).iterms))) {
                    showSelfServiceList(dataList, 2);
                    return null;
                } else if (EmptyUtils.isEmpty(dataList)) {
                    break;
                } else {
                    // Replaces the whole reply with a single text element, so the other elements
                    // of the reply are not shown.
                    EmiContentBean tipBean = new EmiContentBean();
                    tipBean.data = new ArrayList<EmiContentBean.EmiContentElement>();
                    tipBean.data.add(new EmiContentBean.EmiContentElement());
                    tipBean.data.get(0).type = 1;
                    tipBean.data.get(0).arg1 = dataList.get(0).classification;
                    return tipBean;
                }
            } else if ("20".equals(div.serviceId)) {
                // Service 20 only hides the keyboard and keeps the reply unchanged.
                SoftKeyboardUtils.hideKeyboard2(this);
                break;
            } else if ("24".equals(div.serviceId)) {
                // Service 24 logs a review statistic and shows its groups when there are any. The
                // reply is dropped either way.
                List<MoreQuestionOrSelfServiceResponse.DataInfo> dataList = GsonUtil.gsonToList(div.data, MoreQuestionOrSelfServiceResponse.DataInfo.class);
                Utils.statEventWithCallCenterUser(ZenvedorChatActivity.this, R.string.statistics_emi_year_review_ask);
                SoftKeyboardUtils.hideKeyboard2(this);
                if (EmptyUtils.notEmpty(dataList)) {
                    showSelfServiceList(dataList, 2);
                }
                return null;
            } else if ("25".equals(div.serviceId)) {
                // Service 25 arms the transfer flag only when human service is enabled. The reply
                // itself is shown unchanged.
                if (chatPresenter.isHumanServiceEnabled()) {
                    pendingTransfer = true;
                }
                break;
            }
        }
        return bean;
    }

    /**
     * Shows and saves a bubble built elsewhere, such as the tip made in onItemChildClick. It uses
     * message id 0 and the bean's own type, and does not scroll the list.
     */
    @Override
    public void showEmiContent(EmiContentBean contentBean) {
        if (contentBean == null) {
            return;
        }

        String messageContent = new EmiContentBean.InnerClass(contentBean.data).toJsonStr();

        contentBean.setMainData(Utils.getUcid(ZenvedorChatActivity.this), 0, 0, 0, messageContent, System.currentTimeMillis(),
                contentBean.type, 2, true, false, true, false, false);

        chatAdapter.addMessage(contentBean);

        chatPresenter.saveMessage(contentBean);
    }

    /**
     * Only the content decides: any non-empty text containing a product tag counts as a
     * notification.
     */
    private boolean isNotificationContent(int type, String content) {
        return (!TextUtils.isEmpty(content)) && content.contains("<product");
    }

    /**
     * Feedback is requested only for exact answers whose source is 1.
     */
    private boolean isNeedFeedback(boolean exact, int contentSource) {
        LogUtil.D(TAG, "isNeedFeendback, exact=" + exact + ", contentsource=" + contentSource);

        return exact && contentSource == 1;
    }


    /**
     * Routes a tapped link by the prefix of its target. Every branch first collapses the panel and
     * hides the keyboard. An empty target is ignored.
     */
    @Override
    public void onContentClick(EmiContentBean bean, String target, String text) {
        if (TextUtils.isEmpty(target)) {
            return;
        }

        permanentEntryVisible = false;
        setPermanentEntryVisible(permanentEntryVisible);
        if (inputEditText != null) {
            hideSoftKeyboard(inputEditText);
        }
        // Web targets are logged to three statistics services and opened in a web page titled with
        // the chat name.
        if (target.startsWith("http")) {
            StatWrapper.onEvent(this, "E秘跳转网页");

            String params = "";
            try {
                JSONObject json = new JSONObject();
                json.put("actionTargetProps", "跳转网页" + "|" + text);
                params = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StatsFengxi.getInstance().onManualEvent(getString(R.string.zenvedor_url_click), params, null);
            StatService.onEvent(this, getString(R.string.zenvedor_url_click),
                    DataManager.getInstance().getUCID() + "|" + "跳转网页", 1);

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_home_page", target);
            intent.putExtra("web_app_name", getString(R.string.zenvedor_name));
            intent.putExtra("key_webview_request_url_extra", true);
            startActivity(intent);
        } else if (target.startsWith("query")) {
            // 获取推荐问题的类型

            int index = target.indexOf(":");
            // The type sits between the first ":" and the first "//". A missing "//" gives -1, so
            // the check rejects it, as it does a ":" at position 0 or after the slashes.
            int indexSlash = target.indexOf("//");
            if (index >= indexSlash || index <= 0) {
                return;
            }

            // For example, "query:3//" yields "3", and the text is sent as a type-3 message. A
            // non-numeric type falls back to 0.
            String typeStr = target.substring(index + 1, indexSlash);

            int type = 0;
            try {
                type = Integer.parseInt(typeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sendContent(text, type, "", 0);

            StatWrapper.onEvent(ZenvedorChatActivity.this, getString(R.string.zenvedor_tuijian_click));
            StatWrapper.onEvent(ZenvedorChatActivity.this, "E秘凤巢推荐问题发送");
        } else if (target.startsWith("command")) {
            // Command targets carry a URL-encoded command after "//", sent as a type-101 message.
            // Without "//" nothing happens.
            int indexSlash = target.indexOf("//");
            if (indexSlash < 0) {
                return;
            }
            // 跳过两个字符 "//"
            indexSlash += 2;

            String url = target.substring(indexSlash);

            try {
                // A decode failure is caught, and nothing is sent.
                url = URLDecoder.decode(url, "UTF-8");

                sendContent(text, 101, url, 0);
                StatWrapper.onEvent(ZenvedorChatActivity.this, "E秘凤巢操作远程发送");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        } else if (target.startsWith("local")) {
            // Local targets open app screens or run local steps through handleCommand.
            handleLocalAction(target, text, bean);
        } else if (target.startsWith("action")) {
            // "action:multiturn" sends the tapped text back as a normal message. Any other action
            // logs a call-center statistic, and only "action:onlineconsult" goes on to call().
            if (target.length() > "action".length() + 1 && target.substring("action".length() + 1).equals("multiturn")) {
                // 多轮文案
                sendContent(text, 0, "", 0);
            } else {
                StatWrapper.onEvent(ZenvedorChatActivity.this,
                        getResources().getString(R.string.zenvedor_url_onclick_call_center));

                // Everything after the first ":" is the action type; with no ":", index + 1 is 0
                // and the whole target is used.
                int index = target.indexOf(":");
                String type = target.substring(index + 1);
                if ("onlineconsult".equals(type)) {
                    // 调用拨打电话
                    call();
                }
            }
        } else if (target.startsWith("customeAction")) { // 客服指令
            // When the session has expired, a reconnect notice is shown and the link is not acted
            // on.
            if (chatPresenter.isSessionInvalid()) {
                sendServiceStatus("该会话已失效，请重新连接人工客服", true);
                return;
            }
            if (TextUtils.isEmpty(target)) {
                return;
            }
            // Same layout as the local targets, "customeAction:<type>//<url>". A ":" after the
            // first "//", or a missing "//", makes the target ignored.
            int index = target.indexOf(":");
            int indexSlash = target.indexOf("//");
            if (index < 0 || index > indexSlash) {
                return;
            }

            String type = target.substring(index + 1, indexSlash);

            // 跳过两个字符 "//"
            indexSlash += 2;

            String url = target.substring(indexSlash);
            StatWrapper.onEvent(ZenvedorChatActivity.this, "E秘人工客服指令点击", type);
            String params = "";
            try {
                JSONObject json = new JSONObject();
                json.put("actionTargetProps", type);
                params = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            StatsFengxi.getInstance().onManualEvent(getString(R.string.zenvedor_url_click), params, null);
            StatService.onEvent(this, getString(R.string.zenvedor_url_click),
                    DataManager.getInstance().getUCID() + "|" + type, 1);

            // The type chooses the agent command, and the URL part is sent as its content.
            handleCustomerCommand(url, type);
        }
    }

    /**
     * Sends the agent command, then posts the matching status bubble. Type "8" is handled locally,
     * by switching to AI, instead of being sent. Types 5, 3, 6, 8 and 4 produce a bubble; type 7,
     * used on exit, is sent without one.
     */
    private void handleCustomerCommand(String url, String type) {
        if ("8".equals(type)) {
            switchChatState(ChatState.AI_SERVICE);
        } else {
           try {
                // A non-numeric type makes Integer.valueOf throw. The exception is caught and only
                // the send is skipped.
                chatPresenter.sendHumanMessage(ZenvedorChatActivity.this, Integer.valueOf(type),
                        1, url, from, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String newContent = "";
        switch (type) {
            // 继续等
            case "5":
                // "5" keeps waiting for an agent.
                newContent = getString(R.string.emi_custome_wait_for_service);
                StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_wait_service);
                break;
            // 保留
            case "3":
                // "3" keeps the session on hold.
                newContent = getString(R.string.emi_custome_hold);
                StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_keep);
                break;
            // 结束
            case "6":
            case "8":
                // "6" and "8" end the session and move to the evaluation state. For "8", that
                // comes right after the switch to AI above.
                newContent = getString(R.string.emi_custome_over);
                switchChatState(ChatState.HUMAN_SERVICE_END_EVALUATE);
                StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_end_session);
                break;
            // 重进
            case "4":
                // "4" asks for a different agent; the new session build waits for the evaluate
                // action handled in handlePollMessageContent.
                newContent = getString(R.string.emi_sutome_wait_for_new);
                waitingNewService = true;
                StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_change_service);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(newContent)) {
            sendServiceStatus(newContent, true);
        }
    }

    /**
     * Starts a plugin activity by class name, passing the report type and, when the list is
     * non-empty, the filter list.
     */
    public void openPluginPage(ArrayList<Integer> filterList, int reportType) {
        Intent _intent = new Intent();
        if (filterList != null && !filterList.isEmpty()) {
            _intent.putIntegerArrayListExtra("filterArrayList", filterList);
        }
        _intent.putExtra("report_type", reportType);
        _intent.setClassName(this, "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        PluginManager.getInstance().startActivity(_intent);
    }

    /**
     * Parses "local:<type>//<url>", logs the type to three statistics services and passes it on as
     * a command. A missing ":", a missing "//" or a ":" after the slashes ends the call.
     */
    private void handleLocalAction(String target, String text, EmiContentBean bean) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        int index = target.indexOf(":");
        int indexSlash = target.indexOf("//");
        if (index < 0 || index > indexSlash) {
            return;
        }

        String type = target.substring(index + 1, indexSlash);

        // 跳过两个字符 "//"
        indexSlash += 2;

        String url = target.substring(indexSlash);
        StatWrapper.onEvent(ZenvedorChatActivity.this, "E秘凤巢本地操作", type);
        String params = "";
        try {
            JSONObject json = new JSONObject();
            json.put("actionTargetProps", type);
            params = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        StatsFengxi.getInstance().onManualEvent(getString(R.string.zenvedor_url_click), params, null);
        StatService.onEvent(this, getString(R.string.zenvedor_url_click),
                DataManager.getInstance().getUCID() + "|" + type, 1);

        handleCommand(0, url, type, bean);
    }

    /**
     * Returns true when the command was handled on the device. Navigation commands open the target
     * screen and finish this chat. Codes 8, 9, 10 and 15 to 18 only log (or do nothing) and return
     * false, as do unknown codes, so callers such as onClick(FlowItemBean) then send the item as
     * chat text.
     */
    private boolean handleCommand(int type, String url, String command, EmiContentBean bean) {
        // Each navigation branch asks DataManager to pop the target screen before starting it, and
        // then finishes this activity.
        if ("150".equals(command)) {
            Intent _intent = new Intent();
            _intent.setClassName(this, "com.baidu.fengchao.mobile.ui.KeyPointView");
            DataManager.getInstance().popAndFinishActivity("com.baidu.fengchao.mobile.ui.KeyPointView");
            PluginManager.getInstance().startActivity(_intent);
            this.finish();
        } else if ("151".equals(command)) {
            ArrayList<Integer> filterList = new ArrayList<>();
            filterList.add(24);
            DataManager.getInstance().popAndFinishActivity("com.baidu.melvilix.mobile.ui.HomePageFragmentView");
            openPluginPage(filterList, 1);
            this.finish();
        } else if ("103".equals(command)) {
            LogUtil.D(TAG, "从Emishu进入关键词修改出价");
            // The keyword id is read from the decoded JSON's "id" field. Any failure in decoding
            // or parsing leaves 0 and still opens the bid screen.
            Long id = 0L;
            try {
                url = URLDecoder.decode(url, "UTF-8");
                LogUtil.D(TAG, url);
                JSONObject json = new JSONObject(url);
                id = Long.valueOf(String.valueOf(json.get("id")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent _intent = new Intent();
            _intent.setClassName(this, "com.baidu.melvilix.mobile.ui.KeywordUpdateBidView");
            _intent.putExtra(KEYWORD_ID, id);
            _intent.putExtra("is_from_zenvedor", true);
            DataManager.getInstance().popAndFinishActivity("com.baidu.melvilix.mobile.ui.KeywordUpdateBidView");
            PluginManager.getInstance().startActivity(_intent);
            this.finish();
        } else if ("101".equals(command)) {
            LogUtil.D(TAG, "从Emishu进入推广实况");
            String name = "";
            try {
                url = URLDecoder.decode(url, "UTF-8");
                LogUtil.D(TAG, url);
                JSONObject json = new JSONObject(url);
                name = String.valueOf(json.get("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing name still counts as handled, so nothing is opened and nothing falls back
            // to chat. For example, a URL that decodes to {"name":"shoes"} opens the live view
            // searching for "shoes".
            if (TextUtils.isEmpty(name)) {
                return true;
            }

            Intent _intent = new Intent();
            _intent.setClassName(this, "com.baidu.melvilix.mobile.ui.LivePromotionView");
            _intent.putExtra(KEY_KEYWORD, name);
            _intent.putExtra(GO_SEARCH, true);
            DataManager.getInstance().popAndFinishActivity("com.baidu.melvilix.mobile.ui.LivePromotionDetailView");
            PluginManager.getInstance().startActivity(_intent);
            this.finish();
        } else if ("102".equals(command)) {
            LogUtil.D(TAG, "从Emishu进入关键词详情");
            Long id = 0L;
            try {
                url = URLDecoder.decode(url, "UTF-8");
                LogUtil.D(TAG, url);
                JSONObject json = new JSONObject(url);
                id = Long.valueOf(String.valueOf(json.get("id")));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent _intent = new Intent();
            _intent.setClassName(this, "com.baidu.melvilix.mobile.ui.KeywordDetailView");
            _intent.putExtra(KEYWORD_ID, id);
            DataManager.getInstance().popAndFinishActivity("com.baidu.melvilix.mobile.ui.KeywordDetailView");
            PluginManager.getInstance().startActivity(_intent);
            this.finish();
        } else if ("106".equals(command) || "105".equals(command)) {
            // Codes 105 and 106 both open the home report with filter 24 and report type 0, while
            // 151 uses report type 1.
            LogUtil.D(TAG, "从Emishu查看搜索推广账户报告");
            ArrayList<Integer> filterList = new ArrayList<>();
            filterList.add(24);
            DataManager.getInstance().popAndFinishActivity("com.baidu.melvilix.mobile.ui.HomePageFragmentView");
            openPluginPage(filterList, 0);
            this.finish();
        } else if ("107".equals(command) || "108".equals(command)) {
            Intent _intent = new Intent();
            _intent.setClassName(this, "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
            PluginManager.getInstance().startActivity(_intent);
            this.finish();
        } else if ("109".equals(command) || "110".equals(command)) { // 预算中心
            Intent _intent = new Intent();
            _intent.setClassName(this, "com.baidu.umbrella.ui.activity.BudgetCenterFCHomeActivity");
            PluginManager.getInstance().startActivity(_intent);
            this.finish();
        } else if ("111".equals(command)) {
            // Codes 111, 112 and 115 open the in-chat lists or the report without finishing the
            // chat.
            showMoreQuestions();
        } else if ("112".equals(command)) {
            openSelfService(selfServiceResponse);
        } else if ("115".equals(command)) {
            toPopularizeReportActivity();
        } else if ("162".equals(command)) { // 充值
            PluginNavigator.toPluginRechargeList(this, "emi");
            reportStat(R.string.statistics_emi_self_service_click_recharge, false);
        } else if ("6".equals(command)) { // 充值记录
            PluginNavigator.startActivityByPluginManager("com.baidu.umbrella.ui.payrecord.PayRecordListActivity");
            reportStat(R.string.statistics_emi_self_service_click_recharge_record, false);
        } else if ("7".equals(command)) {
            PluginNavigator.toPluginRechargeList(this, "emi");
            reportStat(R.string.statistics_emi_self_service_click_dhjk, false);
        } else if ("8".equals(command)) { // 推广余额
            // These codes log a statistic and return false, so the chat text is still sent.
            reportStat(R.string.statistics_emi_self_service_click_tgye, false);
            return false;
        } else if ("9".equals(command)) { // 广告余额
            reportStat(R.string.statistics_emi_self_service_click_advertising_balance, false);
            return false;
        } else if ("10".equals(command)) {
            reportStat(R.string.statistics_emi_self_service_click_add_progress, false);
            return false;
        } else if ("160".equals(command)) { // 申请发票
            PluginNavigator.toApplyForReceiptActivity("value_from_emi");
            reportStat(R.string.statistics_emi_self_service_click_apply_invoice, false);
        } else if ("161".equals(command)) { // 发票记录
            PluginNavigator.toFCReceiptRecordListPage();
            reportStat(R.string.statistics_emi_self_service_click_invoice_record, false);
        } else if ("164".equals(command)) { // 修改预算
            PluginNavigator.toBudgetCenterNewActivity();
            reportStat(R.string.statistics_emi_self_service_click_budget_adjustment, false);
        } else if ("14".equals(command)) {
            // 无本地操作，视为已处理
        } else if ("15".equals(command)) {
            return false;
        } else if ("16".equals(command)) {
            reportStat(R.string.statistics_emi_self_service_click_enquiries_promotional_activities, false);
            return false;
        } else if ("17".equals(command)) {
            reportStat(R.string.statistics_emi_self_service_click_search_coupon, false);
            return false;
        } else if ("18".equals(command)) {
            reportStat(R.string.statistics_emi_self_service_click_search_integral, false);
            return false;
        } else if ("20".equals(command)) {
            // 无本地操作，视为已处理
        } else if ("23".equals(command)) { // 电汇转账
            PluginNavigator.toTelegraphicTransferActivity(this);
            reportStat(R.string.statistics_emi_self_service_click_telegraphic_transfer, false);
        } else if ("24".equals(command)) { // 年终回顾
            PluginNavigator.toYearReviewActivity(this);
            reportStat(R.string.statistics_emi_self_service_click_year_review, false);
        } else if ("25".equals(command)) { // 接入人工客服
            // Code 25 responds according to the current state. With saved agent ids but no active
            // state it starts connecting; otherwise it sends a fixed request text through chat so
            // the bot can answer.
            if (chatPresenter.isHumanService()) {
                sendServiceStatus("您已接入人工客服", true);
            } else if (chatPresenter.isLiveUp()) {
                showLiveUpTip();
            } else if (chatPresenter.isHumanConnecting()) {
                sendServiceStatus("正在为您接入人工客服", true);
            } else if (EmptyUtils.notEmpty(chatPresenter.getHumanServiceIds())) {
                switchChatState(ChatState.HUMAN_CONNECTING);
                chatPresenter.startSessionBuild(this, null, 0, from);
            } else {
                sendChatText("人工客服");
            }
            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_connect);
        } else if ("26".equals(command)) { // 查看热线电话
            sendChatText(getString(R.string.emi_service_phone_click_question));
            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_look_phone);
        } else if ("28".equals(command)) { // 取消排队
            // Cancelling tells the server only when the user is queued or connecting. Every path
            // ends in AI service.
            if (chatPresenter.isLiveUp() || chatPresenter.isHumanConnecting()) {
                chatPresenter.cancelWaitingRequest(this, 0, from);
                sendServiceStatus("您已取消排队", true);
            } else if (chatPresenter.isHumanService()){
                sendServiceStatus("排队已结束，已接入人工客服", true);
            } else {
                sendServiceStatus("排队已失效", true);
            }
            switchChatState(ChatState.AI_SERVICE);

            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_cancel_live_up);
        } else if ("29".equals(command)) { // 查看排队时间
            if (chatPresenter.isLiveUp() || chatPresenter.isHumanConnecting()) {
                showLiveUpTip();
            } else if (chatPresenter.isHumanService()){
                sendServiceStatus("排队已结束，已接入人工客服", true);
            } else {
                sendServiceStatus("排队已失效", true);
            }

            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_time_live_up);
        } else if ("27".equals(command)) { // 点击“满意”评价人工客服
            // Codes 27, 30 and 31 rate the agent 2, 1 and 0. The agent id is looked up by this
            // prompt's message id and removed from storage. The prompt text becomes "evaluated",
            // the choice is shown as an unsent right bubble, and a thank-you is posted.
            chatPresenter.sendMessageStatus(takeHumanServiceId(String.valueOf(bean.msgid)), 2);
            updateElementArg(bean, getString(R.string.emi_human_service_evaluated));
            sendContentWithCommand("满意", 0, "", 0, false);
            sendServiceStatus("感谢您的评价！", true);

            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_evaluation_satisfied);
        } else if ("30".equals(command)) { // 点击“一般”评价人工客服
            chatPresenter.sendMessageStatus(takeHumanServiceId(String.valueOf(bean.msgid)), 1);
            updateElementArg(bean, getString(R.string.emi_human_service_evaluated));
            sendContentWithCommand("一般", 0, "", 0, false);
            sendServiceStatus("感谢您的评价！", true);

            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_evaluation_general);
        } else if ("31".equals(command)) { // 点击“不满意”评价人工客服
            chatPresenter.sendMessageStatus(takeHumanServiceId(String.valueOf(bean.msgid)), 0);
            updateElementArg(bean, getString(R.string.emi_human_service_evaluated));
            sendContentWithCommand("不满意", 0, "", 0, false);
            sendServiceStatus("感谢您的评价！", true);

            StatWrapper.onEvent(ZenvedorChatActivity.this, R.string.stats_emi_human_click_evaluation_not_satisfied);
        } else {
            // Unknown codes report false, so the caller can fall back to sending chat text.
            return false;
        }
        return true;
    }

    /**
     * Returns the agent id stored for this message id and writes the remaining pairs back without
     * it. Returns "0" when nothing is stored, and null when the id is not found. For example,
     * stored "11_5;12_6" with msgId "12" returns "6" and leaves "11_5".
     */
    private String takeHumanServiceId(String msgId) {
        String value = Utils.getSharedPreferencesValue(this, "last_human_service_hs_id_key" + Utils.getUcid(this));
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(value)) {
            return "0";
        }

        String[] hsIds = value.split(";");

        if (hsIds == null || hsIds.length == 0) {
            return "0";
        }

        // Entries that do not split into exactly two parts on "_" are skipped and are not written
        // back.
        for (int i = 0; i < hsIds.length; i++) {
            String[] values = hsIds[i].split("_");
            if (values == null || values.length != 2) {
                continue;
            }
            map.put(values[0], values[1]);
        }

        String hsId = map.get(msgId);
        StringBuilder builder = new StringBuilder();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (TextUtils.equals(key, msgId)) {
                continue;
            }
            builder.append(key).append("_").append(map.get(key)).append(";");
        }

        // Removes the trailing ";" added by the loop. When nothing remains, an empty string is
        // saved.
        if (builder.length() > 0) {
            value = builder.substring(0, builder.lastIndexOf(";"));
        } else {
            value = "";
        }

        Utils.saveSharedPreferencesValue(this, "last_human_service_hs_id_key" + Utils.getUcid(this), value);
        return hsId;
    }

    /**
     * Replaces the text of the first element, rebuilds the stored JSON content from the elements
     * and persists the change. A bean without a first element is left as it is.
     */
    private void updateElementArg(EmiContentBean bean, String text) {
        if (bean == null || bean.data == null || bean.data.size() <= 0 || bean.data.get(0) == null) {
            return;
        }
        bean.data.get(0).arg1 = text;
        bean.content = new EmiContentBean.InnerClass(bean.data).toJsonStr();
        chatPresenter.updateMessage(bean);
    }

    /**
     * 跳转到推广报告页面
     */
    private void toPopularizeReportActivity() {
        Utils.statEventWithCallCenterUser(this, R.string.emi_tuiguang_report_click);
        PluginNavigator.toPopularizeReportActivity();
    }

    /**
     * Without cached data it shows a waiting dialog, marks showType 1 and fetches. The callback
     * then calls this method again, now with data. The dialog is created once and reused.
     */
    private void showMoreQuestions() {
        if (isDestroyedCompat()) {
            return;
        }
        if (this.moreQuestions == null) {
            this.showWaitingDialog();
            showType = 1;
            moreQuestionPresenter.fetchAllList(1);
            return;
        } else {
            hideKeyboard();
            if (moreQuestionDialog == null) {
                moreQuestionDialog = new MoreQuestionDialog(this, this);
            }
            moreQuestionDialog.show(this.moreQuestions);
        }
    }

    /**
     * Same fetch-then-show pattern as showMoreQuestions, using showType 2. A list opened from here
     * is tagged type 1, the entry-opened source, for statistics.
     */
    private void openSelfService(MoreQuestionOrSelfServiceResponse selfService) {
        if (isDestroyedCompat()) {
            return;
        }
        if (selfService == null || EmptyUtils.isEmpty(selfService.data)) {
            showWaitingDialog();
            showType = 2;
            selfServicePresenter.fetchAllList(2);
        } else {
            showSelfServiceList(selfService.data, 1);
        }
    }

    /**
     * Records where the list came from for later statistics, hides the keyboard, passes the data
     * to the lazily created popup and logs a show event. Empty data or a destroyed activity does
     * nothing.
     */
    private void showSelfServiceList(List<MoreQuestionOrSelfServiceResponse.DataInfo> data, int type) {
        if (isDestroyedCompat() || EmptyUtils.isEmpty(data)) {
            return;
        }
        selfServiceType = type;
        hideKeyboard();
        if (selfServiceDialog == null) {
            selfServiceDialog = new SelfServicePopup(this, this);
        }
        selfServiceDialog.setResponseData(data);
        reportStat(R.string.statistics_emi_self_service_show, true);
    }

    /**
     * Caches list type 1. It opens the dialog only when the user asked for it while the data was
     * missing. The waiting dialog is hidden on every outcome.
     */
    private NetCallBack<MoreQuestionOrSelfServiceResponse> moreQuestionCallBack =
            new NetCallBack<MoreQuestionOrSelfServiceResponse>() {
                @Override
                public void onReceivedData(MoreQuestionOrSelfServiceResponse moreQuestionOrSelfServiceResponse) {
                    handleMoreQuestionResponse(moreQuestionOrSelfServiceResponse);
                }

                private void handleMoreQuestionResponse(MoreQuestionOrSelfServiceResponse dataResponse) {
                    hideWaitingDialog();
                    if (dataResponse == null || dataResponse.data == null || dataResponse.data.size() == 0) {// 异常处理
                        return;
                    }
                    moreQuestions = dataResponse;
                    if (showType == 1) {
                         showMoreQuestions();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    hideWaitingDialog();
                }
    };

    /**
     * Caches list type 2. It opens the popup only when the user is waiting for it, in which case
     * the popup is tagged as entry-opened.
     */
    private NetCallBack<MoreQuestionOrSelfServiceResponse> selfServiceCallBack =
        new NetCallBack<MoreQuestionOrSelfServiceResponse>() {
            @Override
            public void onReceivedData(MoreQuestionOrSelfServiceResponse moreQuestionOrSelfServiceResponse) {
                handleSelfServiceResponse(moreQuestionOrSelfServiceResponse);
            }

            private void handleSelfServiceResponse(MoreQuestionOrSelfServiceResponse dataResponse) {
                hideWaitingDialog();
                if (dataResponse == null || dataResponse.data == null || dataResponse.data.size() == 0) {// 异常处理
                    return;
                }
                selfServiceResponse = dataResponse;
                if (showType == 2) {
                    showSelfServiceList(selfServiceResponse.data, 1);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                hideWaitingDialog();
            }
    };

    /**
     * Tips are dropped if the input has been cleared since the request was made. At most the first
     * five tips are shown.
     */
    private NetCallBack<AssociateTipsResponse> associateCallBack =
            new NetCallBack<AssociateTipsResponse>() {
                @Override
                public void onReceivedData(AssociateTipsResponse associateTipsResponse) {
                    handleAssociateTips(associateTipsResponse);
                }

                private void handleAssociateTips(AssociateTipsResponse dataResponse) {
                    String curText = inputEditText.getText().toString().trim();
                    if (dataResponse == null || EmptyUtils.isEmpty(dataResponse.data)
                            || TextUtils.isEmpty(curText)) {// 异常处理
                        return;
                    }
                    showAssociateTips(dataResponse.data.size() > 5
                            ? dataResponse.data.subList(0, 5) : dataResponse.data);

                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    hideWaitingDialog();
                }
            };

    /**
     * Clicking a suggestion clears the tips and the input, then sends the suggested question as
     * chat text. Clearing the input also runs afterTextChanged, which clears the tips a second
     * time.
     */
    private BaseRecyclerListener associateListener = new BaseRecyclerListener() {
        @Override
        public void onRecyclerItemClick(Object obj) {
            handleAssociateClick((AssociateTipsResponse.DataInfo)obj);
        }

        private void handleAssociateClick(AssociateTipsResponse.DataInfo data) {
            if (data == null || TextUtils.isEmpty(data.question)) {
                return;
            }
            clearAssociate();
            inputEditText.setText("");
            sendChatText(data.question);
            Utils.statEventWithCallCenterUser2(ZenvedorChatActivity.this
                    , R.string.statistics_emi_click_associate
                    , Utils.getSingleStatEventMap("actionTargetProps", data.question));
        }
    };

    /**
     * Both paths log the current self-service source under actionTargetProps. The flag only picks
     * which of the two Utils statistics methods is called.
     */
    private void reportStat(@StringRes int stringId, boolean useWithCallCenterUser2) {
        if (useWithCallCenterUser2 == true) {
            Utils.statEventWithCallCenterUser2(this, stringId, Utils.getSingleStatEventMap("actionTargetProps", Integer.toString(selfServiceType)));
        } else {
            Utils.statEventWithCallCenterUser(this, stringId, Utils.getSingleStatEventMap("actionTargetProps", Integer.toString(selfServiceType)));
        }
    }

    /**
     * Handles action codes raised by item widgets. 0 persists an edited content bean; 1 reopens
     * the invoice screen; 2 shows a string as a left tip; 3 and 5 resend text and images; 4 opens
     * a recharge screen chosen by the stored agent flag; 6 shows the transfer tip when human
     * service is enabled.
     */
    @Override
    public void onItemChildClick(View v, Object target, Object message, int action) {
        switch (action) {
            case 0:
                if (!(target instanceof EmiContentBean)) {
                    return;
                }
                chatPresenter.updateMessage((EmiContentBean) target);
                break;
            case 1:
                DataManager.getInstance().popAndFinishActivity("com.baidu.umbrella.ui.activity.ApplyForReceiptSubmitActivity");
                DataManager.getInstance().popAndFinishActivity("com.baidu.umbrella.ui.activity.ApplyForReceiptActivity");
                PluginNavigator.toApplyForReceiptActivity("value_from_emi");
                finish();
                break;
            case 2:
                if (!(message instanceof String)) {
                    return;
                }

                // Builds a left-side, already-successful text bubble from the string.
                // showEmiContent then serializes, shows and saves it.
                EmiContentBean tipBean = new EmiContentBean();
                tipBean.userId = Utils.getUcid(this);
                tipBean.datatime = System.currentTimeMillis();
                tipBean.type = 0;
                tipBean.customType = 2;
                tipBean.setIsLeft(true);
                tipBean.setIsSuccess(true);

                EmiContentBean.EmiContentElement tipElement = new EmiContentBean.EmiContentElement();
                tipElement.type = 1;
                tipElement.arg1 = (String)message;
                tipBean.data = new ArrayList<EmiContentBean.EmiContentElement>();
                tipBean.data.add(tipElement);

                showEmiContent(tipBean);
                break;
            case 3:
                if (!(message instanceof EmiRightMessageBean)) {
                    return;
                }
                resendMessage((EmiRightMessageBean) message);
                break;
            case 4:
                String agent = Utils.getSharedPreferencesValue(getApplicationContext(), "agent_key");
                // An agent flag of "0" opens the screen for paying without permission; any other
                // value, including a missing one, opens account recharge.
                if ("0".equals(agent)) {
                    PluginNavigator.startActivityByPluginManager("com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
                } else {
                    PluginNavigator.startActivityByPluginManager("com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                }
                break;
            case 5:
                if (message instanceof EmiRightImageMessageBean) {
                    resendImageMessage((EmiRightImageMessageBean) message);
                }
                break;
            case 6:
                if (!chatPresenter.isHumanServiceEnabled()) {
                    return;
                }
                sendServiceStatus(getString(R.string.emi_transfer_human_service_tip), true);
                break;
            default:
                break;
        }

    }

}
