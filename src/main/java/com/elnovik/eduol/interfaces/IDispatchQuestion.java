/*
 * Callback contract that delivers a single QuestionEntity to its implementer.
 */
package com.elnovik.eduol.interfaces;

import com.zalrerex.sdk.module.QuestionEntity;

public interface IDispatchQuestion {
    /***
     * 获取问题
     * @param question
     */
    void getQuestion(QuestionEntity question);
}
