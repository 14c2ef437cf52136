/*
 * Shows a single-column wheel picker that slides up from the bottom and returns the chosen item.
 * The caller passes a title, a list of WheelData wrapped in Data, a starting index and optional
 * wrap and text-size flags as intent extras. onCreate inflates the layout, then initView looks up
 * the views, then initData fills the picker, which needs those views. Complete returns the
 * selected WheelData under KEY_RETURN_SELECTED_1 with RESULT_OK, while cancel finishes without
 * setting a result; both play the slide-down exit animation.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.commonlib.util.ImmersiveUtils;

import java.io.Serializable;
import java.util.List;

public class MessageCenterTimePickerActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        NumberPicker.OnValueChangeListener, IFcProduct {

    /**
     * Int extra: missing or -1 leaves the picker's own wrap setting, 1 turns wrapping on, and any
     * other value turns it off.
     */
    public static final String KEY_TYPE_IS_WRAPSELECTORWHEEL = "KEY_TYPE_IS_WRAPSELECTORWHEEL";

    public static final String KEY_TYPE_IS_CHANGE_TEXT_SIZE = "KEY_TYPE_IS_CHANGE_TEXT_SIZE";

    public static final String KEY_PICKER_TITLE = "picker_title";

    public static final String KEY_DISPLAY_DATA_1 = "display_data1";
    public static final String KEY_DISPLAY_DATA_2 = "display_data2";
    public static final String KEY_CURRENT_INDEX_1 = "current_index1";
    public static final String KEY_CURRENT_INDEX_2 = "current_index2";
    /**
     * The result extra carries the selected WheelData object itself, not its index.
     */
    public static final String KEY_RETURN_SELECTED_1 = "return_selected1";
    public static final String KEY_RETURN_SELECTED_2 = "return_selected2";


    public static final int KEY_TYPE_DOUBLE = 2;

    private NumberPicker numberPicker1;
    private TextView cancelBtn, completeBtn;

    private TextView pickerTitle;

    private List<WheelData> data1, data2;
    private int index1, index2;

    // 是否循环滚动：-1为不设定
    private int isWapSelectorWheel;

    private boolean isChangeTextSize = false;

    /**
     * Wraps the list so it travels as one Serializable extra; initData ignores the extra unless it
     * is an instance of this class.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<WheelData> listData;
    }

    /**
     * Leaves the picker unfilled when the list is null or empty or the index is out of range.
     * Example: with 3 items, index 3 returns early, while index 2 gives min 0, max 2 and value 2.
     * The picker values are list positions, so getValue in onClick indexes data1 directly.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        pickerTitle.setText(intent.getStringExtra(KEY_PICKER_TITLE));
        isWapSelectorWheel = intent.getIntExtra(KEY_TYPE_IS_WRAPSELECTORWHEEL, -1);
        isChangeTextSize = intent.getBooleanExtra(KEY_TYPE_IS_CHANGE_TEXT_SIZE, false);
        // 数据绑定
        if (intent.getSerializableExtra(KEY_DISPLAY_DATA_1) instanceof Data) {
            data1 = ((Data) intent.getSerializableExtra(KEY_DISPLAY_DATA_1)).listData;
            index1 = intent.getIntExtra(KEY_CURRENT_INDEX_1, 0);
            if (data1 == null || data1.size() == 0 || index1 < 0 || index1 >= data1.size()) {
                return;
            }
            final int len = data1.size();
            final String[] mDisplayedValues = new String[len];
                for (int i = 0; i < data1.size(); i++) {
                    mDisplayedValues[i] = data1.get(i).getName();
                }

            // Only a true extra changes the picker's text size; false keeps its default.
            if (isChangeTextSize) {
                numberPicker1.setIsChangeTxtSize(true);
            }
            numberPicker1.setWidthType(this, KEY_TYPE_DOUBLE);

            numberPicker1.setDisplayedValues(mDisplayedValues);
            numberPicker1.setMinValue(0);
            numberPicker1.setMaxValue(len - 1);
            numberPicker1.setValue(index1);

            // 是否循环滚动
            if (isWapSelectorWheel != -1) {
                numberPicker1.setWrapSelectorWheel(isWapSelectorWheel == 1);
            }
        }

    }

    private void initView() {
        completeBtn = (TextView) findViewById(R.id.time_picker_complete);
        completeBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.time_picker_cancel);
        cancelBtn.setOnClickListener(this);
        numberPicker1 = (NumberPicker) findViewById(R.id.picker_time_hour);
        numberPicker1.setPressedStateEnable(false);
        pickerTitle = (TextView) findViewById(R.id.time_picker_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏透明
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        // A fully transparent window background lets the screen underneath stay visible around the
        // picker as it slides up.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
        setContentView(R.layout.message_center_time_picker_layout);
        hideActionBar();
        initView();
        initData();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }

    /**
     * Complete reads the picker value as an index into data1 and sends back that element. The exit
     * animation is set after finish so the sheet slides down instead of using the default
     * transition.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.time_picker_complete) {
            int indexData1 = numberPicker1.getValue();
            Intent intent = new Intent();
            intent.putExtra(KEY_RETURN_SELECTED_1, data1.get(indexData1));
            setResult(Activity.RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_up_out);
        } else if (id == R.id.time_picker_cancel) {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_up_out);
        }
    }
}
