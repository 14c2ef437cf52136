/*
 * Editor for a list of entries, one per line, built from FcLineCountEditText and two counter
 * TextViews. After each change, the text watcher splits the text into lines, updates the
 * "remaining" counter against maxCount, and passes the lines to the edit text for numbering. The
 * watcher also raises a toast when an inserted character is in the illegal list, or, when there is
 * no illegal list, when a new line goes past the limit. setWordsAndHighlight fills in entries and
 * colors the given 1-based lines. The view's context must be an Activity.
 */
package com.baidu.melvilix.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.util2.StringListUtils;

/**
 * 否定行词编辑
 */

public class FcLineCountEditTextWidget extends FrameLayout {

    public TextView maxHintView;
    public TextView remainingView;

    public FcLineCountEditText editText;
    public int maxCount;
    public List<String> wordList;
    public float screenWidth;
    // 拼接在输入末尾的标记，用于保留末尾的空行
    public static String endMarker = "endmark.zz000000";
    public List<String> illegalList;

    public FcLineCountEditTextWidget(Context context) {
        super(context);
        initViews();
    }

    public FcLineCountEditTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Field initializers run before the constructor body, so this watcher exists when initViews
     * attaches it.
     */
    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only insertions are checked, and only their first character, so pasted text is
            // judged by its first character alone.
            if (count <= 0 || start < 0 || start >= s.length()) {
                return;
            }
            String newChar = s.subSequence(start, start + 1).toString();
            if (illegalList != null && illegalList.size() > 0) {
                for (String word : illegalList) {
                    if (newChar.equals(word)) {
                        // The half-width and full-width semicolon and colon share a string
                        // resource message; any other listed word is quoted in the toast. The
                        // character is left in the text.
                        if (word.equals(";") || word.equals(":") || word.equals("；") || word.equals("：")) {
                            ToastUtil.showToast(getContext(), getContext().getString(R.string.negative_line_contain_illegal_characters));
                        } else {
                            ToastUtil.showToast(getContext(), "\"" + word + "\"是非法字符");
                        }
                        break;
                    }
                }
            } else {
                if (newChar.equals("\n")) {
                    // Counts raw lines, including duplicates and a trailing empty line, e.g.
                    // maxCount 3 and "a\nb\nc\n" gives 4 entries and a toast.
                    if (maxCount - getWordList().size() < 0) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.negative_line_overflow));
                    }
                }
            }
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            wordList = getWordList();
            // The remaining counter uses the size after StringListUtils.dedupeStrings, while the
            // overflow toast uses the raw size.
            int lastWordCount = maxCount - StringListUtils.dedupeStrings(wordList).size();
            setUpLastText(lastWordCount);
            editText.setList(wordList);
        }

    };

    private void setUpLastText(int remaining) {
        // Negative counts show as 0, and a maxCount of 0 or less shows a placeholder instead of a
        // number.
        if (remaining < 0) {
            remaining = 0;
        }
        if (maxCount > 0) {
            remainingView.setText("还可以添加" + remaining + "个");
        } else {
            remainingView.setText("还可以添加--个");
        }
    }

    public final void initViews() {
        inflate(getContext(), R.layout.widget_fc_edittext, this);
        // The inflated layout must provide these ids with these view types.
        editText = (FcLineCountEditText) findViewById(R.id.myEditText);
        maxHintView = (TextView) findViewById(R.id.no_dic_left_tv);
        remainingView = (TextView) findViewById(R.id.no_dic_right_tv);

        // Must run before setParentWidth, because it fills screenWidth, which is otherwise 0.
        initTextSize();
        editText.setParentWidth(screenWidth);
        editText.addTextChangedListener(textWatcher);
    }

    public void setUpMostText(int num) {
        this.maxCount = num;
        maxHintView.setText("最多可以添加" + num + "个");
        wordList = getWordList();
        // As in afterTextChanged, duplicates count once.
        int lastcount = maxCount - StringListUtils.dedupeStrings(wordList).size();
        setUpLastText(lastcount);
    }

    public void setWordsList(List<String> list) {

        if (list == null || list.size() == 0) {
            // Each setText fires the watcher, which recomputes the list and the counter.
            editText.setText("");
            return;
        }
        // Entries are joined with newlines and no trailing newline.
        StringBuilder str = new StringBuilder("");
        str.append(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            str.append("\n");
            str.append(list.get(i));
        }
        editText.setText(str.toString());
    }

    public List<String> getWordList() {
        List list = new ArrayList<String>();
        String input = editText.getText().toString();
        // Empty text yields an empty list, so the counter shows the full maxCount.
        if (input.length() == 0 || input.equals("")) {
            return list;
        }
        String[] strlist = (input + endMarker).split("\n");
        for (String ss : strlist) {
            list.add(ss);
        }
        // Example: "a\n" splits into ["a", marker]; the last piece contains the marker and has it
        // trimmed, giving ["a", ""]. Input "a\n\n" gives ["a", "", marker], and the marker is
        // replaced by "", giving ["a", "", ""]. Input without a trailing newline just has the
        // marker stripped from its last entry.
        if (strlist[strlist.length - 1].equals(endMarker) && strlist[strlist.length - 2].equals("")) {
            list.remove(list.size() - 1);
            list.add("");
        } else if (strlist[strlist.length - 1].contains(endMarker)) {
            String temp = (String) list.get(list.size() - 1);
            temp = temp.substring(0, temp.length() - endMarker.length());
            list.remove(list.size() - 1);
            list.add(temp);
        }
        return list;
    }

    public void initTextSize() {
        // Throws ClassCastException if the context is not an Activity.
        Activity aty = (Activity) getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = aty.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // Sizes are chosen by the screen width in pixels; below 480 the layout's own size is kept.
        if (screenWidth > 1440) {
            editText.setTextSize(17);
        } else if (screenWidth == 1440) {
            editText.setTextSize(16);
        } else if (screenWidth >= 1080) {
            editText.setTextSize(14);
        } else if (screenWidth >= 720) {
            editText.setTextSize(13);
        } else if (screenWidth >= 480) {
            editText.setTextSize(11);
        }
    }

    public void setWordsAndHighlight(List<String> list, List<Integer> rawNumbers, int color, String tip) {
        // The tip is shown even when the list is null.
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showToast(getContext(), tip);
        }
        int firstline = -1;
        if (list == null) {
            return;
        }
        setWordsList(list);
        if (rawNumbers == null || rawNumbers.size() == 0) {
            return;
        }
        // More line numbers than entries leaves the text set but nothing highlighted.
        if (list.size() < rawNumbers.size()) {
            // 异常情况
            return;
        }

        // Built once; each highlightLine call adds a span to it and sets it again, so all
        // requested lines stay colored.
        spannableText = new SpannableString(editText.getText().toString());
        firstline = highlightLine(rawNumbers.get(0), color);
        for (int i = 1; i < rawNumbers.size(); i++) {
            highlightLine(rawNumbers.get(i), color);
        }

        Selection.setSelection(editText.getText(), rawNumbers.get(0) == 1 ? 0 : firstline + 1);
    }

    public SpannableString spannableText;

    public final int highlightLine(int line, int color) {

        int curLine = 0;
        String text = editText.getText().toString();
        int start = 0;
        int end = text.length();
        if (line == 1) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '\n') {
                    end = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '\n') {
                    curLine++;
                    if (curLine == line - 1) {
                        start = i;
                        break;
                    }
                }
            }
            end = text.length();
            for (int j = start + 1; j < text.length(); j++) {
                if (text.charAt(j) == '\n') {
                    end = j;
                    break;
                }
            }
        }
        spannableText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting text again fires the text watcher, which recomputes the list and counters.
        editText.setText(spannableText);

        return start;
    }

    public void setIllegalList(List<String> illegalList) {
        this.illegalList = illegalList;
    }
}
