/*
 * Holds question groups, each a title with a list of question entries, and can build fixed sample
 * data of that shape.
 */
package com.baidu.zenvedor.bean;

import java.util.ArrayList;
import java.util.List;

public class AllQuestions {

    public List<Questions> questionsList;

    // 获取测试数据
    public static AllQuestions getTestData() {
        // Builds five groups titled title0 to title4. Each group gets five entries whose text ends
        // in 0 to 4, so the same five texts repeat in every group, 25 entries in all.
        AllQuestions returnAllQuestions = new AllQuestions();
        List<Questions> returnQuestions = new ArrayList<>();
        for (int i = 0; i < 5; ++i) {
            Questions temQuestions = new Questions();
            List<DetailQuestion> temDetailQuestions = new ArrayList<>();
            for (int j = 0; j < 5; ++j) {
                DetailQuestion temDetailQuestion = new DetailQuestion();
                temDetailQuestion.questionContent = "请开始提问" + j;
                temDetailQuestions.add(temDetailQuestion);
            }
            temQuestions.detailQuestions = temDetailQuestions;
            temQuestions.questionTitle = "title" + i;
            returnQuestions.add(temQuestions);
        }
        returnAllQuestions.questionsList = returnQuestions;
        return returnAllQuestions;
    }

    public static class Questions {
        public String questionTitle;

        public List<DetailQuestion> detailQuestions;
    }

    public static class DetailQuestion {
        public String questionContent;
    }


}
