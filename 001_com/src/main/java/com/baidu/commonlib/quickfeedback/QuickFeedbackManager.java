/*
 * Checks a questionnaire and opens QuickFeedbackView with it, passing the object under
 * KEY_QUESTIONS and starting the activity through PluginManager.
 */
package com.baidu.commonlib.quickfeedback;

import android.content.Intent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;

/**
 * 
 * 快速反馈问卷
 * 
 */
public class QuickFeedbackManager {

	public static final String UMBRELLA_NOT_SHOW = "umbrella_not_show";
	public static final String UMBRELLA_SHOW = "umbrella_show";

	public static final String KEY_QUESTIONS = "key_questions";

	public static final String ABTESTID = "quick_feedback_newuser";
	
	public static final int VERSION = 1;

	/**
	 * 启动快速反馈问卷
	 * 
	 * @param questions
	 */
	public static void startQuickFeedback(QucikFeedbackQuestions questions) {

		// 空问题列表
		if (questions == null || questions.questions == null) {
			// A non-null but empty list still passes this check; QuickFeedbackView.initData
			// rejects it and finishes.
			return;
		}
		// 版本不一致
		if (VERSION < questions.version) {
			// A questionnaire newer than VERSION is dropped, so version 2 is ignored while version
			// 1 or lower opens.
			return;
		}

		Intent i = new Intent();
		i.setClassName(DataManager.getInstance().getContext(),
				QuickFeedbackView.class.getName());
		i.putExtra(KEY_QUESTIONS, questions);
		PluginManager.getInstance().startActivity(i);

	}
}
