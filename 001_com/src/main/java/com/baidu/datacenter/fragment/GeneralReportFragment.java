/*
 * Shows a summary report as six selectable cells: cost, impression, click, conversion, CTR and
 * CPC. onCreateView binds the cells, pre-selects cost and reads the product code and stat settings
 * from the arguments. updateUIByProductCode then registers the matching value texts with a shared
 * text-size container and shows the below layout only for product code 3. updateUI fills every
 * cell from one ConsumeDataWithRatio, writing "--" for negative values, and one second later gives
 * the registered texts the container's smallest size. Cell taps and setSelectedItem move a single
 * selection and report the cell position to the listener; taps also report it to StatWrapper.
 */
package com.baidu.datacenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.datacenter.commom.DataCenterUtils;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.SelfAdaptTextViewContainer;
import com.baidu.umbrella.widget.GeneralReportCellView;

import java.text.NumberFormat;

/**
 * 数据中心总报表Fragment
 */
public class GeneralReportFragment extends Fragment implements View.OnClickListener {

    /**
     * MONEY is put in front of non-negative costs. DEFAULT_DATA_STRING replaces any negative
     * value, and replaces every value when updateUI gets null.
     */
    private static final String MONEY = "￥";
    private static final String DEFAULT_DATA_STRING = "--";
    private static final String TAG = "GeneralReportFragment";
    private View aboveLayout;
    /**
     * belowLayout is shown for product code 3 and hidden for any other code; if the lookup
     * returned null its visibility is never touched.
     */
    private View belowLayout;
    /**
     * Pixel size read from the text_money_padding_left dimension in onCreateView. updateUI applies
     * it as left padding to the cost, conversion, click and CPC texts when the related value is
     * non-negative, and sets zero otherwise.
     */
    private int leftPadding = 0;

    /**
     * 消耗view
     */
    private GeneralReportCellView costView;
    /**
     * 展示view
     */
    private GeneralReportCellView impressionView;
    /**
     * 点击view
     */
    private GeneralReportCellView clickView;
    /**
     * 转化view
     */
    private GeneralReportCellView conversionView;
    /**
     * 点击率view
     */
    private GeneralReportCellView ctrView;

    /**
     * 平均点击价格View
     */
    private GeneralReportCellView cpcView;

    /**
     * 最新点击的View
     */
    private GeneralReportCellView selectedCellView;

    /**
     * 只要是字体大小自适应父容器
     */
    private SelfAdaptTextViewContainer selfAdaptTextViewContainer;

    /**
     * Both come from the arguments. onClick sends a stat event only when statId is non-empty and
     * statLabel has a non-empty entry at the tapped cell's position.
     */
    private String statId;
    private String[] statLabel;

    /**
     * These lifecycle overrides only log under TAG besides calling super.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.D(TAG, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.D(TAG, "onAttach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.D(TAG, "onDestroy");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.D(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreateView");
        // Inflated without a parent. leftPadding is read before initDataAndUI so that it is ready
        // for any later updateUI call.
        View view = inflater.inflate(R.layout.general_report_layout_umbrella, null);
        leftPadding = getResources().getDimensionPixelSize(R.dimen.text_money_padding_left);
        initDataAndUI(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.D(TAG, "onResume");
    }

    /**
     * Starts at 0, then takes "product_code" from the arguments (default 0) or the value given to
     * setProductCode. 3 is the only value that changes the layout and the text-size registrations.
     */
    private int productCode = 0;

    /**
     * Re-registers text sizes and toggles the below layout at once, so the cell views must already
     * be bound by onCreateView; before that the cell fields are still null.
     */
    public void setProductCode(int productCode) {
        this.productCode = productCode;
        updateUIByProductCode(productCode);
    }

    /**
     * Receives the getCellPostion value of the newly selected cell.
     */
    public interface OnClickGeneralReportItemListener {
        public void onClickGeneralReportItem(int position);
    }

    private OnClickGeneralReportItemListener listener;

    /**
     * Order matters here. Cells are bound and cost is pre-selected before the arguments are read,
     * and updateUIByProductCode runs last because it needs both the bound cells and the product
     * code from the arguments. A null view skips everything and leaves every cell field null.
     */
    private void initDataAndUI(View view) {
        if (view != null) {
            aboveLayout = view.findViewById(R.id.above_general_report);
            this.belowLayout = view.findViewById(R.id.below_general_report);

            costView = (GeneralReportCellView) view.findViewById(R.id.yesterday_consume_view);
            clickView = (GeneralReportCellView) view.findViewById(R.id.yesterday_click_view);
            impressionView = (GeneralReportCellView) view.findViewById(R.id.yesterday_show_view);
            conversionView = (GeneralReportCellView) view.findViewById(R.id.change_view);
            cpcView = (GeneralReportCellView) view.findViewById(R.id.acp_view);
            ctrView = (GeneralReportCellView) view.findViewById(R.id.click_ratio_view);

            // Cost starts selected, so a first tap on cost does nothing until another cell has
            // been chosen.
            costView.setSelected(true);
            selectedCellView = costView;

            costView.setOnClickListener(this);
            clickView.setOnClickListener(this);
            impressionView.setOnClickListener(this);
            conversionView.setOnClickListener(this);
            cpcView.setOnClickListener(this);
            ctrView.setOnClickListener(this);

            Bundle arg = getArguments();
            if (arg != null) {
                // The getInt default of 0 keeps the non-3 layout when the key is missing.
                productCode = arg.getInt("product_code", 0);
                statId = arg.getString("mobile_stat_id");
                statLabel = arg.getStringArray("mobile_stat_label_array");
            }
            updateUIByProductCode(productCode);
        }
    }

