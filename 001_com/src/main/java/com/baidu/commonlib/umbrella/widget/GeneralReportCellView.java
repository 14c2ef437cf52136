/*
 * A report cell that inflates a layout holding a value text, a label and a ratio image. It keeps
 * references to them in public fields and adds the inflated layout as its child. Only the
 * attribute-set constructor reads the label, value and cell position from XML. setSelected
 * switches both texts between a highlight color and their normal colors.
 */
package com.baidu.commonlib.umbrella.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.uilib.umbrella.widget.SelfAdaptTextView;

/**
 * 用在通用报表插叫的单元格
 */
public class GeneralReportCellView extends LinearLayout {
     private static final String TAG  = "GeneralReportCellView";
     public SelfAdaptTextView dataInfoTxt;
     public TextView dataLabelTxt;
     public ImageView dataRatioImageView;
     /**
      * Read from the current_point attribute; stays -1 when the cell is built in code or the
      * attribute is absent.
      */
     private int cellPostion  = -1;//标识格子空间位置
    public GeneralReportCellView(Context context) {
        super(context);
        initView();

    }

    public GeneralReportCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs before the attributes are read, so the text views already exist when the
        // label and value are applied.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GeneralReportCellView);
        String label = typedArray.getString(R.styleable.GeneralReportCellView_data_label);
        String info = typedArray.getString(R.styleable.GeneralReportCellView_data_text);
        cellPostion = typedArray.getInt(R.styleable.GeneralReportCellView_current_point,-1);
        // Recycled after the last read; the TypedArray must not be used after this.
        typedArray.recycle();
        if(label != null && dataLabelTxt != null){
            dataLabelTxt.setText(label);
        }

        if(info != null && dataInfoTxt != null ){
            dataInfoTxt.setText(info);
        }

    }


    private void initView(){
        // Inflated without a parent, so layout params declared on the layout's root are not
        // applied when it is added below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_general_report_cell,null);
         dataInfoTxt = view.findViewById(R.id.data_info);
        dataLabelTxt  = view.findViewById(R.id.tv_label);
       dataRatioImageView = view.findViewById(R.id.data_ratio);
        addView(view);
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Colors change only when both text views were found in the inflated layout.
        if(dataInfoTxt != null && dataLabelTxt != null){
            if(selected){
                dataInfoTxt.setTextColor(getResources().getColor(R.color.color20));
                dataLabelTxt.setTextColor(getResources().getColor(R.color.color20));
            }else{
                dataInfoTxt.setTextColor(getResources().getColor(R.color.color1));
                dataLabelTxt.setTextColor(getResources().getColor(R.color.color4));
            }


        }
    }

    /**
     * Returns the position read from XML, or -1 when none was set.
     */
    public int getCellPostion() {
        return cellPostion;
    }
}
