/*
 * Callback through which a model hands back the question category labels.
 */
package com.zalronia.tanker.business.cus_service.callback;

import java.util.List;

public interface QuestionTabCallback {

    /**
     * 获取问题分类列表
     */
    void onQuestionsLoaded(List<String> questions);

}
