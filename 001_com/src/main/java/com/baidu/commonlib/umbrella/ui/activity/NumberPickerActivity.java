/*
 * Shows one or two wheels filled from serialized WheelData lists passed in the launching Intent,
 * and returns the chosen item objects as the result when the complete button is pressed. onCreate
 * inflates the layout, initView looks up the views and sets the click listeners, and then initData
 * reads the extras and configures the wheels. That order matters because initData writes to views
 * that initView looks up. The lists and start indexes are read once in initData, and onClick reads
 * the items back by wheel position. Cancel finishes without setting a result, and both exits play
 * the same slide-out animation.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.commonlib.util.ImmersiveUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义numberPicker
 * 单滚轮时，传递 KEY_DISPLAY_DATA_1 和 KEY_TYPE=KEY_TYPE_SINGLE，接收的时候取 KEY_RETURN_SELECTED_1。
 * 双滚轮时，需要传递的参数对应的宏：
 * 1.KEY_DISPLAY_DATA_1
 * 2.KEY_CURRENT_INDEX_1, 默认0
 * 3.KEY_DISPLAY_DATA_2
 * 4.KEY_CURRENT_INDEX_2, 默认0
 * 5.KEY_TYPE=KEY_TYPE_DOUBLE, 注意当采用两个滚轮设置时，KEY_TYPE = 2，
 * 当采用一个滚轮的时候KEY_TYPE = 1
 * 接收的时候取 KEY_RETURN_SELECTED_1 和 KEY_RETURN_SELECTED_2。
 */
public class NumberPickerActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener, NumberPicker.OnValueChangeListener, IFcProduct {

    private NumberPicker numberPicker1;
    private NumberPicker numberPicker2;
    private TextView completeBtn;
    private TextView cancelBtn;
    private TextView pickerTitleView;

    /**
     * Items behind the first and second wheels. Wheel value i maps to data1.get(i) or
     * data2.get(i), because each wheel runs from 0 to size - 1.
     */
    private List<WheelData> data1;
    private List<WheelData> data2;
    private int index1;
    private int index2;
    /**
     * Wheel count read from KEY_TYPE. It defaults to KEY_TYPE_SINGLE, and a value outside 1..2
     * makes initData stop before any wheel is set up.
     */
    private int type;
    /**
     * True only when the KEY_TYPE_SHOW_DU_PAY_BANK_CARD extra equals 1. In double mode it switches
     * the wheels to a 2:1 width split.
     */
    private boolean isShowDuPayBank = false;
    private boolean isChangeTextSize = false; // 控制是否要改变WheelText 字体大小

    // 单滚轮时提示文字的颜色，为0时不设置
    private int hintColor = 0;
    // 单滚轮时的提示文字
    private String hintStr = "";

    // 注意当采用两个滚轮设置时，KEY_TYPE = 2，当采用一个滚轮的时候KEY_TYPE = 1
    public static final String KEY_TYPE = "type";
    public static final int KEY_TYPE_SINGLE = 1;
    public static final int KEY_TYPE_DOUBLE = 2;
    public static final String KEY_TYPE_SHOW_DU_PAY_BANK_CARD = "SHOW_DU_PAY_BANK_CARD";
    public static final int KEY_TYPE_SHOW_DU_PAY_CARD = 1;
    public static final String KEY_TYPE_IS_WRAPSELECTORWHEEL = "KEY_TYPE_IS_WRAPSELECTORWHEEL"; // -1 不设置属性，1 setWrap(true)，其他 setWrap(false)
    public static final String KEY_TYPE_IS_CHANGE_TEXT_SIZE = "KEY_TYPE_IS_CHANGE_TEXT_SIZE";

    public static final String KEY_DISPLAY_DATA_1 = "display_data1";
    public static final String KEY_DISPLAY_DATA_2 = "display_data2";

    public static final String KEY_CURRENT_INDEX_1 = "current_index1";
    public static final String KEY_CURRENT_INDEX_2 = "current_index2";

