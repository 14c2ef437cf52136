/*
 * Turns a clue response into a single-row grid of cards, one per clue, sized from the screen
 * width. setData checks the nested response, and toClueBeans flattens each clue's customer name
 * and form fields into a ClueBean's text. setupGrid then sizes the GridView and installs
 * ClueAdapter. ClueAdapter binds each card: it bolds the name prefix, shows a phone icon when
 * there is a number, and reports card taps to the listener saved by setData. Tapping the phone
 * icon dials the number and asks ClueCallPresenter to store a raised call count, whose result is
 * only logged.
 */
package com.baidu.feed.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.commonlib.adapter.ConfigAdapter;
import com.baidu.commonlib.feed.bean.ClueResponse;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.feed.homepage.bean.ClueBean;
import com.baidu.feed.homepage.bean.ClueCallResponse;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import com.baidu.feed.homepage.presenter.ClueCallPresenter;
import app.display.DateDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ClueView extends LinearLayout implements ConfigAdapter.ConfigItem {
    /**
     * Form fields with these three labels are left out of the card text by buildFormContent.
     */
    public static final String LABEL_NAME = "姓名";
    public static final String LABEL_MOBILE = "手机";
    public static final String LABEL_PHONE = "电话";
    public static final String LABEL_FORM_FIELD_1 = "咨询";
    public static final String LABEL_FORM_FIELD_2 = "地址";
    public static final String LABEL_FORM_FIELD_3 = "意向课程";

    public Context context;
    public GridView gridView;
    /**
     * Built once in initView and shared by every card's phone button.
     */
    public ClueCallPresenter callUpdater;
    /**
     * Set by setData and read when a card is tapped; until it is set, taps do nothing.
     */
    public ConfigAdapter.ConfigListener listener;

    public ClueView(Context context) {
        super(context);
        initView(context);
    }

    public ClueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * For each non-null field, appends two spaces, the field name, a colon and the value to
     * contents, skipping the name and phone labels, then returns the whole buffer including what
     * it held before. Example: contents "A" with fields 姓名:A and 地址:B gives "A  地址:B". A null
     * buffer or a null or empty field list returns "" rather than the buffer.
     */
    public final String buildFormContent(List<ClueResponse.ClueFormBean> formContent, StringBuffer contents) {
        if (contents == null || formContent == null || formContent.size() <= 0) {
            return "";
        }
        for (ClueResponse.ClueFormBean bean : formContent) {
            if (bean == null) {
                continue;
            }
            String isDesensitization = bean.name;

            if (isDesensitization.equals(LABEL_NAME) || isDesensitization.equals(LABEL_MOBILE) || isDesensitization.equals(LABEL_PHONE)) {
                continue;
            }

            contents.append("  ");
            contents.append(bean.name);
            contents.append(":");
            contents.append(bean.value);
        }
        return contents.toString();
    }

    /**
     * Skips null entries and returns a list that is never null, empty for null or empty input. The
     * text starts with custName when there is one, so ClueAdapter can find it as a prefix and bold
     * it.
     */
    public final List<ClueBean> toClueBeans(List<ClueResponse.ClueData> originData) {
        List<ClueBean> dataBeans = new ArrayList<ClueBean>();
        if (originData == null || originData.size() == 0) {
            return dataBeans;
        }
        for (ClueResponse.ClueData originBean : originData) {
            if (originBean == null) {
                continue;
            }
            StringBuffer contents = new StringBuffer("");
            if (!TextUtils.isEmpty(originBean.custName)) {
                contents.append(originBean.custName);
            }
            ClueBean bean = new ClueBean();
            bean.name = originBean.custName;
            bean.phone = originBean.custPhone;

            String clueContent = buildFormContent(originBean.formContent, contents);
            // An empty result, for instance from a clue with no form fields, gets the no-data hint
            // string instead, so the name is not shown either.
            if (TextUtils.isEmpty(clueContent)) {
                clueContent = context.getString(R.string.feed_clue_no_data_hint);
            }

            bean.content = clueContent;
            bean.time = originBean.submitTime;
            bean.id = originBean.id;
            bean.callTimes = originBean.callTimes;
            dataBeans.add(bean);
        }
        return dataBeans;
    }

    /**
     * Bolds the first nameLength characters of the text passed as the second argument and colours
     * them dark grey (0x333333). ClueAdapter passes the full card text, whose prefix is the
     * customer name, so nameLength must not exceed that text's length.
     */
    public final SpannableStringBuilder createBoldName(int nameLength, String name, String contentStr) {
        SpannableStringBuilder style = new SpannableStringBuilder(name);
        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at either edge.
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, nameLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), 0,
                nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.custom_clue_view, this);

        gridView = (GridView) findViewById(R.id.grid);

        TextView title = (TextView) findViewById(R.id.clue_title);
        TextPaint tp = title.getPaint();
        if (tp != null) {
            tp.setFakeBoldText(true);
        }
        callUpdater = new ClueCallPresenter(new NetCallBack<ClueCallResponse>() {
            @Override
            public void onReceivedData(ClueCallResponse response) {
                // Success is logged only for a reply with exactly one entry whose status is 0;
                // other replies are ignored, failures are only logged, and nothing in the view
                // changes.
                if (response == null || response.data == null || response.data.size() != 1) {
                    return;
                }
                if (response.data.get(0).status == 0) {
                    DebugLog.d("update call_times success");
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                DebugLog.d("update call_times failed");
            }
        });
    }

    /**
     * Lays out one row with a column per clue, whose total width is itemWidth times the count plus
     * itemWidth / 25 per gap, matching the spacing that setData passes. Example: a 1080 px screen
     * gives itemWidth 1080 * 67 / 100 = 723 and spacing 28, so 3 clues need 723 * 3 + 2 * 28 =
     * 2225 px. NO_STRETCH keeps each column at exactly itemWidth.
     */
    public final void setupGrid(List<ClueBean> clueList, int itemWidth, int spacing) {
        int clueSize = clueList.size();
        int itemSumWidth = itemWidth * clueSize + (clueSize - 1) * (itemWidth / 25);
        LayoutParams linearParams = new LayoutParams(itemSumWidth, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(linearParams);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(spacing);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(clueSize);
        Drawable drawable = getResources().getDrawable(R.drawable.feed_clue_selector);
        gridView.setSelector(drawable);
        // A new adapter is made on every call, so each setData rebinds all cards.
        BaseAdapter mGridAdapter = new ClueAdapter(context, clueList);
        gridView.setAdapter(mGridAdapter);
    }

    /**
     * Empty or null text leaves the TextView showing whatever it showed before.
     */
    public final void setTextIfNotEmpty(TextView textView, String str) {
        if (textView != null && !TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
    }

    @Override
    public void setData(Object message, ConfigAdapter configAdapter, ConfigAdapter.ConfigListener listener) {
        if (message instanceof ClueResponse) {
            this.listener = listener;
            ClueResponse response = (ClueResponse) message;
            // Only the first entry of response.data is used, and that entry's own data list holds
            // the clues.
            if (response != null && response.data != null && response.data.size() > 0 && response.data.get(0) != null && response.data.get(0).data != null) {
                int i = Utils.getScreenWidth(context) * 67 / 100;
                setupGrid(toClueBeans(response.data.get(0).data), i, i / 25);
            }
        }
    }

    public class ClueAdapter extends BaseAdapter {
        public List<ClueBean> clueList;
        public Context context;

        public ClueAdapter(Context context, List<ClueBean> clueList) {
            super();
            this.clueList = clueList;
            this.context = context;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getCount() {
            return clueList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return clueList.get(arg0);
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            View view = arg1;
            ViewHolder holder;
            // Views are reused: a fresh view gets a ViewHolder in its tag, and a recycled one
            // reads it back.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.custom_clue_item, null);
                holder.setTimeView((TextView) view.findViewById(R.id.clueTime));
                holder.setContentView((TextView) view.findViewById(R.id.clueContent));
                holder.setImageView((ImageView) view.findViewById(R.id.itemImage));
                holder.setItemLayout((RelativeLayout) view.findViewById(R.id.itemlayout));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (clueList == null) {
                return view;
            }
            final int position = arg0;
            final ClueBean clue = clueList.get(arg0);
            if (clue != null) {
                String name = clue.name;
                // The bold form is used only when the text really starts with the name; otherwise
                // the plain text is set.
                if (!TextUtils.isEmpty(name) && clue.content != null && clue.content.startsWith(name)) {
                    int nameLength = name.length();
                    if (holder.getContentView() != null) {
                        holder.getContentView().setHighlightColor(Color.TRANSPARENT);
                        holder.getContentView().setText(createBoldName(nameLength, clue.content, clue.phone));
                    }
                } else {
                    setTextIfNotEmpty(holder.getContentView(), clue.content);
                }

                setTextIfNotEmpty(holder.getTimeView(), DateDisplayUtils.formatTime(clue.time));
                // Both branches set visibility, so a recycled card never keeps the phone icon
                // state of an earlier clue.
                if (!TextUtils.isEmpty(clue.phone)) {
                    holder.getImageView().setVisibility(View.VISIBLE);
                    holder.getImageView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.statEvent(context, context.getString(R.string.feed_home_click_phone));
                            Utils.call(context, clue.phone);
                            if (callUpdater != null) {
                                // Sends the clue's stored callTimes plus one; the reply is handled
                                // by the callback built in initView.
                                callUpdater.updateCallTimes(clue.id, clue.callTimes + 1L);
                            }
                        }
                    });
                } else {
                    holder.getImageView().setVisibility(View.GONE);
                }
            }
            if (holder.getItemLayout() != null) {
                // The card and its text both report the same tap with the captured clue and
                // position; clue is null if the list holds a null entry.
                holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCardClick(clue, 0, position);
                        }
                    }
                });
            }
            if (holder.getContentView() != null) {
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCardClick(clue, 0, position);
                        }
                    }
                });
            }
            return view;
        }
    }

    /**
     * Caches a card's child views so getView does not look them up again; each setter returns the
     * view it stores.
     */
    public static class ViewHolder {
        public TextView timeView;
        public TextView contentView;
        public RelativeLayout itemLayout;
        public ImageView imageView;

        public TextView getTimeView() {
            return this.timeView;
        }

        public TextView setTimeView(TextView timeView) {
            this.timeView = timeView;
            return this.timeView;
        }

        public TextView getContentView() {
            return this.contentView;
        }

        public TextView setContentView(TextView contentView) {
            this.contentView = contentView;
            return this.contentView;
        }

        public ImageView getImageView() {
            return this.imageView;
        }

        public ImageView setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this.imageView;
        }

        public RelativeLayout getItemLayout() {
            return this.itemLayout;
        }

        public RelativeLayout setItemLayout(RelativeLayout itemLayout) {
            this.itemLayout = itemLayout;
            return this.itemLayout;
        }
    }

}
