/*
 * A labelled text field for editing creative text: an icon, a caption, a remaining-count label and
 * a clear button sit above an EditText, all inflated and wired in onFinishInflate. Each edit,
 * except a single typed '{', runs through one TextWatcher. The watcher first lets convertNewlines
 * rewrite line breaks, then measures the text with a weighted count and cuts it at lengthLimit,
 * then recolors {…} wildcards and refreshes the remaining count. Each rewrite calls setText, which
 * re-enters the watcher, so the shared flags colorApplied and wildcardInserted tell each pass what
 * caused it and keep recoloring and caret placement to one run. setData must run after inflation
 * and stores the limit before the text.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.fengchaolib.R;

public class EditTextForModifyCreative extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Bit values for flag. convertNewlines tests them in the order NEWLINE_TO_CARET,
     * CARET_TO_NEWLINE, REMOVE_NEWLINE and acts only on the first one that is set, so combining
     * bits adds nothing.
     */
    public static final int MODE_NONE = 0x0000;
    /*
     * 将换行转换为'^'显示
     */
    public static final int MODE_NEWLINE_TO_CARET = 0x0001;
    /*
     * 将'^'转换为换行显示
     */
    public static final int MODE_CARET_TO_NEWLINE = 0x0002;
    /*
     * 去掉所有换行符
     */
    public static final int MODE_REMOVE_NEWLINE = 0x0004;

    public static final String TAG = "EditTextForModifyCreative";

    /**
     * Left padding of the caption in dp, chosen by setData: none when the icon is shown, 5.3 dp
     * when the icon is hidden.
     */
    public static final float PADDING_DP_WITH_ICON = 0f;
    public static final float PADDING_DP_NO_ICON = 5.3f;

    public RelativeLayout topBar = null;
    public ImageView editIcon = null;
    public TextView editDescription = null;
    public TextView charLimitLabel = null;
    public ImageView deleteButton = null;
    public EditText editText = null;

    /**
     * Weighted length budget used by the watcher's cut and by updateRemainingCount; a negative
     * value, the default, means no cut and no count update.
     */
    public int lengthLimit = -1;

    public Context context;

    // 用来记录此文本框的行为方式
    public int flag = 0;

    /**
     * When false, applyWildcardColors returns at once, so colorApplied is never set and the text
     * carries no wildcard spans.
     */
    public boolean needAdjustColor = true;

    /*
     * 指示文本颜色是否刚被设置，用于跳过由此引起的文本变化
     */
    public boolean colorApplied = false;

    /*
     * 用于区分是否是由插入占位符api调用<code>insertWildcard()</code>方法导致的文本变化
     */
    public boolean wildcardInserted = false;

    /*
     * 标示文本是否被修改
     */
    public boolean modified = false;

    public EditTextForModifyCreative(Context context) {
        super(context);
        this.context = context;
    }

    public EditTextForModifyCreative(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The children exist only after this inflation and every view field is null before it;
     * setData, setSelection and focusEndOfText dereference them without checks.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(this.getContext()).inflate(R.layout.edit_text_for_modify_creative, this);
        bindViews();
        setupListeners();
    }

    public void bindViews() {
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        editIcon = (ImageView) findViewById(R.id.edit_icon);
        editDescription = (TextView) findViewById(R.id.edit_descreption);

        charLimitLabel = (TextView) findViewById(R.id.charactor_left);
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        editText = (EditText) findViewById(R.id.edit_text);
    }

    public void setupListeners() {
        topBar.setOnTouchListener(this);
        editIcon.setOnClickListener(this);
        editDescription.setOnClickListener(this);
        charLimitLabel.setOnClickListener(this);
        // Clearing goes through the watcher like any edit, so modified is set and the remaining
        // count is refreshed.
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                EditTextForModifyCreative.this.editText.setText("");
            }
        });
        editText.setOnClickListener(this);
        editText.setOnTouchListener(this);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single typed '{' skips the whole pass: no modified flag, no length check, no
                // recoloring; the next edit, such as the '}' added by insertWildcard, does that
                // work.
                if ((start >= 0) && (before == 0) && (count == 1) && (s.charAt(start) == '{')) {
                    return;
                }
                // 这里会调用到<code>applyWildcardColors()</code>
                if (convertNewlines()) {
                    return;
                }

                // 用来标记本textview资创意的表达式是否有修改
                modified = true;

                // Weighted count: '\n' and '^' are free, characters 0–255 cost 1 and all others 2.
                // A '{' counts until its matching '}' takes it back, so a wildcard costs only its
                // content, and braces right after ':' are free. Example: "ab{中}" gives a 1, b 2,
                // '{' 3, 中 5, then '}' brings it back to 4.
                String str = EditTextForModifyCreative.this.editText.getText().toString();
                int len = str.length();
                boolean flag = false;
                int charlen = 0;
                for (int i = 0; i < len; i++) {
                    char conc = str.charAt(i);
                    boolean previous_colon = ((i > 0) && (str.charAt(i - 1) == ':'));
                    if ((conc != '\n') && (conc != '^')) {
                        if (!previous_colon) {
                            if (conc == '{') {
                                flag = true;
                            } else if ((conc == '}') && flag) {
                                charlen--; // 抵消'{'的计数
                                flag = false;
                                continue;
                            }
                        } else {
                            if ((conc == '{') || (conc == '}')) {
                                continue;
                            }
                        }
                        if (conc <= 255 && conc >= 0) {
                            charlen++;
                        } else {
                            charlen += 2;
                        }

                        // Over the limit, the text is cut, except while an open '{' is directly
                        // followed by '}', since that '}' will take one back. With a limit of 2,
                        // "ab{}" reaches 3 at '{' but ends at 2 and is kept.
                        if ((charlen > lengthLimit) && (lengthLimit >= 0) && (!previous_colon || (i == len - 1)
                                || ((conc != '{') && (conc != '}')))
                                && (!flag || (i == len - 1) || (str.charAt(i + 1) != '}'))) {
                            // 输入超过最大长度
                            int selection = EditTextForModifyCreative.this.editText.getSelectionStart();
                            // The cut drops character i and everything after it; setText re-enters
                            // the watcher, and the caret is put back, clamped to the new end.
                            EditTextForModifyCreative.this.editText.setText(str.substring(0, i));
                            String strAfterCutoff = EditTextForModifyCreative.this.editText.getText().toString();
                            if (selection >= strAfterCutoff.length()) {
                                EditTextForModifyCreative.this.editText.setSelection(strAfterCutoff.length());
                            } else {
                                EditTextForModifyCreative.this.editText.setSelection(selection);
                            }
                            return;
                        }
                    }
                }
                // In the nested pass started by applyWildcardColors' own setText, colorApplied is
                // true, so this block is skipped there and the outer pass clears the flag
                // afterwards. If coloring returned early, the flag was never set and the reset
                // does nothing.
                if (!colorApplied) {
                    applyWildcardColors();
                    colorApplied = false; // 配色后文本已被重新设置，复位标志
                    // setText moved the caret, so it is rebuilt from the edit range. Example:
                    // insertWildcard adding "{}" at 5 gives start 5 and count 2, so the caret goes
                    // to 6, between the braces; a plain insert goes to start + count.
                    if (before == 0) { // 如果是插入，将光标移动到正确位置
                        if (wildcardInserted) {
                            // 插入了占位符对，需要把光标移到2个字符的中间
                            EditTextForModifyCreative.this.editText.setSelection((start + count) - 1);
                            wildcardInserted = false;
                        } else {
                            EditTextForModifyCreative.this.editText.setSelection(start + count);
                        }
                    } else {
                        // 如果是删除字符，将光标定位到删除处
                        if (count == 0) {
                            EditTextForModifyCreative.this.editText.setSelection(start);
                        }
                    }
                    updateRemainingCount();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps on the icon, caption, count label or field focus the field. A caret in an already
        // focused field is kept, otherwise it goes to the end; other ids fall through with no
        // effect.
        int id = v.getId();
        if (id == R.id.edit_icon || id == R.id.edit_descreption || id == R.id.charactor_left
                || id == R.id.edit_text) {
            int originalSelection = -1;
            if (editText.hasFocus()) {
                originalSelection = editText.getSelectionEnd();
            }
            editText.requestFocus();
            performClick();
            if (originalSelection >= 0) {
                editText.setSelection(originalSelection);
            } else {
                editText.setSelection(editText.getText().length()); // 定位到结尾
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the views' own touch handling, so the EditText still
        // processes it after onClick runs.
        if (v.getId() == R.id.edit_text) {
            this.onClick(v);
        } else if (v.getId() == R.id.top_bar) {
            if (event.getX() > charLimitLabel.getRight()) {
                onClick(deleteButton);
            }
        }
        return false;
    }

    /*
     * 插入占位符
     */
    public void insertWildcard() {
        // With no selection an empty "{}" goes in at the caret. With a selection, "{" goes before
        // it and "}" after it, at the end shifted by one for the "{". The lone "{" pass returns
        // early in the watcher, and the "}" pass sees wildcardInserted and puts the caret just
        // before that "}".
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        if (selectionStart == selectionEnd) {
            // 没有选中文本，则插入一个值为空的占位符
            wildcardInserted = true;
            editText.getText().insert(selectionStart, "{}");
        } else {
            // 选中了文本，则用占位符括住选中的文本
            editText.getText().insert(selectionStart, "{");
            wildcardInserted = true;
            editText.getText().insert(selectionEnd + 1, "}");
        }
    }

    /*
     * 设置EditText内占位符的文字颜色
     */
    public final void applyWildcardColors() {
        if (!needAdjustColor) {
            return;
        }

        String str = editText.getText().toString();
        if (str == null || str.equals("")) {
            return;
        } else {
            Resources res = context.getResources();
            if (res == null) {
                return;
            }
            SpannableString sp = new SpannableString(str);
            int strLength = str.length();
            // Each '}' is paired with the latest unmatched '{' as classified by
            // StringUtils.getCharType; a '}' with no open '{' is skipped, and a later '{' replaces
            // an earlier one, so in "{a{b}" only "{b}" is colored.
            int lastLeft = -1;
            for (int i = 0; i < strLength; i++) {
                StringUtils.CharType charType = StringUtils.getCharType(str, i, false);
                if (charType == StringUtils.CharType.CHAR_TYPE_LEFT_BRACE) {
                    lastLeft = i;
                } else if (charType == StringUtils.CharType.CHAR_TYPE_RIGHT_BRACE && lastLeft >= 0) {
                    sp.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_wildcard_brace)),
                            lastLeft, lastLeft + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_wildcard_brace)),
                            i, i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_wildcard)),
                            lastLeft + 1, i,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lastLeft = -1;
                }
            }
            // Set before setText so the watcher pass this triggers skips recoloring; the outer
            // pass clears it again.
            colorApplied = true;
            editText.setText(sp);
        }
    }

    /*
     * 返回第一个值为空（{}）的占位符的位置，如果没有，返回-1
     */
    public int getFirstEmptyWildcardIndex() {
        // The null checks here and in getText cover calls made before inflation.
        if (editText == null) {
            return -1;
        }
        String str = editText.getText().toString();
        return str.indexOf("{}");
    }

    public String getText() {
        if (editText == null) {
            return null;
        }
        String str = editText.getText().toString();
        // After inflation this returns the empty string rather than null for empty text.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public void focusEndOfText() {
        editText.requestFocus();
        editText.setSelection(editText.getText().length()); // 定位到结尾
    }

    /**
     * 设置EditText控件的原始数据
     *
     * @param iconDrawableResource icon 上的图样
     * @param desc                 EditText控件的标签描述
     * @param limit                控件被限定的长度
     * @param originalText         控件上的文本
     */
    public void setData(int iconDrawableResource, int desc, int limit, CharSequence originalText) {
        if (iconDrawableResource == 0) {
            editIcon.setVisibility(View.GONE);
            editDescription.setPadding(ConstantFunctions.dp2px(context, PADDING_DP_NO_ICON, true),
                    editDescription.getPaddingTop(),
                    editDescription.getPaddingRight(), editDescription.getPaddingBottom());
        } else {
            editIcon.setImageResource(iconDrawableResource);
            editIcon.setVisibility(View.VISIBLE);
            editDescription.setPadding(ConstantFunctions.dp2px(context, PADDING_DP_WITH_ICON, true),
                    editDescription.getPaddingTop(),
                    editDescription.getPaddingRight(), editDescription.getPaddingBottom());
        }
        if (editDescription != null) {
            editDescription.setText(desc);
        }
        // The limit is stored before the text so the watcher pass run by setText already cuts
        // originalText to it.
        lengthLimit = limit;

        if (editText != null) {
            editText.setText(originalText);
        }
        // That watcher pass set modified, so it is cleared to mark the loaded text as unedited.
        modified = false;
    }

    public void setSelection(int index) {
        // Negative indexes are logged and ignored instead of being passed to EditText.
        if (index < 0) {
            LogUtil.W(TAG, "setSelection, but index < 0: " + index);
            return;
        }
        editText.setSelection(index);
    }

    /**
     * 设置EditText的文本。
     *
     * @param text 要设置的文本
     */
    public void setText(CharSequence text) {
        if (editText != null) {
            // Unlike setData, this leaves modified as the watcher sets it, so text set here counts
            // as an edit.
            editText.setText(text);
        }
    }

    /**
     * Same weighted count as the watcher's loop but without the cut. Keep the two in step, or the
     * shown count will disagree with where text is cut.
     */
    private int getTextByteLength() {
        String str = editText.getText().toString();
        int len = str.length();
        int charlen = 0;
        boolean flag = false;
        for (int i = 0; i < len; i++) {
            boolean previous_colon = ((i > 0) && (str.charAt(i - 1) == ':'));
            char conc = str.charAt(i);

            if ((conc != '\n') && (conc != '^')) {
                if (!previous_colon) {
                    if (conc == '{') {
                        flag = true;
                    } else if ((conc == '}') && flag) {
                        charlen--;
                        flag = false;
                        continue;
                    }
                } else {
                    if ((conc == '{') || (conc == '}')) {
                        continue;
                    }
                }

                if (conc <= 255 && conc >= 0) {
                    charlen++;
                } else {
                    charlen += 2;
                }
            }
        }
        return charlen;
    }

    /**
     * 更新剩余可输入的字符数
     */
    public final void updateRemainingCount() {
        if (lengthLimit < 0) {
            LogUtil.W(TAG, "calculate limit, but mLengthLimit < 0:" + lengthLimit);
            return;
        }
        int length = getTextByteLength();

        // Example: a limit of 10 with "ab{中}" (weight 4) shows 6; a negative result is shown as
        // is.
        charLimitLabel.setText((lengthLimit - length) + "");
    }

    public View getEditTextView() {
        return editText;
    }

    /**
     * 设置行为标志位
     *
     * @param flag 参考
     *             <ul>
     *             <li>{@link #MODE_CARET_TO_NEWLINE}</li>
     *             <li>{@link #MODE_NEWLINE_TO_CARET}<li/>
     *             </ul>
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    /*
     * 设置是否需要自动配色（默认需要）
     */
    public void setNeedAdjustColor(boolean needAdjustColor) {
        this.needAdjustColor = needAdjustColor;
    }

    public boolean getNeedAdjustColor() {
        return needAdjustColor;
    }

    /*
     * 用来判断创意是否有改动
     */
    public boolean getModified() {
        return modified;
    }

    /*
     * 进行换行的转换处理
     */
    public final boolean convertNewlines() {
        // The caret end is read before setText changes the text and is restored only if it still
        // fits. Each branch's setText re-enters the watcher, whose nested pass finds nothing to
        // convert and runs the length and color steps; the true result then stops the outer pass.
        int selectStart = editText.getSelectionEnd();
        String crtStr = editText.getText().toString();
        // Only the first mode bit that is set is examined; if its character is absent, the method
        // returns false without trying the other modes.
        if ((flag & MODE_NEWLINE_TO_CARET) > 0) { // 换行到^的转换;
            if (crtStr.indexOf('\n') >= 0) {
                String strToSet = crtStr.replace('\n', '^');
                editText.setText(strToSet);
                if ((selectStart >= 0) && (selectStart <= editText.getText().length())) {
                    editText.setSelection(selectStart);
                }
                return true;
            }
        } else if ((flag & MODE_CARET_TO_NEWLINE) > 0) { // ^到换行的转换
            if (crtStr.indexOf('^') >= 0) {
                String strToSet = crtStr.replace('^', '\n');
                editText.setText(strToSet);
                if ((selectStart >= 0) && (selectStart <= editText.getText().length())) {
                    editText.setSelection(selectStart);
                }
                return true;
            }
        } else if ((flag & MODE_REMOVE_NEWLINE) > 0) { // 按需要去掉换行符
            StringBuffer crtString = new StringBuffer(editText.getText().toString());
            // Deleting from the end keeps lower indexes valid. The caret steps back by one however
            // many characters were removed, which lands right after a single just-typed break.
            int i = crtString.length() - 1;
            boolean changed = false;
            for (; i >= 0; i--) {
                char conc = crtString.charAt(i);
                if ((conc == '\n') || (conc == '^')) {
                    crtString.delete(i, i + 1);
                    changed = true;
                }
            }
            if (changed) {
                editText.setText(crtString);
                if ((selectStart > 0) && (selectStart <= crtString.length())) {
                    editText.setSelection(selectStart - 1);
                }
                return true;
            }
        }
        return false;
    }
}
