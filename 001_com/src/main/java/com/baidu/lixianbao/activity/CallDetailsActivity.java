/*
 * Shows one call, passed in as a serialized Call extra, and offers three actions: save the number
 * to the system contacts, request a web callback, or dial directly. onCreate calls initData before
 * initView. initData fills every display string with a placeholder and then overwrites the ones
 * the Call supplies. initView binds the views, shows those strings and builds the contact note
 * from them, so it depends on that order. Actions that need a runtime permission go through
 * PermissionUtil requesters held in fields, so that onRequestPermissionsResult can hand results
 * back to them. The intention level 1–4 selects which of four bar images is highlighted and which
 * text is shown.
 */
package com.baidu.lixianbao.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.lixianbao.bean.Call;
import com.baidu.lixianbao.cache.CallStatusHolder;
import com.baidu.lixianbao.util.ContactSaveHelper;
import com.baidu.onesitelib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.Date;
import java.util.List;

public class CallDetailsActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    private static final String TAG = "CallDetailsActivity";
    private static final String PHONE_NUMBER_KEY = "phone_number";

    private Call call;
    /**
     * Stays 0 when no Call arrives; 0 falls into setIntention's default branch, which hides all
     * bars.
     */
    private int intention = 0;
    /**
     * Read from the start_from_type extra, defaulting to 1 when the extra is absent. A value of 0
     * shows the web callback button and skips the contact-name lookup.
     */
    private int startFromType;

    private TextView phoneNumberView;
    private TextView callTimeView;
    private TextView callLocationView;

    private ImageView noIntentionImage;
    private ImageView weekIntentionImage;
    private ImageView normalIntentionImage;
    private ImageView strongIntentionImage;

    private TextView customerNameView;
    private TextView customerIntentionView;
    private TextView customerRemarksView;
    private TextView customerWebView;

    private CustomButton saveToContactsButton;

    private View webCallbackView;
    private View directlyCallbackView;

    private String defaultValue;
    private String defaultIntentionValue;
    private String phoneNumber;
    private String callTime;
    private String location;
    private String name;
    private String remark;
    private String web;
    private String intentionText;
    /**
     * Reloaded from shared preferences on every web-callback click; null means no callback number
     * has been configured yet.
     */
    private String webCallbackNumber = null;

    /**
     * Text stored as the contact's notes when saving; initView builds it from the medium source,
     * intention text and remarks.
     */
    private String note;

    private ContactSaveHelper contactSaveHelper;

    /**
     * The three requesters are kept in fields so onRequestPermissionsResult can forward results to
     * whichever ones exist.
     */
    private PermissionUtil.Requester callPermissionRequester;
    private PermissionUtil.Requester saveContactsPermissionRequester;
    private PermissionUtil.Requester readContactsPermissionRequester;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.call_details_layout);
        // initData must run before initView, because initView displays the fields initData fills,
        // and setIntention may fall back to defaultIntentionValue.
        initData();
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.D(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtil.D(TAG, "finish");
        // The exit animation is set right after super.finish so that it applies to this activity's
        // closing transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        Resources res = getResources();

        int id = v.getId();
        if (id == R.id.save_to_contacts) {
            // An already-saved number only shows a toast; otherwise WRITE_CONTACTS is requested
            // (code 111), and saveToContacts runs only once it is granted.
            if (!contactSaveHelper.isSavedToContacts(phoneNumber)) {
                saveContactsPermissionRequester = PermissionUtil.with(this)
                        .request(Manifest.permission.WRITE_CONTACTS)
                        .onAllGranted(new Func.Func1() {
                            @Override
                            public void call() {
                                saveToContacts();
                            }
                        })
                        .onItemDenied(new Func.Func3() {
                            @Override
                            public void call(List<String> strings) {
                                ToastUtil.showToast(CallDetailsActivity.this, getString(R.string.save_contacts_reject_pemission_hint));
                            }
                        })
                        .apply(111);

            } else {
                LogUtil.D(TAG, "the number has be saved to cantacts!");
                ConstantFunctions.setToastMessage(this, res.getString(R.string.lxb_phone_number_saved));
            }
        } else if (id == R.id.web_callback) {
            LogUtil.D("CallDetailsActivity", "web_callback");
            // Read fresh on each click, so a number entered in WebCallbackSettingActivity is used
            // on the next tap without restarting this screen.
            webCallbackNumber =
                    Utils.getSharedPreferencesValue(
                            DataManager.getInstance().getContext(), "web_callback_number");
            StatWrapper.onEvent(this, getString(R.string.lxb_click_web_callback));
            // There are three outcomes. No stored number opens the settings screen with the phone
            // and call id. An empty stored number or an empty customer phone shows a toast and
            // stops. Otherwise SubmitCallActivity receives the customer phone, the callback number
            // and the call id.
            if (webCallbackNumber != null) {
                LogUtil.D(TAG, "web_callback, webCallbackNumber:" + webCallbackNumber);
                if (TextUtils.isEmpty(webCallbackNumber)) {
                    ConstantFunctions.setToastMessage(this, res.getString(R.string.lxb_web_callback_number_null));
                    return;
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    ConstantFunctions.setToastMessage(this, res.getString(R.string.lxb_cusomer_number_null));
                    return;
                }
                Intent intent = new Intent(this, SubmitCallActivity.class);
                intent.putExtra(PHONE_NUMBER_KEY, phoneNumber);
                intent.putExtra("callback_number", webCallbackNumber);
                intent.putExtra("call_id", call.getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WebCallbackSettingActivity.class);
                intent.putExtra("start_from_type", "call_details_activity");
                intent.putExtra(PHONE_NUMBER_KEY, phoneNumber);
                intent.putExtra("call_id", call.getId());
                startActivity(intent);
                StatWrapper.onEvent(this, getString(R.string.lxb_click_set_web_callback_number));
            }
        } else if (id == R.id.directly_callback) {
            LogUtil.D(TAG, "directly_callback");
            if (TextUtils.isEmpty(phoneNumber)) {
                ConstantFunctions.setToastMessage(this, res.getString(R.string.lxb_cusomer_number_null));
                return;
            }
            try {
                // With CALL_PHONE already granted the number is dialled at once; otherwise the
                // dial happens in the grant callback of request 103.
                if (PermissionUtil.hasPermission(this, Manifest.permission.CALL_PHONE)) {
                    callDirectly();
                } else {
                    callPermissionRequester = PermissionUtil.with(this)
                            .request(Manifest.permission.CALL_PHONE)
                            .onAllGranted(new Func.Func1() {
                                @Override
                                public void call() {
                                    callDirectly();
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
            } catch (Exception e) {
                // Any exception from the permission check or the dial is printed and the click is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    private void saveToContacts() {

        try {
            // The system contact editor is opened prefilled with name, phone and note; the save
            // itself happens in that editor.
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.setType("vnd.android.cursor.dir/contact");
            intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);
            startActivity(intent);
            // The cache is cleared as soon as the editor launches, before the user has confirmed
            // anything there.
            CallStatusHolder.getInstance().clearCache();
        } catch (Exception e) {
            // Any failure to launch, such as no app handling the insert intent, ends here and
            // shows the no-system-contacts toast.
            LogUtil.E(TAG, e.getStackTrace().toString());
            ConstantFunctions.setToastMessage(this, getResources().getString(R.string.lxb_no_system_contacts));
        }
    }

    private void callDirectly() {
        Utils.callPhone(this, phoneNumber);
        StatWrapper.onEvent(this, getString(R.string.lxb_statistic_call_directly_id), getString(R.string.mobile_statistics_click_label_default), 1);
        StatWrapper.onEvent(this, getString(R.string.lxb_click_dial_directly));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result goes to every existing requester; the requesters were created with the
        // distinct codes 103, 111 and 112.
        if(callPermissionRequester != null){
            callPermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if(saveContactsPermissionRequester != null){
            saveContactsPermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if(readContactsPermissionRequester != null){
            readContactsPermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.call_details);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    private void initView() {
        setTitle();
        saveToContactsButton = (CustomButton) findViewById(R.id.save_to_contacts);
        saveToContactsButton.setOnClickListener(this);
        webCallbackView = findViewById(R.id.web_callback);
        webCallbackView.setOnClickListener(this);
        directlyCallbackView = findViewById(R.id.directly_callback);
        directlyCallbackView.setOnClickListener(this);

        // The web callback entry shows only when startFromType is 0. INVISIBLE keeps its layout
        // space, so the other buttons do not shift.
        if (startFromType == 0) {
            webCallbackView.setVisibility(View.VISIBLE);
        } else {
            webCallbackView.setVisibility(View.INVISIBLE);
        }

        noIntentionImage = (ImageView) findViewById(R.id.no_intention_image);
        weekIntentionImage = (ImageView) findViewById(R.id.week_intention_image);
        normalIntentionImage = (ImageView) findViewById(R.id.normal_intention_image);
        strongIntentionImage = (ImageView) findViewById(R.id.strong_intention_image);

        phoneNumberView = (TextView) findViewById(R.id.phone_number);
        callTimeView = (TextView) findViewById(R.id.call_time);
        callLocationView = (TextView) findViewById(R.id.call_location);

        customerNameView = (TextView) findViewById(R.id.customer_name);
        customerIntentionView = (TextView) findViewById(R.id.customer_intention);
        customerRemarksView = (TextView) findViewById(R.id.customer_remarks);
        customerWebView = (TextView) findViewById(R.id.customer_web);

        phoneNumberView.setText(phoneNumber);
        callTimeView.setText(callTime);
        callLocationView.setText(location);

        customerNameView.setText(name);
        customerRemarksView.setText(remark);
        customerWebView.setText(web);

        // setIntention sets intentionText, so it must run before the note below is built from it.
        setIntention(intention);
        // Without a Call the note keeps the placeholder from initData. With one it reads, for
        // example, "source:web\nintention:text\nremarks:remark" using the localized labels.
        if (call != null) {
            note = getString(R.string.call_details_medium_source)
                    + ":" + web + "\n"
                    + getString(R.string.call_details_customer_intention)
                    + ":" + intentionText + "\n"
                    + getString(R.string.call_details_remarks)
                    + ":" + remark;
        }
    }

    private void initData() {
        Resources res = getResources();
        defaultValue = res.getString(R.string.call_details_default_value);
        defaultIntentionValue = res.getString(R.string.call_details_intention_default_value);

        // Every displayed string starts as a placeholder, so a Call with missing fields still
        // shows text rather than null.
        phoneNumber = defaultValue;
        callTime = defaultValue;
        location = defaultValue;
        name = defaultValue;
        remark = defaultValue;
        web = defaultValue;
        intentionText = defaultIntentionValue;
        note = defaultValue;

        contactSaveHelper = new ContactSaveHelper(this);

        Intent intent = getIntent();
        if (intent != null) {
            call = (Call) intent.getSerializableExtra("call");
            startFromType = intent.getIntExtra("start_from_type", 1);
        }

        if (call != null) {
            if (call.getPhone() != null) {
                phoneNumber = call.getPhone();
            }
            // A date of 0 counts as unknown and keeps the placeholder; any other value is treated
            // as epoch milliseconds and formatted with the shared year-to-minute format.
            if (call.getDate() != 0) {
                Date date = new Date();
                date.setTime(call.getDate());
                callTime = Utils.DATA_FORMAT_YYYYMMDDHHMM.format(date);
            }
            if (call.getLocation() != null) {
                location = call.getLocation();
            }
            if (!TextUtils.isEmpty(call.getName())) {
                name = call.getName();
            } else {
                // The contact lookup runs only when the Call has no name and the screen was not
                // opened with type 0; it needs READ_CONTACTS (request 112).
                if (startFromType != 0) {
                    readContactsPermissionRequester = PermissionUtil.with(this)
                            .request(Manifest.permission.READ_CONTACTS)
                            .onAllGranted(new Func.Func1() {
                                @Override
                                public void call() {
                                    String contactName =
                                            CallStatusHolder.getInstance().findContactName(phoneNumber);
                                    if (!TextUtils.isEmpty(contactName)) {
                                        name = contactName;
                                        // If the grant arrives before initView has bound the view,
                                        // only the name field changes, and initView displays it
                                        // later.
                                        if (customerNameView != null) {
                                            customerNameView.setText(name);
                                        }
                                    }
                                }
                            })
                            .onItemDenied(new Func.Func3() {
                                @Override
                                public void call(List<String> strings) {
                                    ToastUtil.showToast(CallDetailsActivity.this, getString(R.string.read_contacts_reject_pemission_hint));
                                }
                            })
                            .apply(112);

                }
            }
            if (call.getRemark() != null) {
                remark = call.getRemark();
            }
            if (call.getWeb() != null) {
                web = call.getWeb();
            }
            // The raw value is copied; anything outside 1–4 gets the hidden-bars default display.
            intention = call.getIntention();
        }
    }

    private void setIntention(int intention) {
        LogUtil.D("CallDetailsActivity", "setIntention, intention:" + intention);
        Resources res = getResources();

        // All four bars are made visible first, because a previous default branch may have hidden
        // them.
        noIntentionImage.setVisibility(View.VISIBLE);
        weekIntentionImage.setVisibility(View.VISIBLE);
        normalIntentionImage.setVisibility(View.VISIBLE);
        strongIntentionImage.setVisibility(View.VISIBLE);

        // Each level highlights exactly one bar in blue and greys the rest. For example, 3 gives
        // grey4, grey3, blue2, grey1 with the "normal" text.
        switch (intention) {
            case 1:
                noIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_blue4));
                weekIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey3));
                normalIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey2));
                strongIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey1));
                intentionText = getString(R.string.call_details_intention_no);
                break;
            case 2:
                noIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey4));
                weekIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_blue3));
                normalIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey2));
                strongIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey1));
                intentionText = getString(R.string.call_details_intention_week);
                break;
            case 3:
                noIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey4));
                weekIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey3));
                normalIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_blue2));
                strongIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey1));
                intentionText = getString(R.string.call_details_intention_normal);
                break;
            case 4:
                noIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey4));
                weekIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey3));
                normalIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_grey2));
                strongIntentionImage.setImageDrawable(res.getDrawable(R.drawable.call_details_intention_blue1));
                intentionText = getString(R.string.call_details_intention_strong);
                break;
            default:
                noIntentionImage.setVisibility(View.INVISIBLE);
                weekIntentionImage.setVisibility(View.INVISIBLE);
                normalIntentionImage.setVisibility(View.INVISIBLE);
                strongIntentionImage.setVisibility(View.INVISIBLE);
                intentionText = defaultIntentionValue;
                break;
        }
        // The text is set after the switch so that both the known levels and the default
        // placeholder reach the view.
        customerIntentionView.setText(intentionText);
    }
}