    public static final String KEY_RETURN_SELECTED_1 = "return_selected1";
    public static final String KEY_RETURN_SELECTED_2 = "return_selected2";

    public static final String KEY_HINT_COLOR_DU_PAY = "KEY_HINT_COLOR_DU_PAY"; // 提示文字的颜色
    public static final String KEY_HINT_STR_DU_PAY = "KEY_HINT_STR_DU_PAY";
    // picker 的标题，如果有值则显示，没有则不显示。
    public static final String KEY_TYPE_SHOW_PICKER_TITLE = "KEY_TYPE_SHOW_PICKER_TITLE";
    /**
     * Raw KEY_TYPE_IS_WRAPSELECTORWHEEL extra. The default -1 leaves the wheel's own wrap setting
     * alone.
     */
    private int isWapSelectorWheel;

    /**
     * Serializable wrapper for one wheel's list. Both KEY_DISPLAY_DATA_1 and KEY_DISPLAY_DATA_2
     * are read in this form.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<WheelData> listData;
    }

    /**
     * 初始化传进来的数据。KEY_TYPE_IS_WRAPSELECTORWHEEL 属性为-1 时，
     * 并不设置循环显示属性。
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        isWapSelectorWheel = intent.getIntExtra(KEY_TYPE_IS_WRAPSELECTORWHEEL, -1);

        type = intent.getIntExtra(KEY_TYPE, KEY_TYPE_SINGLE);

        // For example, type 0 or 3 returns here and leaves both wheels unconfigured.
        if (type > 2 || type < 1) {
            return;
        }

        isShowDuPayBank = (intent.getIntExtra(KEY_TYPE_SHOW_DU_PAY_BANK_CARD, 0) == 1);
        isChangeTextSize = intent.getBooleanExtra(KEY_TYPE_IS_CHANGE_TEXT_SIZE, false);
        Object data = intent.getSerializableExtra(KEY_DISPLAY_DATA_1);
        // A missing extra comes back as null, which also fails this instanceof check.
        if (!(data instanceof Data)) {
            return;
        }

        hintColor = intent.getIntExtra(KEY_HINT_COLOR_DU_PAY, 0);
        // This may be null when the extra is absent. The TextUtils.isEmpty checks here and in
        // onClick handle that.
        hintStr = intent.getStringExtra(KEY_HINT_STR_DU_PAY);

        String titleStr = intent.getStringExtra(KEY_TYPE_SHOW_PICKER_TITLE);
        if (!TextUtils.isEmpty(titleStr)) {
            pickerTitleView.setVisibility(View.VISIBLE);
            pickerTitleView.setText(titleStr);
        }

        data1 = ((Data) data).listData;

        index1 = intent.getIntExtra(KEY_CURRENT_INDEX_1, 0);

        // An out-of-range start index, such as 5 for a 5-item list, drops the whole setup instead
        // of clamping it.
        if ((data1 == null) || (data1.size() == 0) ||
                (index1 < 0) || (index1 >= data1.size())) {
            return;
        }

        int countOfData1 = data1.size();
        String text[] = new String[countOfData1];
        // Labels are the item names in list order, so label i stays aligned with data1.get(i).
        for (int i = 0; i < data1.size(); i++) {
            text[i] = data1.get(i).getName();
        }

        if (isChangeTextSize) {
            numberPicker1.setIsChangeTxtSize(true);
        }

        // Single mode applies the optional hint colour and text. A hint colour of 0 counts as
        // unset.
        if (type == KEY_TYPE_SINGLE) {
            numberPicker1.setWidthType(this, 1);
            if (hintColor != 0) {
                numberPicker1.setHintColor(hintColor);
            }
            if (!TextUtils.isEmpty(hintStr)) {
                numberPicker1.setHintStr(hintStr);
            }
        } else {
            // Weights 1 and 2 plus explicit widths give the first wheel two thirds of the screen.
            // On a 1080-pixel-wide display the first wheel gets 720 and the second gets 360.
            if (isShowDuPayBank) {
                LinearLayout.LayoutParams lparam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                numberPicker1.setLayoutParams(lparam1);
                LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                numberPicker2.setLayoutParams(lparam2);

                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                numberPicker1.setWidthByValue((int) ((2 * screenWidth) / 3F));
                // Text resizing is forced on here even when KEY_TYPE_IS_CHANGE_TEXT_SIZE was
                // false.
                numberPicker1.setIsChangeTxtSize(true);
                numberPicker2.setWidthByValue((int) (screenWidth / 3F));
            } else {
                numberPicker1.setWidthType(this, 2);
                numberPicker2.setWidthType(this, 2);
            }
        }

        numberPicker1.setDisplayedValues(text);
        numberPicker1.setMinValue(0);
        // The range 0..count-1 matches the label array: 4 items give 0..3, and index1 has already
        // been checked to fall inside it.
        numberPicker1.setMaxValue(countOfData1 - 1);
        numberPicker1.setValue(index1);

        // Only the first wheel gets the wrap setting. An extra of 1 wraps, 0 does not, and an
        // absent extra (-1) makes no call.
        if (isWapSelectorWheel != -1) {
            numberPicker1.setWrapSelectorWheel(isWapSelectorWheel == 1);
        }

        if (type == KEY_TYPE_DOUBLE) {
            // The second wheel is shown before its data is checked, so it stays visible even if
            // the checks below return early.
            numberPicker2.setVisibility(View.VISIBLE);
            data = intent.getSerializableExtra(KEY_DISPLAY_DATA_2);
            data2 = ((Data) data).listData;

            index2 = intent.getIntExtra(KEY_CURRENT_INDEX_2, 0);
            if ((data2 == null) || (data2.size() == 0) || (index2 < 0) || (index2 >= data2.size())) {
                return;
            }

            int countOfData2 = data2.size();
            String text2[] = new String[countOfData2];
            for (int i = 0; i < data2.size(); i++) {
                text2[i] = data2.get(i).getName();
            }
            numberPicker2.setDisplayedValues(text2);
            numberPicker2.setMinValue(0);
            numberPicker2.setMaxValue(countOfData2 - 1);
            numberPicker2.setValue(index2);
        }

    }

    private void initView() {
        pickerTitleView = (TextView) findViewById(R.id.picker_title);
        completeBtn = (TextView) findViewById(R.id.complete);
        completeBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(this);
        numberPicker1 = (NumberPicker) findViewById(R.id.picker_numberpicker1);
        numberPicker2 = (NumberPicker) findViewById(R.id.picker_numberpicker2);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.complete) {
            // The wheel value is used directly as a list index, relying on the 0-based range set
            // in initData.
            int ret = numberPicker1.getValue();

            // 选中的是“绑卡数量已达上限”的提示项时，不做处理
            if (type == KEY_TYPE_SINGLE
                    && !TextUtils.isEmpty(hintStr)
                    && data1.get(ret) != null
                    && hintStr.equals(data1.get(ret).getName())
                    && hintStr.contains("绑卡数量已达上限")) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(KEY_RETURN_SELECTED_1, data1.get(ret));
            if (type == KEY_TYPE_DOUBLE) {
                // The second selection is read only in double mode, so single-mode callers get
                // KEY_RETURN_SELECTED_1 alone.
                ret = numberPicker2.getValue();
                intent.putExtra(KEY_RETURN_SELECTED_2, data2.get(ret));
            }
            setResult(RESULT_OK, intent);
            finish();
            // Called after finish, so the exit uses the stay/slide-up-out pair that mirrors the
            // entry animation set in onCreate.
            overridePendingTransition(R.anim.stay, R.anim.slide_up_out);
        } else if (vId == R.id.cancel) {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_up_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
        setContentView(R.layout.activity_widget_numberpicker);
        hideActionBar();
        // initView must come before initData, which writes to the title view and pickers that
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This class registers no wheel listener, so selections are read only when complete is
     * pressed.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldval, int newval) {
    }

}
