/*
 * Shows the details of a day-and-night coupon package for the order whose number comes in the
 * "ORDER_NO" Intent extra. initView reads the order number, and loadData passes it to the
 * presenter to request the package detail. showDetail and showError are the public entry points
 * for the answer. showLoading and hideLoading manage a single progress dialog, which onDestroy
 * also dismisses.
 */
package com.zalronia.tanker.business.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.pay.presenter.SunMoonPkgPresenter;
import com.zalronia.tanker.request.resbean.SunMoonCouponPkgDetail;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

public class SunMoonCouponPkgActivity extends BaseMvpActivity<SunMoonPkgPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_sun_count)
    TextView tvSunCount;
    @BindView(R.id.tv_moon_count)
    TextView tvMoonCount;
    @BindView(R.id.tv_time_discount)
    TextView tvTimeDiscount;
    @BindView(R.id.tv_distance_discount)
    TextView tvDistanceDiscount;

    private String orderNo;
    private LoadingDialog loadingDialog;

    /**
     * Builds a new dialog only when none is showing, so repeated calls never stack dialogs. The
     * text argument is not displayed.
     */
    public void showLoading(String s) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Nulling the field after dismiss lets the next showLoading build a fresh dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // orderNo stays null when there is no Intent or no extra, and loadData then passes
            // that null to the presenter.
            orderNo = intent.getStringExtra("ORDER_NO");
        }
    }

    @Override
    public void loadData() {
        presenter.requestPkgDetail(orderNo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_sun_moon_coupon_deatail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // In this title bar the tip view carries the title, and the right action is hidden.
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("特惠套餐");
        tvRightAction.setVisibility(View.GONE);
        ivUpArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener; rapid repeat taps are ignored.
        if (!ViewUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_up_arrow:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void showDetail(SunMoonCouponPkgDetail data) {
        // A null detail leaves every field unchanged. Example: a time of 30 and a mileage of 10
        // display as "30分钟" and "10公里".
        if (data != null) {
            tvSunCount.setText(String.valueOf(data.getPackageDayNum()));
            tvMoonCount.setText(String.valueOf(data.getPackageNightNum()));
            tvTimeDiscount.setText(data.getPackageTimeMinute() + "分钟");
            tvDistanceDiscount.setText(data.getPackageMileage() + "公里");
        }

    }

    public void showError(String errno, String message) {
        // errno is ignored; a null message falls back to a fixed retry prompt.
        ToastHelper.showBigFailure(message == null ? "获取失败，请重试" : message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing at teardown, so it does not outlive the
        // activity's window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
