/*
 * Binds the dialog's eleven view fields from an inflated layout. It routes taps on three of them
 * (close icon, price-detail row, reset text) to the dialog's single click(View) handler through
 * ButterKnife's debouncing listener, which suppresses rapid repeat taps. The constructor does all
 * lookups at once and throws an IllegalStateException if a required id is missing from source or
 * has the wrong type. unbind reverses the work: it clears the fields and detaches the listeners,
 * and it may run only once per binding.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class CalculatePriceResultMVPDialog_ViewBinding<T extends CalculatePriceResultMVPDialog> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept separately so unbind can remove its listener even after the
     * target's field has been nulled.
     */
    private View viewPriceDetail;
    private View viewCalculateClose;
    private View viewResetCalculate;

    @UiThread
    public CalculatePriceResultMVPDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvCalculatePrice = Utils.findRequiredViewAsType(source, R.id.tv_calculate_price, "field 'tvCalculatePrice'", TextView.class);
        // The description string names both the field and the handler; it only appears in the
        // exception message when the id is missing.
        View view = Utils.findRequiredView(source, R.id.iv_calculate_close, "field 'ivCalculateClose' and method 'click'");
        // castView checks the already-found view against ImageView, so one lookup serves both the
        // field and the listener below.
        target.ivCalculateClose = Utils.castView(view, R.id.iv_calculate_close, "field 'ivCalculateClose'", ImageView.class);
        viewCalculateClose = view;
        // All three listeners call the same click(View) and pass the tapped view, so the handler
        // can tell the close icon, detail row and reset text apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvPredictDistance = Utils.findRequiredViewAsType(source, R.id.tv_predict_distance, "field 'tvPredictDistance'", TextView.class);
        target.tvPredictTime = Utils.findRequiredViewAsType(source, R.id.tv_predict_time, "field 'tvPredictTime'", TextView.class);
        target.tvPredictPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_price, "field 'tvPredictPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llyout_price_detail, "field 'llyoutPriceDetail' and method 'click'");
        target.llyoutPriceDetail = Utils.castView(view, R.id.llyout_price_detail, "field 'llyoutPriceDetail'", LinearLayout.class);
        viewPriceDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        target.tvPredictTaxiPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_taxi_price, "field 'tvPredictTaxiPrice'", TextView.class);
        target.tvPredictQuickPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_quick_price, "field 'tvPredictQuickPrice'", TextView.class);
        target.tvPredictSpecialPrice = Utils.findRequiredViewAsType(source, R.id.tv_predict_special_price, "field 'tvPredictSpecialPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset_calculate, "field 'tvResetCalculate' and method 'click'");
        target.tvResetCalculate = Utils.castView(view, R.id.tv_reset_calculate, "field 'tvResetCalculate'", TextView.class);
        viewResetCalculate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the null check and the field clearing work on one reference.
        T target = this.target;
        // A second unbind call lands here because the last step of unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvCalculatePrice = null;
        target.ivCalculateClose = null;
        target.tvCarType = null;
        target.tvPredictDistance = null;
        target.tvPredictTime = null;
        target.tvPredictPrice = null;
        target.llyoutPriceDetail = null;
        target.tvPredictTaxiPrice = null;
        target.tvPredictQuickPrice = null;
        target.tvPredictSpecialPrice = null;
        target.tvResetCalculate = null;

        // The listeners hold the final target captured in the constructor, so clearing them stops
        // the views from keeping the dialog reachable.
        viewCalculateClose.setOnClickListener(null);
        viewCalculateClose = null;
        viewPriceDetail.setOnClickListener(null);
        viewPriceDetail = null;
        viewResetCalculate.setOnClickListener(null);
        viewResetCalculate = null;

        // Marks the binding as spent; see the guard at the top.
        this.target = null;
    }
}
