/*
 * Coupon card built from a layout, with an id text view, an amount text view, a container for
 * extra text rows and a strip of circle images. Callers set the texts, add rows with or without a
 * top margin, and call addCircles with the number of rows they added.
 */
package com.baidu.zenvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.emishulib.R;

public class CouponView extends LinearLayout {


    public TextView moneyView;
    public TextView idView;
    public LinearLayout couponLayout;
    public LinearLayout circleLayout;
    /**
     * Kept from initViews so that addCouponViewWithMargin can convert dip to pixels.
     */
    public Context context;

    public CouponView(Context context) {
        super(context);
        initViews(context);
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.zenvedor_coupon_view, this);
        idView = (TextView)findViewById(R.id.tv_coupon_id);
        moneyView = (TextView)findViewById(R.id.tv_coupon_money);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        circleLayout = (LinearLayout) findViewById(R.id.ll_circle);
    }

    /**
     * 致谢优惠券id
     */
    public void setTvCouponId(String id) {
        // A null or empty id leaves the previous text in place rather than clearing it. The money
        // setter below does the same.
        if (!TextUtils.isEmpty(id)) {
            idView.setText(id);
        }
    }

    /**
     * 致谢优惠券money
     */
    public void setTvCouponMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            moneyView.setText(money);
        }
    }

    public void addCouponView(TextView tv, LayoutParams params) {
        if (tv != null) {
            couponLayout.addView(tv,params);
        }
    }

    public void addCouponViewWithMargin(TextView tv, LayoutParams params) {
        if (tv != null) {
            // Overwrites the caller's topMargin with 3dp in pixels. The passed params object
            // itself is changed, so reusing it carries the margin along.
            params.topMargin = DensityUtil.dip2px(context, 3);
            couponLayout.addView(tv, params);
        }
    }

    /**
     * 根据要添加的TextView的数量，动态添加圆圈
     */
    public void addCircles(int countTextView) {
        // The base of 7 circles covers up to 2 rows, and each row beyond 2 adds 2. For example, 4
        // rows give 7 + (4-2)*2 = 11. A count of zero or below still gives 7.
        int countCircle = 7;
        if (countTextView > 2) {
            countCircle = countCircle + (countTextView-2)*2;
        }
        LogUtil.D("countCircle", countCircle + "");
        // Circles are appended, never cleared, so a second call lengthens the strip instead of
        // resizing it.
        for (int i = 0; i < countCircle; i++) {
            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.coupon_circle);
            circleLayout.addView(iv);
        }
    }
}
