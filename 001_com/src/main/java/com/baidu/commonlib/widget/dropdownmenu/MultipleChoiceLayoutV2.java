/*
 * A wrapping group of selectable filter buttons inside a RelativeLayout: each FilterItem becomes a
 * TextView placed in rows by explicit left/top margins. The constructor reads spacing, padding,
 * mode flags and the declared width minus horizontal margins. setTextViews either lays out at once
 * or waits for the first global layout to learn the parent width. Clicks go through clickIndex,
 * which changes the shared FilterItem flags and restyles the parallel btnList, and then the
 * OnChoiceClickListener is told. updateItemsStatus and resetFilterItems repaint the buttons from
 * the item flags by position.
 */
package com.baidu.commonlib.widget.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供支持折行的功能，以排列多个文本框
 * 使用的时候，在页面中重新将它作为一个自定义的空间增加至页面中
 **/

public class MultipleChoiceLayoutV2 extends RelativeLayout {
    private static final int BLACK_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int WHITE_COLOR = Color.rgb(0xff, 0xff, 0xff);
    private static final int GRAY_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private static final int BLUE_COLOR = Color.rgb(0x00, 0x6f, 0xff);
    /**
     * Both paddings are converted once at class initialization from the context returned by
     * DataManager, so that context is needed before this class is first touched; they are only
     * defaults for the padding attributes.
     */
    private static final int PX_PADDING_LR = DensityUtil.dip2px(DataManager.getInstance().getContext(), 16);
    private static final int PX_PADDING_TB = DensityUtil.dip2px(DataManager.getInstance().getContext(), 9);

    private Context context;
    private int wordMargin; // 同一行中 view 之间的横向间隔
    private int lineMargin; // 每行之间的间隔
    private int textPaddingLeft;
    private int textPaddingRight;
    private int textPaddingTop;
    private int textPaddingBottom;
    private boolean overspread;  //是否填满全屏
    private boolean selectNone; //TextView 中是否都是非选中的状态
    private boolean isRadio; // 是否是单选的模式
    /**
     * Holds px after validateMargin; negative values (match_parent or wrap_content constants, or a
     * missing width) make setTextViews wait for the parent's width.
     */
    private int layoutWidth; // 布局的最大宽度
    /**
     * Most buttons allowed in one row, even when more would fit the width.
     */
    private int columnNum;
    private int marginRight;
    private int marginLeft;

    private OnChoiceClickListener choiceClickListener;

    private List<TextView> btnList;

    /**
     * Same list object as the caller passed, so clickIndex and resetFilterItems change the
     * caller's items directly.
     */
    private List<DropDownMenuV2.FilterItem> datas;

