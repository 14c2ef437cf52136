/*
 * Form field built from an inflated layout: left label, EditText, right label, a lazily inflated
 * right image, an underline and an error hint. Each text change runs updateByRule, which validates
 * non-empty text by the configured action: numbers by decimal places and numeric range, text by
 * length range. A failing check calls setContentOfHintView, which marks the field invalid, shows
 * the message and switches the underline to color_E87188. A passing check calls reset. Child views
 * exist only after onFinishInflate, so setters that touch them need the view to have been inflated
 * from XML first.
 */
package com.baidu.commonlib.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.util.NumberFormatUtils;

/**
 * 包含文案、输入框和输入框文案校验的输入框
 */
public class CustomeInputView extends LinearLayout {

    /**
     * 文本输入
     */
    public static final int TEXT_ACTION = 0;
    /**
     * 数字输入，可输入小数
     */
    public static final int NUMBER_ACTION = 1;
    /**
     * 输入框可以输入电话号码
     */
    public static final int PHONE_ACTION = 2;
    /**
     * 密码输入
     */
    public static final int PASSWORD_ACTION = 3;

    /**
     * 输入框左侧的内容
     */
    private TextView leftViewOfInput;
    /**
     * 输入框右侧的内容
     */
    private TextView rightViewOfInput;
    /**
     * 输入框的错误提示
     */
    private TextView hintView;
    /**
     * 输入框
     */
    private EditText inputEditView;
    /**
     * 输入框的下划线
     */
    private View lineView;

    /**
     * 输入框存在于右侧的图
     */
    private ImageView rightImageView;

    /**
     * 输入部分的布局
     */
    private LinearLayout inputLayout;

    /**
     * Bounds are kept as strings and parsed to double on every check, and an empty bound means no
     * limit. For text input they bound the length, not the value.
     */
    private String maxValue;
    private String minValue;

    /**
     * Shared by setDecimalPointNumber and setMaxDecimalPointNumber, so whichever was called last
     * sets the message.
     */
    private String decimalPointValidHintContent;

    /**
     * 输入框出错时需要提示的文案
     */
    private String valueValidHintContent;

    private Context context;
    /**
     * 输入框内容是否有效
     */
    private boolean isValid = true;

    /**
     * 是否按字符计算长度
     */
    private boolean isCharLength = true;

    /**
     * When true, the editor listener returns true for Enter key events, marking them handled.
     */
    private boolean disEnableKeycodeEnter;

    /**
     * 是否显示提示控件,true为显示,false为不显示,默认为true
     */
    private boolean isShowHintView = true;
    /**
     * Picks the check in judgeContent as well as the keyboard type. Only NUMBER_ACTION and
     * TEXT_ACTION have checks.
     */
    private int inputAciton = TEXT_ACTION;

    /**
     * Switches length counting to StringUtils.getLength, and only while isCharLength is true.
     */
    private boolean isChineseAsTwoWords;

    private ViewStub rightImageViewStub;

    /**
     * Constructors only keep the context; the child views are added later in onFinishInflate.
     */
    public CustomeInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomeInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CustomeInputView(Context context) {
        super(context);
        this.context = context;
    }

    private void inflateRightImage() {
        // A ViewStub can be inflated only once, so a non-null rightImageView shows it already
        // happened and later calls reuse it.
        if (rightImageView == null) {
            rightImageViewStub.inflate();
            rightImageView = (ImageView)findViewById(R.id.rightImageOfInput);
        }
    }

