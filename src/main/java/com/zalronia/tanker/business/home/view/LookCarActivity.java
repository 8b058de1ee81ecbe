/*
 * Shows a park's entrance, exit and notice text, and pages through its photos in a ViewPager. The
 * park id arrives as an intent extra. The presenter is given this view and asked for the park
 * detail by that id. showParkDetail fills the text views and swaps the adapter's pages. The title
 * tracks the current page as its position plus one over the picture count.
 */
package com.zalronia.tanker.business.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.adapter.ImageAdapter;
import com.zalronia.tanker.business.home.presenter.LookCarPresenter;
import com.zalronia.tanker.request.resbean.ParksDetail;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.utils.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class LookCarActivity extends BaseMvpActivity<LookCarPresenter> {
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_image)
    ViewPager vpImage;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_important_tips)
    TextView tvImportantTips;

    /**
     * Read from the "look_car_park_id" extra. A value of 0 means none was passed, and it also
     * stops initData from creating the adapter.
     */
    private int parkId;
    /**
     * Empty list handed to the adapter when it is created. showParkDetail builds its own local
     * lists of the same name and passes those through setData, leaving this one empty.
     */
    private ArrayList<View> imageViews;
    private ImageAdapter imageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_car;
    }

    @Override
    public void initView() {
        parkId = getIntent().getIntExtra("look_car_park_id", 0);
        imageViews = new ArrayList<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, Color.BLACK, false);
        // The adapter exists only for a nonzero id. showParkDetail calls setData on it, so it
        // depends on this having run with a real id.
        if (0 != parkId) {
            imageAdapter = new ImageAdapter(imageViews);
            vpImage.setAdapter(imageAdapter);
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        // The id is sent as its decimal string, so 42 becomes "42". An absent extra sends "0".
        presenter.loadParkDetail(String.valueOf(parkId));
    }

    @OnClick({R.id.iv_up_arrow})
    public void onClick(View view) {
        finish();
    }
    public void showParkDetail(ParksDetail.ParkBean parkBean) {
        // A null bean leaves every view unchanged. Each null text field shows "--" in its format
        // slot.
        if (null != parkBean) {
            tvEnter.setText(String.format(getString(R.string.park_enter), parkBean.getParkingEntrance()==null?"--":parkBean.getParkingEntrance()));
            tvExit.setText(String.format(getString(R.string.park_exit), parkBean.getParkingExit()==null?"--":parkBean.getParkingExit()));
            tvImportantTips.setText(String.format(getString(R.string.park_tips), parkBean.getNotice()==null?"--":parkBean.getNotice()));
            List<String> pics = parkBean.getPics();
            // Builds one page per picture URL. A null or empty list falls through to a single
            // placeholder page.
            if (null != pics && 0 != pics.size()) {
                final int picCount = pics.size();
                ArrayList<View> imageViews = new ArrayList<>();
                for (int i = 0; i < picCount; i++) {
                    View imageView = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.item_search_image, null);
                    ImageView mIvSearch = (ImageView) imageView.findViewById(R.id.iv_search);
                    ImageLoader.loadNoParkImage(mIvSearch, pics.get(i));
                    imageViews.add(mIvSearch);
                }
                imageAdapter.setData(imageViews);

                // Starts on page one, so with 3 pictures the arguments are 1 and 3; selecting
                // position 2 later gives 3 and 3. Each call replaces the previous listener, and
                // the new one captures this call's count.
                tvTitle.setText(String.format(getString(R.string.park_img_detail), 1, picCount));
                vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        tvTitle.setText(String.format(getString(R.string.park_img_detail), position + 1, picCount));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                // With no pictures the title gets 0 of 0, and the pager shows one page holding the
                // bundled placeholder drawable.
                tvTitle.setText(String.format(getString(R.string.park_img_detail), 0, 0));
                View imageView = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.item_search_image, null);
                ImageView mIvSearch = (ImageView) imageView.findViewById(R.id.iv_search);
                ImageLoader.loadResourceImage(mIvSearch, Integer.valueOf(R.drawable.no_park_img));
                ArrayList<View> imageViews = new ArrayList<>();
                imageViews.add(mIvSearch);
                imageAdapter.setData(imageViews);
            }
        }
    }
}
