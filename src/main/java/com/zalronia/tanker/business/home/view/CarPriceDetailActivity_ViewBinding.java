/*
 * Connects CarPriceDetailActivity to its layout. The constructor looks up all nineteen bound views
 * in source, stores them in the activity's fields, and wires the up-arrow icon to the activity's
 * onClick through ButterKnife's debouncing listener. A missing id or wrong view type stops the
 * constructor with an IllegalStateException naming the field. unbind clears every field and the
 * listener, and it can run only once per instance.
 */
package com.zalronia.tanker.business.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.tanker.R;

public class CarPriceDetailActivity_ViewBinding<T extends CarPriceDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the clickable view apart from target.ivUpArrow so its listener can still be removed
     * after the fields are cleared.
     */
    private View viewUpArrow;

    @UiThread
    public CarPriceDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fields are filled in this order; if a lookup throws, the fields set before it stay set
        // on the target.
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.tvPredictTotalMomey = Utils.findRequiredViewAsType(source, R.id.tv_predict_total_momey, "field 'tvPredictTotalMomey'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.tvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'tvStartMoney'", TextView.class);
        target.tvDistanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_distance_money, "field 'tvDistanceMoney'", TextView.class);
        target.tvTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_time_money, "field 'tvTimeMoney'", TextView.class);
        target.tvAdditionMoney = Utils.findRequiredViewAsType(source, R.id.tv_addition_money, "field 'tvAdditionMoney'", TextView.class);
        // The field name differs from its id here; the id, not the name, decides which view is
        // found.
        target.tvLongDistanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_distance_addition_money, "field 'tvLongDistanceMoney'", TextView.class);
        target.rlyoutLongDistanceMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_long_distance_addition_money, "field 'rlyoutLongDistanceMoney'", RelativeLayout.class);
        target.rlyoutStartMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_start_money, "field 'rlyoutStartMoney'", RelativeLayout.class);
        target.rlyoutDistanceMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_distance_money, "field 'rlyoutDistanceMoney'", RelativeLayout.class);
        target.rlyoutTimeMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_time_money, "field 'rlyoutTimeMoney'", RelativeLayout.class);
        target.rlyoutAdditionMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_addition_money, "field 'rlyoutAdditionMoney'", RelativeLayout.class);
        target.rlyoutMinMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_min_money, "field 'rlyoutMinMoney'", RelativeLayout.class);
        target.tvMinMoney = Utils.findRequiredViewAsType(source, R.id.tv_min_money, "field 'tvMinMoney'", TextView.class);
        // The up arrow is looked up once as a plain View and then cast, so the same object gets
        // both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
        target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        viewUpArrow = view;
        // The debouncing listener suppresses rapid repeat taps, and the activity's onClick adds
        // its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitleOrTip = Utils.findRequiredViewAsType(source, R.id.tv_title_or_tip, "field 'tvTitleOrTip'", TextView.class);
        target.tvReturnCost = Utils.findRequiredViewAsType(source, R.id.tv_return_cost, "field 'tvReturnCost'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The last line of unbind sets target to null, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing the fields lets the views be collected even while the activity object lives on.
        target.tvCarType = null;
        target.tvPredictTotalMomey = null;
        target.tvDistance = null;
        target.tvUseTime = null;
        target.tvStartMoney = null;
        target.tvDistanceMoney = null;
        target.tvTimeMoney = null;
        target.tvAdditionMoney = null;
        target.tvLongDistanceMoney = null;
        target.rlyoutLongDistanceMoney = null;
        target.rlyoutStartMoney = null;
        target.rlyoutDistanceMoney = null;
        target.rlyoutTimeMoney = null;
        target.rlyoutAdditionMoney = null;
        target.rlyoutMinMoney = null;
        target.tvMinMoney = null;
        target.ivUpArrow = null;
        target.tvTitleOrTip = null;
        target.tvReturnCost = null;

        // The listener captures target, so it is removed before the reference is dropped.
        viewUpArrow.setOnClickListener(null);
        viewUpArrow = null;

        this.target = null;
    }
}
