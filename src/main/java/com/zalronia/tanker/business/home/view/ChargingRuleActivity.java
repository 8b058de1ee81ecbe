/*
 * Shows the fare rules as a six-row, three-column grid: a header row with the two car types, then
 * one row per fee kind holding a luxury value and an economy value. ruleItems holds the eighteen
 * cell texts in row-major order, and fillRuleGrid turns them into views added to gltRule. loadData
 * asks the presenter for the rules. showLuxuryRule and showEconomyRule write one car type's prices
 * into their column slots and redraw the grid. The class also offers loading, toast and close
 * helpers for the screen.
 */
package com.zalronia.tanker.business.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.presenter.ChargingRulePresenter;
import com.zalronia.tanker.request.resbean.CarPriceRule;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.widget.DiagonalView;
import com.zalronia.tanker.widget.dialog.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ChargingRuleActivity extends BaseMvpActivity<ChargingRulePresenter> {

    public static final String TAG = ChargingRuleActivity.class.getSimpleName();

    @BindView(R.id.glt_rule)
    GridLayout gltRule;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Index is row * 3 + column; index 0 is never shown because the top-left cell is drawn as a
     * DiagonalView.
     */
    private ArrayList<String> ruleItems;

    /**
     * Counts cells across all fillRuleGrid calls and is never reset; only its value mod 3 matters,
     * for the margins.
     */
    private volatile int cellCount = 1;

    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_rule;
    }

    @Override
    public void initView() {

        ruleItems = new ArrayList<>();

        // The value slots start empty, so the first grid drawn in initData has labels but no
        // prices.
        ruleItems.add("");ruleItems.add("豪华型");ruleItems.add("经济型");
        ruleItems.add("起步费"); ruleItems.add(""); ruleItems.add("");
        ruleItems.add("里程费"); ruleItems.add(""); ruleItems.add("");
        ruleItems.add("长途旅程费"); ruleItems.add(""); ruleItems.add("");
        ruleItems.add("日间时长费"); ruleItems.add(""); ruleItems.add("");
        ruleItems.add("夜间时长费"); ruleItems.add(""); ruleItems.add("");
    }

    @Override
    public void initData(Bundle bundle) {

        tvTitle.setText("计费规则");

        fillRuleGrid(ruleItems);

    }

    @OnClick(R.id.iv_up_arrow)
    public void onClick(View view) {
        // Only the up arrow is bound here, so any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
        }
    }

    public void fillRuleGrid(List<String> list) {
        GridLayout.LayoutParams params = null;

        // Cell width is the screen width less 72 px, split three ways; for example, a 1080 px
        // screen gives (1080 - 72) / 3 = 336 px per cell.
        int gltRule_item_width = (DensityUtils.getScreenWidth(TankerApp.getApplication()) - 72) / 3;

        for (int row = 0; row < 6; row++) {

            for (int colum = 0; colum < 3; colum++) {
                // The top-left cell is a DiagonalView sized like the others, and its list entry is
                // not read.
                if (colum == 0 && row == 0) {
                    DiagonalView diagonalView = new DiagonalView(this);
                    diagonalView.setSize(gltRule_item_width, 160);
                    diagonalView.setBackgroundColor(Color.parseColor("#ffffff"));
                    params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(colum));
                    params.height = 160;
                    params.width = gltRule_item_width;
                    // The first call runs cellCount from 1 to 18. Column 0 (1 mod 3) and column 2
                    // (0 mod 3) get 2 px on all sides, while column 1 (2 mod 3) gets no left or
                    // right margin. Each call adds 18, a multiple of 3, so later calls keep the
                    // same column pattern.
                    if(cellCount % 3 == 1 || cellCount % 3 == 0) {
                        params.setMargins(2, 2, 2, 2);
                    } else {
                        params.setMargins(0, 2, 0, 2);
                    }
                    gltRule.addView(diagonalView, params);
                } else {
                    TextView textView = new TextView(this);
                    // Reads list entries up to index 17, so the list needs at least 18 entries or
                    // get throws IndexOutOfBoundsException.
                    textView.setText(list.get(row * 3 + colum));
                    textView.setWidth(gltRule_item_width);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setTextSize(14);
                    textView.setBackgroundColor(Color.parseColor("#ffffff"));
                    // The 160 height and the cell width are set both on the view and on its layout
                    // params below.
                    textView.setHeight(160);
                    textView.setGravity(Gravity.CENTER);
                    params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(colum));
                    params.height = 160;
                    params.width = gltRule_item_width;
                    if(cellCount % 3 == 1 || cellCount % 3 == 0) {
                        params.setMargins(2, 2, 2, 2);
                    } else {
                        params.setMargins(0, 2, 0, 2);
                    }
                    gltRule.addView(textView, params);
                }
                cellCount++;
            }
        }
    }

    public void showLoading(String loadTx) {
        // Each call replaces loadingDialog with a new dialog.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showWithMessage("加载中...", false, true);
    }

    public void dismissLoading() {
        // Requires showLoading to have run first; otherwise loadingDialog is null.
        loadingDialog.dismiss();
    }
    public void showToast(String title, String message) {
        ToastHelper.showBigFailure(title);
    }

    @Override
    public void initViews() {
        // Attaches this activity as the presenter's view.
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        presenter.loadRules();
    }

    public void showLuxuryRule(CarPriceRule carPriceRule) {
        String initPrice = carPriceRule.getInitPrice();
        String mileagePrice = carPriceRule.getMileagePrice();
        String moreKilomePrice = carPriceRule.getMoreKilomePrice();
        String dayDurPrice = carPriceRule.getDayDurPrice();
        String nightDurPrice = carPriceRule.getNightDurPrice();

        // Indices 4, 7, 10, 13 and 16 are column 1 of rows 1 to 5: the start, mileage,
        // long-distance, day-time and night-time fees, in the row order set in initView.
        ruleItems.set(4, initPrice);
        ruleItems.set(7, mileagePrice);
        ruleItems.set(10, moreKilomePrice);
        ruleItems.set(13, dayDurPrice);
        ruleItems.set(16, nightDurPrice);
        fillRuleGrid(ruleItems);
    }

    public void showEconomyRule(CarPriceRule carPriceRule) {
        String initPrice = carPriceRule.getInitPrice();
        String mileagePrice = carPriceRule.getMileagePrice();
        String moreKilomePrice = carPriceRule.getMoreKilomePrice();
        String dayDurPrice = carPriceRule.getDayDurPrice();
        String nightDurPrice = carPriceRule.getNightDurPrice();

        // Indices 5, 8, 11, 14 and 17 are column 2 of the same rows.
        ruleItems.set(5, initPrice);
        ruleItems.set(8, mileagePrice);
        ruleItems.set(11, moreKilomePrice);
        ruleItems.set(14, dayDurPrice);
        ruleItems.set(17, nightDurPrice);
        // Redraws the whole grid from the updated list.
        fillRuleGrid(ruleItems);
    }
}
