/*
 * Shows one high-risk visitor row: a time title, an IP or visitor line chosen by view_type, a risk
 * description, and a check mark that mirrors the bean's selected flag. The caller can hide the
 * divider below the row.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.HighRiskItemBean;
import com.baidu.fengchaolib.R;

public class ShieldHighRiskVisitorsItem extends FrameLayout {
    private ImageView checkView;
    private TextView mTitle;
    private TextView ipText;
    private TextView descText;
    private View dividerView;

    public ShieldHighRiskVisitorsItem(Context context) {
        super(context);
        initUI();
    }

    public ShieldHighRiskVisitorsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    private void initUI() {
        inflate(getContext(), R.layout.shield_high_visitors_item, this);
        checkView = findViewById(R.id.shield_high_risk_visitors_check);
        mTitle = findViewById(R.id.shield_high_risk_visitors_title_tv);
        ipText = findViewById(R.id.shield_high_risk_visitors_item_ip_tv);
        descText = findViewById(R.id.shield_high_risk_visitors_item_desc_tv);
        dividerView = findViewById(R.id.shield_high_risk_visitors_divider);
    }

    /**
     * Fields are only overwritten when present, so a reused view keeps its old title when addtime
     * is null, keeps its old second line when view_type is neither 0 nor 1, and keeps everything
     * when the bean is null.
     */
    public void bind(HighRiskItemBean rightTitleBean) {
        if (rightTitleBean == null) {
            return;
        }
        if (rightTitleBean.addtime != null) {
            mTitle.setText(rightTitleBean.addtime);
        }
        if (rightTitleBean.view_type == 0) {
            ipText.setText("IP: " + rightTitleBean.view);
        } else if (rightTitleBean.view_type == 1) {
            ipText.setText("访客: " + rightTitleBean.view);
        }
        // By string concatenation, a null desc appears as the word null.
        descText.setText("风险提示: " + rightTitleBean.desc);
        checkView.setSelected(rightTitleBean.selected);
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden divider takes no space.
            dividerView.setVisibility(GONE);
        }
    }
}
