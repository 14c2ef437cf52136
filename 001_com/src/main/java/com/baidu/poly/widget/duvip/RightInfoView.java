/*
 * Renders one RightInfoEntity as a card with a title, a formatted price, a three-column grid of
 * assist items and a check icon. The constructors inflate the layout, and the detail row and
 * selector row route their clicks to onClick. A detail click animates the card between two heights
 * and rotates the arrow. A selector click either opens the close-dialog content or asks the
 * DialogCallback to approve a toggle. The view flips its check state only after the callback's
 * result reports code 0. setData must run before a selector click has an entity to act on. The
 * check state is a static field, so every instance shares it.
 */
package com.baidu.poly.widget.duvip;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ce.DensityUtils;
import ce.LogUtils;
import ce.PriceFormatter;

import com.baidu.poly.R;

import dd.CountdownManager;
import ee.PayResult;
import app.rightinfo.DialogCallback;
import me.ProtocolOpener;
import uc.ImageLoader2;
import zd.EventReporter;
import zd.StatEvent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightInfoView extends FrameLayout implements View.OnClickListener {

    public TextView assistTitleView;

    public TextView priceView;

    public TextView priceUnitView;

    public View dotLine;

    public TextView titleView;

    public ImageView selectView;

    public LinearLayout selectorLayout;

    public LinearLayout detailItem;

    public ImageView arrowsView;

    public ValueAnimator animator;

    /**
     * Starts false, so the first toggleDetail call expands the card.
     */
    public boolean expanded;

    public Context mContext;

    public RightInfoEntity entity;

    public FrameLayout itemContent;

    public LinearLayout assistContent;

    /**
     * Set only in setData, from the entity's initial flag. A later toggle that rewrites
     * entity.isSelected leaves it unchanged until setData runs again.
     */
    public boolean selectable;

    /**
     * Static, so binding or toggling any RightInfoView changes this value for all of them.
     */
    public static boolean selected;

    public DialogCallback selectedListener;

    public RightInfoView(Context context) {
        this(context, null);
    }

    public RightInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each call flips expanded and animates the height of itemContent between 88dp and 164dp over
     * 200ms. The arrow rotates between 0 and -180 degrees over 300ms. It reports one stat event on
     * expand and a different one on collapse.
     */
    public final void toggleDetail() {
        // A click during a running animation is ignored, so expanded cannot flip before the height
        // change finishes.
        if (animator != null && animator.isRunning()) {
            return;
        }

        int startHeight = 0;
        int endHeight = 0;
        expanded = !expanded;
        if (expanded) {
            EventReporter.report(new StatEvent("302"));
            startHeight = DensityUtils.dp2px(mContext, 88);
            endHeight = DensityUtils.dp2px(mContext, 164);
        } else {
            EventReporter.report(new StatEvent("303"));
            startHeight = DensityUtils.dp2px(mContext, 164);
            endHeight = DensityUtils.dp2px(mContext, 88);
        }
        // A new animator replaces the old one on each call. Each frame writes the animated height
        // into the layout params and requests a new layout.
        animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                itemContent.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                itemContent.requestLayout();
            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
        int startAngle = expanded ? 0 : -180;
        int endAngle = expanded ? -180 : 0;
        RotateAnimation animation =
                new RotateAnimation(startAngle, endAngle,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        // Keeps the arrow at its end angle after the animation, so it stays flipped while
        // expanded.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        arrowsView.startAnimation(animation);
    }

    public final void initView(Context context) {
        mContext = context;
        // Inflates with attachToRoot set to true, so the layout becomes this FrameLayout's child
        // and the lookups below search inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.poly_sdk_right_info_view, this, true);
        itemContent = findViewById(R.id.fl_du_vip_item_content);
        selectorLayout = findViewById(R.id.ll_du_vip_selector);
        titleView = findViewById(R.id.tv_du_vip_title);
        priceView = findViewById(R.id.tv_du_vip_price);
        priceUnitView = findViewById(R.id.tv_du_vip_price_unit);
        selectView = findViewById(R.id.iv_du_vip_item_select_view);
        detailItem = findViewById(R.id.ll_du_vip_detail_item);
        assistTitleView = findViewById(R.id.tv_du_vip_assist_title);
        arrowsView = findViewById(R.id.du_vip_item_arrows);
        assistContent = findViewById(R.id.ll_du_vip_assist_content);
        dotLine = findViewById(R.id.view_right_info_dot_line);
        // A failure to switch the dotted line to a software layer is logged and does not stop
        // setup.
        try {
            dotLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        // Both rows go to onClick, which tells them apart by view id.
        detailItem.setOnClickListener(this);
        selectorLayout.setOnClickListener(this);
    }

    /**
     * A null entity hides the view and keeps the previous entity. Otherwise it stores the entity,
     * shows the view and fills every part from it.
     */
    public void bindEntity(RightInfoEntity entity) {
        if (entity == null) {
            setVisibility(GONE);
            return;
        }

        this.entity = entity;
        setVisibility(VISIBLE);

        if (titleView != null) {
            titleView.setText(entity.title);
        }

        // With an empty price the unit view is hidden and priceView is cleared.
        if (TextUtils.isEmpty(entity.price) && priceUnitView != null) {
            priceUnitView.setVisibility(GONE);
            if (priceView != null) {
                priceView.setText("");
            }
        } else {
            if (priceUnitView != null && priceView != null) {
                priceUnitView.setVisibility(VISIBLE);
                // The price passes through PriceFormatter, and the unit is appended after a slash.
                // For example, price "9.9" with unit "month" shows the formatted 9.9 followed by
                // "/month".
                priceView.setText(String.format("%s/%s", PriceFormatter.format(entity.price), entity.priceUnit));
            }
        }

        if (titleView != null) {
            assistTitleView.setText(entity.assistTitle);
        }

        fillAssistInfos(entity.assistInfos);

        // Only the value 1 counts as checked. This also sets the shared static flag that
        // toggleSelect flips.
        selected = entity.isSelected == 1;

        selectView.setImageResource(selected ? R.drawable.poly_sdk_vip_checked : R.drawable.poly_sdk_vip_unchecked);
    }

    /**
     * Walks the rows that are LinearLayout children of assistContent. Each cell that is a
     * LinearLayout inside a row takes the item at index row * 3 + column. Other child types are
     * skipped and do not advance the counters.
     */
    public final void fillAssistInfos(List<RightInfoEntity.AssistInfo> assistInfos) {
        if (assistContent == null) {
            return;
        }
        // No assist items (null) hide every cell, like any cell past the last item.
        int count = assistInfos == null ? 0 : assistInfos.size();
        try {
            int row = 0;
            for (int i = 0; i < assistContent.getChildCount(); i++) {
                View rowView = assistContent.getChildAt(i);
                if (rowView instanceof LinearLayout) {
                    LinearLayout rowLayout = (LinearLayout) rowView;
                    int column = 0;
                    for (int j = 0; j < rowLayout.getChildCount(); j++) {
                        View columnView = rowLayout.getChildAt(j);
                        if (columnView instanceof LinearLayout) {
                            LinearLayout columnLayout = (LinearLayout) columnView;
                            // three items per row
                            if (row * 3 + column >= count) {
                                columnLayout.setVisibility(INVISIBLE);
                                column++;
                                continue;
                            }
                            columnLayout.setVisibility(VISIBLE);
                            RightInfoEntity.AssistInfo info = assistInfos.get(row * 3 + column);
                            // Each cell must hold an ImageView at child 0 and a TextView at child
                            // 1. A different layout throws here. The catch below logs it, and the
                            // remaining cells stay as they were.
                            ImageView iconView = (ImageView) columnLayout.getChildAt(0);
                            TextView titleView = (TextView) columnLayout.getChildAt(1);
                            titleView.setMaxLines(1);
                            titleView.setSingleLine(true);
                            titleView.setEllipsize(TextUtils.TruncateAt.END);
                            titleView.setText(info.title);
                            ImageLoader2.getInstance().load(iconView, info.icon);
                            column++;
                        }
                    }
                    row++;
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }

    /**
     * Does nothing until both a listener and an entity are set. It passes the proposed new state,
     * which is the opposite of the current one, to the listener and waits for the result.
     */
    public final void toggleSelect() {
        if (selectedListener != null && entity != null) {
            selectedListener.onResult(!selected, new PayResult() {
                @Override
                public void onResult(ToggleResult toggleResult) {
                    if (toggleResult == null) {
                        return;
                    }
                    // Only code 0 commits the change: it flips the shared flag, writes it back
                    // into the entity as 1 or 0, updates the icon and calls onClose. Any other
                    // code sends its code and message to onError and leaves the state as it was.
                    if (toggleResult.code == 0) {
                        selected = !selected;
                        entity.isSelected = selected ? 1 : 0;
                        selectView.setImageResource(selected ? R.drawable.poly_sdk_vip_checked : R.drawable.poly_sdk_vip_unchecked);
                        selectedListener.onClose();
                    } else if (toggleResult.code == 1) {
                        selectedListener.onError(toggleResult.code, toggleResult.message);
                    } else {
                        selectedListener.onError(toggleResult.code, toggleResult.message);
                    }
                }
            });
        }
    }

    /**
     * Opens the close-dialog content through ProtocolOpener and then reports a stat event. When
     * the entity or its closeDialogInfo is null, it does nothing.
     */
    public final void openAgreement() {
        if (entity != null) {
            RightInfoEntity.CloseDialogInfo info = entity.closeDialogInfo;
            if (info != null) {
                ProtocolOpener.open(getContext(), info.content);
                EventReporter.report(new StatEvent("312"));
            }
        }
    }

    /**
     * Fixes the card at the 164dp expanded height and hides the arrow. It adds 5dp side margins
     * and moves the check icon to a 22dp right margin.
     */
    public void setCompactLayout() {
        arrowsView.setVisibility(GONE);
        itemContent.getLayoutParams().height = DensityUtils.dp2px(mContext, 164);
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) itemContent.getLayoutParams();
        contentParams.rightMargin = DensityUtils.dp2px(mContext, 5f);
        contentParams.leftMargin = DensityUtils.dp2px(mContext, 5f);
        itemContent.setLayoutParams(contentParams);
        itemContent.requestLayout();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) selectView.getLayoutParams();
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 22);
        selectView.setLayoutParams(layoutParams);
        selectView.requestLayout();
        // Turns off touch clicks on the selector row, so that row no longer reaches onClick.
        selectorLayout.setClickable(false);
        detailItem.setClickable(true);
        assistContent.setClickable(true);
        // These empty listeners leave the views clickable. detailItem's new listener replaces this
        // view as its handler, so detail clicks no longer call toggleDetail.
        assistContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        detailItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_du_vip_selector) {
            EventReporter.report(new StatEvent("301"));
            if (selectable) {
                openAgreement();
            } else {
                toggleSelect();
            }
            // A JSONException from put is ignored, so the event may be sent with only some of the
            // fields.
            JSONObject object = new JSONObject();
            try {
                object.put("default", CountdownManager.getInstance().getDefaultState());
                object.put("selected", CountdownManager.getInstance().getSelectedState());
            } catch (JSONException e) {
            }
            EventReporter.report(new StatEvent("5").setData(object));
        } else if (v.getId() == R.id.ll_du_vip_detail_item) {
            toggleDetail();
        }
    }

    /**
     * Entry point for binding. A null entity hides the view before anything is reported.
     */
    public void setData(RightInfoEntity entity) {
        if (entity == null) {
            setVisibility(GONE);
            return;
        }
        // Captured before bindEntity, so an entity that starts selected makes the selector open
        // the close-dialog content instead of toggling.
        selectable = entity.isSelected == 1;
        EventReporter.report(new StatEvent("313"));
        bindEntity(entity);
    }

    public void setDuVipViewSelectedListener(DialogCallback listener) {
        this.selectedListener = listener;
    }
}
