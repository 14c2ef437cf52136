/*
 * Shows six report cells (impressions, clicks, cost, conversions, click ratio, average click
 * price) and fills them from a ConsumeData. onCreateView inflates the layout and initDataAndUI
 * binds the cell views, reads the product code from the arguments and calls updateUIByProductCode,
 * which builds a SelfAdaptTextViewContainer over the cells' text views and shows or hides the
 * lower section. updateConsumeData must come after that binding: it writes formatted values,
 * waiting 500 ms if the views are not bound yet, and after 1000 ms applies the container's minimum
 * text size to the cells. The formatters turn negative values into "--", and static accessors
 * expose fields and formatters to the anonymous Runnables.
 */
package com.baidu.melvilix.widget.generalreport;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.controller.SelfAdaptTextViewContainer;

import java.text.NumberFormat;

/**
 * 推广概览
 */
public class GeneralReportV2Fragment extends Fragment {

    // 推广概览昨日消耗控件
    public GeneralReportV2CellView consumeView;
    // 推广概览昨日点击控件
    public GeneralReportV2CellView clickView;
    // 推广概览昨日展现控件
    public GeneralReportV2CellView showView;
    // 推广概览成交转换控件
    public GeneralReportV2CellView changeView;
    // 推广概览平均点击价格控件
    public GeneralReportV2CellView acpView;
    // 推广概览点击率控件
    public GeneralReportV2CellView clickRatioView;
    /**
     * Shown only when the product code is 3 or 422, and hidden for any other code.
     */
    public View belowReportView;
    /**
     * Null until updateUIByProductCode runs and replaced on each call; the delayed sizing task in
     * updateConsumeData does nothing while it is null.
     */
    public SelfAdaptTextViewContainer textContainer;

    // 人民币标识
    public static final String CURRENCY_SYMBOL = "\u00A5";
    // 默认值
    public static final String EMPTY_VALUE = "--";

    /**
     * Defaults to 3 and is overwritten from the "product_code" argument. Codes 3 and 422 are the
     * only ones handled specially: they include the conversion, click ratio and average price
     * cells in sizing and show belowReportView, and 422 also relabels the conversion cell.
     */
    public int productCode = 3;
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    public static final int SLOT_5 = 5;