    /**
     * 根据产品线的类型来更新
     */
    private void updateUIByProductCode(int productCode) {
        /**
         * 1.设置自适应字体 2.设置不同产品线下,上方的view布局
         */
        selfAdaptTextViewContainer = new SelfAdaptTextViewContainer();
        // A new container is built on every call, so earlier registrations are dropped. With code
        // 3 all six value texts share one size; with any other code only cost, click and
        // impression do.
        if (productCode == 3) {
            selfAdaptTextViewContainer.addView(conversionView.dataInfoTxt);
            selfAdaptTextViewContainer.addView(cpcView.dataInfoTxt);
            selfAdaptTextViewContainer.addView(ctrView.dataInfoTxt);
        }
        selfAdaptTextViewContainer.addView(costView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(clickView.dataInfoTxt);
        // Impression is added last and is the only text passed the extra true argument.
        selfAdaptTextViewContainer.addView(impressionView.dataInfoTxt, true);

        if (belowLayout != null) {
            if (3 == productCode) {
                belowLayout.setVisibility(View.VISIBLE);
            } else {
                belowLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof GeneralReportCellView) {
            // A tap on the cell that is already selected is ignored, so the listener and the stat
            // event do not fire again.
            if (v != selectedCellView) {
                if (selectedCellView != null) {
                    selectedCellView.setSelected(false);
                }
                v.setSelected(true);
                selectedCellView = (GeneralReportCellView) v;
                // The cell's own position drives both the listener and the stat label index. For
                // example, position 2 needs statLabel.length of at least 3 and a non-empty
                // statLabel[2].
                int consumeType = selectedCellView.getCellPostion();

                if (listener != null) {
                    listener.onClickGeneralReportItem(consumeType);
                }
                if (!TextUtils.isEmpty(statId) && null != statLabel && statLabel.length > consumeType
                        && !TextUtils.isEmpty(statLabel[consumeType]) && null != getActivity()) {
                    StatWrapper.onEvent(getActivity(), statId, statLabel[consumeType]);
                }
            }
        }
    }

    /**
     * 设置最新选择的View
     */
    public void setSelectedItem(int type, boolean isMoveScrollViewPage) {
        // Types 0 to 5 map to cost, impression, click, conversion, CTR and CPC; any other type
        // leaves changeSelected null and changes nothing. Unlike onClick, this tells the listener
        // only when isMoveScrollViewPage is true, and it never sends a stat event.
        GeneralReportCellView changeSelected = null;
        switch (type) {
            case 0:
                changeSelected = costView;
                break;
            case 1:
                changeSelected = impressionView;
                break;
            case 2:
                changeSelected = clickView;
                break;
            case 3:
                changeSelected = conversionView;
                break;
            case 4:
                changeSelected = ctrView;
                break;
            case 5:
                changeSelected = cpcView;
                break;
        }

        if (changeSelected != null && changeSelected != selectedCellView) {
            if (selectedCellView != null) {
                selectedCellView.setSelected(false);
            }
            changeSelected.setSelected(true);
            selectedCellView = changeSelected;

            if (isMoveScrollViewPage && null != listener) {
                listener.onClickGeneralReportItem(changeSelected.getCellPostion());
            }
        }
    }

    /**
     * 设置总报表模块点击事件
     */
    public void setGeneralReportCellEvent(OnClickGeneralReportItemListener listener) {
        // Holds a single listener: a later call replaces the earlier one, and null stops
        // notifications.
        this.listener = listener;
    }

    /**
     * 更新UI
     */
    public void updateUI(ConsumeDataWithRatio accountSumData) {
        // Null data resets all six cells to "--" and resets their ratio images, and no delayed
        // text-size pass is scheduled.
        if (null == accountSumData) {
            resetView();
            return;
        }

        impressionView.dataInfoTxt.setText(DataCenterUtils.getImpressionForShow(accountSumData
                .getImpression()));
        clickView.dataInfoTxt.setText(DataCenterUtils.getClickForShow(accountSumData.getClick()));

        costView.dataInfoTxt.setText(getCostForShow(accountSumData.getCost()));
        // A negative cost shows "--" with no left padding on the cost label or the conversion
        // texts; otherwise leftPadding is applied to them. For example, cost -1 gives an unpadded
        // "--", while cost 12.5 gives MONEY plus Utils.getMoneyNumber(12.5), padded.
        if (accountSumData.getCost() < 0) {
            if (costView.dataLabelTxt != null && conversionView.dataLabelTxt != null) {
                costView.dataLabelTxt.setPadding(0, 0, 0, 0);
                conversionView.dataLabelTxt.setPadding(0, 0, 0, 0);
                conversionView.dataInfoTxt.setPadding(0, 0, 0, 0);
            }
        } else {
            if (costView.dataLabelTxt != null && conversionView.dataLabelTxt != null) {
                costView.dataLabelTxt.setPadding(leftPadding, 0, 0, 0);
                conversionView.dataInfoTxt.setPadding(leftPadding, 0, 0, 0);
                conversionView.dataLabelTxt.setPadding(leftPadding, 0, 0, 0);
            }
        }

        conversionView.dataInfoTxt.setText(getLongForDouble(accountSumData.getConversion()));
        ctrView.dataInfoTxt.setText(getPercentDouble(accountSumData.getCtr()));

        cpcView.dataInfoTxt.setText(DataCenterUtils.getCpcCostForShow(accountSumData.getCpc()));
        // CPC follows the same rule: a negative CPC clears the padding on the CPC label and the
        // click texts, and a non-negative one sets leftPadding.
        if (accountSumData.getCpc() < 0) {
            if (cpcView.dataLabelTxt != null && clickView.dataLabelTxt != null) {
                cpcView.dataLabelTxt.setPadding(0, 0, 0, 0);
                clickView.dataLabelTxt.setPadding(0, 0, 0, 0);
                clickView.dataInfoTxt.setPadding(0, 0, 0, 0);
            }
        } else {
            if (costView.dataLabelTxt != null && clickView.dataLabelTxt != null) {
                cpcView.dataLabelTxt.setPadding(leftPadding, 0, 0, 0);
                clickView.dataInfoTxt.setPadding(leftPadding, 0, 0, 0);
                clickView.dataLabelTxt.setPadding(leftPadding, 0, 0, 0);
            }
        }

        // 更新比例
        Utils.setGeneralReportImageView(accountSumData.getCostRatio(),
                costView.dataRatioImageView);
        Utils.setGeneralReportImageView(accountSumData.getImpressionRatio(),
                impressionView.dataRatioImageView);
        Utils.setGeneralReportImageView(accountSumData.getClickRatio(),
                clickView.dataRatioImageView);
        Utils.setGeneralReportImageView(accountSumData.getConversionRatio(),
                conversionView.dataRatioImageView);
        Utils.setGeneralReportImageView(accountSumData.getCtrRatio(),
                ctrView.dataRatioImageView);
        Utils.setGeneralReportImageView(accountSumData.getCpcRatio(),
                cpcView.dataRatioImageView);

        // The Handler binds to the calling thread's Looper, so updateUI must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        // After one second every registered text is set to the container's smallest size, so the
        // cells end up with a common font size. The conversion, CTR and CPC texts are included
        // only for product code 3, matching what updateUIByProductCode registered.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                clickView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer
                        .getMinTextSize());
                impressionView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer
                        .getMinTextSize());
                costView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer
                        .getMinTextSize());

