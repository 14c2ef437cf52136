package com.baidu.emishu.d;

import com.baidu.zenvedor.bean.AllQuestions;

/**
 * Told which question of a question list the user tapped.
 */
public interface QuestionClickListener {

    void onDetailQuestionClick(AllQuestions.DetailQuestion question);
}
