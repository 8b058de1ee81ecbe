/*
 * Lets the user pick one coupon from a list passed in by the caller, or choose to use none, and
 * returns the choice as a result. initView reads the coupon list and the already-selected id from
 * the launching Intent and wraps each coupon in a CouponBean with a selected flag. initData checks
 * the no-coupon radio button when nothing is selected and hands the wrapped list to showCoupons.
 * Tapping a coupon returns its id under "COUPON_ID" with RESULT_OK. Tapping the no-coupon row or
 * button returns an empty id, so the caller must read an empty string as no coupon.
 */
package com.zalronia.tanker.business.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.pay.adapter.CouponItemAdapter;
import com.zalronia.tanker.business.pay.bean.CouponBean;
import com.zalronia.tanker.business.pay.presenter.CouponListPresenter;
import com.zalronia.tanker.request.resbean.CouponlistBean;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 优惠券
 */

public class CouponActivity extends BaseMvpActivity<CouponListPresenter> {
    private static final String TAG = CouponActivity.class.getSimpleName();

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    @BindView(R.id.llyout_no_use_coupon)
    RelativeLayout rlyoutNoUseCoupon;
    @BindView(R.id.llyout_coupon)
    LinearLayout llyoutCoupon;
    @BindView(R.id.rlyout_empty)
    RelativeLayout rlyoutEmpty;
    @BindView(R.id.rb_no_use_coupon)
    RadioButton rbNoSelected;



    //native数据
    private ArrayList<CouponBean> couponBeans;
    /**
     * Id of the coupon the caller had already chosen, or null or empty when there is none. It sets
     * each item's selected flag and decides whether rbNoSelected starts checked.
     */
    private String selectedCouponId;

    @Override
    public void initViews() {
        // The presenter is attached, but this screen sends no requests through it; all of its data
        // comes from the Intent.
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView() {
        // Starts empty, so a missing or empty extra still leaves showCoupons a non-null list,
        // which it renders as the empty state.
        couponBeans =new ArrayList<>();
        //获取传过来的优惠券集合
        Intent intent = getIntent();
        ArrayList<CouponlistBean> mCouponlist = intent.getParcelableArrayListExtra("mCouponlist");
        selectedCouponId = intent.getStringExtra("SELECTED_COUPON_ID");

        //对数据进行封装,如果有保持选择的优惠券id,就把相应的优惠券id与此进行比对,存进对象里
        if (mCouponlist != null && mCouponlist.size() != 0) {
            // Only a non-empty id can match; with a null or empty id every coupon is wrapped as
            // unselected. Example: coupons A, B, C with selected id B give the flags false, true,
            // false. If two coupons share the id, both are flagged.
            if (selectedCouponId != null && !"".equals(selectedCouponId)) {
                for (int i = 0; i < mCouponlist.size(); i++) {
                    // Matching is exact, case-sensitive string equality on the coupon id.
                    if (mCouponlist.get(i).getCouponId().equals(selectedCouponId)) {
                        couponBeans.add(new CouponBean(mCouponlist.get(i), true));
                    } else {
                        couponBeans.add(new CouponBean(mCouponlist.get(i), false));
                    }
                }
            } else {
                for (int i = 0; i < mCouponlist.size(); i++) {
                    couponBeans.add(new CouponBean(mCouponlist.get(i), false));
                }
            }
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //如果没有选中的优惠券id,让底部的RadioButton保持选中状态
        if (selectedCouponId == null || "".equals(selectedCouponId)) {
            // Uses the same null-or-empty test as initView and relies on initView having set
            // selectedCouponId before this runs.
            rbNoSelected.setChecked(true);
        }
        tvTitle.setText("优惠券");

        //创建LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(TankerApp.getApplication());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(layoutManager);

        showCoupons(couponBeans);
    }

    /**
     * Shows either the coupon list or the empty placeholder. For a null or empty list it hides
     * llyoutCoupon, shows rlyoutEmpty and attaches no adapter.
     */
    public void showCoupons(List<CouponBean> coupon){
        if (coupon == null || coupon.size() == 0) {
            llyoutCoupon.setVisibility(View.GONE);
            rlyoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        llyoutCoupon.setVisibility(View.VISIBLE);
        rlyoutEmpty.setVisibility(View.GONE);
        // Each call builds a new adapter, which replaces any earlier one on rvCoupon.
        final CouponItemAdapter couponItemAdapter = new CouponItemAdapter(this, R.layout.item_coupon, coupon);
        couponItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // The item object is cast to CouponBean, so the adapter must pass back the list
                // elements themselves. Only the raw coupon id is returned, not the selected flag.
                CouponBean couponBean = (CouponBean) o;
                Intent intent = new Intent();
                intent.putExtra("COUPON_ID", couponBean.getCouponlistBean().getCouponId());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        rvCoupon.setAdapter(couponItemAdapter);
    }


    @OnClick({R.id.iv_up_arrow, R.id.llyout_no_use_coupon, R.id.rb_no_use_coupon})
    public void onClick(View view) {
        // Rapid repeat taps are dropped, so setResult and finish do not run twice.
        if (ViewUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                // The back arrow finishes without setResult, so the caller receives the default
                // RESULT_CANCELED and no COUPON_ID.
                finish();
                break;
            case R.id.llyout_no_use_coupon:
            case R.id.rb_no_use_coupon:
                // An empty COUPON_ID, not a missing extra, tells the caller that no coupon should
                // be used.
                intent.putExtra("COUPON_ID", "");
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusBean event) {
        // Only forwards to the base class; this screen handles no event itself.
        super.onEventMainThread(event);
    }




}
