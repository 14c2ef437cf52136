/*
 * Chat list item that shows a rating prompt and sends a satisfied or unsatisfied vote. bind stores
 * the EmiEvaluateBean and shows its content. The two icons and the two labels each route a click
 * to onSatisfied or onUnsatisfied, and both of those call submitEvaluate with the stored bean's
 * answerid. Clicks that arrive before any EmiEvaluateBean has been bound send nothing.
 */
package com.baidu.zenvedor.widget;

import app.secretary.AnswerEvaluatePresent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.zenvedor.bean.EmiEvaluateBean;
import com.baidu.zenvedor.bean.EvaluateResponse;
import com.baidu.emishulib.R;

import app.chat2.MessageListAdapter;

/**
 * 评价Holder
 *
 */
public class EmiEvaluateView extends RelativeLayout
    implements MessageListAdapter.ItemBinder {
    public static final String TAG = EmiEvaluateView.class.getSimpleName();

    public ImageView satisfiedButton;
    public ImageView unsatisfiedButton;
    public TextView satisfiedText;
    public TextView unsatisfiedText;
    public TextView mainContent;
    /**
     * Assigned only by bind, and only when it receives an EmiEvaluateBean. It stays null until
     * then, and submitEvaluate checks for that.
     */
    public EmiEvaluateBean bean;

    public EmiEvaluateView(Context context) {
        super(context);
        initViews(context);
    }

    public EmiEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmiEvaluateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.zenvedor_left_evaluate_view, this);

        // 非常满意
        satisfiedButton = (ImageView) findViewById(R.id.satisfied_button);
        // The icon and its label share the same handler, so a tap on either counts as the same
        // vote.
        satisfiedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSatisfied();
            }
        });

        // 不满意
        unsatisfiedButton = (ImageView) findViewById(R.id.unsatisfied_button);
        unsatisfiedButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnsatisfied();
            }
        });

        satisfiedText = (TextView) findViewById(R.id.satisfied_txt);
        satisfiedText.setText("非常满意");
        satisfiedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSatisfied();
            }
        });

        unsatisfiedText = (TextView) findViewById(R.id.unsatisfied_txt);
        unsatisfiedText.setText("不满意");
        unsatisfiedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onUnsatisfied();
            }
        });

        // 主要内容栏
        mainContent = (TextView) findViewById(R.id.main_content);
    }

    @Override
    public void bind(Object object, int position,
        MessageListAdapter adapter, MessageListAdapter.ItemEventListener l) {
        // Objects of other types are ignored. The previously bound bean and its text stay in
        // place.
        if (!(object instanceof EmiEvaluateBean)) {
            return;
        }
        bean = (EmiEvaluateBean) object;
        mainContent.setText(bean.content);
    }


    /**
     * 点击非常满意
     */

    public final void onSatisfied() {
        submitEvaluate(true);
        LogUtil.D(TAG, "satisfied");
    }

    /**
     * 点击不满意
     */

    public final void onUnsatisfied() {
        submitEvaluate(false);
        LogUtil.D(TAG, "unsatisfied");
    }

    public final void submitEvaluate(boolean isSatisfied) {
        // Drops clicks that come in before an EmiEvaluateBean has been bound.
        if (bean == null) {
            return;
        }

        // Both callbacks do nothing. No state here changes after a submission, so each tap sends a
        // new request.
        AnswerEvaluatePresent present = new AnswerEvaluatePresent(new NetCallBack<EvaluateResponse>() {
            @Override
            public void onReceivedData(EvaluateResponse data) {
                return;
            }

            @Override
            public void onReceivedDataFailed(long error) {
                return;
            }
        });
        // answerid is sent as its decimal string form.
        String id = String.valueOf(bean.answerid);
        // The score is 1 for satisfied and 0 otherwise. The third argument, 2, is passed to the
        // presenter unchanged.
        present.submitResponseEvaluate(id, (isSatisfied) ? 1 : 0, 2);
    }

}
