/*
 * Builds a card with two inner rows, a title row and a gray row, found by id after inflating the
 * layout; callers then append their own TextViews to either row with optional per-side margins.
 * Both add methods share the same margin handling and differ only in the target row.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.emishulib.R;

public class PreferentialActivityView extends LinearLayout {
    /**
     * Either row is null if the layout lacks its id; the add methods then do nothing.
     */
    public LinearLayout titleLayout;
    public LinearLayout grayLayout;
    public PreferentialActivityView(Context context) {
        super(context);
        initView(context);
    }

    public PreferentialActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PreferentialActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context){
        // Inflating with this as root attaches the layout here, so view is this same container.
        View view = LayoutInflater.from(context).inflate(R.layout.zenvedor_preferential_activity_view,this);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_preferential_acitivty_title);
        grayLayout = (LinearLayout) view.findViewById(R.id.ll_preferential_acitivty_gray);
    }
    //添加gray item，注意margin参数为dp
    public void addToGrayLayout(TextView view, int[] margins){
        if(grayLayout != null && view != null){
            View grayView = view;
            // LinearLayout params sized to the content; margins stay 0 unless set below.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            // Margins are read as left, top, right, bottom by index; entries past index 3 match no
            // case and are skipped, and a shorter array leaves the rest at 0. Example: {8, 0, 4}
            // sets left to 8dp and right to 4dp in pixels, while top and bottom stay 0.
            if(margins != null && margins.length > 0){
                for(int i = 0; i < margins.length; i++){
                    switch (i){
                        case 0:
                            // A zero entry is skipped, which leaves that margin at its default of
                            // 0.
                            if(margins[i] != 0){
                                layoutParams.leftMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;
                        case 1:
                            if(margins[i] != 0){
                                layoutParams.topMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;

                        case 2:
                            if(margins[i] != 0){
                                layoutParams.rightMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;
                        case 3:
                            if(margins[i] != 0){
                                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;
                    }
                }
            }
            // The TextView must not already have a parent, since addView rejects such a child.
            grayLayout.addView(grayView,layoutParams);
        }
    }

    /**
     * Same rules as addToGrayLayout, with margins in dp, but appends to the title row.
     */
    public void addToTitleLayout(TextView view,int[] margins){
        if(titleLayout != null && view != null){
            View titleView = view;
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            if(margins != null && margins.length > 0){
                for(int i = 0; i < margins.length; i++){
                    switch (i){
                        case 0:
                            if(margins[i] != 0){
                                layoutParams.leftMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;
                        case 1:
                            if(margins[i] != 0){
                                layoutParams.topMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;

                        case 2:
                            if(margins[i] != 0){
                                layoutParams.rightMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;
                        case 3:
                            if(margins[i] != 0){
                                layoutParams.bottomMargin = DensityUtil.dip2px(getContext(),margins[i]);
                            }
                            break;
                    }
                }
            }
            // Views are appended after existing children, so call order sets their order in the
            // row.
            titleLayout.addView(titleView,layoutParams);
        }
    }

}
