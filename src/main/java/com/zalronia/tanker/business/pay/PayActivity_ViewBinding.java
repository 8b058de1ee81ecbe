/*
 * Binds the views of a pay screen layout to fields of a PayActivity and sends their clicks to the
 * activity, using ButterKnife's Unbinder contract. The constructor looks up every view by resource
 * id inside a given root view, assigns it to the matching activity field, and attaches click
 * listeners to eight of them. The clickable views are also kept in private fields of this binding,
 * which unbind later uses to detach those listeners. Fields are assigned in the constructor before
 * any of them can be read, and unbind must run at most once, after which the binding holds
 * nothing.
 */
package com.zalronia.tanker.business.pay;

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

/**
 * The type parameter accepts PayActivity or any subclass, so a subclass inherits these bindings
 * for the fields it shares with PayActivity.
 */
public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. Its null state is how unbind
     * detects a second call.
     */
    protected T target;
    /**
     * Each of these eight fields holds a view that received a click listener. They exist only so
     * unbind can remove those listeners; couponView is the one clickable view that has no matching
     * field on the activity.
     */
    private View sunMoonDetailView;
    private View checkSunMoonCouponView;
    private View upArrowView;
    private View questionView;
    private View couponPackageView;
    private View payPlatformView;
    private View payView;
    private View couponView;

    @UiThread
    public PayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // This scratch variable is reused for each clickable view: it is found once, cast into the
        // activity field, remembered in this binding's field, and then given its listener.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlyoutHeader = Utils.findRequiredViewAsType(source, R.id.rlyout_header, "field 'rlyoutHeader'", RelativeLayout.class);
        target.rlyoutStartMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_start_money, "field 'rlyoutStartMoney'", RelativeLayout.class);
        target.rlyoutDistanceMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_distance_money, "field 'rlyoutDistanceMoney'", RelativeLayout.class);
        target.tvMinMoney = Utils.findRequiredViewAsType(source, R.id.tv_min_money, "field 'tvMinMoney'", TextView.class);
        target.rlyoutMinMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_min_money, "field 'rlyoutMinMoney'", RelativeLayout.class);
        target.rlyoutTimeMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_time_money, "field 'rlyoutTimeMoney'", RelativeLayout.class);
        target.tvNightAdditionMoney = Utils.findRequiredViewAsType(source, R.id.tv_night_addition_money, "field 'tvNightAdditionMoney'", TextView.class);
        target.rlyoutNightAdditionMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_night_addition_money, "field 'rlyoutNightAdditionMoney'", RelativeLayout.class);
        target.tvLongDistanceAdditionMoney = Utils.findRequiredViewAsType(source, R.id.tv_long_distance_addition_money, "field 'tvLongDistanceAdditionMoney'", TextView.class);
        target.rlyoutLongDistanceAdditionMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_long_distance_addition_money, "field 'rlyoutLongDistanceAdditionMoney'", RelativeLayout.class);
        target.rlyoutAdditionMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_addition_money, "field 'rlyoutAdditionMoney'", RelativeLayout.class);
        target.rlyoutCouponPkg = Utils.findRequiredViewAsType(source, R.id.rlyout_coupon_pkg, "field 'rlyoutCouponPkg'", RelativeLayout.class);
        // The description string only appears in the exception thrown when the view is missing. It
        // names both the field and the click method so the failure points at the right binding.
        view = Utils.findRequiredView(source, R.id.iv_sun_moon_detail, "field 'ivSunMoonDetail' and method 'onClick'");
        target.ivSunMoonDetail = Utils.castView(view, R.id.iv_sun_moon_detail, "field 'ivSunMoonDetail'", ImageView.class);
        sunMoonDetailView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
        // clicking after an earlier one, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view in this constructor calls the same onClick, so the activity
                // must tell them apart by the id of v. The anonymous class captures target, which
                // keeps the activity reachable from the view until unbind clears the listener.
                target.onClick(v);
            }
        });
        target.tvSunMoonCouponValue = Utils.findRequiredViewAsType(source, R.id.tv_sun_moon_coupon_value, "field 'tvSunMoonCouponValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_check_sun_moon_coupon, "field 'ivCheckSunMoonCoupon' and method 'onClick'");
        target.ivCheckSunMoonCoupon = Utils.castView(view, R.id.iv_check_sun_moon_coupon, "field 'ivCheckSunMoonCoupon'", ImageView.class);
        checkSunMoonCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlyoutSunMoonCoupon = Utils.findRequiredViewAsType(source, R.id.rlyout_sun_moon_coupon, "field 'rlyoutSunMoonCoupon'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_up_arrow, "field 'ivUpArrow' and method 'onClick'");
        target.ivUpArrow = Utils.castView(view, R.id.iv_up_arrow, "field 'ivUpArrow'", ImageView.class);
        upArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvOrderChar = Utils.findRequiredViewAsType(source, R.id.tv_order_char, "field 'tvOrderChar'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onClick'");
        target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
        target.tvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'tvStartMoney'", TextView.class);
        target.tvDistanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_distance_money, "field 'tvDistanceMoney'", TextView.class);
        target.tvTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_time_money, "field 'tvTimeMoney'", TextView.class);
        target.tvAdditionMoney = Utils.findRequiredViewAsType(source, R.id.tv_addition_money, "field 'tvAdditionMoney'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon_package, "field 'tvCouponPackage' and method 'onClick'");
        target.tvCouponPackage = Utils.castView(view, R.id.tv_coupon_package, "field 'tvCouponPackage'", TextView.class);
        couponPackageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPayPlatform = Utils.findRequiredViewAsType(source, R.id.tv_pay_platform, "field 'tvPayPlatform'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlyout_pay_platform, "field 'rlyoutPayPlatform' and method 'onClick'");
        target.rlyoutPayPlatform = Utils.castView(view, R.id.rlyout_pay_platform, "field 'rlyoutPayPlatform'", RelativeLayout.class);
        payPlatformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvPreferentialMoney = Utils.findRequiredViewAsType(source, R.id.tv_preferential_money, "field 'tvPreferentialMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlyoutRedParkFavour = Utils.findRequiredViewAsType(source, R.id.rlyout_red_park_favour, "field 'rlyoutRedParkFavour'", RelativeLayout.class);
        // Lookup goes only by resource id. Here the id name differs from the field name, so
        // renaming the field alone does not change which view is bound; the same applies to
        // rlyoutOverMoney and tvOverMoney below.
        target.tvRedParkFavour = Utils.findRequiredViewAsType(source, R.id.tv_red_car_favour, "field 'tvRedParkFavour'", TextView.class);
        target.rlyoutInsuranceMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_insurance_money, "field 'rlyoutInsuranceMoney'", RelativeLayout.class);
        target.tvInsuranceMoney = Utils.findRequiredViewAsType(source, R.id.tv_insurance_money, "field 'tvInsuranceMoney'", TextView.class);
        target.rlyoutRentDays = Utils.findRequiredViewAsType(source, R.id.rlyout_rent_days, "field 'rlyoutRentDays'", RelativeLayout.class);
        target.tvRentDays = Utils.findRequiredViewAsType(source, R.id.tv_rent_days, "field 'tvRentDays'", TextView.class);
        target.rlyoutRentMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_rent_money, "field 'rlyoutRentMoney'", RelativeLayout.class);
        target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
        target.rlyoutOverMoney = Utils.findRequiredViewAsType(source, R.id.rlyout_rent_overtime_money, "field 'rlyoutOverMoney'", RelativeLayout.class);
        target.tvOverMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_overtime_money, "field 'tvOverMoney'", TextView.class);
        // This view is looked up only to receive a listener and is not assigned to any activity
        // field. For that reason the error description mentions only the method.
        view = Utils.findRequiredView(source, R.id.rlyout_coupon, "method 'onClick'");
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the method null out the activity fields through the local variable
        // while this.target is cleared only at the very end.
        T target = this.target;
        // A second call finds target already null and throws instead of failing later on the null
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The activity fields are set to null so that the activity stops referring to views that
        // may outlive it.
        target.tvTitle = null;
        target.rlyoutHeader = null;
        target.rlyoutStartMoney = null;
        target.rlyoutDistanceMoney = null;
        target.tvMinMoney = null;
        target.rlyoutMinMoney = null;
        target.rlyoutTimeMoney = null;
        target.tvNightAdditionMoney = null;
        target.rlyoutNightAdditionMoney = null;
        target.tvLongDistanceAdditionMoney = null;
        target.rlyoutLongDistanceAdditionMoney = null;
        target.rlyoutAdditionMoney = null;
        target.rlyoutCouponPkg = null;
        target.ivSunMoonDetail = null;
        target.tvSunMoonCouponValue = null;
        target.ivCheckSunMoonCoupon = null;
        target.rlyoutSunMoonCoupon = null;
        target.ivUpArrow = null;
        target.tvOrderChar = null;
        target.tvOrderNum = null;
        target.tvQuestion = null;
        target.tvDistance = null;
        target.tvUseTime = null;
        target.tvStartMoney = null;
        target.tvDistanceMoney = null;
        target.tvTimeMoney = null;
        target.tvAdditionMoney = null;
        target.tvTotalMoney = null;
        target.tvCoupon = null;
        target.tvCouponPackage = null;
        target.tvPayPlatform = null;
        target.rlyoutPayPlatform = null;
        target.tvPayMoney = null;
        target.tvPreferentialMoney = null;
        target.tvPay = null;
        target.rlyoutRedParkFavour = null;
        target.tvRedParkFavour = null;
        target.rlyoutInsuranceMoney = null;
        target.tvInsuranceMoney = null;
        target.rlyoutRentDays = null;
        target.tvRentDays = null;
        target.rlyoutRentMoney = null;
        target.tvRentMoney = null;
        target.rlyoutOverMoney = null;
        target.tvOverMoney = null;

        // Each listener is removed before its field is cleared. The listeners hold target, so a
        // view left with its listener would keep the activity reachable; the field must still be
        // non-null at this point, which holds because the constructor set all eight.
        sunMoonDetailView.setOnClickListener(null);
        sunMoonDetailView = null;
        checkSunMoonCouponView.setOnClickListener(null);
        checkSunMoonCouponView = null;
        upArrowView.setOnClickListener(null);
        upArrowView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        couponPackageView.setOnClickListener(null);
        couponPackageView = null;
        payPlatformView.setOnClickListener(null);
        payPlatformView = null;
        payView.setOnClickListener(null);
        payView = null;
        couponView.setOnClickListener(null);
        couponView = null;

        // Cleared last so the guard above rejects any later call, and so this binding no longer
        // keeps the activity reachable.
        this.target = null;
    }
}
