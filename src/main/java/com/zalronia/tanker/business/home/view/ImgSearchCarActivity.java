/*
 * Shows the parking photos and location details for one car. The car number arrives in the intent,
 * and loadData asks the presenter to search by image with it and the app's current longitude and
 * latitude. showSearchResult fills a ViewPager with one image view per URL and sets the floor,
 * space number and address text. A null result or an empty image list falls back to a single
 * placeholder image and a 0/0 counter. The title serves as the page counter and is updated as
 * pages are selected.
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
import com.zalronia.tanker.business.home.presenter.ImgSearchCarPresenter;
import com.zalronia.tanker.request.resbean.SearchCarImg;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.utils.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ImgSearchCarActivity extends BaseMvpActivity<ImgSearchCarPresenter> {
    private static final String TAG = ImgSearchCarActivity.class.getSimpleName();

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
     * Null if the intent lacks the extra, and passed to the presenter unchanged.
     */
    private String carNo;
    /**
     * The adapter starts on this empty list; later results hand the adapter freshly built lists
     * instead.
     */
    private List<View> images;
    /**
     * Overwritten by every image view inflated, so it holds only the last one.
     */
    private ImageView currentImageView;

    private ImageAdapter imageAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_img_search;
    }

    @Override
    public void initView() {
        carNo = getIntent().getStringExtra("IMGSEARCHCARACTIVITY_INTENT_CAR_NO");
        images = new ArrayList<>();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, Color.BLACK, false);
        // With the empty list the pager has no pages until a result arrives.
        imageAdapter = new ImageAdapter(images);
        vpImage.setAdapter(imageAdapter);
    }

    @OnClick(R.id.iv_up_arrow)
    public void onClick(View view) {
        if (ViewUtils.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        // Reads the coordinates at call time, so the search uses the location known when loading
        // starts.
        presenter.searchByImage(carNo, TankerApp.getLongitude(), TankerApp.getLatitude());
    }

    public void showSearchResult(SearchCarImg searchCarImg) {

        if (images.size() > 0) {
            images.clear();
        }

        if (searchCarImg == null) {
            // park_img_detail takes the current page and the total, and 0,0 marks that there are
            // no photos.
            tvTitle.setText(String.format(getString(R.string.park_img_detail), 0, 0));
            currentImageView = (ImageView) LayoutInflater.from(TankerApp.getApplication())
                    .inflate(R.layout.item_search_image, null).findViewById(R.id.iv_search);
            currentImageView.setImageResource(R.drawable.no_park_img);
            List<View> imageViews = new ArrayList<>();
            imageViews.add(currentImageView);
            imageAdapter.setData(imageViews);
            tvImportantTips.setText("--");
            tvEnter.setText(String.format(getString(R.string.park_foor), "--"));
            tvExit.setText(String.format(getString(R.string.park_address), "--"));
        } else {
            // A null or empty floor or parking number is shown as "--".
            String floor = (searchCarImg.getFloor() == null || "".equals(searchCarImg.getFloor())) ? "--" : searchCarImg.getFloor();
            String parkNo = (searchCarImg.getParkNo() == null || "".equals(searchCarImg.getParkNo())) ? "--" : searchCarImg.getParkNo();
            tvEnter.setText(String.format(getString(R.string.park_foor), floor));
            tvExit.setText(String.format(getString(R.string.park_address), parkNo));

            // Address and parking name are joined with no separator: address X and name Y give XY,
            // and if both are missing the tip falls back to "--".
            String tips = (searchCarImg.getAddress() == null ? "" : searchCarImg.getAddress())
                    + (searchCarImg.getParkingName() == null ? "" : searchCarImg.getParkingName());
            tips = "".equals(tips) ? "--" : tips;
            tvImportantTips.setText(tips);

            final List<String> imgs = searchCarImg.getImgs();
            // A result without images falls back to the same single placeholder page used for a
            // null result.
            if (imgs == null || imgs.size() == 0) {
                tvTitle.setText(String.format(getString(R.string.park_img_detail), 0, 0));
                currentImageView = (ImageView) LayoutInflater.from(TankerApp.getApplication())
                        .inflate(R.layout.item_search_image, null).findViewById(R.id.iv_search);
                currentImageView.setImageResource(R.drawable.no_park_img);
                List<View> imageViews = new ArrayList<>();
                imageViews.add(currentImageView);
                imageAdapter.setData(imageViews);
            } else {
                // Final so the page listener can use the total after this method returns.
                final int count = imgs.size();
                List<View> imageViews = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    currentImageView = (ImageView) LayoutInflater.from(TankerApp.getApplication())
                            .inflate(R.layout.item_search_image, null).findViewById(R.id.iv_search);
                    String imgPath = imgs.get(i);
                    ImageLoader.loadImage(currentImageView, imgPath);
                    imageViews.add(currentImageView);
                }
                imageAdapter.setData(imageViews);
                // Starts the counter at the first page, for example 1 of 3 when there are three
                // images.
                tvTitle.setText(String.format(getString(R.string.park_img_detail), 1, count));
                // Set only when there are images; each call replaces any listener set by an
                // earlier result.
                vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Converts the zero-based position into a one-based counter, so position 2
                        // of three images shows 3 of 3.
                        tvTitle.setText(String.format(getString(R.string.park_img_detail), position + 1, count));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }

    }
}
