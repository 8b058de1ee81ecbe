/*
 * Loads two car price rules and shows them on ChargingRuleActivity. loadRules sends one request
 * for type "1" and one for type "2", then shows a loading state. The model reports back through
 * the three CarPriceRuleCallback methods.
 */
package com.zalronia.tanker.business.home.presenter;

import com.zalronia.tanker.base.BasePresenter;
import com.zalronia.tanker.base.Releasable;
import com.zalronia.tanker.business.home.callback.CarPriceRuleCallback;
import com.zalronia.tanker.business.home.model.ChargingRuleModel;
import com.zalronia.tanker.business.home.view.ChargingRuleActivity;
import com.zalronia.tanker.request.resbean.CarPriceRule;

public class ChargingRulePresenter extends BasePresenter implements
        CarPriceRuleCallback {

    @Override protected Releasable createModel() {
        return newModel();
    }

    protected ChargingRuleModel newModel() {
        return new ChargingRuleModel();
    }

    public void loadRules() {
        ((ChargingRuleModel) model).requestPriceRule(this, "1");
        ((ChargingRuleModel) model).requestPriceRule(this, "2");
        ((ChargingRuleActivity) view).showLoading("");
    }

    /**
     * Shows the rule as the luxury rule but leaves the loading state up. Only
     * onCarPriceRuleChanged and onCarPriceError dismiss it.
     */
    @Override public void onCarPriceRuleLoaded(CarPriceRule rule) {
        ((ChargingRuleActivity) view).showLuxuryRule(rule);
    }

    @Override public void onCarPriceRuleChanged(CarPriceRule rule) {
        ((ChargingRuleActivity) view).showEconomyRule(rule);
        ((ChargingRuleActivity) view).dismissLoading();
    }

    /**
     * Every error, whatever its type and desc, closes the loading state and shows the same fixed
     * failure toast. desc itself is never displayed.
     */
    @Override public void onCarPriceError(String type, String desc) {
        ((ChargingRuleActivity) view).dismissLoading();
        ((ChargingRuleActivity) view).showToast("加载失败", "");
    }
}
