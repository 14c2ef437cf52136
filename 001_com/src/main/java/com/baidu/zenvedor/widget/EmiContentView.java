/*
 * Turns one chat answer bean into a vertical stack of child views and manages the
 * satisfied/unsatisfied feedback controls beneath it. bind walks the bean's element list and
 * builds each element by its type: plain or HTML text, a tappable image, a parsed table drawn as
 * coupons, preferential blocks or label/value rows, or a service block chosen by serviceId. Table
 * layout sizes come from TextPaint measurements checked against two fifths of screenWidth, which
 * initView reads once. contentBean and callback are stored by bind and read later by link clicks,
 * feedback clicks and receipt actions. The constructors call initView, which must run before bind
 * because bind does nothing while container is null.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.zenvedor.bean.ReceiptBean;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.zenvedor.activity.PicViewerActivity;
import com.baidu.zenvedor.bean.DivDefaultBean;
import com.baidu.zenvedor.bean.EmiContentBean;
import com.baidu.zenvedor.bean.EvaluateResponse;
import com.baidu.zenvedor.bean.TableDefaultBean;
import com.baidu.emishulib.R;
import com.baidu.uilib.umbrella.widget.autofittextview.AutoFitManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.chat2.MessageListAdapter;

import app.secretary.AnswerEvaluatePresent;

import app.selfservice.ServiceViewFactory;

/**
 * A message-list item that the adapter fills through bind; it also receives receipt results from
 * child receipt views through onReceiptAction.
 */
public class EmiContentView extends RelativeLayout implements MessageListAdapter.ItemBinder, EmiReceiptView.ReceiptActionListener {

    public static final String TAG = EmiContentView.class.getSimpleName();

    // 优惠券信息类型
    public static final int TPL_COUPON = 5;
    /**
     * Table tplId that draws each row as a PreferentialActivityView; any tplId other than this and
     * TPL_COUPON draws plain label/value rows.
     */
    public static final int TPL_PREFERENTIAL = 6;
    //表格
    public static final int TYPE_TABLE = 3;

    /**
     * Parent for every view built from the bean's elements; bind empties it and refills it on each
     * call.
     */
    public LinearLayout container;
    /**
     * Row holding the feedback controls; bind shows it only when the bean asks for feedback.
     */
    public LinearLayout feedbackLayout;

    /**
     * Created in initView; the image branch of bind creates it again only if it is null at that
     * point.
     */
    public ImageLoader imageLoader;
    public AutoFitManager autoFitManager;
    /**
     * Display width in pixels. If the lookup in initView throws, it stays 0, and then every
     * two-fifths width limit below also comes out as 0.
     */
    public int screenWidth;

    /**
     * Listener from the adapter, replaced on each bind; link clicks, receipt actions and the
     * unsatisfied buttons report through it.
     */
    public MessageListAdapter.ItemEventListener callback;

    public ImageView satisfiedButton;

    public TextView satisfiedText;

    public ImageView unsatisfiedButton;

    public TextView unsatisfiedText;

    public List<WeakReference<ImageView>> imageRefs;

    /**
     * The bean last passed to bind. Feedback clicks and receipt updates change its fields in
     * place, so a later bind of the same bean shows the updated state.
     */
    public EmiContentBean contentBean;

    /**
     * All three constructors inflate the layout and look up the child views through initView.
     */
    public EmiContentView(Context context) {
        super(context);
        initView(context);
    }

