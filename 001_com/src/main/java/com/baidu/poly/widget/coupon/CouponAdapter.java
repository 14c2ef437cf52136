/*
 * Renders a coupon list in one recycled row layout and turns row taps into selection callbacks.
 * setData stores the list, a click flag and a CouponListener, then asks the list to redraw.
 * getView picks one of three sub-layouts by coupon type: a "no use" row, a rights-info row, or a
 * priced coupon row. Taps on ordinary rows go to listener.onCouponSelected. Taps on unavailable
 * rows open an explanation dialog when clicks are disabled. Taps on the rights-info row toggle the
 * use state through selectCoupon, which asks CouponHelper which coupon to select, and each tap
 * path reports a StatEvent.
 */
package com.baidu.poly.widget.coupon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rightinfo.RightInfoDialog;

import utils.DensityUtils;
import utils.MoneyFormatter;
import utils.TextFitter;

import com.baidu.poly.R;
import com.baidu.poly.widget.duvip.RightInfoView;

import java.util.List;

import statistics.EventReporter;
import statistics.StatEvent;

public class CouponAdapter extends BaseAdapter {

    /**
     * Backing list that selectCoupon also passes to CouponHelper; it is null until setData runs,
     * and getCount then reports zero rows.
     */
    public List<CouponList.Coupon> coupons;
    public Context context;
    public CouponListener listener;
    /**
     * When false, coupons marked unavailable open the explanation dialog instead of being selected
     * directly.
     */
    public boolean clickEnabled;