                // productCode is read when the Runnable runs, so a setProductCode call during the
                // delay changes which texts are resized.
                if (productCode == 3) {
                    conversionView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer
                            .getMinTextSize());
                    ctrView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer
                            .getMinTextSize());
                    cpcView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer
                            .getMinTextSize());
                }
            }

        }, 1000);
    }

    /**
     * 总报表重置界面
     */
    private void resetView() {
        impressionView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        clickView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        costView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        conversionView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        ctrView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        cpcView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        // Every ratio image gets the same reset value, -2.
        Utils.setGeneralReportImageView(-2,
                costView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                impressionView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                clickView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                conversionView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                ctrView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2,
                cpcView.dataRatioImageView);
    }

    /**
     * 转化率转化为百分比的字符串
     */
    private String getPercentDouble(double dataDouble) {
        // getPercentInstance multiplies by 100. Setting the minimum to two fraction digits also
        // raises the maximum to two, so 0.05 becomes "5.00%" in a locale such as en-US; negative
        // input returns "--".
        String percentString = DEFAULT_DATA_STRING;
        if (dataDouble < 0) {
            return percentString;
        } else {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMinimumFractionDigits(2);
            percentString = format.format(dataDouble);
        }
        return percentString;
    }

    /**
     * 转化为整数的字符串，且为String类型
     */
    private String getLongForDouble(double dataDouble) {
        String dataString = DEFAULT_DATA_STRING;
        if (dataDouble < 0) {
            return dataString;
        } else {
            // The cast truncates toward zero, so 12.9 shows "12"; negative values never reach this
            // line.
            long data = (long) dataDouble;
            dataString = "" + data;
        }
        return dataString;
    }

    private String getCostForShow(double cost) {
        String costString = DEFAULT_DATA_STRING;
        if (cost < 0) {
            return costString;
        } else {
            return MONEY + Utils.getMoneyNumber(cost);
        }
    }
}
