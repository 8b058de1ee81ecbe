/*
 * Supplies the question category labels from a hardcoded list of six entries.
 */
package com.zalronia.tanker.business.cus_service.model;

import com.zalronia.tanker.base.BaseModel;
import com.zalronia.tanker.business.cus_service.callback.QuestionTabCallback;

import java.util.ArrayList;

public class QuestionRepository extends BaseModel {

    /**
     * The callback fires synchronously before this method returns, with a new list on each call.
     */
    public void getQuestionTab(QuestionTabCallback callback) {
        ArrayList<String> list = new ArrayList<>();
        list.add("车辆故障");
        list.add("车锁故障");
        list.add("车锁损坏");
        list.add("无法还车");
        list.add("油卡遗失");
        list.add("其他");
        callback.onQuestionsLoaded(list);
    }

}