    public CouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all three fields before the redraw, so every rebuilt row captures the new listener
     * and click rule.
     */
    public void setData(List<CouponList.Coupon> coupons, boolean clickEnabled, CouponListener listener) {
        this.coupons = coupons;
        this.listener = listener;
        this.clickEnabled = clickEnabled;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public CouponList.Coupon getItem(int position) {
        // A position at or past the end yields null, which getView answers by returning the
        // recycled view unchanged.
        if (position < coupons.size()) {
            return coupons.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponList.Coupon coupon = getItem(position);
        if (coupon == null) {
            return convertView;
        }

        // Inflates only when no recycled view is supplied; the ViewHolder stored as the tag caches
        // the child lookups for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        // The tag check skips binding for a recycled view that does not carry a ViewHolder.
        if (convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // A recycled row may last have shown any of the three sub-layouts, so each branch
            // hides the other containers before showing its own.
            if (coupon.type == CouponHelper.COUPON_TYPE_NO_USE) {
                holder.couponItem.setVisibility(View.GONE);
                holder.explainView.setVisibility(View.GONE);

                holder.noUseItem.setVisibility(View.VISIBLE);
                holder.noUseTitle.setText(coupon.title);
                holder.noUseSelectIcon.setSelected(coupon.selected == 1);
                holder.tagIcon.setVisibility(View.GONE);

            } else if (coupon.type == CouponHelper.COUPON_TYPE_RIGHT_INFO) {
                holder.couponItem.setVisibility(View.GONE);
                holder.noUseItem.setVisibility(View.GONE);

                holder.explainView.setVisibility(View.VISIBLE);
                holder.explainView.setCompactLayout();
                holder.explainView.bindEntity(coupon.rightInfo);

            } else {
                holder.explainView.setVisibility(View.GONE);
                holder.noUseItem.setVisibility(View.GONE);

                holder.couponItem.setVisibility(View.VISIBLE);
                // A vip value of 1 uses the VIP backgrounds and shows the corner tag; a value of 0
                // uses the plain backgrounds and hides the tag.
                if (coupon.vip == 1) {
                    holder.leftContent.setBackgroundResource(R.drawable.poly_sdk_conpon_item_background_vip_left);
                    holder.rightContent.setBackgroundResource(R.drawable.poly_sdk_conpon_item_background_vip_right);
                    holder.line.setBackgroundResource(R.drawable.poly_sdk_coupon_item_vip_line);
                    holder.tagIcon.setBackgroundResource(R.drawable.discount_coupon_background_vip_tag);
                    holder.tagIcon.setVisibility(View.VISIBLE);
                } else if (coupon.vip == 0) {
                    holder.leftContent.setBackgroundResource(R.drawable.cashersdk_conpon_item_background_left);
                    holder.rightContent.setBackgroundResource(R.drawable.cashersdk_conpon_item_background_right);
                    holder.line.setBackgroundResource(R.drawable.coupon_item_line);
                    holder.tagIcon.setVisibility(View.GONE);
                }
                holder.title.setText(coupon.title);
                // A null or empty subtitle hides the view so that it takes no space in the row.
                if (TextUtils.isEmpty(coupon.subtitle)) {
                    holder.subtitle.setVisibility(View.GONE);
                } else {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(coupon.subtitle);
                }
                holder.selectIcon.setSelected(coupon.selected == 1);

                // The formatted price gets a one-character prefix. The span over range 0 to 1
                // covers only that prefix, drawing it at a fixed 14dp converted to pixels, while
                // the digits use the fitted size.
                String valueStr = "\uFFE5" + MoneyFormatter.format(coupon.price);
                SpannableString ss = new SpannableString(valueStr);
                AbsoluteSizeSpan ksizeSpan = new AbsoluteSizeSpan(
                        DensityUtils.toPx(context, 14f));
                ss.setSpan(ksizeSpan, 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The size is fitted for the whole string, prefix included, in the default bold
                // typeface, and the next line applies it in dip units.
                float textSize = TextFitter.fitTextSize(context, Typeface.DEFAULT_BOLD, 60, 32, valueStr);

                holder.price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                holder.price.setText(ss);
            }

            // Rights-info rows get their listener on the inner explain view; all other rows get it
            // on the whole row view.
            if (coupon.type == CouponHelper.COUPON_TYPE_RIGHT_INFO && coupon.rightInfo != null) {
                holder.explainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter
                                .report(new StatEvent("304"));
                        // Tapping the rights row flips the rights use state and reselects a coupon
                        // to match.
                        selectCoupon(coupon);
                    }
                });
            } else {
                // An unavailable coupon with clicks disabled shows its explanation, where the user
                // can still choose to use it.
                if (coupon.unavailable == 1 && !clickEnabled) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the row that is already selected does nothing, and without a
                            // listener no dialog opens either.
                            if (listener != null && coupon.selected != 1) {
                                showExplainDialog(coupon);
                                EventReporter
                                        .report(new StatEvent("305"));
                                EventReporter
                                        .report(new StatEvent("306"));
                            }
                        }
                    });
                } else {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Again a second tap on the selected row is ignored, so the listener
                            // is not told twice about the same coupon.
                            if (listener != null && coupon.selected != 1) {
                                listener.onCouponSelected(coupon);
                                EventReporter
                                        .report(new StatEvent("305"));
                            }
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * Builds and shows a two-button dialog from coupon.explain, and does nothing when context,
     * coupon or explain is null. The button labelled with rightText only reports and dismisses.
     * The button labelled with leftText turns the use state on and then selects this coupon, so an
     * unavailable coupon can still be chosen from here.
     */
    public final void showExplainDialog(final CouponList.Coupon coupon) {
        if (context != null && coupon != null && coupon.explain != null) {
            new RightInfoDialog.RightInfoDialogBuilder().setTitle(coupon.explain.title)
                    .setContent(coupon.explain.content).setButtons(new RightInfoDialog.ButtonEntity() {
                @Override
                public String getText() {
                    return coupon.explain.rightText;
                }

                @Override
                public RightInfoDialog.ButtonListener getListener() {
                    return new RightInfoDialog.ButtonListener() {
                        @Override
                        public void onClick3(Dialog dialog) {
                            EventReporter
                                    .report(new StatEvent("308"));
                            dialog.dismiss();
                        }
                    };
                }
            }, new RightInfoDialog.ButtonEntity() {
                @Override
                public String getText() {
                    return coupon.explain.leftText;
                }

                @Override
                public RightInfoDialog.ButtonListener getListener() {
                    return new RightInfoDialog.ButtonListener() {
                        @Override
                        public void onClick3(Dialog dialog) {
                            if (listener != null) {
                                // The use state is switched on before the selection is passed on,
                                // so the listener sees the new state first.
                                listener.onUseStateChanged(true);
                                listener.onCouponSelected(coupon);
                            }
                            EventReporter
                                    .report(new StatEvent("307"));
                            dialog.dismiss();
                        }
                    };
                }
            }).build(context).show();
        }
    }

    /**
     * Toggles the rights state: rightInfo.isSelected of 1 turns use off, any other value turns it
     * on. It needs a non-null coupon.rightInfo, which getView checks before wiring this path.
     */
    public final void selectCoupon(CouponList.Coupon coupon) {
        if (listener == null) {
            return;
        }

        boolean selected = true;
        if (coupon.rightInfo.isSelected == 1) {
            selected = false;
        }

        listener.onUseStateChanged(selected);

        CouponList.Coupon couponToSelect = null;

        // When use is turned on, a coupon flagged as default wins. Otherwise, or when none is
        // flagged, selectBestInList picks, returning its cached choice if one is held. For
        // example, turning use off with prices 500 (available) and 800 (unavailable) picks 500.
        if (selected) {
            // 用券选取默认最优券。
            couponToSelect = CouponHelper.findDefaultInList(coupons);
        }

        if (couponToSelect == null) {
            couponToSelect = CouponHelper.selectBestInList(coupons, selected);
        }

        // This can be null when the list is null or empty and CouponHelper holds no cached choice.
        listener.onCouponSelected(couponToSelect);
    }

    /**
     * Callbacks for a chosen coupon and for switching rights use on or off; showExplainDialog and
     * selectCoupon call onUseStateChanged before onCouponSelected.
     */
    public interface CouponListener {
        void onCouponSelected(CouponList.Coupon coupon);

        void onUseStateChanged(boolean selected);
    }

    /**
     * Looks up the children of coupon_list_item once per inflated row; the casts assume the
     * layout's view types match these fields.
     */
    public static class ViewHolder {

        public LinearLayout leftContent;
        public FrameLayout rightContent;
        public View line;
        public TextView title;
        public TextView subtitle;
        public ImageView selectIcon;
        public TextView price;
        public ImageView tagIcon;
        public LinearLayout noUseItem;
        public LinearLayout couponItem;
        public TextView noUseTitle;
        public ImageView noUseSelectIcon;
        public RightInfoView explainView;

        public ViewHolder(View root) {
            leftContent = (LinearLayout) root.findViewById(R.id.ll_left_content);
            rightContent = (FrameLayout) root.findViewById(R.id.fl_right_content);
            line = root.findViewById(R.id.view_line);
            title = (TextView) root.findViewById(R.id.coupon_title);
            subtitle = (TextView) root.findViewById(R.id.coupon_subtitle);
            selectIcon = (ImageView) root.findViewById(R.id.select_icon);
            price = (TextView) root.findViewById(R.id.cashersdk_tv_coupon_price);
            tagIcon = (ImageView) root.findViewById(R.id.coupon_tag);
            noUseItem = (LinearLayout) root.findViewById(R.id.coupon_no_use_item_ll);
            couponItem = (LinearLayout) root.findViewById(R.id.coupon_item_ll);
            noUseTitle = (TextView) root.findViewById(R.id.coupon_no_use_title);
            noUseSelectIcon = (ImageView) root.findViewById(R.id.select_no_use_icon);
            explainView = (RightInfoView) root.findViewById(R.id.coupon_duvip_explain_item);
        }
    }
}
