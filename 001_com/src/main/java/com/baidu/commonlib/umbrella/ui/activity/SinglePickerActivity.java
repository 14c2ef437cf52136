/*
 * Offers a single wheel of WheelData names under a caller-supplied title, with the items passed in
 * as a serialized Data wrapper, and returns the chosen item together with its index. onCreate
 * loads the layout, initView binds the buttons, wheel and title, and then initData reads the
 * extras and configures the wheel, so initView has to run first. Cancel closes without a result,
 * and both exits use the same slide-out animation.
 */
package com.baidu.commonlib.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.commonlib.util.UIUtils;

import java.io.Serializable;
import java.util.List;

public class SinglePickerActivity extends UmbrellaBaseActiviy implements
        View.OnClickListener, NumberPicker.OnValueChangeListener, IFcProduct {

    private NumberPicker numberPicker1;

    private TextView completeBtn;
    private TextView cancelBtn;
    private TextView pickerTitle;

    private List<WheelData> data1;
    private int index1;
    private boolean isChangeTextSize = false; // 控制是否要改变WheelText 字体大小

    public static final int KEY_TYPE_DOUBLE = 2;
    public static final String KEY_TYPE_IS_WRAPSELECTORWHEEL = "KEY_TYPE_IS_WRAPSELECTORWHEEL";//-1 不设置属性，1 setWrap(true)，其他 setWrap(false)
    public static final String KEY_TYPE_IS_CHANGE_TEXT_SIZE = "KEY_TYPE_IS_CHANGE_TEXT_SIZE";

    public static final String KEY_DISPLAY_DATA_1 = "display_data1";
    public static final String KEY_CURRENT_INDEX_1 = "current_index1";
    public static final String KEY_PICKER_TITLE = "picker_title";

    public static final String KEY_RETURN_SELECTED_1 = "return_selected1";

    /**
     * Raw wrap extra. The default -1 (extra absent) skips setWrapSelectorWheel, 1 turns wrapping
     * on, and any other value turns it off.
     */
    private int isWapSelectorWheel;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<WheelData> listData;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        isWapSelectorWheel = intent.getIntExtra(KEY_TYPE_IS_WRAPSELECTORWHEEL, -1);
        isChangeTextSize = intent.getBooleanExtra(KEY_TYPE_IS_CHANGE_TEXT_SIZE, false);

        Object data = intent.getSerializableExtra(KEY_DISPLAY_DATA_1);
        if (!(data instanceof Data)) {
            return;
        }

        data1 = ((Data) data).listData;

        index1 = intent.getIntExtra(KEY_CURRENT_INDEX_1, 0);

        // A failed check returns before the title and the text gap are applied, so neither is set.
        if ((data1 == null) || (data1.size() == 0) ||
                (index1 < 0) || (index1 >= data1.size())) {
            return;
        }

        int countOfData1 = data1.size();
        String text[] = new String[countOfData1];
        for (int i = 0; i < data1.size(); i++) {
            // Labels follow list order, so wheel value i selects data1.get(i) in onClick.
            text[i] = data1.get(i).getName();
        }

        if (isChangeTextSize) {
            numberPicker1.setIsChangeTxtSize(true);
        }

        // Width type 2 is applied every time, whatever the extras say.
        numberPicker1.setWidthType(this, 2);

        numberPicker1.setDisplayedValues(text);
        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(countOfData1 - 1);
        numberPicker1.setValue(index1);

        if (isWapSelectorWheel != -1) {
            numberPicker1.setWrapSelectorWheel(isWapSelectorWheel == 1);
        }
        // A missing KEY_PICKER_TITLE extra gives null, which leaves the title text empty.
        pickerTitle.setText(intent.getStringExtra(KEY_PICKER_TITLE));
        // 10 dp of spacing converted to pixels for the screen density, for example 30 px at
        // density 3.
        numberPicker1.setTextGap(UIUtils.dp2px(this, 10.0F));
    }

    private void initView() {
        completeBtn = (TextView) findViewById(R.id.time_picker_complete);
        completeBtn.setOnClickListener(this);
        cancelBtn = (TextView) findViewById(R.id.time_picker_cancel);
        cancelBtn.setOnClickListener(this);
        numberPicker1 = (NumberPicker) findViewById(R.id.picker_time_hour);
        pickerTitle = (TextView) findViewById(R.id.time_picker_title);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.time_picker_complete) {
            int ret = numberPicker1.getValue();
            Intent intent = new Intent();
            intent.putExtra(KEY_RETURN_SELECTED_1, data1.get(ret));
            // The index is returned along with the item, under the same key used to pass in the
            // start index, so a caller can pass it back as KEY_CURRENT_INDEX_1 next time.
            intent.putExtra(KEY_CURRENT_INDEX_1, ret);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_up_out);
        } else if (vId == R.id.time_picker_cancel) {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_up_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry animation. onClick plays the matching exit animation after finish.
        overridePendingTransition(R.anim.slide_up_in, R.anim.stay);
        setContentView(R.layout.single_picker_layout);
        hideActionBar();
        initView();
        initData();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldval, int newval) {
    }

}
