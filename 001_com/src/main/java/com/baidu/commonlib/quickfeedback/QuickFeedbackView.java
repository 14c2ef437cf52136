/*
 * Activity that shows one question from a questionnaire received as an intent extra, collects the
 * user's picks and sends them as a manual stats event. onCreate runs initData, which takes the
 * first question, then initView, which builds one TextView per choice into questionsContainer and
 * keeps them in choices. Each choice view's tag holds its Boolean selected state: the choice click
 * listeners flip it and onClick reads it back on submit. After submitting, the page either closes
 * or switches to a conclusion screen, tracked by isShowConclusion, where the action button only
 * closes.
 */
package com.baidu.commonlib.quickfeedback;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.quickfeedback.QucikFeedbackQuestions.Question;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 快速反馈问卷页面
 * 
 */
public class QuickFeedbackView extends UmbrellaBaseActiviy implements
		android.view.View.OnClickListener {

	private LinearLayout questionsContainer;
	private TextView topText;
	private EditText lastChoiceInput;
	private TextView cancelBtn;
	private TextView operateBtn;

	private QucikFeedbackQuestions questions;
	private Question currentQuestion;
	/**
	 * Same order as currentQuestion.choices; the last entry is the one tied to lastChoiceInput.
	 */
	private final List<TextView> choices = new ArrayList<TextView>();
	/**
	 * Set once answers are sent and the conclusion is showing; the next action button press then
	 * just finishes.
	 */
	private boolean isShowConclusion = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.quick_feedback_layout);

		this.hideActionBar();

		// Finishing here skips initView, so no views are looked up for an intent without a usable
		// questionnaire.
		if (!initData()) {
			this.finish();
			return;
		}

		initView();

		StatWrapper.onEvent(QuickFeedbackView.this,
				"快速反馈-问卷展示次数");
	}

	private boolean initData() {
		boolean result = false;

		Intent i = getIntent();
		// Succeeds only for an extra of type QucikFeedbackQuestions whose question list is
		// non-empty; only index 0 is ever shown and later questions are not read.
		if (i != null && i.getExtras() != null && i.hasExtra(QuickFeedbackManager.KEY_QUESTIONS)) {
			Serializable sObj = i.getSerializableExtra(QuickFeedbackManager.KEY_QUESTIONS);
			if (!(sObj instanceof QucikFeedbackQuestions)) {
				// 无效参数
			} else {
				this.questions = (QucikFeedbackQuestions) sObj;

				if (this.questions.questions != null
						&& !this.questions.questions.isEmpty()) {

					// 显示第一页数据
					this.currentQuestion = this.questions.questions.get(0);

					result = true;
				}
			}
		}
		return result;
	}

	private void initView() {
		this.topText = (TextView) this
				.findViewById(R.id.quick_feedback_foreword_conclusion);
		// getDimension gives pixels, so px2sp converts back to sp to match the SP unit passed to
		// setTextSize.
		this.topText
				.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						px2sp(getResources().getDimension(
								R.dimen.param_17_dp)));

		this.questionsContainer = (LinearLayout) this
				.findViewById(R.id.quick_feedback_questions_container);

		// A question without choices finishes here, so the code below can assume at least one
		// choice view.
		if (this.currentQuestion == null
				|| this.currentQuestion.choices == null
				|| this.currentQuestion.choices.isEmpty()) {
			// 无效参数
			this.finish();
			return;
		}

		// 设置提出文字
		if (TextUtils.isEmpty(this.currentQuestion.text)) {
			this.topText.setVisibility(View.GONE);
		} else {
			this.topText.setVisibility(View.VISIBLE);
			this.topText.setText(this.currentQuestion.text);
		}

		// 设置选项，type 为 0 时单选
		for (String c : this.currentQuestion.choices) {
			TextView choiceTextV = createEmptyQuestion(
					this.currentQuestion.type == 0, c);
			questionsContainer.addView(choiceTextV);
			this.choices.add(choiceTextV);
		}

		float choiceTextSize = px2sp(getResources().getDimension(
				R.dimen.param_18_dp));

		// 最后一个选项输入
		this.lastChoiceInput = (EditText) this
				.findViewById(R.id.last_choice_input);
		lastChoiceInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, choiceTextSize);
		// Starts hidden; only a choice click shows it, and only when lastChoiceNeedInput is true
		// and the last choice is checked.
		this.lastChoiceInput.setVisibility(View.GONE);

		// 操作按钮
		this.cancelBtn = (TextView) this.findViewById(R.id.cancel_btn);
		this.operateBtn = (TextView) this.findViewById(R.id.operation_btn);

		// 设置事件
		cancelBtn.setOnClickListener(this);
		operateBtn.setOnClickListener(this);

		// 设置文字大小
		cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, choiceTextSize);
		operateBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, choiceTextSize);
	}

	private int px2sp(float pxValue) {
		final float fontScale = getResources().getDisplayMetrics().scaledDensity;
		// Divides by scaledDensity and rounds half up: 53 px at scaledDensity 3 gives 17.67 + 0.5,
		// cast to 18.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 创建空的提问控件，并添加标识
	 * 
	 * @param isChoice
	 * @param text
	 */
	private TextView createEmptyQuestion(final boolean isChoice, String text) {
		final Resources res = getResources();

		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, px2sp(res
				.getDimension(R.dimen.param_15_dp)));
		tv.setTextColor(res.getColor(R.color.color1));

		tv.setCompoundDrawablesWithIntrinsicBounds(
				isChoice ? R.drawable.cir_checkbox_normal
						: R.drawable.add_unchecked, 0, 0, 0);
		tv.setCompoundDrawablePadding(res
				.getDimensionPixelOffset(R.dimen.param_5_dp));

		int margin = res.getDimensionPixelSize(R.dimen.param_10_dp);
		int padding = res.getDimensionPixelSize(R.dimen.param_15_dp);
		tv.setPadding(padding, margin, padding, 0);
		tv.setGravity(Gravity.CENTER_VERTICAL);

		// 标识是否选中
		tv.setTag(Boolean.valueOf(false));
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				StatWrapper.onEvent(
						QuickFeedbackView.this,
						"快速反馈-用户选择选项次数");

				Object tag = clickedView.getTag();

				if (!(clickedView instanceof TextView) || !(tag instanceof Boolean)) {
					return;
				}

				// isSelected is the state after this click toggles the current one.
				boolean isSelected = !((Boolean) tag);

				// 单选时首先清空所有选择
				if (isChoice) {
					if (!isSelected) {
						// Clicking a checked single-choice option again is ignored, so one option
						// always stays chosen once any is picked.
						return;
					}

					// 清空所有选项
					for (TextView tv : QuickFeedbackView.this.choices) {
						if (tv == null || !(tv.getTag() instanceof Boolean)) {
							continue;
						}

						if (((Boolean) tv.getTag()).booleanValue()) {
							tv.setTag(Boolean.valueOf(false));
							tv.setCompoundDrawablesWithIntrinsicBounds(
									R.drawable.cir_checkbox_normal, 0, 0, 0);
						}
					}

				}

				// 设置选项状态
				clickedView.setTag(Boolean.valueOf(isSelected));

				int drawable;
				if (isChoice) {
					drawable = isSelected ? R.drawable.cir_checkbox_checked
							: R.drawable.cir_checkbox_normal;
				} else {
					drawable = isSelected ? R.drawable.add_checked
							: R.drawable.add_unchecked;
				}
				((TextView) clickedView).setCompoundDrawablesWithIntrinsicBounds(
						drawable, 0, 0, 0);

				if (QuickFeedbackView.this.currentQuestion == null
						|| !QuickFeedbackView.this.currentQuestion.lastChoiceNeedInput) {
					// 不加输入框，直接返回
					return;
				}

				// 判断最后一个选项是否已经勾选
				TextView last = null;
				if (!QuickFeedbackView.this.choices.isEmpty()) {
					last = QuickFeedbackView.this.choices
							.get(QuickFeedbackView.this.choices.size() - 1);
				}

				// Visibility follows the last choice's state, not the clicked one, so in
				// single-choice mode picking another option hides the box because the clear loop
				// unchecked the last choice.
				boolean isLastChecked = false;
				if (last != null && (last.getTag() instanceof Boolean)) {
					isLastChecked = ((Boolean) last.getTag()).booleanValue();
				}

				if (QuickFeedbackView.this.lastChoiceInput != null) {
					QuickFeedbackView.this.lastChoiceInput
							.setVisibility(isLastChecked ? View.VISIBLE
									: View.GONE);

					// Focus moves to the box only when the last choice itself was clicked.
					if (clickedView == last) {
						QuickFeedbackView.this.lastChoiceInput.requestFocus();
					}
				}
			}
		});

		return tv;
	}

	@Override
	public void onClick(View view) {
		int resId = view.getId();
		if (resId == R.id.cancel_btn) {
			StatWrapper.onEvent(QuickFeedbackView.this,
					"快速反馈-用户点击取消次数");
			// 直接关闭
			this.finish();

		} else if (resId == R.id.operation_btn) {
			// On the conclusion screen the action button only closes and sends nothing again.
			if (this.isShowConclusion) {
				// 直接关闭
				this.finish();
				return;
			}

			if (this.currentQuestion == null || this.choices == null
					|| this.choices.isEmpty()) {
				// 没数据，直接关闭
				this.finish();
				return;
			}

			// Builds text such as Q@@A#&Other:x#& for question Q with choices A and the last one
			// Other checked and x typed; typed text attaches only to a checked last choice with a
			// non-empty box, and every answer, the final one included, ends with #&.
			StringBuffer answers = new StringBuffer(
					this.currentQuestion.text == null ? "" : this.currentQuestion.text);
			// 问题与答案分隔符
			answers.append("@@");

			// 参数检查，采集答案
			// 至少选择一个选项
			boolean hasAnswer = false;
			for (int index = 0, size = this.choices.size(); index < size; index++) {
				TextView tv = this.choices.get(index);
				if (tv == null || !(tv.getTag() instanceof Boolean)
						|| !((Boolean) tv.getTag()).booleanValue()) {
					continue;
				}

				// 此选项为一个答案
				answers.append(tv.getText().toString());
				if (index == size - 1 && (lastChoiceInput != null)
						&& !TextUtils.isEmpty(lastChoiceInput.getText())) {
					answers.append(":"
							+ lastChoiceInput.getText().toString());
				}
				// 答案之间的分隔符
				answers.append("#&");

				hasAnswer = true;
			}

			// With nothing checked, the page stays open with a toast and nothing is sent.
			if (!hasAnswer) {
				// 选项为空
				ConstantFunctions.setToastMessage(QuickFeedbackView.this,"亲,您还没选择任何答案~");
				return;
			}

			StatWrapper.onEvent(QuickFeedbackView.this,
					"快速反馈-用户点击提交次数");

			// Normally the answer string is wrapped as a JSON object under feedback; if that
			// throws, the raw string is sent instead.
			String jsonReplay = answers.toString();
			try {
				JSONObject json = new JSONObject();
				json.put("feedback", answers.toString());
				jsonReplay = json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 上传反馈信息
			StatsFengxi.getInstance().onManualEvent(
					"QuickFeedBack", jsonReplay,
					null);

			// With no conclusion text the page closes after sending; otherwise it reuses topText
			// for the conclusion and hides the choices, input box and cancel button.
			if (this.questions == null
					|| TextUtils.isEmpty(this.questions.conclusion)) {
				// 不需要显示结束问卷，直接退出
				this.finish();
			} else {
				// 显示结束问卷，隐藏选项
				this.isShowConclusion = true;
				this.topText.setText(this.questions.conclusion);
				this.questionsContainer.setVisibility(View.GONE);
				this.lastChoiceInput.setVisibility(View.GONE);
				this.cancelBtn.setVisibility(View.GONE);
				this.operateBtn.setText(R.string.confirm);
			}

		}
	}

}
