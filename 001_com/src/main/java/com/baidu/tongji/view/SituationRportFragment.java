/*
 * Shows six statistics cells, keeps exactly one of them selected, and reports the selected cell's
 * position to a listener. onCreateView inflates the layout, and initDataAndUI binds the cells,
 * sets their labels, selects the consume cell and makes the fragment their click handler. It also
 * groups their value text views so they can share one text size. setIndicatorData fills the
 * values, or "--" when given null, and one second later applies the group's minimum text size to
 * all six value views. onClick and selectShowCell keep selectedCellView as the only selected cell.
 * setIndicatorData must run after onCreateView, since it uses the cell fields without null checks.
 */
package com.baidu.tongji.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.tongji.constants.BaiduTongjiUtils;
import com.baidu.commonlib.umbrella.widget.GeneralReportCellView;
import com.baidu.onesitelib.R;
import com.baidu.tongji.bean.IndicatorData;
import com.baidu.uilib.umbrella.controller.SelfAdaptTextViewContainer;

import java.text.NumberFormat;

public class SituationRportFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "SituationRportFragment";
    /**
     * Placeholder value shown when there is no data or a ratio is negative.
     */
    private static final String DEFAULT_DATA_STRING = "--";
    public static final int cellIndex0 = 0;
    public static final int cellIndex1 = 1;
    public static final int cellIndex2 = 2;
    public static final int cellIndex3 = 3;
    public static final int cellIndex4 = 4;
    public static final int cellIndex5 = 5;

    private GeneralReportCellView consumeCellView;
    private GeneralReportCellView clickCellView;
    private GeneralReportCellView showCellView;
    private GeneralReportCellView changeCellView;
    private GeneralReportCellView clickRatioCellView;
    private GeneralReportCellView acpCellView;
    /**
     * The one cell currently marked selected; it starts as consumeCellView, and every selection
     * change clears the old cell before setting the new one.
     */
    private GeneralReportCellView selectedCellView;

    private View aboveLayout;
    private View belowLayout;

    private OnCellSelectedListener cellSelectedListener;

    /**
     * Groups the six value text views so that the smallest adapted text size among them can be
     * read and applied to all.
     */
    private SelfAdaptTextViewContainer selfAdaptTextViewContainer;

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
        // Inflated with a null parent, so the root's XML layout_* attributes are not applied
        // against the container.
        View contentView = inflater.inflate(R.layout.general_report_layout, null);
        initDataAndUI(contentView);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.D(TAG, "onResume");

    }

    private void initDataAndUI(View rootView) {
        if(rootView == null) {
            return;
        }
        aboveLayout = rootView.findViewById(R.id.above_general_report);
        belowLayout = rootView.findViewById(R.id.below_general_report);

        consumeCellView = (GeneralReportCellView) rootView.findViewById(R.id.yesterday_consume_view);
        clickCellView = (GeneralReportCellView) rootView.findViewById(R.id.yesterday_click_view);
        showCellView = (GeneralReportCellView) rootView.findViewById(R.id.yesterday_show_view);
        changeCellView = (GeneralReportCellView) rootView.findViewById(R.id.change_view);
        acpCellView = (GeneralReportCellView) rootView.findViewById(R.id.acp_view);
        clickRatioCellView = (GeneralReportCellView) rootView.findViewById(R.id.click_ratio_view);

        // Labels come from string resources; the matching value views are filled later by
        // setIndicatorData or resetView.
        consumeCellView.dataLabelTxt.setText(R.string.baidu_tongji_liulanliang);
        clickCellView.dataLabelTxt.setText(R.string.baidu_tongji_ipshu);
        showCellView.dataLabelTxt.setText(R.string.baidu_tongji_fangkeshu);
        changeCellView.dataLabelTxt.setText(R.string.baidu_tongji_pingjunfangwenshichang);
        acpCellView.dataLabelTxt.setText(R.string.baidu_tongji_tiaochulv);
        clickRatioCellView.dataLabelTxt.setText(R.string.baidu_tongji_zhuanhuashu);

        // The default selection is mirrored in selectedCellView, so a first click on this cell is
        // ignored and does not notify the listener.
        consumeCellView.setSelected(true);
        selectedCellView = consumeCellView;

        consumeCellView.setOnClickListener(this);
        clickCellView.setOnClickListener(this);
        showCellView.setOnClickListener(this);
        changeCellView.setOnClickListener(this);
        acpCellView.setOnClickListener(this);
        clickRatioCellView.setOnClickListener(this);

        selfAdaptTextViewContainer = new SelfAdaptTextViewContainer();
        selfAdaptTextViewContainer.addView(changeCellView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(acpCellView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(clickRatioCellView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(consumeCellView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(clickCellView.dataInfoTxt);
        selfAdaptTextViewContainer.addView(showCellView.dataInfoTxt, true);

        belowLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view instanceof GeneralReportCellView) {
            // Re-clicking the selected cell returns early, so the listener is notified only when
            // the selection actually changes.
            if (view == selectedCellView) {
                return;
            }
            if (selectedCellView != null) {
                selectedCellView.setSelected(false);
            }
            view.setSelected(true);
            selectedCellView = (GeneralReportCellView) view;
            if (cellSelectedListener != null) {
                // The reported position comes from the cell's own getCellPostion, not from the
                // cellIndex constants.
                cellSelectedListener.onCellSelected(selectedCellView.getCellPostion());
            }
        }
    }

    /**
     * Selects the show cell from code with the same steps as onClick; does nothing before the view
     * exists, because showCellView is still null then.
     */
    public void selectShowCell() {
        if (showCellView != null) {
            if (showCellView == selectedCellView) {
                return;
            }
            if (selectedCellView != null) {
                selectedCellView.setSelected(false);
            }
            showCellView.setSelected(true);
            selectedCellView = showCellView;
            if (cellSelectedListener != null) {
                cellSelectedListener.onCellSelected(selectedCellView.getCellPostion());
            }
        }
    }

    public void setCellSelectedListener(OnCellSelectedListener listener) {
        this.cellSelectedListener = listener;
    }

    public void setIndicatorData(IndicatorData data) {
        // Null data puts "--" in every value view; the ratio images are left as they were.
        if (data == null) {
            resetView();
            return;
        }
        consumeCellView.dataInfoTxt.setText(String.valueOf(data.getPvCount()));
        showCellView.dataInfoTxt.setText(String.valueOf(data.getVisitorCount()));
        clickCellView.dataInfoTxt.setText(String.valueOf(data.getIpCount()));
        changeCellView.dataInfoTxt.setText(BaiduTongjiUtils.getHmsFormatForSec(data.getAvgVisitTime()));
        clickRatioCellView.dataInfoTxt.setText(String.valueOf(data.getTransCount()));
        // The bounce ratio goes through getPercentDouble, so a negative value shows as "--".
        acpCellView.dataInfoTxt.setText(getPercentDouble(data.getBounceRatio()));
        // The ratio indicator images are hidden on all six cells whenever real data is shown.
        acpCellView.dataRatioImageView.setVisibility(View.GONE);
        changeCellView.dataRatioImageView.setVisibility(View.GONE);
        clickCellView.dataRatioImageView.setVisibility(View.GONE);
        consumeCellView.dataRatioImageView.setVisibility(View.GONE);
        clickRatioCellView.dataRatioImageView.setVisibility(View.GONE);
        showCellView.dataRatioImageView.setVisibility(View.GONE);
        //处理自适应文本大小统一的问题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickCellView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                showCellView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                consumeCellView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                changeCellView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                clickRatioCellView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
                acpCellView.dataInfoTxt.setLastAdaptTextSize(selfAdaptTextViewContainer.getMinTextSize());
            }
        }, 1000);
    }

    private void resetView() {
        showCellView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        clickCellView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        consumeCellView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        changeCellView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        clickRatioCellView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
        acpCellView.dataInfoTxt.setText(DEFAULT_DATA_STRING);
    }

    /**
     * Positive values are taken as percentages and divided by 100 before percent formatting with
     * exactly two decimals, e.g. 45.5 becomes 0.455 and then "45.50%" (the symbol placement
     * follows the default locale). Zero stays 0 and formats as "0.00%"; negatives return "--".
     */
    private String getPercentDouble(double data) {
        if (data > 0) {
            data /= 100;
        }
        if (data < 0) {
            return DEFAULT_DATA_STRING;
        }
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(data);
    }

    /**
     * Casting truncates toward zero, e.g. 12.9 gives "12"; negative input returns "--".
     */
    private String getLongForDouble(double data){
        if (data < 0) {
            return DEFAULT_DATA_STRING;
        }
        return "" + (long) data;
    }

    /**
     * Receives the position reported by the newly selected cell, only on an actual change of
     * selection.
     */
    public interface OnCellSelectedListener{
        void onCellSelected(int cellPosition);
    }
}
