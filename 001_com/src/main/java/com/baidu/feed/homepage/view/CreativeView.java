/*
 * Shows one recommended-creative card and opens its detail page only after per-account consent.
 * setData stores the bean, logs an exposure event and fills the title, time and item views. A tap
 * logs a click event and opens the page at once if the bean or shared preferences already hold
 * consent. Otherwise allowRequest asks the server, and a refusal or failed query shows a dialog
 * whose agree button sends agreeRequest, whose reply comes back to this view's own onReceivedData.
 * Both success paths set bean.isAllowed and store "true" under a key ending in the account id
 * before opening the page.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.feed.homepage.bean.CommonGetResponse;
import com.baidu.feed.homepage.bean.CreativeBetterBean;
import com.baidu.feed.homepage.bean.OpenCreativeAllowResponse;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import app.display.DateDisplayUtils;
import request.CreativeAgreeRequest;
import request.CreativeAllowRequest;

import java.util.Date;

public class CreativeView extends LinearLayout implements ConfigAdapter.ConfigItem, NetCallBack<OpenCreativeAllowResponse>{

    public Context context;
    public LinearLayout layout;
    public ImageLoader imageLoader;
    /**
     * Set by setData. openDetailPage and both network callbacks read it, so they depend on setData
     * having run first.
     */
    public CreativeBetterBean bean;
    public TextView titleView;
    public TextView timeView;
    public CreativeItemView itemView;

    public static final String EXTRA_FLAG = "flag";
    public CreativeAgreeRequest agreeRequest;
    public CreativeAllowRequest allowRequest;


    public CreativeView(Context context) {
        super(context);
        initView(context);
    }

    public CreativeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CreativeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        agreeRequest = new CreativeAgreeRequest(this);
        allowRequest = new CreativeAllowRequest(new NetCallBack<CommonGetResponse>() {
            @Override
            public void onReceivedData(CommonGetResponse commonGetResponse) {
                // Access counts as granted only when the first element of a non-empty data list is
                // non-null with allowAccess set. Any other reply, including null, leads to the
                // dialog.
                if (commonGetResponse != null && commonGetResponse.data != null && commonGetResponse.data.size()>0 &&
                       commonGetResponse.data.get(0) != null && commonGetResponse.data.get(0).allowAccess) {
                    bean.isAllowed = true;
                    // remember the consent per account
                    Utils.saveSharedPreferencesValue(context, "feed_home_creative_agree"+Utils.getUcid(context),  "true");

                    openDetailPage();
                }else {
                    showAgreeDialog();
                }
            }

            @Override
            public void onReceivedDataFailed(long l) {
                // A failed query is treated like a refusal and still offers the dialog.
                showAgreeDialog();
            }
        });
        LinearLayout.inflate(context, R.layout.custom_feed_home_creative, this);
        titleView = this.findViewById(R.id.feed_creative_title);
        timeView = this.findViewById(R.id.feed_creative_time);
        itemView = this.findViewById(R.id.creativeItem);
        layout = this.findViewById(R.id.creative_layout);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bean == null) {
                    return;
                }
                // Only case types 1 and 2 are logged, each under its own event name. Any other
                // value skips the stats event but still goes on to open or query.
                if (bean.caseType == 1) {
                    StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_click_better_creative_custom), bean.getFXLogStr(), null);
                } else if (bean.caseType == 2) {
                    StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_click_better_creative_all), bean.getFXLogStr(), null);
                }

                // The bean flag covers consent granted while this bean is bound. The preference,
                // keyed per account id, keeps consent across beans and restarts.
                if (bean.isAllowed || "true".equals(Utils.getSharedPreferencesValue(context, "feed_home_creative_agree"+Utils.getUcid(context)))) {
                    openDetailPage();
                }else {
                    allowRequest.queryAllowAccess(DateUtil.formatWithPattern(new Date(bean.time), "yyyy-MM-dd"), bean.caseType);
                }
            }
        });
    }
    /**
     * Builds the detail URL from the API base URL, a fixed path and two query parameters, then
     * starts the web detail activity. It returns silently when the base URL is empty.
     */
    public final void openDetailPage() {
        String baseUrl = ConfigEnvironAttributes.getApiBaseUrl(context);
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        StringBuffer sb = new StringBuffer(baseUrl);
        sb.append("eye-web/download/0/10365/dist/index.html?recTime=");
        // recTime is sent in whole seconds: a bean.time of 1234567890 ms becomes 1234567 because
        // integer division drops the remainder.
        sb.append(bean.time/1000L);
        sb.append("&caseType=");
        sb.append(bean.caseType);
        JSModel mModel = new JSModel(sb.toString(), "", null);
        Intent in = new Intent();
        // The target activity is named by string, so it is only resolved at launch. A launch
        // exception is caught and printed below.
        in.setClassName(context, "com.baidu.webapp.activity.WebAppFeedDetailActivity");
        in.putExtra(EXTRA_FLAG, mModel);
        Bundle sapiBundle = new Bundle();
        // Joins the bean's log string with the full URL in brackets, so each case type and time
        // gives a distinct page identifier.
        sapiBundle.putString("pageDistinguishIdentifier", bean.getFXLogStr()+"["+sb.toString()+"]");
        in.putExtra("intent_fengxi_stop_bundle", sapiBundle);
        try {
            context.startActivity(in);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
    }

    @Override
    public void onReceivedData(OpenCreativeAllowResponse bean) {
        if (bean != null && bean.data != null && !bean.data.isEmpty() && bean.data.get(0) != null && bean.data.get(0).allowed) {
            this.bean.isAllowed = true;
            Utils.saveSharedPreferencesValue(context, "feed_home_creative_agree"+Utils.getUcid(context),  "true");
              openDetailPage();
        }
    }

    @Override
    public void onReceivedDataFailed(long l) {

    }

    /**
     * Empty or null text leaves whatever the view already shows, so a recycled card can keep text
     * from an earlier bean.
     */
    public final void setTextIfNotEmpty(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    @Override
    public void setData(Object object, ConfigAdapter adapter, ConfigAdapter.ConfigListener listener) {
        if (!(object instanceof CreativeBetterBean)) {
            return;
        }
        this.bean = (CreativeBetterBean) object;
        if (bean.caseType == 1) {
            StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_better_creative_custom), bean.getFXLogStr(), null);
        } else if (bean.caseType == 2) {
            StatsFengxi.getInstance().onManualEvent(context.getString(R.string.feed_home_better_creative_all), bean.getFXLogStr(), null);
        }
        // range from seven days before to one day before the recommendation time
        String time = DateUtil.formatWithPattern(new Date(bean.time - 604800000L), "MM.dd");
        // 604800000 ms is seven days and 86400000 ms is one day. A recommendation time on 03.15
        // gives a title ending in (03.08-03.14).
        String time2 = DateUtil.formatWithPattern(new Date(bean.time - 86400000L), "MM.dd");
        setTextIfNotEmpty(titleView, bean.title+"("+time+"-"+time2+")");
        setTextIfNotEmpty(timeView, DateDisplayUtils.formatTime(bean.time));
        // Passes the current imageLoader, so setImageLoader has to be called before setData for
        // the item to use it.
        itemView.bindData(bean, imageLoader);
    }

    /**
     * Each call logs a show event and builds a fresh dialog. The left button only logs a refusal.
     * The right button logs consent and sends the agree request, whose reply reaches
     * onReceivedData.
     */
    public final void showAgreeDialog() {
        Utils.statEvent(context, context.getString(R.string.feed_home_show_dialog_better_creative));
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = context.getString(R.string.suggestion);
        parameter.content = context.getString(R.string.feed_home_creative_agree_content);
        parameter.setLeftButton(context.getString(R.string.feed_home_creative_agree_left), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int type, Object object) {
                Utils.statEvent(context, context.getString(R.string.feed_home_dialog_better_creative_not_agree));
            }
        });
        parameter.setRightButton(context.getString(R.string.feed_home_creative_agree_right), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int type, Object object) {
                Utils.statEvent(context, context.getString(R.string.feed_home_dialog_better_creative_agree));
                agreeRequest.openCreativeAllow();
            }
        });
        UmbrellaDialogManager.showDialog(parameter);
    }
}
