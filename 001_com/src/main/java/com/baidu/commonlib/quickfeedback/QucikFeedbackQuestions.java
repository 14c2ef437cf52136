/*
 * Serializable questionnaire passed as an intent extra: a version, a closing text and a list of
 * questions with their choices.
 */
package com.baidu.commonlib.quickfeedback;

import java.io.Serializable;
import java.util.List;

public class QucikFeedbackQuestions implements Serializable {
	/**
	 * 问卷版本
	 */
	public int version = 1;
	/**
	 * 最后总结
	 */
	public String conclusion;

	/**
	 * 问题列表
	 */
	public List<Question> questions;

	public static class Question implements Serializable {
		/**
		 * 0单选 1多选
		 */
		public int type;

		/**
		 * When true, QuickFeedbackView shows a text box once the last choice is checked and
		 * appends its text to that answer.
		 */
		public boolean lastChoiceNeedInput;
		/**
		 * 问题文字
		 */
		public String text;

		/**
		 * 选项列表
		 */
		public List<String> choices;
	}

}
