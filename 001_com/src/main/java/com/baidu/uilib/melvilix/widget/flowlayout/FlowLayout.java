/*
 * Lays out tag-like TextViews in wrapping rows and tracks which of them are selected, up to a
 * limit. bindDatas creates one styled TextView per FlowItemBean and tags it with its bean.
 * onMeasure computes every child's rectangle into childRectList, and onLayout then applies them by
 * child index, so a measure pass must come before each layout. Taps go through onClickListener to
 * changeViewSelected, which keeps bean.select, the view's selected state and selectView in step,
 * and only then notifies listener with the bean.
 */
package com.baidu.uilib.melvilix.widget.flowlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.uilib.R;
import com.baidu.uilib.melvilix.widget.flowlayout.bean.FlowItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {

    /**
     * Position of one child relative to this layout, padding included; entry i belongs to
     * getChildAt(i).
     */
    public class ChildRect {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public ChildRect(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    //行间距
    private float        lineTopMargin;
    //左右间距
    private float        flowRLMargin;
    //textView的字体大小
    private float        flowTextSize;
    /**
     * Pixel paddings applied to every generated TextView.
     */
    private float        flowTextLeftPadding;
    private float        flowTextTopPadding;
    private float        flowTextRightPadding;
    private float        flowTextBottomPadding;
    //textView背景 shape的ID
    private int          flowTextBgSelectorId;
    //textView颜色 int
    private int          flowTextColorSelectorId;

    /**
     * Called after the tapped item's selection has already been updated.
     */
    public IFlowItemViewListener listener;
    //最大可选的个数
    private int          maxSelectNum    = 1;

    /**
     * Rebuilt on every measure and read by onLayout in the same order as the children.
     */
    public List<ChildRect> childRectList = new ArrayList<>();
    /**
     * Views currently selected; its size is checked against maxSelectNum before another view can
     * be selected.
     */
    public List<View>      selectView    = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * getDimension returns pixels, so fallbacks such as 20 or 14 are used as raw pixels, not dp.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        maxSelectNum = typedArray.getInt(R.styleable.FlowLayout_flowMaxSelectNum, 1);
        lineTopMargin = typedArray.getDimension(R.styleable.FlowLayout_flowLineMargin, 20);
        flowRLMargin = typedArray.getDimension(R.styleable.FlowLayout_flowRLMargin, 20);
        flowTextSize = typedArray.getDimension(R.styleable.FlowLayout_flowTextSize, 14);
        flowTextLeftPadding = typedArray.getDimension(R.styleable.FlowLayout_flowTextLeftPadding,
                20);
        flowTextTopPadding = typedArray.getDimension(R.styleable.FlowLayout_flowTextTopPadding, 10);
        flowTextRightPadding = typedArray.getDimension(R.styleable.FlowLayout_flowTextRightPadding, 20);
        flowTextBottomPadding = typedArray.getDimension(R.styleable.FlowLayout_flowTextBottomPadding, 10);
        flowTextBgSelectorId = typedArray.getResourceId(R.styleable.FlowLayout_flowTextBgSelector,
                R.drawable.selector_shape_white_2f63a0);
        flowTextColorSelectorId = typedArray.getResourceId(R.styleable
                .FlowLayout_flowTextColorSelector, R.color.selector_color_black_white);
        // The TypedArray must be recycled after the last read.
        typedArray.recycle();
    }

    /**
     * 绑定数据
     */
    public void bindDatas(List<FlowItemBean> itemBeanList) {
        if (getContext() == null) {
            return;
        }
        // A null or empty list, or a null first bean, clears the stored rectangles, requests a
        // redraw and returns.
        if (itemBeanList == null || itemBeanList.size() <= 0 || itemBeanList.get(0) == null) {
            childRectList.clear();
            postInvalidate();
            return;
        }
        // New TextViews are appended after any existing children.
        for (FlowItemBean itemBean : itemBeanList) {
            TextView tv = new TextView(getContext());
            //设置textview 文本垂直居中
            tv.setIncludeFontPadding(false);
            tv.setTextColor(ContextCompat.getColorStateList(getContext(), flowTextColorSelectorId));
            tv.setBackgroundResource(flowTextBgSelectorId);
            tv.setPadding((int) flowTextLeftPadding, (int) flowTextTopPadding, (int)
                    flowTextRightPadding,
                    (int) flowTextBottomPadding);
            // The size was already resolved to pixels, so it is set as pixels and not scaled
            // again.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, flowTextSize);
            tv.setText(itemBean.name);
            // Beans bound as selected go into selectView here, so they count toward maxSelectNum
            // on later taps.
            tv.setSelected(itemBean.select);
            if (itemBean.select) {
                selectView.add(tv);
            }
            // The click listener recovers the bean from this tag.
            tv.setTag(itemBean);
            tv.setOnClickListener(onClickListener);
            addView(tv);
        }
        postInvalidate();
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views without a FlowItemBean tag are ignored.
            if (v.getTag() == null || !(v.getTag() instanceof FlowItemBean)) {
                return;
            }
            FlowItemBean itemBean = (FlowItemBean) v.getTag();
            changeViewSelected(v, itemBean);
            if (listener != null) {
                listener.onClick(itemBean);
            }
        }
    };

    // 改变长生 选中/非选中效果
    public void changeViewSelected(View v, FlowItemBean itemBean) {
        if (v.isSelected()) {
            removeSelectView(v, itemBean);
        } else {
            // 如果当前已经到达最大值
            if (selectView.size() >= maxSelectNum) {
                removeSelectView(v, itemBean);
                setViewSelectedFailed(v, itemBean, true);
            } else {
                addSelectView(v, itemBean);
            }
        }
    }

    private void addSelectView(View v, FlowItemBean itemBean) {
        itemBean.select = true;
        v.setSelected(true);
        selectView.add(v);
    }

    /**
     * Removing a view that is not in the list leaves the list unchanged.
     */
    private void removeSelectView(View v, FlowItemBean itemBean) {
        itemBean.select = false;
        v.setSelected(false);
        selectView.remove(v);
    }

    /**
     * @param v        选中失败的View
     * @param itemBean itemBean
     * @param showNote 是否显示内容
     */
    private void setViewSelectedFailed(View v, FlowItemBean itemBean, boolean showNote) {
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds, because the rectangles are already relative to this view.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            ChildRect childRect = childRectList.get(i);
            v.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int autoWidth = 0; //流动处理后的自身宽度
        int currentWidth = 0; //当前行宽
        int totalHeight = 0; // 总高度
        int currentHeight = 0; // 当前行高度
        // Cleared so that rectangle i matches child i after this pass.
        childRectList.clear();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are measured against this layout's own specs, padding subtracted by
            // measureChild.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // Wraps when the child would pass the width inside the padding. currentWidth already
            // includes the gap after the previous child. For example, with 300 available,
            // currentWidth 280 and a child of 40: 280 + 40 = 320 > 300, so the child starts a new row.
            if (currentWidth + childW > selfWidth - getPaddingLeft() - getPaddingRight()) {
                //换行
                autoWidth = Math.max(autoWidth, currentWidth);
                // Moves down by the finished row's height plus lineTopMargin. A first child wider
                // than the room also takes this branch, so it starts lineTopMargin below the top.
                totalHeight += (currentHeight + lineTopMargin);
                childRectList.add(new ChildRect(getPaddingLeft(), totalHeight + getPaddingTop(),
                        childW + getPaddingLeft(), totalHeight + childH + getPaddingTop()));

                // The new row's width already counts the gap that follows this child.
                currentWidth = (int) (childW + flowRLMargin);
                currentHeight = childH;
            } else {
                // Same row: the child starts at the running width, which already holds the
                // previous gap.
                childRectList.add(new ChildRect(currentWidth + getPaddingLeft(), totalHeight +
                        getPaddingTop(),
                        currentWidth + childW + getPaddingLeft(), totalHeight + childH + getPaddingTop()));
                // The float margin is added and then truncated back to int, for example 100 + 50 +
                // 20.5 gives 170.
                currentWidth += childW + flowRLMargin;
                currentHeight = Math.max(currentHeight, childH);
            }
            // The last child closes the final row, adding its height once, without a trailing
            // lineTopMargin. With no children the content height stays 0.
            if (i == childCount - 1) {
                autoWidth = Math.max(currentWidth, autoWidth);
                totalHeight += currentHeight;
            }
        }
        // Otherwise uses the widest row plus padding, capped at the offered width; row widths
        // include the trailing flowRLMargin.
        int measureWidth = widthMode == MeasureSpec.EXACTLY ? selfWidth : Math.min(autoWidth +
                getPaddingLeft() + getPaddingRight(), selfWidth);
        // With EXACTLY the full offered height is used. With a size of 0 the content height is
        // used. Otherwise the content height is capped at the offered size.
        int measureHeight = heightMode == MeasureSpec.EXACTLY ? selfHeight :
                selfHeight <= 0 ? (totalHeight + getPaddingTop() + getPaddingBottom()) :
                        Math.min((totalHeight + getPaddingTop() + getPaddingBottom()), selfHeight);
        // Sizes are final here; onLayout only positions children.
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setOnItemClickListener(IFlowItemViewListener listener) {
        this.listener = listener;
    }
}
