/*
 * Shows the breakdown of a predicted fare passed in through the launching Intent. initView reads
 * the PredictPrice extra, and initData turns it into text: the car-type label, total, distance and
 * time, then one row per fee part. Each fee row is shown only when that part is non-zero. A
 * minimum-fare row appears only when the minimum exceeds the computed amount, and the amount in
 * the return-car cost line is highlighted. Tapping the up arrow closes the screen unless ViewUtils
 * reports a fast repeat tap.
 */
package com.zalronia.tanker.business.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.request.resbean.PredictPrice;
import com.zalronia.tanker.utils.TextViewUtils;
import com.zalronia.tanker.utils.ViewUtils;

public class CarPriceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_predict_total_momey)
    TextView tvPredictTotalMomey;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_start_money)
    TextView tvStartMoney;
    @BindView(R.id.tv_distance_money)
    TextView tvDistanceMoney;
    @BindView(R.id.tv_time_money)
    TextView tvTimeMoney;
    @BindView(R.id.tv_addition_money)
    TextView tvAdditionMoney;
    @BindView(R.id.tv_long_distance_addition_money)
    TextView tvLongDistanceMoney;
    @BindView(R.id.rlyout_long_distance_addition_money)
    RelativeLayout rlyoutLongDistanceMoney;
    @BindView(R.id.rlyout_start_money)
    RelativeLayout rlyoutStartMoney;
    @BindView(R.id.rlyout_distance_money)
    RelativeLayout rlyoutDistanceMoney;
    @BindView(R.id.rlyout_time_money)
    RelativeLayout rlyoutTimeMoney;
    @BindView(R.id.rlyout_addition_money)
    RelativeLayout rlyoutAdditionMoney;
    @BindView(R.id.rlyout_min_money)
    RelativeLayout rlyoutMinMoney;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_return_cost)
    TextView tvReturnCost;

    /**
     * Set in initView and stays null when the Intent carries no "CDA_PRICE" extra; in that case
     * initData fills only the title.
     */
    private PredictPrice predictPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_caculate_price_detail;
    }

    @Override
    public void initView() {
        // The cast assumes the extra, if present, is a PredictPrice; another Serializable under
        // this key would throw ClassCastException.
        predictPrice = (PredictPrice) getIntent().getSerializableExtra("CDA_PRICE");
    }

    @Override
    public void initData(Bundle bundle) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("计价详情");
        if(predictPrice != null) {
            // Only type 1 gets the first label; every other value, including 0, falls to the
            // second.
            if(1 == predictPrice.getType()) {
                tvCarType.setText("豪华型");
            } else {
                tvCarType.setText("经济型");
            }
            // Each amount goes through String.valueOf before formatting, so car_price_str and the
            // other format resources must take a string placeholder (%s); a %d would throw
            // IllegalFormatConversionException.
            tvPredictTotalMomey.setText(String.format(getString(R.string.car_price_str), String.valueOf(predictPrice.getTotalAmt())));
            tvDistance.setText(String.format(getString(R.string.park_distance), String.valueOf(predictPrice.getMile())));
            tvUseTime.setText(String.format(getString(R.string.use_time), String.valueOf(predictPrice.getUseTime())));
            // A zero fee hides its whole row instead of showing a zero amount; the same pattern
            // repeats for the mileage, long-distance and time fees below.
            if (0 == predictPrice.getInitPrice()) {
                rlyoutStartMoney.setVisibility(View.GONE);
            } else {
                rlyoutStartMoney.setVisibility(View.VISIBLE);
                tvStartMoney.setText(String.format(getString(R.string.car_price_str), String.valueOf(predictPrice.getInitPrice())));
            }
            if (0 == predictPrice.getMileageAmt()) {
                rlyoutDistanceMoney.setVisibility(View.GONE);
            } else {
                rlyoutDistanceMoney.setVisibility(View.VISIBLE);
                tvDistanceMoney.setText(String.format(getString(R.string.car_price_str), String.valueOf(predictPrice.getMileageAmt())));
            }
            // Both values are strings and, once non-null, must parse as floats or parseFloat
            // throws NumberFormatException. Example: min "15" and amt "12.5" show the row with
            // "15"; min "10" and amt "12.5" hide it.
            if (null != predictPrice.getMinPrice() && null != predictPrice.getAmt()) {
                if (Float.parseFloat(predictPrice.getMinPrice()) > Float.parseFloat(predictPrice.getAmt())) {
                    rlyoutMinMoney.setVisibility(View.VISIBLE);
                    // Shows the raw minimum string rather than formatting it through car_price_str
                    // like the other amounts.
                    tvMinMoney.setText(predictPrice.getMinPrice());
                } else {
                    rlyoutMinMoney.setVisibility(View.GONE);
                }
            } else {
                rlyoutMinMoney.setVisibility(View.GONE);
            }
            if (0 == predictPrice.getLongDistanceAmt()) {
                rlyoutLongDistanceMoney.setVisibility(View.GONE);
            } else {
                rlyoutLongDistanceMoney.setVisibility(View.VISIBLE);
                tvLongDistanceMoney.setText(String.format(getString(R.string.car_price_str), String.valueOf(predictPrice.getLongDistanceAmt())));
            }
            if (0 == predictPrice.getTimeAmt()) {
                rlyoutTimeMoney.setVisibility(View.GONE);
            } else {
                rlyoutTimeMoney.setVisibility(View.VISIBLE);
                tvTimeMoney.setText(String.format(getString(R.string.car_price_str), String.valueOf(predictPrice.getTimeAmt())));
            }
            // The addition row is always hidden here, whatever the price holds.
            rlyoutAdditionMoney.setVisibility(View.GONE);
            // A null return cost is formatted as an empty string so the tip still renders.
            tvReturnCost.setText(String.format(TankerApp.getApplication().getString(R.string.return_car_cost_tips), predictPrice.getReturnCarCost() == null ? "" : predictPrice.getReturnCarCost()));
            // The search text is "¥" plus the cost plus "/单"; for example, cost "30" gives
            // "¥30/单", and a null cost gives just "¥". Highlighting runs only when the formatted
            // tip contains that text, so it depends on how return_car_cost_tips places the value.
            if (tvReturnCost.getText().toString().contains("¥" + String.valueOf((predictPrice.getReturnCarCost() == null ? "" : predictPrice.getReturnCarCost()+ "/单")))) {
                TextViewUtils.highlightText(tvReturnCost, TankerApp.getApplication().getResources().getColor(R.color.color_FF1602),
                        "¥" + String.valueOf((predictPrice.getReturnCarCost() == null ? "" : predictPrice.getReturnCarCost() + "/单")));
            }
        }
    }

    @OnClick(R.id.iv_up_arrow)
    public void onClick(View view) {
        // A tap that ViewUtils reports as too soon after the previous one is ignored and does not
        // call finish.
        if(!ViewUtils.isFastClick()){
            finish();
        }
    }
}
