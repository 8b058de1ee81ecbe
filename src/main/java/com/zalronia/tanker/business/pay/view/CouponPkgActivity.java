/*
 * Lists the coupon packages passed in by the caller and returns the one the user picks. initView
 * reads the list from the "couponPkg" Intent extra and only logs whether it arrived. initData sets
 * the title, makes the back arrow finish the screen, and gives the list to a CouponPkgAdapter. The
 * adapter's item click and its separate selection callback both put the chosen PackagelistBean
 * under "BUNDLE_COUPON_PKG" with RESULT_OK and finish, so either path gives the caller the same
 * result.
 */
package com.zalronia.tanker.business.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.pay.adapter.CouponPkgAdapter;
import com.zalronia.tanker.business.pay.presenter.CouponPkgPresenter;
import com.zalronia.tanker.request.resbean.PackagelistBean;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.widget.adapter.OnItemClickListener;

import java.util.List;

public class CouponPkgActivity extends BaseMvpActivity<CouponPkgPresenter> {
    private static final String TAG = CouponPkgActivity.class.getSimpleName();

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_coupon_pkg)
    RecyclerView rvCouponPkg;

    /**
     * Filled in initView and read in initData, so initView must run first. It is null when the
     * extra is missing.
     */
    private List<PackagelistBean> couponPkgList;


    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_pkg;
    }


    @Override
    public void initView() {
         // The list is used as it arrives; a missing extra leaves it null and is only logged.
         couponPkgList = getIntent().getParcelableArrayListExtra("couponPkg");
        if (couponPkgList == null) {
            LogUtils.error(TAG, "initData: ===================>null==couponPkgList");

        } else {
            LogUtils.error(TAG, "initData:=========================> couponPkgList:" + couponPkgList.size());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        tvTitle.setText("优惠套餐");
        ivUpArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing this way sets no result, so the caller gets the default RESULT_CANCELED.
                finish();
            }
        });


        //创建LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCouponPkg.setLayoutManager(layoutManager);

        // couponPkgList is passed even when it is null; unlike CouponActivity, no empty state is
        // shown here.
        final CouponPkgAdapter couponPkgAdapter = new CouponPkgAdapter(this, R.layout.item_coupon_pkg, couponPkgList);
        couponPkgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                // Cast from the item object, so the adapter must pass back PackagelistBean
                // elements.
                PackagelistBean packageBean = (PackagelistBean) o;
                Intent intent = new Intent();
                // The bean arrived inside a Parcelable list, so it travels back to the caller as a
                // Parcelable extra.
                intent.putExtra("BUNDLE_COUPON_PKG", packageBean);
                setResult(RESULT_OK, intent);

                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
        // The adapter's second callback builds the same result as an item click.
        couponPkgAdapter.setOnSelectedListener(new CouponPkgAdapter.OnSelectedListener() {
            @Override
            public void onItemSelected(View view, int position,  PackagelistBean packagelistBean) {

                Intent intent = new Intent();
                intent.putExtra("BUNDLE_COUPON_PKG", packagelistBean);
                setResult(RESULT_OK, intent);

                finish();
            }
        });
        rvCouponPkg.setAdapter(couponPkgAdapter);

    }



}
