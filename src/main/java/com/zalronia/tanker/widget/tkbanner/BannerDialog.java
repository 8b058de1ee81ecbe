/*
 * Builds a modal dialog that shows banners as ViewPager pages, with a row of dot indicators and a
 * close button. The constructor computes the indicator sizes first; setupBanner then inflates one
 * page per banner and wires up the pager, the indicators and the window attributes, and show only
 * displays the prepared dialog. Each page change from the pager goes to selectPage, which swaps
 * the enabled state and size of the old and new indicators. The click and close listeners are read
 * from fields at click time, so they can be set after construction.
 */
package com.zalronia.tanker.widget.tkbanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.utils.DensityUtils;
import com.zalronia.tanker.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图弹窗
 */
public class BannerDialog {

    private final Activity activity;
    private LinearLayout.LayoutParams normalParams;
    private LinearLayout.LayoutParams selectedParams;
    /**
     * One indicator per banner, indexed like the pages; filled in by setupIndicators.
     */
    private ImageView[] indicators;
    private final List<BannerInfo> banners;
    /**
     * Index of the highlighted indicator; starts at 0 and is updated only by selectPage.
     */
    private int currentPage;
    private Dialog dialog;
    private final ArrayList<View> itemViews;
    /**
     * Reassigned for each banner in the setup loop; after setup it refers to the last page built.
     */
    private View itemView;
    /**
     * Read when a page is clicked; while it is null, clicks do nothing.
     */
    private OnBannerClickListener bannerListener;
    private OnCloseListener closeListener;

    public BannerDialog(Activity activity, List<BannerInfo> banners) {
        this.activity = activity;
        this.banners = banners;
        itemViews = new ArrayList<>();
        // The layout params must exist before setupBanner, because setupIndicators applies them to
        // every indicator.
        initLayoutParams(activity);
        setupBanner();
    }

    private void initLayoutParams(Activity activity) {
        // The selected indicator is twice as wide as a normal one (20 dp against 10 dp), and both
        // have 5 dp side margins.
        selectedParams = new LinearLayout.LayoutParams(dpToPx(activity, 20),
                dpToPx(activity, 10));
        selectedParams.setMargins(dpToPx(activity, 5), 0, dpToPx(activity, 5), 0);
        normalParams = new LinearLayout.LayoutParams(dpToPx(activity, 10),
                dpToPx(activity, 10));
        normalParams.setMargins(dpToPx(activity, 5), 0, dpToPx(activity, 5), 0);
    }

    private void setupBanner() {

        View bannerView = LayoutInflater.from(activity).inflate(R.layout.layout_banner_normal, null);
        ViewPager vp_banner = (ViewPager) bannerView.findViewById(R.id.vp_banner);

        // 点击关闭
        bannerView.findViewById(R.id.iv_banner_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing acts only while the dialog is showing, and the close listener runs
                // before dismiss.
                if (dialog != null && dialog.isShowing()) {
                    if (closeListener != null) {
                        closeListener.onClose(view);
                    }
                    dialog.dismiss();
                }
            }
        });


        for (int i = 0; i < banners.size(); i++) {
            final BannerInfo bannerInfo = banners.get(i);
            // Copied into final locals so each click listener captures its own banner and index.
            final int position = i;

            // Type 1 loads a remote image into the single-image layout and is clickable; type 3
            // loads a local resource with no click handler; any other type uses the multi layout
            // with an image, a title and a description, and is clickable.
            if (bannerInfo.getType() == 1) {// 轮播图(全屏)
                itemView = LayoutInflater.from(activity).inflate(R.layout.layout_banner_vp_item, null);
                itemView.findViewById(R.id.llyout_simple_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bannerListener != null) {
                            bannerListener.onBannerClick(view, bannerInfo, position);
                        }
                    }
                });
                ImageView iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner);
                ImageLoader.loadImageNoPlaceholder(iv_banner, bannerInfo.getImgUrl());
            } else if (3 == bannerInfo.getType()) {
                // 轮播图布局
                itemView = LayoutInflater.from(activity).inflate(R.layout.layout_banner_vp_item, null);
                ImageView iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner);
                ImageLoader.loadResourceImage(iv_banner, bannerInfo.getResId());
            } else {
                // 轮播图布局
                itemView = LayoutInflater.from(activity).inflate(R.layout.layout_banner_vp_item_muti, null);
                ImageView iv_banner = (ImageView) itemView.findViewById(R.id.iv_banner_img);
                ImageLoader.loadImage(iv_banner, bannerInfo.getImgUrl());
                TextView tvTitle = (TextView) itemView.findViewById(R.id.baaner_title);
                tvTitle.setText(bannerInfo.getImgTitle());
                ((TextView) itemView.findViewById(R.id.tv_banner_txt_des)).setText(bannerInfo.getImgDesc());

                itemView.findViewById(R.id.llyout_muti_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bannerListener != null) {
                            bannerListener.onBannerClick(view, bannerInfo, position);
                        }
                    }
                });
            }
            // Pages are added in banner order, so pager positions, banner indices and indicator
            // indices all line up.
            itemViews.add(itemView);
        }

        // ViewPager takes the page margin in raw pixels, so this value is not scaled by density.
        vp_banner.setPageMargin(280);
        vp_banner.setAdapter(new BannerAdapter(activity, itemViews));

        // Must run before any page change reaches selectPage, which indexes the indicators array.
        setupIndicators(bannerView);
        vp_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        dialog = new Dialog(activity, R.style.tanker_dialog);
        // Touching outside the dialog does not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(bannerView);
        Window win = dialog.getWindow();

        // Dims the content behind to 0.6, sets the window to the full screen width, and centers
        // it.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.6f;//全局变暗
        p.width = DensityUtils.getScreenWidth(TankerApp.getApplication());
        win.setGravity(Gravity.CENTER);
        win.setAttributes(p);
    }

    public void show() {
        // Prevents showing an already visible dialog a second time.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void setupIndicators(View bannerView) {
        LinearLayout ll = (LinearLayout) bannerView.findViewById(R.id.ll);
        ll.setGravity(Gravity.CENTER);
        // Expects at least one banner, because indicator 0 is highlighted right after this loop.
        indicators = new ImageView[banners.size()];
        for (int j = 0; j < banners.size(); j++) {
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.banner_indicator_selector);
            ll.addView(imageView);
            imageView.setEnabled(false);
            imageView.setLayoutParams(normalParams);
            indicators[j] = imageView;
        }
        currentPage = 0;
        // The enabled state together with the wider params marks the current page.
        indicators[currentPage].setEnabled(true);
        indicators[currentPage].setLayoutParams(selectedParams);
    }

    private void selectPage(int page) {
        if (page < 0 || page > banners.size()) {
            return;
        }
        // Selecting the current page again changes nothing.
        if (currentPage == page) {
            return;
        }
        // The new indicator is highlighted and the old one reset before currentPage moves, so the
        // next call knows which indicator to reset.
        indicators[page].setEnabled(true);
        indicators[currentPage].setEnabled(false);
        indicators[page].setLayoutParams(selectedParams);
        indicators[currentPage].setLayoutParams(normalParams);
        currentPage = page;
    }

    private static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the same rounding as the cast above; for example, 5 dp at density 2.0 gives 10.5,
        // which casts to 10.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    public interface OnBannerClickListener {
        void onBannerClick(View view, BannerInfo model, int position);
    }

    public void setOnTKBannerListener(OnBannerClickListener listener) {
        this.bannerListener = listener;
    }

    public interface OnCloseListener {
        void onClose(View view);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }
}
