/*
 * One tab of the negative-word editor. Its arguments give the page index and initial words, which
 * are loaded into an FcLineCountEditTextWidget together with the hosting NegativeWordActivity's
 * illegal-character list. The activity reads the edited words through getWordList and pushes
 * validation errors back through showErrors. The note above the editor depends on the page.
 */
package com.baidu.melvilix.mobile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.melvilix.widget.FcLineCountEditTextWidget;
import com.baidu.fengchaolib.R;

import java.util.List;

/**
 * 否定关键词fragment
 */
public class NegativeWordFragment extends UmbrellaBaseFragment {

    public static final String TAG = "NegativeWordFragment";

    public static final String PAGE_KEY = "negativePage";

    public static final String WORDS_KEY = "negativeWordsKey";

    public static final int PAGE_NEGATIVE = 0;

    public static final int PAGE_EXACT = 1;

    /**
     * Read from PAGE_KEY, or -2 when that key is missing; any value other than PAGE_EXACT gets the
     * include note.
     */
    public int page;

    public TextView noteView;

    public FcLineCountEditTextWidget wordEditText;

    public List<String> wordList;

    /**
     * Characters 14 to 18 of the include note and 21 to 25 of the fit note are drawn red at 1.2
     * times size. The resource strings must be at least 18 and 25 characters long, or setSpan
     * throws IndexOutOfBoundsException. The exact page shows the fit note and every other page the
     * include note.
     */
    public final void updateNoteText() {
        String verystr = getResources().getString(R.string.negative_note_include);
        SpannableString sp = new SpannableString(verystr);
         /*SpannableString对象设置要改变字符的前景色样式*/
        sp.setSpan(new ForegroundColorSpan(Color.RED),
                14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字大小
        sp.setSpan(new RelativeSizeSpan(1.2f), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String verystr2 = getResources().getString(R.string.negative_note_fit);
        SpannableString sp2 = new SpannableString(verystr2);
         /*SpannableString对象设置要改变字符的前景色样式*/
        sp2.setSpan(new ForegroundColorSpan(Color.RED),
                21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字大小
        sp2.setSpan(new RelativeSizeSpan(1.2f), 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (page == PAGE_EXACT) {
            noteView.setText(sp2);
        } else {
            noteView.setText(sp);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        page = bundle.getInt(PAGE_KEY, -2);
        wordList = bundle.getStringArrayList(WORDS_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The word list and illegal list are applied only when present, and the note is set last,
        // once page is known from onCreate.
        View root = inflater.inflate(R.layout.negative_word_view, null);
        noteView = (TextView) root.findViewById(R.id.negative_note);
        wordEditText = (FcLineCountEditTextWidget) root.findViewById(R.id.negative_word_edit_text);
        if (null != wordList) {
            wordEditText.setWordsList(wordList);
        }
        if (getActivity() instanceof NegativeWordActivity) {
            NegativeWordActivity activity = (NegativeWordActivity) getActivity();
            List<String> illegalList = activity.illegalList;
            if (illegalList != null) {
                wordEditText.setIllegalList(illegalList);
            }
        }
        updateNoteText();
        return root;
    }

    /**
     * Only valid after onCreateView has run, since wordEditText is null until then.
     */
    public List<String> getWordList() {
        return wordEditText.getWordList();
    }

    /**
     * Highlights the given lines in color_C8483D together with the message; NegativeWordActivity
     * passes null lists for the line-overflow case.
     */
    public void showErrors(List<String> wordList, List<Integer> lineList, String message) {
        wordEditText.setWordsAndHighlight(wordList, lineList,
                getResources().getColor(R.color.color_C8483D), message);
    }

    public void setIllegalList(List<String> illegalList) {
        wordEditText.setIllegalList(illegalList);
    }

    /**
     * Passes the limit to the widget's setUpMostText.
     */
    public void setMaxTextLength(int size) {
        wordEditText.setUpMostText(size);
    }

}