    /**
     * 更新消费数据
     */
    public void updateConsumeData(final ConsumeData consumeData) {
        // Null data resets every cell to "--"; resetView dereferences the cell fields directly, so
        // the views must already be bound.
        if (consumeData == null) {
            resetView();
            return;
        }
        // A null showView means initDataAndUI has not bound the cells yet. The fill is retried
        // once after 500 ms on a Handler tied to the calling thread's Looper, and the data is
        // dropped if the views are still unbound then.
        if (showView == null) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (showView == null) {
                        return;
                    }
                    // The Runnable formats through the static formatCost, formatLong and
                    // formatPercent helpers, which call the same instance methods as the direct
                    // branch below, so both paths produce identical text.
                    showView.dataInfoView.setText(DataCenterUtils.getImpressionForShow(consumeData
                            .getImpression()));
                    clickView.dataInfoView.setText(DataCenterUtils
                            .getClickForShow(consumeData.getClick()));
                    consumeView.dataInfoView
                            .setText(formatCost(GeneralReportV2Fragment.this, consumeData.getCost()));// 消耗
                    changeView.dataInfoView.setText(formatLong(GeneralReportV2Fragment.this,
                            consumeData.getConversion())); // 成交转化
                    clickRatioView.dataInfoView.setText(formatPercent(GeneralReportV2Fragment.this,
                            consumeData.getCtr())); // 点击率
                    acpView.dataInfoView.setText(DataCenterUtils
                            .getCpcCostForShow(consumeData.getCpc()));// 点击均价
                }
            }, 500);
        } else {
            showView.dataInfoView.setText(DataCenterUtils.getImpressionForShow(consumeData
                    .getImpression()));
            clickView.dataInfoView
                    .setText(DataCenterUtils.getClickForShow(consumeData.getClick()));
            consumeView.dataInfoView.setText(getCostForShow(consumeData.getCost()));// 消耗
            changeView.dataInfoView.setText(getLongForDouble(consumeData.getConversion())); // 成交转化
            clickRatioView.dataInfoView.setText(getPercentDouble(consumeData.getCtr())); // 点击率
            acpView.dataInfoView.setText(DataCenterUtils.getCpcCostForShow(consumeData.getCpc()));// 点击均价
        }

        // Posted for 1000 ms so that it runs after the 500 ms fill-in above, letting every cell's
        // text be set before the container's minimum size is applied.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (textContainer == null) {
                    return;
                }
                clickView.dataInfoView.setLastAdaptTextSize(textContainer.getMinTextSize());
                showView.dataInfoView.setLastAdaptTextSize(textContainer.getMinTextSize());
                consumeView.dataInfoView.setLastAdaptTextSize(textContainer.getMinTextSize());
                // These three cells are sized only for the codes under which updateUIByProductCode
                // added them to the container.
                if (productCode == 3
                        || productCode == 422) {
                    changeView.dataInfoView.setLastAdaptTextSize(textContainer.getMinTextSize());
                    clickRatioView.dataInfoView.setLastAdaptTextSize(textContainer.getMinTextSize());
                    acpView.dataInfoView.setLastAdaptTextSize(textContainer.getMinTextSize());
                }
            }
        }, 1000);

    }

    /**
     * Negative ratios show "--". Otherwise NumberFormat multiplies by 100 and keeps at least two
     * fraction digits, so 0.012345 becomes "1.23%" in a US-style locale; separators follow the
     * default locale.
     */
    public final String getPercentDouble(double ratio) {
        if (ratio < 0) {
            return EMPTY_VALUE;
        }
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        return format.format(ratio);
    }

    /**
     * 初始化数据及ui
     * 
     * @param view
     */
    public final void initDataAndUI(View view) {
        // With a null view no cell field is bound and updateUIByProductCode is not run.
        if (view == null) {
            return;
        }
        belowReportView = view.findViewById(R.id.below_general_report);
        // 昨日消费金额
        consumeView = (GeneralReportV2CellView) view.findViewById(R.id.yesterday_consume_view);
        // 昨日消费点击量
        clickView = (GeneralReportV2CellView) view.findViewById(R.id.yesterday_click_view);
        // 昨日消费展现量
        showView = (GeneralReportV2CellView) view.findViewById(R.id.yesterday_show_view);
        // 昨日消费成交转换
        changeView = (GeneralReportV2CellView) view.findViewById(R.id.change_view);
        // 昨日消费平均点击价格
        acpView = (GeneralReportV2CellView) view.findViewById(R.id.acp_view);
        // 昨日消费点击率
        clickRatioView = (GeneralReportV2CellView) view.findViewById(R.id.click_ratio_view);

        // When the arguments lack "product_code" the value 3 is used; without arguments the
        // current field value stays.
        Bundle args = getArguments();
        if (args != null) {
            productCode = args.getInt("product_code", 3);
        }
        // Must run after the findViewById calls, because updateUIByProductCode dereferences the
        // cell views.
        updateUIByProductCode(productCode);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is bound before it is returned, so updateConsumeData can write to the cells
        // directly once onCreateView has finished.
        View mRootView = inflater.inflate(R.layout.general_report_newui_layout, null);
        initDataAndUI(mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 重置显示为 --
     */
    public final void resetView() {
        // 昨日展现量
        showView.dataInfoView.setText(EMPTY_VALUE);
        // 昨日点击量
        clickView.dataInfoView.setText(EMPTY_VALUE);
        // 昨日消费
        consumeView.dataInfoView.setText(EMPTY_VALUE);
        // 成交转化
        changeView.dataInfoView.setText(EMPTY_VALUE);
        // 昨日消费点击率
        clickRatioView.dataInfoView.setText(EMPTY_VALUE);
        // 昨日消费平均点击价格
        acpView.dataInfoView.setText(EMPTY_VALUE);
    }

    /**
     * Rebuilds the text container and lower-section visibility for the new code, which needs the
     * cell views already bound.
     */
    public void setProductCode(int productCode) {
        this.productCode = productCode;
        updateUIByProductCode(productCode);
    }

    public final void updateUIByProductCode(int productCode) {

        // A fresh container on each call keeps views from a previous product code out of the new
        // grouping.
        textContainer = new SelfAdaptTextViewContainer();

        if (productCode == 3 || productCode == 422) {
            textContainer.addView(changeView.dataInfoView);
            textContainer.addView(acpView.dataInfoView);
            textContainer.addView(clickRatioView.dataInfoView);
        }

        // Only code 422 changes the label; no branch sets it back if the code later changes to
        // another value.
        if (productCode == 422) {
            changeView.setDataLable(getString(R.string.thousand_show_case));
        }

        // 消费
        textContainer.addView(consumeView.dataInfoView);
        // 点击量
        textContainer.addView(clickView.dataInfoView);
        // 展现量
        textContainer.addView(showView.dataInfoView, true);

        // The null check covers layouts where below_general_report is not found; for 3 or 422 it
        // is VISIBLE, for anything else GONE.
        if (belowReportView != null) {
            if (3 == productCode
                    || 422 == productCode) {
                belowReportView.setVisibility(View.VISIBLE);
            } else {
                belowReportView.setVisibility(View.GONE);
            }
        }

    }

    // 供内部类访问的静态方法
    public static SelfAdaptTextViewContainer getTextContainer(GeneralReportV2Fragment fragment) {
        return fragment.textContainer;
    }

    public static GeneralReportV2CellView getShowView(GeneralReportV2Fragment fragment) {
        return fragment.showView;
    }

    public static GeneralReportV2CellView getClickView(GeneralReportV2Fragment fragment) {
        return fragment.clickView;
    }

    public static int getProductCode(GeneralReportV2Fragment fragment) {
        return fragment.productCode;
    }

    /**
     * Gives the delayed Runnable in updateConsumeData the same result as calling getCostForShow
     * directly.
     */
    public static String formatCost(GeneralReportV2Fragment fragment, double costVal) {
        return fragment.getCostForShow(costVal);
    }

    public static GeneralReportV2CellView getConsumeView(GeneralReportV2Fragment fragment) {
        return fragment.consumeView;
    }

    public static String formatLong(GeneralReportV2Fragment fragment, double value) {
        return fragment.getLongForDouble(value);
    }

    public static GeneralReportV2CellView getChangeView(GeneralReportV2Fragment fragment) {
        return fragment.changeView;
    }

    public static String formatPercent(GeneralReportV2Fragment fragment, double ratio) {
        return fragment.getPercentDouble(ratio);
    }

    public static GeneralReportV2CellView getClickRatioView(GeneralReportV2Fragment fragment) {
        return fragment.clickRatioView;
    }

    public static GeneralReportV2CellView getAcpView(GeneralReportV2Fragment fragment) {
        return fragment.acpView;
    }

    /**
     * Negative cost shows "--"; otherwise the yuan sign is prepended to whatever
     * Utils.getMoneyNumber returns.
     */
    public final String getCostForShow(double costVal) {
        if (costVal < 0) {
            return EMPTY_VALUE;
        }
        String money = CURRENCY_SYMBOL + Utils.getMoneyNumber(costVal);
        return money;
    }

    /**
     * The cast truncates toward zero, so 12.9 shows "12". NaN passes the negative check and casts
     * to 0, and values beyond the long range clamp to Long.MAX_VALUE.
     */
    public final String getLongForDouble(double numStr) {
        if (numStr < 0) {
            return EMPTY_VALUE;
        } else {
            return String.valueOf((long) numStr);
        }
    }

}
