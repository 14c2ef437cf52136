/*
 * Shows six report cells (cost, impressions, clicks, conversions, CTR and CPC) filled from a
 * ConsumeDataWithRatio, and tracks which single cell is selected. onCreateView inflates the layout
 * and wires every cell to onClick, then reads the product code and stat settings from the
 * arguments. The product code, from the arguments or setProductCode, decides which value texts
 * share one adaptive text size, whether the lower row shows and whether the conversion cell shows
 * CPM. A selection from a tap or setSelectedItem moves the selected state and can notify the
 * listener. updateUI, setSelectedItem and setProductCode use the cell views, so they need
 * onCreateView to have run first.
 */
package com.baidu.commonlib.datacenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.R;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.GeneralReportCellView;
import com.baidu.uilib.umbrella.controller.SelfAdaptTextViewContainer;

import java.text.NumberFormat;

public class GeneralReportFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "GeneralReportFragment";

    /**
     * Receives the getCellPostion value of the newly selected cell. It is called on taps, and from
     * setSelectedItem only when isCallback is true.
     */
    public interface OnClickGeneralReportItemListener {
        void onClickGeneralReportItem(int cellPositon);
    }

    private View aboveLayout;
    private View belowLayout;

    private OnClickGeneralReportItemListener listener;

    private GeneralReportCellView costView;
    private GeneralReportCellView impressionView;
    private GeneralReportCellView clickView;
    private GeneralReportCellView ctrView;
    private GeneralReportCellView cpcView;
    private GeneralReportCellView conversionView;

    /**
     * At most one cell holds the selected state, and it starts as costView. Both selection paths
     * clear the old cell before marking the new one.
     */
    private GeneralReportCellView selectedCellView;
    /**
     * A new container is built on every updateUIByProductCode call. Its minimum text size is
     * pushed back onto the value texts one second after each updateUI.
     */
    private SelfAdaptTextViewContainer selfAdaptTextViewContainer;

    /**
     * Read from a dimension resource in onCreateView. updateUI applies it as left padding when
     * cost or CPC is not negative.
     */
    private int leftPadding = 0;//整体居中，点击款左对齐，钱款右对齐
    /**
     * Stays 0 when no arguments or setProductCode supply a code. 0 is neither 3 nor 422, so the
     * lower layout is hidden.
     */
    private int productCode = 0;
    private String statId;
    /**
     * Indexed by cell position. A missing or empty entry means no stat event for that cell.
     */
    private String[] statLabel;
    private static final String MONEY = "¥";
    private static final String DEFAULT_DATA_STRING = "--";
    private static final String CPM = "千次展现消费";

    /**
     * A negative value gives the "--" placeholder. Otherwise the JDK percent format multiplies by
     * 100 and keeps at least two decimals, so in a US locale 0.0345 becomes "3.45%".
     */
    private String getPercentDouble(double percent) {
        if (percent < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(2);
            return percentFormat.format(percent);
        }
    }

    /**
     * A null view returns before any field is set, which leaves every cell view null.
     */
    private void initDataAndUI(View view) {
        if (view == null) {
            return;
        }

        aboveLayout = view.findViewById(R.id.above_general_report);
        belowLayout = view.findViewById(R.id.below_general_report);
        costView = (GeneralReportCellView) view.findViewById(R.id.yesterday_consume_view);
        clickView = (GeneralReportCellView) view.findViewById(R.id.yesterday_click_view);
        impressionView = (GeneralReportCellView) view.findViewById(R.id.yesterday_show_view);
        conversionView = (GeneralReportCellView) view.findViewById(R.id.change_view);
        cpcView = (GeneralReportCellView) view.findViewById(R.id.acp_view);
        ctrView = (GeneralReportCellView) view.findViewById(R.id.click_ratio_view);

        // The cost cell is selected by default, so a first tap on it does nothing.
        costView.setSelected(true);
        selectedCellView = costView;
        costView.setOnClickListener(this);
        clickView.setOnClickListener(this);
        impressionView.setOnClickListener(this);
        conversionView.setOnClickListener(this);
        cpcView.setOnClickListener(this);
        ctrView.setOnClickListener(this);

        // Without arguments, productCode keeps its value and statId stays null, so taps send no
        // stat events.
        Bundle bundle = getArguments();
        if (bundle != null) {
            productCode = bundle.getInt("product_code", 0);
            statId = bundle.getString("mobile_stat_id");
            statLabel = bundle.getStringArray("mobile_stat_label_array");
        }

        updateUIByProductCode(productCode);
    }

    /**
     * Puts "--" in every cell and passes -2 for every ratio icon, the same value updateUI uses for
     * the feed product.
     */
    private void resetView() {
        impressionView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        clickView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        costView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        conversionView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        ctrView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        cpcView.dataInfoTxt.setText(DEFAULT_DATA_STRING);

        Utils.setGeneralReportImageView(-2, costView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2, impressionView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2, clickView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2, conversionView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2, ctrView.dataRatioImageView);
        Utils.setGeneralReportImageView(-2, cpcView.dataRatioImageView);
    }

    /**
     * Only the melvilix product adds the conversion, CPC and CTR texts to the container. Cost,
     * click and impression are always added, with impression last and flagged true. Rebuilding the
     * container means a repeat call replaces the tracked views instead of adding them twice.
     */
    private void updateUIByProductCode(int productCode) {
        selfAdaptTextViewContainer = new SelfAdaptTextViewContainer();

        if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            selfAdaptTextViewContainer.addView(conversionView.dataInfoTxt);
            selfAdaptTextViewContainer.addView(cpcView.dataInfoTxt);
            selfAdaptTextViewContainer.addView(ctrView.dataInfoTxt);
        }
        selfAdaptTextViewContainer.addView(costView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(clickView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(impressionView.dataInfoTxt, true);

        if (belowLayout != null) {
            // These two raw codes are the only ones that show the lower row. Any other code, 0
            // included, hides it.
            if (3 == productCode || 422 == productCode) {
                belowLayout.setVisibility(View.VISIBLE);
            } else {
                belowLayout.setVisibility(View.GONE);
            }
        }

        // Only the label changes here. updateUI later writes the CPM value into the same cell.
        if (productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
            conversionView.dataLabelTxt.setText(CPM);
        }
    }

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
    public void onClick(View v) {
        int cellPositon;
        // A tap on the cell that is already selected is ignored, with no listener call and no stat
        // event.
        if (v instanceof GeneralReportCellView && v != selectedCellView) {
            if (selectedCellView != null) {
                selectedCellView.setSelected(false);
            }
            v.setSelected(true);
            selectedCellView = (GeneralReportCellView)v;
            cellPositon = selectedCellView.getCellPostion();
            if (listener != null) {
                listener.onClickGeneralReportItem(cellPositon);
            }

            // The event needs a stat id, a label array longer than the position and a non-empty
            // label at that index. For example, with 3 labels a tap on position 4 sends nothing.
            if (!TextUtils.isEmpty(statId) && statLabel != null && statLabel.length > cellPositon
                    && !TextUtils.isEmpty(statLabel[cellPositon]) && getActivity() != null) {
                StatWrapper.onEvent(getActivity(), statId, statLabel[cellPositon]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.D(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreateView");

        // Inflated without a parent, so the fragment container does not apply its layout params
        // here.
        View view = inflater.inflate(R.layout.general_report_layout, null);
        // Read before initDataAndUI so the padding is ready for any later updateUI.
        leftPadding = getResources().getDimensionPixelSize(R.dimen.text_money_padding_left);

        initDataAndUI(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.D(TAG, "onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.D(TAG, "onResume");
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
        updateUIByProductCode(productCode);
    }

    /**
     * Maps 0 to cost, 1 to impressions, 2 to clicks, 3 to conversions, 4 to CTR and 5 to CPC. Any
     * other position, or the cell already selected, changes nothing. Unlike onClick, this path
     * never sends a stat event.
     */
    public void setSelectedItem(int cellPositon, boolean isCallback) {
        GeneralReportCellView reportCellView = null;
        switch (cellPositon) {
            case 0:
                reportCellView = costView;
                break;
            case 1:
                reportCellView = impressionView;
                break;
            case 2:
                reportCellView = clickView;
                break;
            case 3:
                reportCellView = conversionView;
                break;
            case 4:
                reportCellView = ctrView;
                break;
            case 5:
                reportCellView = cpcView;
                break;
            default:
                break;
        }

        if (reportCellView != null && reportCellView != selectedCellView) {
            if (selectedCellView != null) {
                selectedCellView.setSelected(false);
            }
            reportCellView.setSelected(true);
            selectedCellView = reportCellView;
            if (isCallback && listener != null) {
                listener.onClickGeneralReportItem(reportCellView.getCellPostion());
            }
        }
    }

    /**
     * A null result clears all cells. Otherwise it fills texts, sets padding by sign and sets
     * ratio icons, then delays a shared text-size update.
     */
    public void updateUI(ConsumeDataWithRatio consumeData) {
        if (consumeData == null) {
            // 结果为空也要进行清除数据
            resetView();
            return;
        }

        impressionView.dataInfoTxt.setText(DataCenterUtils.getImpressionForShow(consumeData.getImpression()));
        clickView.dataInfoTxt.setText(DataCenterUtils.getClickForShow(consumeData.getClick()));
        // A negative cost shows "--" through getCostForShow, and the padding below follows the
        // same sign.
        costView.dataInfoTxt.setText(getCostForShow(consumeData.getCost()));

        // 钱款为负数，向右对齐，否则整体居中
        if (consumeData.getCost() < 0 && costView.dataLabelTxt != null && conversionView.dataLabelTxt != null) {
            // 设置格式
            costView.dataLabelTxt.setPadding(0,0,0,0);
            conversionView.dataLabelTxt.setPadding(0,0,0,0);
            conversionView.dataInfoTxt.setPadding(0,0,0,0);
        } else if (costView.dataLabelTxt != null && conversionView.dataLabelTxt != null){
            // A cost that is not negative shifts the cost label and both conversion texts right by
            // leftPadding. The negative branch zeroes that padding again, so repeated updates do
            // not accumulate it.
            costView.dataLabelTxt.setPadding(leftPadding,0,0,0);
            conversionView.dataInfoTxt.setPadding(leftPadding,0,0,0);
            conversionView.dataLabelTxt.setPadding(leftPadding,0,0,0);
        }

        // The value is truncated to a whole number, or shown as "--" when negative. The feed
        // branch below overwrites it with CPM.
        conversionView.dataInfoTxt.setText(getLongForDouble(consumeData.getConversion()));
        ctrView.dataInfoTxt.setText(getPercentDouble(consumeData.getCtr()));
        cpcView.dataInfoTxt.setText(DataCenterUtils.getCpcCostForShow(consumeData.getCpc()));

        // 钱款为负数，向右对齐，否则整体居中
        if (consumeData.getCpc() < 0) {
            // A negative CPC removes the left padding from the CPC label and from both click
            // texts.
            if (cpcView.dataLabelTxt != null && clickView.dataLabelTxt != null) {
                // 设置格式
                cpcView.dataLabelTxt.setPadding(0,0,0,0);
                clickView.dataLabelTxt.setPadding(0,0,0,0);
                clickView.dataInfoTxt.setPadding(0,0,0,0);
            }
        } else if (costView.dataLabelTxt != null && clickView.dataLabelTxt != null) {
            // Mirrors the cost case. The CPC label and both click texts get leftPadding.
            cpcView.dataLabelTxt.setPadding(leftPadding,0,0,0);
            clickView.dataInfoTxt.setPadding(leftPadding,0,0,0);
            clickView.dataLabelTxt.setPadding(leftPadding,0,0,0);
        }

        // The feed product shows no ratio icons, passing -2 to each as resetView does. Its
        // conversion cell instead shows CPM with two decimals under the CPM label.
        if (productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
            Utils.setGeneralReportImageView(-2, costView.dataRatioImageView);
            Utils.setGeneralReportImageView(-2, impressionView.dataRatioImageView);
            Utils.setGeneralReportImageView(-2, clickView.dataRatioImageView);
            Utils.setGeneralReportImageView(-2, conversionView.dataRatioImageView);
            Utils.setGeneralReportImageView(-2, ctrView.dataRatioImageView);
            Utils.setGeneralReportImageView(-2, cpcView.dataRatioImageView);
            conversionView.dataInfoTxt.setText(Utils.getTwoDecimal(consumeData.getCpm()));
            conversionView.dataLabelTxt.setText(CPM);
        } else {
            // Every other product code passes each metric's own ratio to its icon.
            Utils.setGeneralReportImageView(consumeData.getCostRatio(), costView.dataRatioImageView);
            Utils.setGeneralReportImageView(consumeData.getImpressionRatio(), impressionView.dataRatioImageView);
            Utils.setGeneralReportImageView(consumeData.getClickRatio(), clickView.dataRatioImageView);
            Utils.setGeneralReportImageView(consumeData.getConversionRatio(), conversionView.dataRatioImageView);
            Utils.setGeneralReportImageView(consumeData.getCtrRatio(), ctrView.dataRatioImageView);
            Utils.setGeneralReportImageView(consumeData.getCpcRatio(), cpcView.dataRatioImageView);
        }
        // The Handler is bound to the calling thread's looper. After 1000 ms it gives each cell
        // the container's minimum text size, so the cells share one size. The conversion, CTR and
        // CPC texts are included only for the melvilix and feed products. Each updateUI call posts
        // a separate runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                impressionView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                costView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX || productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
                    conversionView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                    ctrView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                    cpcView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                }
            }
        }, 1000);
    }

    /**
     * A negative cost gives "--". Otherwise the yen sign is prefixed to the text from
     * Utils.getMoneyNumber.
     */
    private String getCostForShow(double cost) {
        if (cost < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return MONEY + Utils.getMoneyNumber(cost);
        }
    }

    /**
     * A negative value gives "--". Otherwise the cast truncates toward zero, so 12.9 becomes "12".
     */
    private String getLongForDouble(double conversion) {
        if (conversion < 0) {
            return DEFAULT_DATA_STRING;
        } else {
            return "" + (long) conversion;
        }
    }

    /**
     * Replaces any earlier listener. Null is allowed, since both callers check for it before
     * calling.
     */
    public void setGeneralReportCellEvent(OnClickGeneralReportItemListener listener) {
        this.listener = listener;
    }
}