    private void initView() {
        leftViewOfInput = (TextView)findViewById(R.id.leftOfInput);
        rightViewOfInput = (TextView)findViewById(R.id.rightOfInput);
        hintView = (TextView)findViewById(R.id.hintView);
        lineView = findViewById(R.id.line_below_txt);
        rightImageViewStub = (ViewStub)findViewById(R.id.rightImageOfInputViewStub);
        inputEditView = (EditText)findViewById(R.id.input_editText);
        inputEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done clears focus from this layout. The false returned below leaves the action's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus();
                }
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && disEnableKeycodeEnter) {
                    return true;
                }
                return false;
            }
        });
        inputEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validates on every edit, including text set through setContent. Empty text is
                // skipped, so clearing the field leaves any earlier hint showing.
                updateByRule(TextUtils.isEmpty(inputEditView.getText()) ? "" : inputEditView.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputLayout = (LinearLayout)findViewById(R.id.input_layout);

        // Starts valid, with the hint hidden and the underline in its normal colour.
        reset();
    }

    /**
     * 根据action来判断使用何种方式判断输入内容
     *
     * @param text 输入框内容
     */
    private void judgeContent(String text) {
        // PHONE_ACTION and PASSWORD_ACTION get no check, so isValid keeps its last value for them.
        if (inputAciton == NUMBER_ACTION) {
            judgeNumber(text);
        }
        if (inputAciton == TEXT_ACTION) {
            judgeText(text);
        }
    }

    /**
     * 判断输入框数字内容是否有效
     *
     * @param text 输入框内容
     */
    private void judgeNumber(String text) {
        // Fails if an exact count is set (not -1) and differs from the count
        // NumberFormatUtils.judgeDecimalNumber gives, or if a maximum is set and exceeded.
        int decimalPointNumbers = NumberFormatUtils.judgeDecimalNumber(text);
        if (decimalPointNumber != -1 && decimalPointNumbers != decimalPointNumber
            || maxDecimalPointNumber != -1 && decimalPointNumbers > maxDecimalPointNumber) {
            setContentOfHintView(decimalPointValidHintContent);
            return;
        }
        double value;
        try {
            // Text that does not parse as a double gets a fixed enter-a-number hint, which also
            // marks the field invalid.
            value = Double.valueOf(text).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            setContentOfHintView("请输入数字");
            return;
        }
        // Only a passing range check clears the hint; a failing one already showed it inside
        // judgetRange.
        isValid = judgetRange(value);
        if (isValid) {
            reset();
        }
    }

    /**
     * Empty text reaches here only from isValid(), since updateByRule filters it out, and it is
     * reported as missing content.
     */
    private void judgeText(String text) {
        if (TextUtils.isEmpty(text)) {
            setContentOfHintView("请输入内容");
            return;
        }
        if (isCharLength) {
            // toCharArray().length equals text.length(), so without isChineseAsTwoWords both
            // branches count UTF-16 chars. For example, 25 chars against maxValue "20" fail.
            isValid = judgetRange(isChineseAsTwoWords ? StringUtils.getLength(text) : text.toCharArray().length);
        } else {
            isValid = judgetRange(text.length());
        }
        if (isValid) {
            reset();
        }
    }

    /**
     * 判断输入值是否在有效取值范围内
     *
     * @param value 输入值
     */
    private boolean judgetRange(double value) {
        // An unparsable bound returns true at once and skips the other bound too. Example: min "1"
        // and max "100" reject 0.5 and 150 but accept 100.
        if (TextUtils.isEmpty(minValue) == false) {
            double minValueOfText;
            try {
                minValueOfText = Double.valueOf(minValue).doubleValue();
            } catch (Exception e) {
                return true;
            }
            if (value < minValueOfText) {
                setContentOfHintView(valueValidHintContent);
                return false;
            }
        }
        if (TextUtils.isEmpty(maxValue) == false) {
            double maxValueOfText;
            try {
                maxValueOfText = Double.valueOf(maxValue).doubleValue();
            } catch (Exception e) {
                return true;
            }
            if (value > maxValueOfText) {
                setContentOfHintView(valueValidHintContent);
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike resetLineColor, this also sets isValid back to true.
     */
    private void reset() {
        isValid = true;
        hintView.setVisibility(View.GONE);
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e2e2e2));
    }

    /**
     * 根据条件来判断是否内容合理
     */
    private void updateByRule(String text) {
        // Empty text is not validated while typing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        judgeContent(text);
    }

    /**
     * 检查输入框内容是否有效,无效返回false,有效则返回true,默认返回true
     */
    public boolean isValid() {
        // Re-checks the current text, empty or not, so the result and any hint reflect it now. A
        // hidden input part always counts as valid.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            String inputText = inputEditView.getText().toString();
            judgeContent(inputText);
            return isValid;
        }
        return true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the shared layout into this view once XML inflation is done; only then can
        // initView look up the children.
        LayoutInflater.from(getContext()).inflate(R.layout.custome_input_view_layout, this);
        initView();
    }

    /**
     * 重置输入框颜色
     */
    public void resetLineColor() {
        // Leaves isValid as it is, unlike reset.
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e2e2e2));
        hintView.setVisibility(View.GONE);
    }

    /**
     * 设置输入框内容
     */

    public void setContent(String content) {
        // Null or empty content is ignored, so clearing goes through clearContent. setText fires
        // the TextWatcher, so new text is validated.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        inputEditView.setText(content);
    }

    /**
     * 设置无效原因或者文案
     */
    public void setContentOfHintView(String content) {
        // Null or empty content returns before anything changes, so a check with no message set
        // does not mark the field invalid.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        isValid = false;
        // With the hint turned off, only the underline colour shows the error.
        hintView.setVisibility(isShowHintView ? View.VISIBLE : View.GONE);
        hintView.setText(content);
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_E87188));
    }

    /**
     * 要求的小数位数
     */
    private int decimalPointNumber = -1;

    /**
     * 最大小数点位数
     */
    private int maxDecimalPointNumber = -1;

    /**
     * -1 in decimalPointNumber or maxDecimalPointNumber means no check.
     */
    public void setDecimalPointNumber(int number, String hintContent) {
        decimalPointNumber = number;
        decimalPointValidHintContent = hintContent;
    }

    /**
     * 设置输入类型
     *
     * @param inputAciton 输入类型 取值为TEXT_ACTION,NUMBER_ACTION,PHONE_ACTION,PASSWORD_ACTION
     */
    public void setEditInputType(int inputAciton) {
        // Unknown values get a plain text keyboard and, as judgeContent knows only NUMBER_ACTION
        // and TEXT_ACTION, no validation.
        this.inputAciton = inputAciton;
        switch (inputAciton) {
            case CustomeInputView.NUMBER_ACTION:
                inputEditView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);// 只能输入数字
                break;
            case CustomeInputView.PHONE_ACTION:
                inputEditView.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case CustomeInputView.PASSWORD_ACTION:
                inputEditView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                inputEditView.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * 设置输入框的提示内容
     */
    public void setEditViewHintText(String hint) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        inputEditView.setHint(hint);
    }

    public void setEnable(boolean enable) {
        // Skips the call while the layout has not been inflated yet.
        if (inputEditView != null) {
            inputEditView.setEnabled(enable);
        }
    }

    /**
     * 输入框的错误提示内容是否显示
     */
    public void setHintViewOfInputVisible(boolean visible) {
        isShowHintView = visible;
        // Turning it on shows the hint view at once, even while the input is valid.
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置输入框左侧内容
     */
    public void setLeftContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        leftViewOfInput.setText(text);
    }

    /**
     * 根据是否合法选择合适的线条颜色
     */
    public void setLineColor() {
        // Recolours from the stored flag without re-validating, and shows the hint when invalid
        // even after setHintViewOfInputVisible(false).
        lineView.setBackgroundColor(
                ContextCompat.getColor(context, isValid ? R.color.color_e2e2e2 : R.color.color_E87188));
        hintView.setVisibility(isValid ? View.GONE : View.VISIBLE);
    }

    public void setMaxDecimalPointNumber(int number, String hintContent) {
        maxDecimalPointNumber = number;
        decimalPointValidHintContent = hintContent;
    }

    /**
     * 检查输入内容是否在有效的内容范围内，超出则显示hintContent
     */
    public void setRangeOfInput(String maxValue, String minValue, String hintContent) {
        // The length filter and char-based length counting are both on here.
        setRangeOfInput(maxValue, minValue, hintContent, true, true);
    }

    /**
     * 设置输入内容的有效范围
     *
     * @param maxValue maxValue为空默认不设最大长度
     * @param minValue minValue为空默认不设最小值
     */
    public void setRangeOfInput(String maxValue, String minValue, String hintContent, boolean isNeedMaxRange,
                                boolean isCharLength) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.isCharLength = isCharLength;
        valueValidHintContent = hintContent;
        // Bounds and message are already stored, so validation uses them either way; only the
        // length filter depends on this flag.
        if (isNeedMaxRange == false) {
            return;
        }
        try {
            // maxValue also becomes the typed-length cap, so "20" limits input to 20 chars. A null
            // or non-integer value such as "99.5" throws NumberFormatException and leaves the
            // filters as they were; otherwise setFilters replaces every earlier filter.
            int maxLength = Integer.parseInt(maxValue);
            inputEditView.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 输入框右侧的提示内容
     */
    public void setRightContent(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        rightViewOfInput.setText(text);
    }

    /**
     * 设置右侧的图片点击事件
     */
    public void setRightImageClickListener(View.OnClickListener listener) {
        inflateRightImage();
        rightImageView.setOnClickListener(listener);
    }

    /**
     * 设置右侧的图片
     */
    public void setRightImageViewImage(@DrawableRes int resId) {
        inflateRightImage();
        rightImageView.setImageResource(resId);
    }

    /**
     * 加载右侧的图片并设置输入框的内边距
     */
    public void setRightImageViewPadding(int left, int top, int right, int bottom) {
        // Pads the EditText, not the image, after making sure the image has been inflated.
        inflateRightImage();
        inputEditView.setPadding(left, top, right, bottom);
    }

    /**
     * 设置右侧的图片是否显示
     */
    public void setRightImageVisible(int isVisible) {
        inflateRightImage();
        rightImageView.setVisibility(isVisible);
    }

    /**
     * 清空输入内容
     */
    public void clearContent() {
        // Empty text passes the TextWatcher without validation, so a shown hint stays.
        inputEditView.setText("");
    }

    public String getContent() {
        // Never returns null; an empty field gives an empty string.
        return TextUtils.isEmpty(inputEditView.getText()) ? "" : inputEditView.getText().toString();
    }

    /**
     * 获取输入框控件，如果目前提供的输入的功能没法满足，可通过它进行进一步操作
     * 获取后可对edittext的相关设置进行修改，也可进行各种内容的监听
     */
    public EditText getEditText() {
        return inputEditView;
    }

    /**
     * 重置提示控件内容
     */
    public void resetContentOfHintView() {
        // Clears only the text; visibility, underline colour and isValid stay unchanged.
        hintView.setText("");
    }

    public void setChineseAsTwoWords(boolean chineseAsTwoWords) {
        this.isChineseAsTwoWords = chineseAsTwoWords;
    }

    public void setDisEnableKeycodeEnter(boolean disEnableKeycodeEnter) {
        this.disEnableKeycodeEnter = disEnableKeycodeEnter;
    }

    /**
     * 设置输入框右侧内边距
     */
    public void setEditViewEndPadding(int paddingRight) {
        // Also sets left, top and bottom padding to 0, replacing any padding set before.
        inputEditView.setPadding(0, 0, paddingRight, 0);
    }

    /**
     * 设置输入内容的大小
     */
    public void setEditViewSize(int size) {
        inputEditView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 控制输入部分是否显示
     */
    public void setInputLayoutVisible(boolean visible) {
        inputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左侧提示控件是否可见
     */
    public void setLeftViewOfInputVisible(boolean visible) {
        leftViewOfInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置输入框的最大行数
     */
    public void setMaxLines(int numberOfLines) {
        // Zero or negative counts are ignored.
        if (numberOfLines <= 0) {
            return;
        }
        inputEditView.setMaxLines(numberOfLines);
    }

    /**
     * 设置右侧提示控件是否可见
     */
    public void setRightViewOfInputVisible(boolean visible) {
        rightViewOfInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
