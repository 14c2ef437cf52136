/*
 * Dialog whose scrolling list is rebuilt from views each time show(response) is called, so one
 * instance can be reused with new data. show clears the old rows, normalises the response with
 * toQuestions, and then adds a 15 sp title row per group followed by a 14 sp row per question.
 * Because toQuestions drops null and empty entries, the rendering loop needs no null checks. The
 * title comes from a string resource set once in the constructor.
 */
package com.baidu.emishu.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.emishu.d.QuestionClickListener;
import com.baidu.emishulib.R;
import com.baidu.zenvedor.bean.AllQuestions;
import com.baidu.zenvedor.bean.MoreQuestionOrSelfServiceResponse;

import java.util.ArrayList;

/**
 * The "more questions" list of the secretary chat: each classification of the response is a
 * group title with its questions under it. Tapping a question closes the dialog and hands the
 * question to the listener.
 */
public class MoreQuestionDialog extends Dialog {

    /** Receives the tapped question. */
    public interface ActionListener extends QuestionClickListener {
    }

    /**
     * May be null; a tap then only closes the dialog.
     */
    private final ActionListener listener;
    /**
     * The ScrollView's single child, refilled on every show.
     */
    private final LinearLayout container;

    public MoreQuestionDialog(Context context, ActionListener listener) {
        super(context);
        this.listener = listener;
        setTitle(R.string.emi_more_questions_title);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        // A ScrollView holds exactly one child, so rows are added to the container, not to the
        // ScrollView.
        scrollView.addView(container);
        setContentView(scrollView);
    }

    public void show(MoreQuestionOrSelfServiceResponse response) {
        // Clearing first keeps a second show from appending its rows after the first set.
        container.removeAllViews();
        // Never null and questionsList never null, so the loops below are reached even for a null
        // response.
        AllQuestions questions = toQuestions(response);
        for (AllQuestions.Questions group : questions.questionsList) {
            TextView title = row(group.questionTitle, 15);
            title.setTextColor(getContext().getResources().getColor(R.color.color_343334));
            container.addView(title);
            for (final AllQuestions.DetailQuestion question : group.detailQuestions) {
                TextView item = row(question.questionContent, 14);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener is told, so the listener
                        // runs with the dialog already closing.
                        dismiss();
                        if (listener != null) {
                            listener.onDetailQuestionClick(question);
                        }
                    }
                });
                container.addView(item);
            }
        }
        // With no usable groups, the dialog still shows, holding only its title.
        show();
    }

    /** Groups without questions, and null entries, are left out. */
    static AllQuestions toQuestions(MoreQuestionOrSelfServiceResponse response) {
        AllQuestions all = new AllQuestions();
        all.questionsList = new ArrayList<>();
        // A null response or empty data gives an empty list, never null.
        if (response == null || EmptyUtils.isEmpty(response.data)) {
            return all;
        }
        for (MoreQuestionOrSelfServiceResponse.DataInfo info : response.data) {
            if (info == null || EmptyUtils.isEmpty(info.iterms)) {
                continue;
            }
            AllQuestions.Questions group = new AllQuestions.Questions();
            // The classification is copied as it stands; a null value gives an empty title row.
            group.questionTitle = info.classification;
            group.detailQuestions = new ArrayList<>();
            for (MoreQuestionOrSelfServiceResponse.Item item : info.iterms) {
                // Items without a title are skipped, and this can leave a group empty.
                if (item != null && item.title != null) {
                    AllQuestions.DetailQuestion question = new AllQuestions.DetailQuestion();
                    question.questionContent = item.title;
                    group.detailQuestions.add(question);
                }
            }
            // A group whose items all lacked titles is dropped here, after the loop, since
            // emptiness is only known then.
            if (!group.detailQuestions.isEmpty()) {
                all.questionsList.add(group);
            }
        }
        return all;
    }

    private TextView row(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // 12 dp across and half that vertically; at density 2.0 this gives 24 px and 12 px, and at
        // density 1.5 it gives 18 px and 9 px after integer division.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        return view;
    }
}