    public MultipleChoiceLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取属性
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MultipleTextViewGroup);
        wordMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textWordMargin, 0);
        lineMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textLineMargin, 0);
        textPaddingLeft = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingLeft, PX_PADDING_LR);
        textPaddingRight = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingRight, PX_PADDING_LR);
        textPaddingTop = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingTop, PX_PADDING_TB);
        textPaddingBottom = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingBottom, PX_PADDING_TB);
        overspread = a.getBoolean(R.styleable.MultipleTextViewGroup_overspread, false);
        selectNone = a.getBoolean(R.styleable.MultipleTextViewGroup_selectNone, true);
        isRadio = a.getBoolean(R.styleable.MultipleTextViewGroup_isRadio, false);
        columnNum = a.getInteger(R.styleable.MultipleTextViewGroup_columnNum, 5); //默认一行显示5个

        a.recycle();

        //通过设置layoutParams来得到view的宽度
        TypedArray layoutParamsTypedArray = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.id,
                android.R.attr.background,
                android.R.attr.layout_width,
                android.R.attr.layout_height,
                android.R.attr.layout_marginLeft,
                android.R.attr.layout_marginRight,
        });

        //然后获取参数
        //此处的index为上面属性数组中对应属性的index
        layoutWidth = layoutParamsTypedArray.getLayoutDimension(2, -1);//获取宽度信息 默认为-1
        marginRight = layoutParamsTypedArray.getDimensionPixelSize(4, 0);//获取左边距信息
        marginLeft = layoutParamsTypedArray.getDimensionPixelSize(5, 0);//获取右边距信息
        // Both margins are read together and subtracted together, so the usable width is right
        // whichever field holds which side.
        validateMargin();
        layoutParamsTypedArray.recycle();
    }


    /**
     * index is the data position stored as the view tag; buttons are styled here before the
     * listener is called.
     */
    private void clickIndex(int index) {
        if (index < 0 || index >= datas.size() || datas.get(0) == null) {
            return;
        }
        boolean oldStatus = datas.get(index).selected;
        boolean newStatus = !oldStatus;

        // 如果已经选中的状态点击后不可取消
        if (!newStatus && !selectNone) {
            if (!hasSelected(index)) {
                return;
            }
        }

        // 更新已点击的状态
        datas.get(index).selected = newStatus;
        selectTextView(newStatus, btnList.get(index));

        // In multiple mode item 0 acts as "all": turning it on clears every other enabled
        // selection, and turning any other item on clears item 0 if its button shows selected.
        if (!isRadio) {
            if (index == 0) {  // 如果点击的是全部，则其他的btn设置为非选中状态
                if (newStatus) {
                    for (int i = 1; i < datas.size(); i++) {
                        DropDownMenuV2.FilterItem item = datas.get(i);
                        if (null != item && item.selected && item.enable) {
                            item.selected = false;
                            selectTextView(false, btnList.get(i));
                        }
                    }
                }
            } else {
                // 如果点击的不是全部,取消全部的选中状态
                if (newStatus && btnList.get(0).isSelected()) {
                    datas.get(0).selected = false;
                    selectTextView(false, btnList.get(0));
                }
            }
        } else {
            // 如果是选中之前，将其他的选中状态取消
            if (newStatus) {
                for (int i = 0; i < datas.size(); i++) {
                    DropDownMenuV2.FilterItem item = datas.get(i);
                    if (item != null && item.selected && item.enable) {
                        if (index != i) {
                            item.selected = false;
                            selectTextView(false, btnList.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查除 checkIdex 之外是否还有已选中且可用的 item
     *
     * @param checkIdex 需要排除的index
     * @return 有其他已选中且可用的 item 时返回 true
     */
    private boolean hasSelected(int checkIdex) {
        // Returns false for null or empty data, which makes clickIndex refuse the deselect.
        if (EmptyUtils.isEmpty(datas)) {
            return false;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (checkIdex == i) {
                continue;
            }
            DropDownMenuV2.FilterItem item = datas.get(i);
            if (item != null && item.selected && item.enable) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重置选中状态
     *
     * @param selected 是否选中
     * @param textView 需要更新的文本框
     */
    private void selectTextView(boolean selected, TextView textView) {

        if (textView == null) {
            return;
        }

        // Selected buttons get blue text and the selected background; others get black text and
        // the normal one. Disabled looks are set by the callers, not here.
        textView.setSelected(selected);
        textView.setTextColor(selected ? BLUE_COLOR : BLACK_COLOR);
        textView.setBackgroundResource(selected ? R.drawable.dropdown_menu_filter_item_selected_selector_bg : R.drawable.dropdown_menu_filter_item_normal_selector_bg);

    }


    /**
     * 创建文本框并按行排列添加到布局中
     */
    private void setTextViewsTrue(final List<DropDownMenuV2.FilterItem> datas) {

        if (datas == null || datas.size() == 0) {
            return;
        }
        // Kept for clickIndex, resetFilterItems and the click handlers; each call appends new
        // views without removing old ones.
        this.datas = datas;

        int childWidthSum = 0;
        int rowNum = 0;
        int heightSum = 0;

        // Row number to that row's views, used by the second pass to spread leftover width per
        // row.
        Map<Integer, List<TextView>> views = new HashMap<Integer, List<TextView>>();
        List<TextView> viewList = new ArrayList<TextView>();
        views.put(rowNum, viewList);

        btnList = new ArrayList<>();

        for (int i = 0; i < datas.size(); i++) {
            DropDownMenuV2.FilterItem item = datas.get(i);
            if (item != null) {
                TextView textView = new TextView(context);
                textView.setText(datas.get(i).title);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setEnabled(item.enable);
                textView.setSelected(item.selected);
                if (!item.enable) {
                    textView.setBackgroundResource(R.drawable.dropdown_menu_filter_item_normal_selector_bg);
                    textView.setTextColor(GRAY_COLOR);
                } else {
                    selectTextView(item.selected, textView);
                }
                textView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);

                //设置Tag 用于点击
                textView.setTag(i);
                // 这里为 view 添加 onClick 事件
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v.getTag() instanceof Integer) {
                            int index = ((Integer) v.getTag()).intValue();
                            clickIndex(index);
                            if (choiceClickListener != null) {
                                choiceClickListener.onChoiceClick(index);
                            }
                        }
                    }
                });

                // 计算每个TextView的宽和高
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(widthSpec, heightSpec);
                int childHeight = textView.getMeasuredHeight();
                int childWidth = getMeasuredWidth(textView);


                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // 这里进行分行的操作
                if ((childWidthSum + childWidth > layoutWidth) || views.get(rowNum).size() >= columnNum) {
                    // The next row's top adds the height of the button that opens it, plus
                    // lineMargin.
                    heightSum = heightSum + childHeight + lineMargin;
                    rowNum++;
                    childWidthSum = 0;
                    views.put(rowNum, new ArrayList<TextView>());
                }

                // 调整布局位置
                lp.leftMargin = childWidthSum;
                lp.topMargin = heightSum;

                // childWidthSum ends up as the next button's left edge, including the gap.
                childWidthSum = childWidthSum + childWidth + wordMargin;
                textView.setLayoutParams(lp);

                views.get(rowNum).add(textView);
                btnList.add(textView);
            }
        }

        for (int row = 0; row <= rowNum; row++) {
            int extraSpace = 0;
            if (overspread) {
                // 计算当前行剩余空间 , 并将多余的空间均分,实现填充屏幕
                int size = views.get(row).size();
                TextView textView = views.get(row).get(size - 1);
                int all = ((RelativeLayout.LayoutParams) textView.getLayoutParams()).leftMargin + getMeasuredWidth(textView);
                // Leftover width is split into two shares per button. Row width 300 with buttons
                // at 0 and 110, each 100 wide: all=210, extraSpace=90/4=22.
                extraSpace = (layoutWidth - all) / (size * 2);
            }

            int offset = 0;//记录如果需要均分留白，每个TextView所需要的偏移量。

            for (int i = 0; i < views.get(row).size(); i++) {
                TextView textView = views.get(row).get(i);
                if (overspread) {
                    ((RelativeLayout.LayoutParams) textView.getLayoutParams()).leftMargin += offset;
                    // Each earlier button grows by 2*extraSpace, so later ones shift by that much
                    // per button: in the example the second moves from 110 to 154, and both become
                    // 144 wide.
                    offset = (i + 1) * 2 * extraSpace;
                }
                // Padding grows on both sides; with overspread off extraSpace is 0 and padding
                // stays as it was.
                textView.setPadding(textView.getPaddingLeft() + extraSpace, textView.getPaddingTop(), textView.getPaddingRight() + extraSpace, textView.getPaddingBottom());
                addView(textView);
            }
        }
    }

    /**
     * 重置筛选按钮状态
     */
    public void resetFilterItems() {
        // Only item 0 ends up selected. datas must already be set by a layout pass.
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).selected = (i == 0);
        }
        updateItemsStatus(datas);
    }

    /**
     * 增加多个 TextView
     *
     * @param datas 需要增加的文本列表
     */
    public void setTextViews(final List<DropDownMenuV2.FilterItem> datas) {

        // A known width lays out now; otherwise the layout waits until a layout pass gives the
        // parent's width.
        if (layoutWidth >= 0) {
            setTextViewsTrue(datas);
        } else {
            ViewTreeObserver vto = getViewTreeObserver();

            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so the buttons are built only once.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The parent's width replaces layoutWidth and the margins are subtracted
                        // again, this time from a real width.
                        layoutWidth = ((ViewGroup) getParent()).getWidth();
                        validateMargin();

                        setTextViewsTrue(datas);
                    }
                });
            }
        }
    }

    /**
     * 更新 item 状态
     */
    public void updateItemsStatus(List<DropDownMenuV2.FilterItem> filterList) {
        // Items and buttons are matched by position, and nothing changes when the counts differ.
        if (btnList != null && filterList != null && btnList.size() == filterList.size()) {
            for (int i = 0; i < filterList.size(); i++) {
                DropDownMenuV2.FilterItem item = filterList.get(i);
                TextView textView = btnList.get(i);
                if (item != null) {
                    textView.setSelected(item.selected);
                    textView.setEnabled(item.enable);
                    if (!item.enable) {
                        textView.setBackgroundResource(R.drawable.dropdown_menu_filter_item_normal_selector_bg);
                        textView.setTextColor(GRAY_COLOR);
                    } else {
                        selectTextView(item.selected, textView);
                    }
                }
            }
        }
    }

    /**
     * px转sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds positive values to the nearest whole number: 45px at
        // scaledDensity 3 gives 15.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 检查边距
     */
    private void validateMargin() {
        // Subtracts again on every call, so it runs once per newly read width: in the constructor
        // and in the layout callback.
        layoutWidth = layoutWidth - marginRight - marginLeft;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    /**
     * Both the row-breaking pass and the overspread pass read widths through this method.
     */
    public int getMeasuredWidth(View childView) {
        return childView.getMeasuredWidth();
    }

    public void setIsRadio(boolean isRadio) {
        // Only later clicks use the new mode; existing selections are not normalised.
        this.isRadio = isRadio;
    }

    public void setOnChoiceClickListeners(OnChoiceClickListener listener) {
        this.choiceClickListener = listener;
    }

    public interface OnChoiceClickListener {
        /**
         * Receives the data index after the selection state has changed, and also when a deselect
         * was refused.
         */
        void onChoiceClick(int index);
    }
}
