/*
 * Presents a two-level chooser. The left wheel holds NewWheelData items, the right wheel's items
 * come from a map keyed by the selected left item's key, and the picked items are returned when
 * complete is pressed. initData reads the extras and fills the left wheel; in double mode it then
 * calls updatePicker2WithIndex for the starting pair. After that, each left-wheel change calls
 * updatePicker2WithIndex again with the right index reset to 0. currentSecondData holds the list
 * behind the right wheel, and onClick reads the second result from it.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.picker.NewWheelData;
import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 自定义numberPicker，双列提交.（单列change）
 *
 */
public class PickerNewTwoViewActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener, NumberPicker.OnValueChangeListener, IFcProduct {

    private NumberPicker numberPicker1;
    private NumberPicker numberPicker2;

    private TextView completeBtn;
    private TextView cancelBtn;
    private TextView pickerTitleView;

    private List<NewWheelData> data1;
    /**
     * Right-wheel lists, keyed by the getKey() value of the left items. This is only read in
     * double mode.
     */
    private Map<String, List<NewWheelData>> data2;
    // 记录当前左边level 选中的哪一项下面的数据
    private List<NewWheelData> currentSecondData;

    private int index1;
    private int index2;
    private int type; // 注意当采用两个滚轮设置时，KEY_TYPE = 2，当采用一个滚轮的时候KEY_TYPE = 1
    private boolean isChangeTextSize = false; // 控制是否要改变WheelText 字体大小

    public static final int KEY_TYPE_SINGLE = 1;
    public static final int KEY_TYPE_DOUBLE = 2;
    public static final String KEY_TYPE = "type";
    public static final String KEY_TYPE_IS_WRAPSELECTORWHEEL = "KEY_TYPE_IS_WRAPSELECTORWHEEL"; // -1 不设置属性，1 setWrap(true)，其他 setWrap(false)
    public static final String KEY_TYPE_IS_CHANGE_TEXT_SIZE = "KEY_TYPE_IS_CHANGE_TEXT_SIZE";
    // picker 的标题，如果有值则显示，没有则不显示。
    public static final String KEY_TYPE_SHOW_PICKER_TITLE = "KEY_TYPE_SHOW_PICKER_TITLE";

    public static final String KEY_DISPLAY_DATA_1 = "display_data1";
    public static final String KEY_DISPLAY_DATA_2 = "display_data2";

    public static final String KEY_CURRENT_INDEX_1 = "current_index1";
    public static final String KEY_CURRENT_INDEX_2 = "current_index2";

    public static final String KEY_RETURN_SELECTED_1 = "return_selected1";
    public static final String KEY_RETURN_SELECTED_2 = "return_selected2";

