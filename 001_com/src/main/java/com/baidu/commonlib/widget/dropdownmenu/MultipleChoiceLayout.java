/*
 * Lays out one TextView per filter item by hand, placing each with left and top margins and
 * wrapping to a new row when the width or the column count runs out. A click flips the item's
 * selected flag, applies the radio or "all" rule, repaints every button, then tells the listener
 * the index. datas and btnList are kept in the same order, so item i matches button i; the item
 * beans are changed in place, so the caller's list sees the new selection.
 */
package com.baidu.commonlib.widget.dropdownmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.wolf.sdk.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of one filter row of {@link DropDownMenu}, as text buttons wrapped into lines.
 * Multi-choice: index 0 means "all" and excludes the others; radio: one choice at a time.
 **/
public class MultipleChoiceLayout extends RelativeLayout {
    /**
     * Text colours: black for an enabled unselected item, blue for a selected one, gray for a
     * disabled one.
     */
    private static final int BLACK_COLOR = Color.rgb(0x33, 0x33, 0x33);
    private static final int GRAY_COLOR = Color.rgb(0x99, 0x99, 0x99);
    private static final int BLUE_COLOR = Color.rgb(0x00, 0x6f, 0xff);

    private int wordMargin; // 同一行中 view 之间的横向间隔
    private int lineMargin; // 每行之间的间隔
    /**
     * Horizontal and vertical padding inside each button, read from textPaddingLeft and
     * textPaddingTop, defaulting to 16dp and 9dp.
     */
    private int paddingLR;
    private int paddingTB;
    private boolean selectNone; // 是否允许全部都不选中
    /**
     * No XML attribute sets this; it stays false until setIsRadio is called, and it is read at
     * click time.
     */
    private boolean isRadio; // 是否是单选的模式
    private int columnNum;

    private OnChoiceClickListener choiceClickListener;
    private final List<TextView> btnList = new ArrayList<>();
    /**
     * The items last laid out; clicks and resets change their selected flags in place.
     */
    private List<DropDownMenu.FilterItem> datas;

    public MultipleChoiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextViewGroup);
        wordMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textWordMargin, 0);
        lineMargin = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textLineMargin, 0);
        paddingLR = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingLeft, DensityUtil.dip2px(context, 16));
        paddingTB = a.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingTop, DensityUtil.dip2px(context, 9));
        selectNone = a.getBoolean(R.styleable.MultipleTextViewGroup_selectNone, true);
        columnNum = a.getInteger(R.styleable.MultipleTextViewGroup_columnNum, 5); //默认一行显示5个
        a.recycle();
    }

    /**
     * 增加多个 TextView; waits for the first layout when the width is not known yet.
     */
    public void setTextViews(final List<DropDownMenu.FilterItem> datas) {
        if (getWidth() > 0) {
            layoutTextViews(datas, getWidth());
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so later layouts do not rebuild the buttons
                // again.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // If this view still has no width, the parent's width is used for wrapping.
                int width = getWidth() > 0 ? getWidth() : ((ViewGroup) getParent()).getWidth();
                layoutTextViews(datas, width);
            }
        });
    }

    private void layoutTextViews(List<DropDownMenu.FilterItem> datas, int layoutWidth) {
        // Clearing both the views and btnList keeps them in step with the new list.
        removeAllViews();
        btnList.clear();
        this.datas = datas;
        if (datas == null) {
            return;
        }
        int left = 0;
        int top = 0;
        int inRow = 0;
        for (int i = 0; i < datas.size(); i++) {
            DropDownMenu.FilterItem item = datas.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(item.title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
            showStatus(item, textView);
            // The tag carries the item index for the shared click logic.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    clickIndex(index);
                    if (choiceClickListener != null) {
                        choiceClickListener.onChoiceClick(index);
                    }
                }
            });
            // Measuring with UNSPECIFIED gives each button its natural width for the wrap test.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(spec, spec);
            int childWidth = textView.getMeasuredWidth();
            // 分行: the row is full by width or by column count
            if (inRow > 0 && (left + childWidth > layoutWidth || inRow >= columnNum)) {
                // The row height comes from the button being moved down. Example: width 300,
                // buttons 100 wide, wordMargin 10: the first two sit at left 0 and 110, left
                // becomes 220, and the third (220 + 100 > 300) starts a new row; the inRow > 0
                // guard keeps a button wider than the layout from leaving an empty row.
                top += textView.getMeasuredHeight() + lineMargin;
                left = 0;
                inRow = 0;
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = left;
            lp.topMargin = top;
            left += childWidth + wordMargin;
            inRow++;
            addView(textView, lp);
            btnList.add(textView);
        }
    }

    private void clickIndex(int index) {
        DropDownMenu.FilterItem clicked = datas.get(index);
        boolean newStatus = !clicked.selected;
        // 如果已经选中的状态点击后不可取消, unless another choice stays selected
        if (!newStatus && !selectNone && !hasSelected(index)) {
            return;
        }
        clicked.selected = newStatus;
        if (newStatus) {
            // Example in multi mode: with items 2 and 3 selected, tapping 0 clears both; tapping 4
            // afterwards clears 0.
            for (int i = 0; i < datas.size(); i++) {
                DropDownMenu.FilterItem item = datas.get(i);
                // radio: clear the others; multi: "all" (0) clears the others, any other clears "all"
                boolean clear = isRadio ? i != index : (index == 0 ? i != 0 : i == 0);
                // Disabled items keep their flag untouched.
                if (clear && item.selected && item.enable) {
                    item.selected = false;
                }
            }
        }
        updateItemsStatus(datas);
    }

    private boolean hasSelected(int exceptIndex) {
        for (int i = 0; i < datas.size(); i++) {
            DropDownMenu.FilterItem item = datas.get(i);
            // Only enabled items count as another selection.
            if (i != exceptIndex && item.selected && item.enable) {
                return true;
            }
        }
        return false;
    }

    private void showStatus(DropDownMenu.FilterItem item, TextView textView) {
        textView.setEnabled(item.enable);
        // A disabled item is never shown selected, even with its flag set.
        boolean selected = item.enable && item.selected;
        textView.setSelected(selected);
        textView.setTextColor(!item.enable ? GRAY_COLOR : selected ? BLUE_COLOR : BLACK_COLOR);
        textView.setBackgroundResource(selected ? R.drawable.dropdown_menu_filter_item_selected_selector_bg
                : R.drawable.dropdown_menu_filter_item_normal_selector_bg);
    }

    /**
     * 重置筛选按钮状态: only the first choice stays selected.
     */
    public void resetFilterItems() {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // Index 0 is the "all" choice in multi mode, so a reset selects it alone.
            datas.get(i).selected = (i == 0);
        }
        updateItemsStatus(datas);
    }

    /**
     * 更新 item 状态; the list must match the shown choices one to one.
     */
    public void updateItemsStatus(List<DropDownMenu.FilterItem> filterList) {
        // A list of another length is ignored, since buttons are matched to items by index.
        if (filterList == null || filterList.size() != btnList.size()) {
            return;
        }
        for (int i = 0; i < filterList.size(); i++) {
            showStatus(filterList.get(i), btnList.get(i));
        }
    }

    public void setIsRadio(boolean isRadio) {
        this.isRadio = isRadio;
    }

    public void setOnChoiceClickListeners(OnChoiceClickListener listener) {
        this.choiceClickListener = listener;
    }

    public interface OnChoiceClickListener {
        void onChoiceClick(int index);
    }
}
