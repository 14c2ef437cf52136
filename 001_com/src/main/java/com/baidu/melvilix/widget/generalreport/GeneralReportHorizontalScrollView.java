/*
 * Shows six report metrics (cost, impressions, clicks, conversions, click rate, average click
 * price) as tappable cells in a horizontal scroller whose columns are sized from the screen width.
 * init builds and sizes the cells, shows placeholders through resetValues, and installs a touch
 * listener that snaps the scroll to the start or the far end when the finger lifts. updateData
 * fills values and ratio icons from a ConsumeDataWithRatio, then a second later gives all six
 * values one shared text size. One cell is selected at a time: taps and selectCell both move the
 * selection and report the cell's position to the listener set with setGeneralReportCellEvent.
 */
package com.baidu.melvilix.widget.generalreport;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.GeneralReportCellView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.controller.SelfAdaptTextViewContainer;

import java.text.NumberFormat;

public class GeneralReportHorizontalScrollView extends LinearLayout implements View.OnClickListener {
    public static final String EMPTY_VALUE = "--";
    public static final String CURRENCY_SYMBOL = "¥";

    public static final String TAG = "GeneralReportHorizontalScrollView";
    /** 单片的padding值(用于标签跟数据对齐) */
    public int labelPadding = 0;
    /**
     * Read from the default display in init; it stays 0 if that lookup throws, and then column
     * sizing, placeholders and scroll snapping are all skipped.
     */
    public int screenWidth = 0;

    public HorizontalScrollView scrollView;// 横向滑动的view
    public GeneralReportCellView consumeView;// 消费单元格view
    public GeneralReportCellView impressionView;// 展现单元格view
    public GeneralReportCellView clickView;// 点击单元格view
    public GeneralReportCellView conversionView;// 转化单元格view
    public GeneralReportCellView ctrView;// 点击率单元格view
    public GeneralReportCellView acpView;// 平均点击单价单元格view
    public GeneralReportCellView selectedCellView; // 当前选中的cell

    public Context context;
    public OnGeneralReportItemClickListener cellListener;

    public boolean snapEnabled = true; // 用于控制多点停留功能开关
    /**
     * Rewritten at the end of every touch event, so on ACTION_UP it holds the position from the
     * last move.
     */
    public int lastScrollX = 0; // 用于判断是否滑动