    private int isWapSelectorWheel;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<NewWheelData> listData;
    }

    public static class RightData implements Serializable {
        private Map<String, List<NewWheelData>> mapData;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        isWapSelectorWheel = intent.getIntExtra(KEY_TYPE_IS_WRAPSELECTORWHEEL, -1);

        type = intent.getIntExtra(KEY_TYPE, KEY_TYPE_SINGLE);

        // Values other than 1 or 2 stop setup here with no wheel configured.
        if (type > 2 || type < 1) {
            return;
        }

        isChangeTextSize = intent.getBooleanExtra(KEY_TYPE_IS_CHANGE_TEXT_SIZE, false);

        Object data = intent.getSerializableExtra(KEY_DISPLAY_DATA_1);
        if (!(data instanceof Data)) {
            return;
        }

        String titleStr = intent.getStringExtra(KEY_TYPE_SHOW_PICKER_TITLE);
        if (!TextUtils.isEmpty(titleStr)) {
            pickerTitleView.setVisibility(View.VISIBLE);
            pickerTitleView.setText(titleStr);
        }

        data1 = ((Data) data).listData;

        index1 = intent.getIntExtra(KEY_CURRENT_INDEX_1, 0);

        // For example, index 3 on a 3-item list returns here without filling either wheel.
        if ((data1 == null) || (data1.size() == 0) ||
                (index1 < 0) || (index1 >= data1.size())) {
            return;
        }

        int countOfData1 = data1.size();
        String[] text = new String[countOfData1];
        for (int i = 0; i < data1.size(); i++) {
            text[i] = data1.get(i).getName();
        }

        if (isChangeTextSize) {
            numberPicker1.setIsChangeTxtSize(true);
        }

        // In double mode both wheels get width type 2. The right wheel stays hidden until
        // updatePicker2WithIndex finds data for it.
        if (type == KEY_TYPE_SINGLE) {
            numberPicker1.setWidthType(this, 1);
        } else {
            numberPicker1.setWidthType(this, 2);
            numberPicker2.setWidthType(this, 2);
        }

        numberPicker1.setDisplayedValues(text);
        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(countOfData1 - 1);
        numberPicker1.setValue(index1);

        if (isWapSelectorWheel != -1) {
            numberPicker1.setWrapSelectorWheel(isWapSelectorWheel == 1);
        }

        if (type == KEY_TYPE_DOUBLE) {
            index2 = intent.getIntExtra(KEY_CURRENT_INDEX_2, 0);

            // An extra that is not a Map throws on the cast and the exception is swallowed. data2
            // then stays null, so no right wheel is built.
            try {
                data2 = (Map<String, List<NewWheelData>>) intent.getSerializableExtra(KEY_DISPLAY_DATA_2);
            } catch (Exception e) {
            }

            // Builds the right wheel for the starting left item, using the caller's
            // KEY_CURRENT_INDEX_2.
            updatePicker2WithIndex(index1, index2);
        }
    }

    private void initView() {
        pickerTitleView = (TextView) findViewById(R.id.picker_title);
        completeBtn = (TextView) findViewById(R.id.complete);
        completeBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(this);
        numberPicker1 = (NumberPicker) findViewById(R.id.picker_numberpicker1);
        // Only the left wheel reports changes, and each change triggers the right-wheel refresh in
        // onValueChange.
        numberPicker1.setOnValueChangedListener(this);
        numberPicker2 = (NumberPicker) findViewById(R.id.picker_numberpicker2);
    }

    private void updatePicker2WithIndex(int index1, int index2) {
        // 根据左边滚轮选中的项刷新右边滚轮
        if (data1 == null || data1.size() <= index1 || data2 == null) {
            return;
        }

        currentSecondData = null;

        try {
            // Looks up the list by the left item's key. Any exception, such as one from a null
            // item, is swallowed and leaves the list null.
            currentSecondData = data2.get(data1.get(index1).getKey());
        } catch (Exception e) {
        }

        // For example, a key mapped to an empty list, or index2 of 4 when the list has 4 items,
        // ends up here. Only a toast is shown and the right wheel's labels are not changed.
        if ((currentSecondData == null) || (currentSecondData.size() == 0) ||
                (index2 < 0) || (index2 >= currentSecondData.size())) {
            //左边选中项没有对应的右边数据，或者传递过来的index2 有误，这时候提示用户
            ToastUtil.showToast(this, "该选项无子项可选");
            return;
        }

        int countOfData2 = currentSecondData.size();
        String[] text2 = new String[countOfData2];
        for (int i = 0; i < currentSecondData.size(); i++) {
            text2[i] = currentSecondData.get(i).getName();
        }
        numberPicker2.setDisplayedValues(text2);
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(countOfData2 - 1);
        numberPicker2.setValue(index2);
        // The right wheel is shown only once it has labels, so an unmatched first item leaves it
        // hidden.
        numberPicker2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.complete) {
            int ret = numberPicker1.getValue();
            Intent intent = new Intent();
            intent.putExtra(KEY_RETURN_SELECTED_1, data1.get(ret));
            if (type == KEY_TYPE_DOUBLE) {
                ret = numberPicker2.getValue();
                // The size check leaves out KEY_RETURN_SELECTED_2 when currentSecondData is null
                // or empty, for example after choosing a left item with no children. Callers must
                // treat that key as optional.
                if (currentSecondData != null && currentSecondData.size() > ret) {
                    intent.putExtra(KEY_RETURN_SELECTED_2, currentSecondData.get(ret));
                }
            }
            setResult(RESULT_OK, intent);
            finish();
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
        initView();
        initData();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldval, int newval) {
        // 来自NumberPicker.OnValueChangeListener
        if (picker == numberPicker1) {
            // The right index resets to 0 because the old position may not exist in the new left
            // item's list.
            updatePicker2WithIndex(newval, 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
