/*
 * Connects the question repository to the customer service screen. createModel builds the model
 * through createRepository, which a subclass can override, and loadQuestionTabs passes the
 * repository's labels to the activity.
 */
package com.zalronia.tanker.business.cus_service.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.cus_service.CustomServiceActivity;
import com.zalronia.tanker.business.cus_service.callback.QuestionTabCallback;
import com.zalronia.tanker.business.cus_service.model.QuestionRepository;

import java.util.List;

public class CustomServicePresenter extends BasePresenter {

    @Override
    protected Releasable createModel() {
        return createRepository();
    }

    protected QuestionRepository createRepository() {
        return new QuestionRepository();
    }

    /**
     * Casts model and view without checks, so the model must be a QuestionRepository and the view
     * a CustomServiceActivity. Because the repository answers synchronously, showQuestions runs
     * before this method returns.
     */
    public void loadQuestionTabs() {
        ((QuestionRepository) model).getQuestionTab(new QuestionTabCallback() {
            @Override
            public void onQuestionsLoaded(List<String> questions) {
                ((CustomServiceActivity) view).showQuestions(questions);
            }
        });
    }
}