    public GeneralReportHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GeneralReportHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        init (context);
    }

    public GeneralReportHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public final void init(final Context context) {
        this.context = context;
        inflate(context, R.layout.report_horizontal_scrollview, this);

        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        consumeView = (GeneralReportCellView) findViewById(R.id.consume);
        clickView = (GeneralReportCellView) findViewById(R.id.click);
        impressionView = (GeneralReportCellView) findViewById(R.id.impression);
        conversionView = (GeneralReportCellView) findViewById(R.id.conversion);

        acpView = (GeneralReportCellView) findViewById(R.id.acp);
        ctrView = (GeneralReportCellView) findViewById(R.id.ctr);

        consumeView.setOnClickListener(this);
        clickView.setOnClickListener(this);
        impressionView.setOnClickListener(this);
        conversionView.setOnClickListener(this);
        acpView.setOnClickListener(this);
        ctrView.setOnClickListener(this);

        // Cost starts selected, so selectCell(0, ...) right after construction changes nothing and
        // fires no callback.
        selectedCellView = consumeView;
        selectedCellView.setSelected(true);

        //文字自适应
        textContainer = new SelfAdaptTextViewContainer();
        // Registers each value text view so getMinTextSize can later report the smallest adapted
        // size among them.
        textContainer.addView(consumeView.dataInfoTxt);
        textContainer.addView(clickView.dataInfoTxt);
        textContainer.addView(impressionView.dataInfoTxt);
        textContainer.addView(conversionView.dataInfoTxt);
        textContainer.addView(acpView.dataInfoTxt);
        textContainer.addView(ctrView.dataInfoTxt);

        // 获取屏幕宽度
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no width there is nothing to divide, so init returns before the columns are sized,
        // before resetValues and before the touch listener is set.
        if (screenWidth == 0) {
            return;
        }

        //计算最后边距
        final int lastPadding = context.getResources().getDimensionPixelSize(R.dimen.param_33_dp);
        // Three equal columns plus the trailing spacer fill the screen. For example, width 1080
        // and spacer 99 give column 327, full scroll 981, left threshold 163 and right threshold
        // 817 (817.5 truncated).
        final int leftPadding = (screenWidth - lastPadding) / 3;
        final int fullScrollWidth = leftPadding * 3;
        final int LEFT_CELL_WIDTH = (int) (leftPadding * 0.5);
        final int RIGHT_CELL_WIDTH = (int) (leftPadding * 2.5);
        LinearLayout cellLayout = (LinearLayout)findViewById(R.id.report_view);
        //设置各区域或者单元格宽度（占屏幕比例）
        for (int index = 0; index < cellLayout.getChildCount(); index++) {
            LinearLayout linearLayout = (LinearLayout)cellLayout.getChildAt(index);
            LayoutParams params = (LayoutParams)linearLayout.getLayoutParams();
            if (index == cellLayout.getChildCount() - 1) {
                params.width = lastPadding;
            } else {
                params.width = leftPadding;
            }
            linearLayout.setLayoutParams(params);
        }
        resetValues();

        // Returns false so the scroll view still scrolls by itself; this listener only tracks
        // direction and, on lift, posts a smooth scroll to 0 or fullScrollWidth.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int scrollX = v.getScrollX();

                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        //向前滑动时开启多次停留功能
                        if (scrollX > lastScrollX){
                            snapEnabled = true;
                        } else {
                            snapEnabled = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //根据滑动方向和位置，滚动到对应的停留点

                        if (scrollX - lastScrollX>0){ //向前滑动
                            if (scrollX < LEFT_CELL_WIDTH){
                                // Posting queues the scroll until after this event is dispatched,
                                // so the scroll view handles its own ACTION_UP first.
                                scrollView.post(createScrollRunnable(scrollView, 0));
                            } else {
                                scrollView.post(createScrollRunnable(scrollView, fullScrollWidth));
                            }
                        } else if (scrollX - lastScrollX < 0) { //向后滑动
                            if (scrollX > RIGHT_CELL_WIDTH){
                                scrollView.post(createScrollRunnable(scrollView, fullScrollWidth));
                            } else {
                                scrollView.post(createScrollRunnable(scrollView, 0));
                            }
                        } else { //停住
                            // No movement since the last event: the direction of the last move
                            // decides whether the forward or the backward threshold applies.
                            if (snapEnabled){
                                if (scrollX < LEFT_CELL_WIDTH){
                                    scrollView.post(createScrollRunnable(scrollView, 0));
                                } else {
                                    scrollView.post(createScrollRunnable(scrollView, fullScrollWidth));
                                }
                            } else {
                                if (scrollX > RIGHT_CELL_WIDTH){
                                    scrollView.post(createScrollRunnable(scrollView, fullScrollWidth));
                                } else {
                                    scrollView.post(createScrollRunnable(scrollView, 0));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                lastScrollX = scrollX;
                return false;
            }
        });
    }

    /**
     * Puts the placeholder in every value and passes -2 to the same ratio icon helper that
     * updateData feeds real ratios; updateData also calls this when given null.
     */
    public final void resetValues() {
        consumeView.dataInfoTxt.setText(EMPTY_VALUE);
        clickView.dataInfoTxt.setText(EMPTY_VALUE);
        impressionView.dataInfoTxt.setText(EMPTY_VALUE);
        conversionView.dataInfoTxt.setText(EMPTY_VALUE);
        acpView.dataInfoTxt.setText(EMPTY_VALUE);
        ctrView.dataInfoTxt.setText(EMPTY_VALUE);

        Utils.setGeneralReportImageView(-2,
                consumeView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                impressionView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                clickView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                conversionView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                ctrView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                acpView.dataRatioImageView);
    }

    /**
     * Index 0 is cost, 1 impressions, 2 clicks, 3 conversions, 4 click rate and 5 average click
     * price. Any other index, or the cell already selected, changes nothing. The listener receives
     * the cell's getCellPostion value rather than the index, and only when needCallback is true.
     */
    public void selectCell(int index, boolean needCallback) {
        GeneralReportCellView cellView = null;
        switch (index) {
            case 0:
                cellView = consumeView;
                break;
            case 1:
                cellView = impressionView;
                break;
            case 2:
                cellView = clickView;
            break;
            case 3:
                cellView = conversionView;
                break;
            case 4:
                cellView = ctrView;
                break;
            case 5:
                cellView = acpView;
                break;
        }

        if (cellView != null && cellView != selectedCellView) {
            if (selectedCellView != null) {
                selectedCellView.setSelected(false);
            }
            cellView.setSelected(true);
            selectedCellView = cellView;
            if (needCallback && cellListener != null) {
                cellListener.onClickGeneralReportItem(cellView.getCellPostion());
            }
        }
    }

    /**
     * 更新数据显示
     */
    public void updateData(ConsumeDataWithRatio data) {
        if (null == data) {
            resetValues();
            return;
        }

        impressionView.dataInfoTxt.setText(DataCenterUtils.getImpressionForShow(data.getImpression()));
        clickView.dataInfoTxt.setText(DataCenterUtils.getClickForShow(data.getClick()));
        consumeView.dataInfoTxt.setText(formatCost(data.getCost()));
        // A negative cost is invalid and shows the placeholder. In that case left padding is
        // removed from the cost label and from the conversion label and value; otherwise all three
        // get labelPadding, which is 0 unless a caller sets the public field.
        if (data.getCost() < 0) {
            if (null != consumeView.dataLabelTxt && null != conversionView.dataLabelTxt) {
                consumeView.dataLabelTxt.setPadding(0, 0, 0, 0);
                conversionView.dataLabelTxt.setPadding(0, 0, 0, 0);

                conversionView.dataInfoTxt.setPadding(0, 0, 0, 0);
            }
        } else {
            if (null != consumeView.dataLabelTxt && null != conversionView.dataLabelTxt) {
                consumeView.dataLabelTxt.setPadding(labelPadding, 0, 0, 0);
                conversionView.dataInfoTxt.setPadding(labelPadding, 0, 0, 0);

                conversionView.dataLabelTxt.setPadding(labelPadding, 0, 0, 0);
            }
        }
        conversionView.dataInfoTxt.setText(formatConversion(data.getConversion()));
        ctrView.dataInfoTxt.setText(formatPercent(data.getCtr()));
        acpView.dataInfoTxt.setText(DataCenterUtils.getCpcCostForShow(data.getCpc()));
        // Only a negative average price changes padding here. A nonnegative price leaves the price
        // label and the click value and label with whatever padding they had before.
        if (data.getCpc() < 0) {
            if (null != acpView.dataLabelTxt && null != clickView.dataLabelTxt) {
                acpView.dataLabelTxt.setPadding(labelPadding, 0, 0, 0);

                clickView.dataInfoTxt.setPadding(labelPadding, 0, 0, 0);
                clickView.dataLabelTxt.setPadding(labelPadding, 0, 0, 0);
            }
        }

        Utils.setGeneralReportImageView(data.getCostRatio(), consumeView.dataRatioImageView);
        Utils.setGeneralReportImageView(data.getImpressionRatio(), impressionView.dataRatioImageView);
        Utils.setGeneralReportImageView(data.getClickRatio(), clickView.dataRatioImageView);
        Utils.setGeneralReportImageView(data.getConversionRatio(), conversionView.dataRatioImageView);
        Utils.setGeneralReportImageView(data.getCtrRatio(), ctrView.dataRatioImageView);
        Utils.setGeneralReportImageView(data.getCpcRatio(), acpView.dataRatioImageView);


        // new Handler() binds to the calling thread's looper, so updateData needs a looper thread.
        // The delay lets the views adapt their sizes before the smallest is copied to all six;
        // each call queues another runnable, and none are cancelled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //对齐文字，取最小值
                clickView.dataInfoTxt.setLastAdaptTextSize(textContainer.getMinTextSize());
                impressionView.dataInfoTxt.setLastAdaptTextSize(textContainer.getMinTextSize());
                consumeView.dataInfoTxt.setLastAdaptTextSize(textContainer.getMinTextSize());
                conversionView.dataInfoTxt.setLastAdaptTextSize(textContainer.getMinTextSize());
                ctrView.dataInfoTxt.setLastAdaptTextSize(textContainer.getMinTextSize());
                acpView.dataInfoTxt.setLastAdaptTextSize(textContainer.getMinTextSize());
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        // Views that are not cells skip selection but still reach the statistics below by id.
        // Tapping the selected cell again fires no listener call but still logs an event.
        if (v instanceof GeneralReportCellView) {
            if (v != selectedCellView) {
                if (selectedCellView != null) {
                    selectedCellView.setSelected(false);
                }
                v.setSelected(true);
                selectedCellView = (GeneralReportCellView) v;
                if (cellListener != null) {
                    cellListener.onClickGeneralReportItem(selectedCellView.getCellPostion());
                }
            }

        }

        // Without a context the tap only changes the selection.
        if (null == context) {
            return;
        }
        if (v.getId() == R.id.consume) {
            StatWrapper.onEvent(context, context.getString(R.string.fc_new_consume));

        } else if (v.getId() == R.id.impression) {
            StatWrapper.onEvent(context, context.getString(R.string.fc_new_show));

        } else if (v.getId() == R.id.click) {
            StatWrapper.onEvent(context, context.getString(R.string.fc_new_click));

        } else if (v.getId() == R.id.conversion) {
            StatWrapper.onEvent(context, context.getString(R.string.fc_new_tranverse));

        } else if (v.getId() == R.id.ctr) {
            StatWrapper.onEvent(context, context.getString(R.string.fc_new_click_rate));

        } else if (v.getId() == R.id.acp) {
            StatWrapper.onEvent(context, context.getString(R.string.fc_new_ACP));

        }
    }

    public void setGeneralReportCellEvent(OnGeneralReportItemClickListener listener) {
        this.cellListener = listener;
    }


    public interface OnGeneralReportItemClickListener {
        void onClickGeneralReportItem(int cellPostion);
    }

    /**
     * Otherwise the currency symbol is prefixed to Utils.getMoneyNumber's text, so a cost of 0
     * still shows as money.
     */
    public final String formatCost(double cost) {
        //如果小于0，则是invalidate
        if (cost < 0) {
            return EMPTY_VALUE;
        }
        return CURRENCY_SYMBOL + Utils.getMoneyNumber(cost);
    }

    /**
     * The cast truncates toward zero, so 12.9 shows as "12".
     */
    public final String formatConversion(double conversion) {
        //如果小于0，则是invalidate
        if (conversion < 0) {
            return EMPTY_VALUE;
        }

        return "" + (long) conversion;
    }

    /**
     * The percent format multiplies by 100, and raising the minimum fraction digits to 2 also
     * raises the maximum to 2. In an English locale, 0.03456 shows as "3.46%" (half-even
     * rounding).
     */
    public final String formatPercent(double ctr) {
        //如果小于0，则是invalidate
        if (ctr < 0) {
            return EMPTY_VALUE;
        }

        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(2);
        return nf.format(ctr);
    }

    /**
     * Despite its name, the second parameter is only the target x, either 0 or the full scroll
     * width.
     */
    public final Runnable createScrollRunnable(final HorizontalScrollView scrollView, final int fullScrollWidth) {
        return new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.smoothScrollTo(fullScrollWidth, 0);
                }
            }
        };
    }

    public SelfAdaptTextViewContainer textContainer;
}