    public EmiContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmiContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public void bind(Object data, int position, MessageListAdapter adapter, MessageListAdapter.ItemEventListener callback) {
        if (!(data instanceof EmiContentBean)) {
            return;
        }

        if (container == null) {
            return;
        }

        // callback and the bean are stored before the null-data check, so the feedback buttons
        // still act on this bean even when it has no elements.
        this.callback = callback;
        contentBean = (EmiContentBean) data;

        if (contentBean.data == null) {
            return;
        }

        // The feedback row is restored from the bean's flags because the adapter reuses this view
        // for other messages.
        if (contentBean.isNeedFeedback()) {

            feedbackLayout.setVisibility(View.VISIBLE);

            if (contentBean.isEvaluated()) {

                if (contentBean.isSatisfied()) {
                    // 满意
                    showSatisfiedState();
                } else {
                    // 不满意
                    showUnsatisfiedState();
                }

            } else {
                // 未评价显示出评价按钮
                showFeedbackButtons();
            }
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }

        // Old children are removed first because a reused view may still hold the elements of
        // another message.
        container.removeAllViews();

        for(EmiContentBean.EmiContentElement element : contentBean.data) {

            if (element == null) {
                continue;
            }

            // Type 1 is a text element; an empty arg1 adds nothing.
            if (element.type == 1) {

                if (TextUtils.isEmpty(element.arg1)) {
                    continue;
                }
                TextView textView = new TextView(getContext());
                textView.setTextColor(getResources().getColor(R.color.color_343334));
                // Only text containing an anchor tag is parsed as HTML with clickable links; all
                // other text is set as-is, so any other markup shows up literally.
                if (element.arg1.contains("<a href")) {
                    setHtmlText(contentBean, textView, element.arg1);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setText(element.arg1);
                }

                container.addView(textView);
            }else if(element.type == 2){
                // Type 2 is an image whose URL is in arg1.
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                if(imageLoader == null){
                    imageLoader = new ImageLoader(getContext());
                }

                // 无地址时显示占位图
                if(TextUtils.isEmpty(element.arg1)){
                    imageView.setImageResource(R.drawable.emi_image_load);
                }else {
                    imageLoader.displayImage(getContext(), element.arg1, imageView);
                }

                //add clickListener
                if(!TextUtils.isEmpty(element.arg1)){
                    // The URL is kept in the view tag, and the click listener reads it back from
                    // there when it runs.
                    imageView.setTag(element.arg1);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getTag() instanceof String && getContext() != null) {
                                String tag = (String) v.getTag();
                                ArrayList<String> urlList = new ArrayList<String>();
                                urlList.add(tag);
                                // Starts the viewer from the application context, so
                                // FLAG_ACTIVITY_NEW_TASK is needed outside an activity. The viewer
                                // gets a list holding only this one URL.
                                Intent intent = new Intent(getContext().getApplicationContext(), PicViewerActivity.class);
                                intent.putStringArrayListExtra("url_list_key", urlList);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        }
                    });
                }

