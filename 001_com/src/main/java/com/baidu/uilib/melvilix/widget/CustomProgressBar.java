/*
 * Draws a milestone bar: a ProgressBar with one row of circles and one row of value labels lined
 * up under the node values. setNodesAndProgress stores the nodes, the progress and optionally a
 * threshold, then calls setupProgressBar. That method clears both rows, scales the bar to the
 * largest node, and rebuilds one circle and one label per node. Each circle and label is placed by
 * left margins computed from the screen width.
 */
package com.baidu.uilib.melvilix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.uilib.R;

import java.util.Collections;
import java.util.List;

public class CustomProgressBar extends LinearLayout {
    private ProgressBar progressBar;
    private LinearLayout nodeContainer;
    private LinearLayout valueContainer;
    private List<Integer> nodes;
    private int progress = 0;
    private int threshold = 0;
    /**
     * Widths in dp: a node circle, a plain value label, and the wider label used when a threshold
     * is set.
     */
    private static final int CIRCLE_LENGTH = 30;
    private static final int VALUE_LENGTH = 40;
    private static final int VALUE2_LENGTH = 70;


    public CustomProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.node_progress_layout, this);
        progressBar = v.findViewById(R.id.progress_bar);
        nodeContainer = v.findViewById(R.id.node_container);
        valueContainer = v.findViewById(R.id.value_container);

    }

    private void setupProgressBar() {
        // Null or empty nodes return before anything is cleared, so the earlier circles and labels
        // stay on screen; otherwise both rows are emptied so a repeat call rebuilds rather than
        // appends.
        if (nodes == null || nodes.isEmpty())
            return;

        nodeContainer.removeAllViews();
        valueContainer.removeAllViews();

        // Sorts the caller's list in place, so the last element is the largest node and becomes
        // the bar maximum.
        Collections.sort(nodes);
        int maxValue = nodes.get(nodes.size() - 1);
        progressBar.setMax(maxValue);

        // Usable bar length: screen width minus side paddings and the end space
        int screenWidth = getResources().getDisplayMetrics().widthPixels - dp2px(getContext(), 12) * 2;
        // The bar takes what remains after 60dp of paddings and 40dp at the end: at density 2 and
        // 1080px, 1080 - 48 = 1032 and 1032 - 120 - 80 = 832px.
        int progressMaxLength = screenWidth - dp2px(getContext(), 15) * 2 * 2 - dp2px(getContext(), 40);

        if (progress <= 0) {
            progressBar.setProgress(0);
        } else {
            // Shift the progress by the 20dp offset of the first node, expressed in progress units
            try {
                // With maxValue 1000 and 832px, 1000 / 832 * 40px is about 48 units, so a progress
                // of 300 is drawn as 348.
                progressBar.setProgress(progress +
                        (int) (((float) maxValue / progressMaxLength) * dp2px(getContext(), 20)));
            } catch (Exception e) {
                progressBar.setProgress(progress);
            }
        }


        // Running sums of the left margins already given to earlier circles and labels; each new
        // margin subtracts them.
        int marginLeft = 0;
        int marginLeft1 = 0;
        for (int i = 0; i < nodes.size(); i++) {
            final int p = nodes.get(i);
            ImageView nodeOverview = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            nodeOverview.setLayoutParams(layoutParams);
            nodeOverview.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // With a threshold, only the node equal to it is drawn filled; without one, every node
            // at or below progress is filled.
            if (threshold > 0) {
                if (threshold == p) {
                    nodeOverview.setImageResource(R.drawable.over_circle);
                } else {
                    nodeOverview.setImageResource(R.drawable.not_over_circle);
                }
            } else {
                if (progress >= p) {
                    nodeOverview.setImageResource(R.drawable.over_circle);
                } else {
                    nodeOverview.setImageResource(R.drawable.not_over_circle);
                }
            }
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Subtracting the earlier margins and the widths of i earlier circles plus half of
            // this one centers the circle at p * progressMaxLength / maxValue. With 832px, a max
            // of 1000 and 60px circles, node 200 gets 166 - 30 + 40 = 176, node 500 gets 416 - 90
            // - 176 = 150, and its center is 176 + 60 + 150 + 30 = 416.
            layoutParams1.leftMargin = p * progressMaxLength / maxValue -
                    (int) (dp2px(getContext(), CIRCLE_LENGTH) * (i + 0.5)) - marginLeft;
            // Only the first node is pushed 20dp right; later nodes subtract that 20dp through
            // marginLeft, so their centers stay on their computed spots.
            if (i == 0)
                layoutParams1.leftMargin = layoutParams1.leftMargin + dp2px(getContext(), 20);
            marginLeft += layoutParams1.leftMargin;
            layoutParams1.width = dp2px(getContext(), 30);
            layoutParams1.height = dp2px(getContext(), 30);

            nodeContainer.addView(nodeOverview, layoutParams1);

            TextView mTextView = new TextView(getContext());
            // In threshold mode the label gets a prefix marking it as the threshold or a target,
            // and the wider VALUE2_LENGTH cell holds the longer text.
            if (threshold > 0) {
                if (threshold == p) {
                    mTextView.setText("门槛" + p + "元");
                } else {
                    mTextView.setText("目标" + p + "元");
                }
            } else {
                mTextView.setText(p + "元");
            }
            mTextView.setSingleLine();
            // Single line, marquee ellipsizing and a repeat limit of -1 let long labels scroll
            // without end inside the fixed cell.
            mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            mTextView.setMarqueeRepeatLimit(-1);
            mTextView.setHorizontallyScrolling(true);
            mTextView.setFocusable(true);
            mTextView.setFocusableInTouchMode(true);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5b3113));

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    dp2px(getContext(), threshold > 0 ? VALUE2_LENGTH : VALUE_LENGTH),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            mTextView.setLayoutParams(layoutParams2);
            // Same centering as the circles, using the label width and its own running sum.
            layoutParams2.leftMargin = p * progressMaxLength / maxValue -
                    (int) (dp2px(getContext(), threshold > 0 ? VALUE2_LENGTH : VALUE_LENGTH) * (i + 0.5))
                    - marginLeft1;
            if (i == 0)
                layoutParams2.leftMargin = layoutParams2.leftMargin + dp2px(getContext(), 20);
            marginLeft1 += layoutParams2.leftMargin;
            layoutParams2.width = dp2px(getContext(), threshold > 0 ? VALUE2_LENGTH : VALUE_LENGTH);
            layoutParams2.height = dp2px(getContext(), 16);

            valueContainer.addView(mTextView, layoutParams2);
            // A marquee scrolls only while its view is selected, so selection is posted to run on
            // a later pass of the UI thread.
            mTextView.post(() -> mTextView.setSelected(true));
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 30dp gives 82.5 + 0.5, which is 83px.
     */
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Leaves threshold at whatever an earlier three-argument call set, or 0 if there was none.
     */
    public void setNodesAndProgress(List<Integer> nodes, int progress) {
        this.nodes = nodes;
        this.progress = progress;
        setupProgressBar();
    }

    public void setNodesAndProgress(List<Integer> nodes, int progress, int threshold) {
        this.nodes = nodes;
        this.progress = progress;
        this.threshold = threshold;
        setupProgressBar();
    }

}
