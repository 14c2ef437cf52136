/*
 * Shows the details of one shielded-visitor record passed in through the launching Intent.
 * onCreate loads the layout, sets up the title bar and runs initView, which binds the views and
 * closes the screen when the Intent or its extra is missing or of another type. Otherwise the
 * record goes to setViewData. That method fills each text field through setTextViewValue, which
 * puts in a no-data placeholder for empty values. It then passes the comma-separated address list
 * to initIPList, which adds one IpItemView row for each usable entry.
 */
package com.baidu.fengchao.mobile.ui.shield;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.ShieldMaskRecordCustomer;
import com.baidu.melvilix.bean.ShieldMaskRecordPolicyInfo;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class ShieldVisitorStrategyDetailView extends UmbrellaBaseActiviy implements
        IFcProduct {
    /**
     * Callers must put a ShieldMaskRecordCustomer under this key; any other value, or none, makes
     * initView finish the activity.
     */
    public static final String INTENT_KEY_CUSTOMER_MASK_RECORD =
            "intent_key_customer_mask_record";
    private TextView shieldRecordTime, shieldRecordVisitor, shieldRecordStrategy, shieldRecordIdentity, shieldRecordRecord, shieldRecordEquipment;
    private TextView shieldIpTable;
    private ShieldMaskRecordCustomer recordCustomer;
    private LinearLayout shieldIpListContainer;
    private String ipList;
    private ImageView gap3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_record_detail);
        setTitle();
        initView();
    }

    private void initView() {
        shieldRecordTime = (TextView)findViewById(R.id.shield_record_time);
        shieldRecordVisitor = (TextView)findViewById(R.id.shield_record_visitor);
        shieldRecordStrategy = (TextView)findViewById(R.id.shield_record_strategy);
        shieldRecordIdentity = (TextView)findViewById(R.id.shield_record_identity);
        shieldRecordRecord = (TextView)findViewById(R.id.shield_record_record);
        shieldRecordEquipment = (TextView)findViewById(R.id.shield_record_equipment);
        shieldIpListContainer = (LinearLayout)findViewById(R.id.shield_record_ip_list);
        shieldIpTable = (TextView)findViewById(R.id.shield_ip_table);
        gap3 = (ImageView) findViewById(R.id.gap3);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // instanceof is also false for null, so a missing extra goes to the finish branch.
        Serializable serializable = intent.getSerializableExtra(INTENT_KEY_CUSTOMER_MASK_RECORD);
        if (serializable instanceof ShieldMaskRecordCustomer) {
            recordCustomer = (ShieldMaskRecordCustomer)serializable;
            setViewData();
        } else {
            finish();
        }
    }

    private void setViewData() {
        if (recordCustomer == null) {
            return;
        }
        // The pattern gives a four-digit year, then two-digit month, day, hour (24-hour clock),
        // minute and second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String recordTime = formatter.format(recordCustomer.addtime);
        setTextViewValue(shieldRecordTime, recordTime);
        setTextViewValue(shieldRecordVisitor, recordCustomer.customid);
        if (recordCustomer.policyinfo != null) {
            List<ShieldMaskRecordPolicyInfo> listPolicy = recordCustomer.policyinfo;
            // Only the first policy's name is shown. An empty list or a null first element leaves
            // this field as the layout set it.
            if (listPolicy != null && !listPolicy.isEmpty() && listPolicy.get(0) != null) {
                setTextViewValue(shieldRecordStrategy, listPolicy.get(0).policyName);
            }
        }
        if (!(recordCustomer.identityshow == recordCustomer.identitysystem)) {
            setTextViewValue(shieldRecordIdentity, recordCustomer.identityshow);
        } else {
            setTextViewValue(shieldRecordIdentity, recordCustomer.identitysystem);
        }
        // shieldnum is substituted into the shield_number resource format string.
        setTextViewValue(shieldRecordRecord, String.format(getStringInR(R.string.shield_number), recordCustomer.shieldnum));
        // Device type 1 shows the wifi label; any other value, including 0, shows the pc label.
        if (recordCustomer.devicetype == 1) {
            setTextViewValue(shieldRecordEquipment, getString(R.string.shield_wifi));
        } else {
            setTextViewValue(shieldRecordEquipment, getString(R.string.shield_pc));
        }
        ipList = recordCustomer.iplist;
        initIPList(ipList);
    }

    /**
     * A null view is skipped, and a null or empty value shows the no_data_str text instead.
     */
    private void setTextViewValue(TextView view, String value) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            view.setText(getString(R.string.no_data_str));
        } else {
            view.setText(value);
        }
    }

    private void initIPList(String iplist) {
        // With nothing to list, the header and the gap3 divider are made INVISIBLE, so they still
        // take up their layout space.
        if (TextUtils.isEmpty(iplist) || shieldIpListContainer == null || iplist.split(",") == null) {
            shieldIpTable.setVisibility(View.INVISIBLE);
            gap3.setVisibility(View.INVISIBLE);
            return;
        }
        String[] ipPortListArray = iplist.split(",");
        String ip, port;
        for (int i = 0; i < ipPortListArray.length; i++) {
            if (TextUtils.isEmpty(ipPortListArray[i])) {
                continue;
            }
            String ipAndPort = ipPortListArray[i];
            // lastIndexOf keeps earlier colons in the address part, e.g. "::1:80" gives address
            // "::1" and port "80".
            int index = ipAndPort.lastIndexOf(":");
            if (index < 0 || index >= ipAndPort.length()) {
                continue;
            }
            ip = ipAndPort.substring(0, index);
            port = ipAndPort.substring(index + 1);
            // Entries such as "host:" or ":80" have an empty side and add no row.
            if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
                continue;
            }

            IpPortEntry entry = new IpPortEntry(ip, port);

            IpItemView itemView = new IpItemView(this);
            itemView.setData(entry);

            // Rows are appended after any children the container already has, in the order they
            // appear in the string.
            shieldIpListContainer.addView(itemView);
        }
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.shield_record_detail));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View l) {
        super.onTitlebarLeftButtonClick(l);
        finish();
    }
}