                container.addView(imageView);

            }else if(element.type == TYPE_TABLE){

                // Type 3 is a JSON table. A parse failure is caught and leaves bean null, so the
                // element is skipped.
                TableDefaultBean bean = null;

                try {
                    bean = JacksonUtil.str2Obj(element.arg1, TableDefaultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(bean == null){
                    continue;
                }

                List<TableDefaultBean.TableRowElement> contents = bean.tdContent;

                // Coupon template: each table row becomes one CouponView.
                if(bean.tplId == TPL_COUPON){
                    // 优惠券

                    if (contents != null) {
                        for (int i = 0; i < contents.size(); i++) {
                            List<TableDefaultBean.TableColumnValue> details = contents.get(i).tdRow;

                            CouponView couponView = new CouponView(getContext());

                            if (details != null) {

                                //优惠券 获取符合屏幕的文字大小
                                int textSize = 13;
                                // First pass finds one text size for every visible line of this
                                // coupon before any TextView exists. Each cell's "header value"
                                // text goes through fitTextSize, and because that method can only
                                // lower the size, the value after the loop is the smallest size
                                // any cell needed.
                                for (int k = 0; k < details.size(); k++) {

                                    TableDefaultBean.TableColumnValue tableColumnValue = details.get(k);
                                    if (tableColumnValue != null) {
                                        if (!tableColumnValue.nameValue.equals("id") && !tableColumnValue.nameValue.equals("amount")) {

                                            String temp = tableColumnValue.thText + " " + tableColumnValue.tdValue;
                                            textSize = fitTextSize(temp, textSize);
                                        }
                                    }
                                }

                                // first keeps the top margin off the first line; count is the
                                // number of text lines added, which addCircles receives.
                                boolean first = true;
                                int count = 0;
                                for (int j = 0; j < details.size(); j++) {
                                    TableDefaultBean.TableColumnValue rowValue = details.get(j);
                                    if (rowValue != null) {
                                        // The id and amount cells fill the coupon's own fields and
                                        // are not counted as lines.
                                        if (rowValue.nameValue.equals("id")) {
                                            //优惠券 设置 ID
                                            couponView.setTvCouponId(rowValue.tdValue);
                                        } else if (rowValue.nameValue.equals("amount")) {
                                            //优惠券 设置 money
                                            couponView.setTvCouponMoney(rowValue.tdValue);
                                        } else {
                                            //动态生成
                                            TextView row = new TextView(getContext());
                                            row.setTextColor(getResources().getColor(R.color.color2));
                                            String info = rowValue.thText + " " + rowValue.tdValue;
                                            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                                            row.setText(info);

                                            LinearLayout.LayoutParams params = new
                                                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            if (first) {
                                                couponView.addCouponView(row, params);
                                            } else {
                                                couponView.addCouponViewWithMargin(row, params);
                                            }
                                            first = false;
                                            ++count;
                                        }
                                    }
                                }

                                //添加 左右两半圆
                                couponView.addCircles(count);
                                // Margins here are in dp, so the coupon gets a 3 dp top margin.
                                addViewWithMargins(container, couponView,new int[]{0,3,0,0});
                            }
                        }

                        // One separator goes after all the coupons, and only when tdContent is not
                        // null.
                        LineView lineView = new LineView(getContext());
                        addViewWithPxMargins(container, lineView, new int[]{0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp), 0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp)});
                    }

                }else if (contents != null) {
                    // 普通表格行

                    LogUtil.D("tdContent", contents.size() + "");

                    // Width of ": " in pixels, measured at the font_size_h dimension used as a raw
                    // pixel size.
                    int colonWidth = measureTextWidth(": ",getResources().getDimensionPixelOffset(R.dimen.font_size_h));

                    // Each non-empty row is laid out separately, and its label column width is
                    // computed from that row's own cells.
                    for (int i = 0; i < contents.size(); i++) {
                        List<TableDefaultBean.TableColumnValue> details = contents.get(i).tdRow;
                        if (details != null && details.size() > 0) {

                            int textWidth = 0;
                            // Finds the widest header label, capped at two fifths of the screen.
                            // Example: screenWidth 1080 gives a cap of 432 px, so a measured 500
                            // becomes 432.
                            for (int j = 0; j < details.size(); j++) {
                                int temp = measureTextWidth(details.get(j).thText, getResources().getDimensionPixelOffset(R.dimen.font_size_17sp));
                                LogUtil.D("getTextWidth", details.get(j).thText + "  ->>  " + temp);
                                if (temp > textWidth) {
                                    textWidth = temp;
                                }
                            }

                            if(textWidth > screenWidth*2/5)
                                textWidth = screenWidth*2/5;

                            LogUtil.D("getTextWidthMax",textWidth+" "+colonWidth);

                            // Top margin in pixels for each common row.
                            int lineMaginTop = getResources().getDimensionPixelOffset(R.dimen.param_3_dp);
                            if(bean.tplId == TPL_PREFERENTIAL) {

                                // Example: a 480 px wide screen uses 14 sp, a 720 px screen uses
                                // 15 sp.
                                int textSize = screenWidth<=480?14:15;

                                //优惠活动信息
                                PreferentialActivityView view = new PreferentialActivityView(getContext());
                                for(int j = 0; j < details.size(); j++) {

                                    TextView tv = new TextView(getContext());
                                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                                    // split is the length of "label: ", so the label and colon get
                                    // the first color and the value gets the second. Example:
                                    // label "Type" gives "Type: " and split 6.
                                    StringBuffer sb = new StringBuffer(details.get(j).thText);
                                    sb.append(": ");
                                    int split = sb.length();
                                    sb.append(details.get(j).tdValue);
                                    tv = setColoredText(tv, sb.toString(), split,
                                            getContext().getResources().getColor(R.color.color_grey),
                                            getContext().getResources().getColor(R.color.color_666666));

                                    if (tv != null) {
                                        // The first pair of each row goes to the title area and
                                        // the rest go to the gray area with a top margin of 3.
                                        if (j == 0) {
                                            view.addToTitleLayout(tv, new int[]{0, 0, 0, 0});
                                        } else {
                                            view.addToGrayLayout(tv, new int[]{0, 3, 0, 0});
                                        }
                                    }
                                }
                                addViewWithMargins(container, view,new int[]{0,0,0,0});
                            }else{
                                // Each cell becomes a name/value row. The name column is the
                                // widest label plus the colon width (for example 210 + 14 = 224
                                // px), and the value column is two fifths of the screen.
                                for(int j = 0; j < details.size(); j++) {
                                    EmiCommonRowView fitlerItem = new EmiCommonRowView(getContext());
                                    StringBuffer sb = new StringBuffer(details.get(j).thText);
                                    sb.append(":");
                                    fitlerItem.setTvNameWidth(textWidth + colonWidth);
                                    fitlerItem.setTvName(sb.toString());
                                    fitlerItem.setTvContentWidth(screenWidth * 2 / 5);
                                    fitlerItem.setContent(details.get(j).tdValue);
                                    addViewWithPxMargins(container, fitlerItem,new int[]{0,lineMaginTop,0,0});
                                }
                            }

                            // Preferential blocks get one separator only after the last row.
                            // Common rows get a separator after every row, with a bottom margin
                            // only after the last row.
                            LineView lineView = new LineView(getContext());
                            if(bean.tplId == TPL_PREFERENTIAL){
                                if(i == contents.size() -1){
                                    addViewWithPxMargins(container, lineView, new int[]{0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp), 0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp)});
                                }
                            }else {
                                if(i == contents.size() -1) {
                                    addViewWithPxMargins(container, lineView, new int[]{0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp), 0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp)});
                                }else{
                                    addViewWithPxMargins(container, lineView, new int[]{0, getResources().getDimensionPixelOffset(R.dimen.param_5_dp), 0, 0});
                                }
                            }
                        }
                    }
                }

            }else if(element.type == 4) {

                // Type 4 is a service block. Its JSON is parsed with the non-throwing helper, and
                // a null result skips the element.
                DivDefaultBean bean = JacksonUtil.str2ObjSafety(element.arg1, DivDefaultBean.class);

                if(bean == null){
                    continue;
                }

                // 发票号码
                if("11".equals(bean.serviceId)){
                    // The receipt JSON sits as a string inside the block's data field and is
                    // parsed a second time here.
                    ReceiptBean receiptBean = JacksonUtil.str2ObjSafety(bean.data, ReceiptBean.class);
                    LogUtil.D("receipt_receipt", bean.data );

                    EmiReceiptNewView view = new EmiReceiptNewView(getContext());
                    view.setData(receiptBean);
                    container.addView(view);

                    Utils.statEventWithCallCenterUser(getContext(), R.string.statistics_emi_invoice_ask);

                }else if("12".equals(bean.serviceId)){
                    TextView textView = new TextView (getContext ());
                    textView.setTextColor(getResources().getColor(R.color.color_343334));
                    textView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 16 );
                    textView.setText(getResources().getString(R.string.zenvedor_to_consult_help));
                    container.addView(textView);
                }else if("20".equals(bean.serviceId)){
                    // This serviceId adds nothing and ends bind, so any elements after it are not
                    // drawn.
                    return;
                }else if("23".equals(bean.serviceId)){
                    // The factory's view is added, or nothing is if it returns null, and bind ends
                    // there so later elements are skipped.
                    addContentView(ServiceViewFactory.createView(getContext(), bean, callback));
                    return;
                }else if("25".equals(bean.serviceId)){
                    TextView textView = new TextView (getContext ());
                    textView.setTextColor(getResources().getColor(R.color.color_343334));
                    textView.setTextSize (TypedValue.COMPLEX_UNIT_SP, 16 );
                    textView.setText(getResources().getString(R.string.zenvedor_human_service_pre));
                    container.addView(textView);
                    // Hides the feedback row even if the check above showed it, then stops
                    // processing further elements.
                    feedbackLayout.setVisibility(GONE);
                    return;
                }
            }
        }
    }

    @Override
    public void onReceiptAction(int type,boolean isSuccess, String message, int index, ReceiptBean data) {
        if (callback == null) {
            return;
        }

        if (type == 0) {
            updateReceiptElement(index, data);
            callback.onItemChildClick(this, contentBean, data, 0);
            callback.onItemChildClick(this, contentBean, data, 1);
        } else if (type == 1) {
            if (isSuccess) {
                updateReceiptElement(index, data);
                callback.onItemChildClick(this, contentBean, data, 0);
                callback.onItemChildClick(this, contentBean, getResources().getString(R.string.zenvedor_apply_receipt_success_help), 2);
            } else {
                // A failure without its own message falls back to the generic failure text.
                if (message == null) {
                    message = getResources().getString(R.string.zenvedor_apply_receipt_fail_help);
                }
                callback.onItemChildClick(this, contentBean, message, 2);
            }
        }
    }

    /**
     * Margins come as {left, top, right, bottom} in dp, and each non-zero entry is converted to
     * pixels. A shorter array sets only the entries it has, and entries past the fourth are
     * ignored. Example: {0,3,0,0} sets only topMargin.
     */
    public final void addViewWithMargins(ViewGroup viewGroup, View view, int[] margins) {

        if (viewGroup == null || view == null) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        if (margins != null && margins.length > 0) {
            for (int i = 0; i < margins.length; i++) {
                int dpValue;
                switch (i) {
                    case 0:
                        //left
                        if (margins[i] != 0) {
                            dpValue = margins[i];
                            params.leftMargin = DensityUtil.dip2px(getContext(), dpValue);
                        }
                        break;
                    case 1:
                        //top
                        if (margins[i] != 0) {
                            dpValue = margins[i];
                            params.topMargin = DensityUtil.dip2px(getContext(), dpValue);
                        }
                        break;
                    case 2:
                        //right
                        if (margins[i] != 0) {
                            dpValue = margins[i];
                            params.rightMargin = DensityUtil.dip2px(getContext(), dpValue);
                        }
                        break;
                    case 3:
                        //bottom
                        if (margins[i] != 0) {
                            dpValue = margins[i];
                            params.bottomMargin = DensityUtil.dip2px(getContext(), dpValue);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // 始终添加到内容容器
        container.addView(view, params);
    }

    /**
     * 获取合适的文字大小
     *
     * @param text text
     * @param minSize 默认文字大小
     * @return 合适的文字大小
     */
    public final int fitTextSize(String text, int minSize) {
        int textSize = minSize;

        if (TextUtils.isEmpty(text)) {
            return textSize;
        }

        if (measureTextWidth(text, getResources().getDimensionPixelOffset(R.dimen.font_size_m)) < screenWidth * 2 / 5) {
            textSize = textSize > 12 ? 12 : textSize;
        } else if (measureTextWidth(text,getResources().getDimensionPixelOffset(R.dimen.font_size_10sp)) < screenWidth*2/5){
            textSize = textSize> 10?10:textSize;
        } else if (measureTextWidth(text, 9) < screenWidth*2/5) {
            textSize = textSize> 9?9:textSize;
        } else if (measureTextWidth(text, 7) < screenWidth*2/5) {
            textSize = textSize> 7?7:textSize;
        } else if (measureTextWidth(text, 5) < screenWidth*2/5) {
            textSize = textSize> 5?5:textSize;
        }

        LogUtil.D("textSize", textSize+"");
        return textSize;
    }

    /**
     * 计算text占据的像素大小
     *
     * @param text text内容
     * @param textSize 设置text文字大小
     * @return text 像素大小
     */
    public final int measureTextWidth(String text, int textSize) {

        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);

        return (int) paint.measureText(text);
    }

    /**
     * Inflates the item layout into this view and wires the feedback controls. Each image and its
     * text label do the same thing, and only the unsatisfied pair also sends code 6 to the
     * callback.
     */
    public final void initView(Context context) {

        inflate(context, R.layout.zenvedor_left_content_view, this);

        container = (LinearLayout) findViewById(R.id.view_container);

        feedbackLayout = (LinearLayout) findViewById(R.id.ll_content);

        satisfiedButton = (ImageView) findViewById(R.id.satisfied_button);

        satisfiedButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitEvaluate(true);
                showSatisfiedState();
            }
        });

        unsatisfiedButton = (ImageView) findViewById(R.id.unsatisfied_button);

        unsatisfiedButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitEvaluate(false);
                showUnsatisfiedState();

                if (callback != null) {
                    callback.onItemChildClick(null, null, null, 6);
                }
            }
        });

        satisfiedText = (TextView) findViewById(R.id.satisfied_txt);

        satisfiedText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitEvaluate(true);
                showSatisfiedState();
            }
        });

        unsatisfiedText = (TextView) findViewById(R.id.unsatisfied_txt);

        unsatisfiedText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                submitEvaluate(false);
                showUnsatisfiedState();

                if (callback != null) {
                    callback.onItemChildClick(null, null, null, 6);
                }
            }
        });

        // Built from the DataManager's context rather than this view's context.
        imageLoader = new ImageLoader(DataManager.getInstance().getContext());
        autoFitManager = new AutoFitManager();

        try {
            // Reads the width once at construction; a later rotation does not update it.
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts a ClickableSpan over the same range, with the same flags, as an HTML URLSpan, then
     * removes the URLSpan, so a tap calls onContentClick with the URL and the link text instead of
     * the span's own click handling.
     */
    public final void setLinkSpan(final EmiContentBean contentBean, SpannableStringBuilder builder, final URLSpan span) {

        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        int flags = builder.getSpanFlags(span);
        ClickableSpan click = new ClickableSpan() {

            @Override
            public void onClick(View v) {

                // start and end are read when the span is created, so the click reports the link
                // text as it was at that time.
                LogUtil.D("EmiContentView", "url " + span.getURL() + "text" + builder.subSequence(start, end));

                if (callback != null && span.getURL() != null && builder.subSequence(start, end) != null) {
                    callback.onContentClick(contentBean, span.getURL(), builder.subSequence(start, end).toString());
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn without an underline and in a fixed blue-tinted color resource.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_16a6ff));
            }
        };

        builder.setSpan(click, start, end, flags);
        builder.removeSpan(span);
    }

    /**
     * Puts new receipt data into the stored element at index: the element's block JSON gets the
     * receipt serialized into its data field, and then the whole element list is serialized again
     * into contentBean.content. Only the upper bound of index is checked.
     */
    public final void updateReceiptElement(int index, ReceiptBean data) {
        if (data == null || contentBean == null || contentBean.data == null || index >= contentBean.data.size()) {
            return;
        }

        EmiContentBean.EmiContentElement element = contentBean.data.get(index);
        try {
            // If parsing or serialization throws, arg1 keeps its old value, but content is still
            // regenerated from the list below.
            DivDefaultBean bean = JacksonUtil.str2Obj(element.arg1, DivDefaultBean.class);
            bean.data = JacksonUtil.obj2Str(data);
            element.arg1 = JacksonUtil.obj2Str(bean);

            // element was already changed in place, so this set puts the same object back.
            contentBean.data.set(index, element);
            LogUtil.D("receipt_div",element.arg1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        contentBean.content = new EmiContentBean.InnerClass(contentBean.data).toJsonStr();
    }

    /**
     * Sends the rating for contentBean.answerid as 1 for satisfied or 0 otherwise. The network
     * callback ignores both success and failure, and the UI changes right away without waiting.
     */
    public final void submitEvaluate(boolean isSatisfied) {

        if (contentBean == null) {
            return;
        }

        AnswerEvaluatePresent present = new AnswerEvaluatePresent(new NetCallBack<EvaluateResponse>() {

            @Override
            public void onReceivedData(EvaluateResponse data) {

            }

            @Override
            public void onReceivedDataFailed(long resCode) {
            }
        });

        present.submitResponseEvaluate(String.valueOf(contentBean.answerid), (isSatisfied) ? 1 : 0, 2);
    }

    /**
     * Puts both options back to visible, enabled and unchecked. This is needed because a reused
     * view may still show another message's choice.
     */
    public final void showFeedbackButtons() {
        if (satisfiedButton != null) {
            satisfiedButton.setVisibility(View.VISIBLE);
        }
        if (satisfiedText != null) {
            satisfiedText.setVisibility(View.VISIBLE);
        }
        if (unsatisfiedButton != null) {
            unsatisfiedButton.setVisibility(View.VISIBLE);
        }
        if (unsatisfiedText != null) {
            unsatisfiedText.setVisibility(View.VISIBLE);
        }

        satisfiedText.setEnabled(true);
        satisfiedButton.setEnabled(true);

        unsatisfiedText.setEnabled(true);
        unsatisfiedButton.setEnabled(true);

        satisfiedButton.setImageDrawable(getResources().getDrawable(R.drawable.zenvedor_satisfied_unchecked));
        unsatisfiedButton.setImageDrawable(getResources().getDrawable(R.drawable.zenvedor_unsatisfied_unchecked));
        satisfiedText.setText(getResources().getString(R.string.zenvedor_satisfy));
        satisfiedText.setTextColor(getResources().getColor(R.color.color_00356a));
        unsatisfiedText.setText(getResources().getString(R.string.zenvedor_unsatisfy));
        unsatisfiedText.setTextColor(getResources().getColor(R.color.color_00356a));
    }

    /**
     * Shows only the satisfied option, disables it and marks it checked. Then it sets the bean's
     * flags so that a later bind restores this state. The stat event fires on every call, and bind
     * makes that call too.
     */
    public final void showSatisfiedState() {
        if (getContext() != null) {
            StatWrapper.onEvent(getContext(), getContext().getResources().getString(R.string.zenvedor_satisfy_dadian));
        }
        if (unsatisfiedButton != null) {
            unsatisfiedButton.setVisibility(View.GONE);
        }
        if (unsatisfiedText != null) {
            unsatisfiedText.setVisibility(View.GONE);
        }
        if (satisfiedButton != null) {
            satisfiedButton.setVisibility(View.VISIBLE);
        }
        if (satisfiedText != null) {
            satisfiedText.setVisibility(View.VISIBLE);
        }

        satisfiedText.setEnabled(false);
        satisfiedButton.setEnabled(false);

        satisfiedText.setText(getResources().getString(R.string.zenvedor_service_ok));
        satisfiedText.setTextColor(getResources().getColor(R.color.color_8f979d));

        satisfiedButton.setImageDrawable(getResources().getDrawable(R.drawable.zenvedor_satisfied_checked));

        contentBean.setIsSatisfied(true);
        contentBean.setIsEvaluated(true);
    }

    /**
     * 设置text 同一个textView 不同的颜色
     */
    public final TextView setColoredText(TextView tv, String text, int split, int firstColor, int secondColor){
        if(tv ==null){
            return null;
        }

        if (TextUtils.isEmpty(text)){
            return tv;
        }

        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(firstColor),0,split, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(secondColor), split, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        return tv;
    }

    /**
     * Parses the HTML, swaps every URLSpan for a link span that reports to the callback, and sets
     * LinkMovementMethod so taps reach those spans.
     */
    public final void setHtmlText(EmiContentBean contentBean,TextView textView, String html) {

        CharSequence sq = Html.fromHtml(html);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sq);
        URLSpan[] urls = ssb.getSpans(0, sq.length(), URLSpan.class);
        for (URLSpan span : urls) {
            setLinkSpan(contentBean,ssb, span);
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(ssb);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Mirror of showSatisfiedState for the unsatisfied option: it hides the satisfied pair,
     * disables this one and records an evaluated, unsatisfied bean.
     */
    public final void showUnsatisfiedState() {
        if (getContext() != null) {
            StatWrapper.onEvent(getContext(), getContext().getResources().getString(R.string.zenvedor_unsatisfy_dadian));
        }
        if (satisfiedButton != null) {
            satisfiedButton.setVisibility(View.GONE);
        }
        if (satisfiedText != null) {
            satisfiedText.setVisibility(View.GONE);
        }
        if (unsatisfiedButton != null) {
            unsatisfiedButton.setVisibility(View.VISIBLE);
        }
        if (unsatisfiedText != null) {
            unsatisfiedText.setVisibility(View.VISIBLE);
        }

        unsatisfiedText.setEnabled(false);
        unsatisfiedButton.setEnabled(false);

        unsatisfiedText.setText(getResources().getString(R.string.zenvedor_service_no));
        unsatisfiedText.setTextColor(getResources().getColor(R.color.color_8f979d));

        unsatisfiedButton.setImageDrawable(getResources().getDrawable(R.drawable.zenvedor_unsatisfied_checked));

        contentBean.setIsSatisfied(false);
        contentBean.setIsEvaluated(true);
    }

    /**
     * Adds to the element container; a null view is skipped.
     */
    public final void addContentView(View contentView) {
        if (contentView == null) {
            return;
        }
        container.addView(contentView);
    }

    /**
     * Margins are given as {left, top, right, bottom}, already in pixels.
     */
    private void addViewWithPxMargins(ViewGroup viewGroup, View view, int[] margins) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        viewGroup.addView(view, params);
    }
}
