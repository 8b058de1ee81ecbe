/*
 * A non-fragment helper that builds a Dialog walking the user through four car-return steps in a
 * ViewPager, with a title per step, a row of dot indicators, and skip and continue texts. The
 * constructor must build the pages and the indicator layout params before initDialog, because
 * initDialog hands the pages to the adapter and sizes the dots with those params. Each page change
 * updates the title, the continue text and the indicator row together. Both texts dismiss the
 * dialog and then notify the GoOnListener.
 */
package com.zalronia.tanker.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.TankerApp;

import java.util.ArrayList;
import java.util.List;

public class TKReturnBanner {

    private Dialog dialog;

    private TextView titleView;

    private LinearLayout indicatorLayout;

    /**
     * Number of indicator dots, independent of the four pages. It must be at least 1 because
     * initIndicators selects index 0, and page indexes at or above it leave the dots unchanged.
     */
    private int stepCount;

    private boolean hideSkip;

    private TextView goOnText;

    private GoOnListener goOnListener;

    private ImageView[] indicators;

    /**
     * Index of the dot that is currently enabled and widened. It starts at 0 and is changed only
     * by updateIndicator.
     */
    private int currentIndex;

    /**
     * Selected dots are 12dp by 6dp and normal dots are 6dp square, both with 3dp side margins.
     */
    private LinearLayout.LayoutParams selectedParams, normalParams;

    private ArrayList<ImageView> pageViews;

    public TKReturnBanner(Activity activity, int stepCount, boolean hideSkip) {
        this.stepCount = stepCount;
        this.hideSkip = hideSkip;
        this.pageViews = new ArrayList<>();

        // Order matters: pageViews must be filled before initDialog creates the adapter, and the
        // params must exist before initIndicators applies them.
        createPages(activity);

        // 生成指示器layoutparams
        initParams();

        // 初始化dialog
        initDialog(activity);
    }

    /**
     * Each page is a separate ImageView stretched with FIT_XY. The list order fixes the step order
     * that updateStep assumes for indexes 0 to 3.
     */
    private void createPages(Activity activity) {
        ImageView imageView1 = new ImageView(activity);
        imageView1.setImageResource(R.drawable.pic_return_1);
        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);

        pageViews.add(imageView1);

        ImageView imageView2 = new ImageView(activity);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageResource(R.drawable.pic_return_2);
        pageViews.add(imageView2);

        ImageView imageView3 = new ImageView(activity);
        imageView3.setImageResource(R.drawable.pic_return_3);
        imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView3);

        ImageView imageView4 = new ImageView(activity);
        imageView4.setImageResource(R.drawable.pic_return_4);
        imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
        pageViews.add(imageView4);
    }

    private void initDialog(Activity activity) {
        // 初始化布局
        View view = LayoutInflater.from(TankerApp.getApplication()).inflate(R.layout.layout_return_banner_tips, null);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setText("第一步 寻找车位");

        TextView skipText = view.findViewById(R.id.tv_skip);
        // With hideSkip true, the continue text on the last page is the only control left that
        // closes the dialog, since the dialog is neither cancelable nor closed by outside touches.
        skipText.setVisibility(hideSkip ? View.GONE : View.VISIBLE);

        indicatorLayout = view.findViewById(R.id.ll);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss comes before the listener call, so the listener runs with the dialog
                // already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (goOnListener != null) {
                    goOnListener.onGoOn();
                }
            }
        });
        goOnText = view.findViewById(R.id.tv_goon_return);
        goOnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                if (goOnListener != null) {
                    goOnListener.onGoOn();
                }
            }
        });

        // Must run after initParams. The title set above matches page 0, which the pager shows
        // first.
        initIndicators(activity, indicatorLayout);

        ViewPager pager = view.findViewById(R.id.vp_banner);
        pager.setAdapter(new MyAdapter(pageViews));

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // 更新内容
                updateStep(i);

                // 更新指示器
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // 创建dialog
        this.dialog = new Dialog(activity, R.style.tanker_dialog);
        // Back presses and outside touches are both disabled, so the dialog closes only through
        // the skip or continue handlers.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = 0.6f;
            // The width is 267dp converted to pixels; at a density of 2.0 it becomes 534 pixels.
            // dimAmount 0.6 darkens the content behind the dialog.
            lp.width = dpToPx(TankerApp.getApplication(), 267f);
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Only indexes 0 to 3 change anything. The last page swaps the indicator row for the continue
     * text, and the earlier pages restore the row when the user swipes back.
     */
    private void updateStep(int i) {
        switch (i) {
            case 0:
                titleView.setText("第一步 寻找车位");
                goOnText.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                titleView.setText("第二步 熄火关窗");
                goOnText.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleView.setText("第三步 检查物品");
                goOnText.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleView.setText("第四步 锁门还车");
                goOnText.setVisibility(View.VISIBLE);
                indicatorLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void show() {
        // The dialog is built in the constructor, so it is never null here, and the guard keeps
        // repeated calls from showing it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setOnGoOnListener(GoOnListener goOnListener) {
        this.goOnListener = goOnListener;
    }

    public interface GoOnListener {
        void onGoOn();
    }

    private void initParams() {
        selectedParams = new LinearLayout
                .LayoutParams(dpToPx(TankerApp.getApplication(), 12f), dpToPx(TankerApp.getApplication(), 6f));

        selectedParams.setMargins(dpToPx(TankerApp.getApplication(), 3f), 0, dpToPx(TankerApp.getApplication(), 3f), 0);

        normalParams = new LinearLayout
                .LayoutParams(dpToPx(TankerApp.getApplication(), 6f), dpToPx(TankerApp.getApplication(), 6f));

        normalParams.setMargins(dpToPx(TankerApp.getApplication(), 3f), 0, dpToPx(TankerApp.getApplication(), 3f), 0);
    }

    private void initIndicators(Activity activity, LinearLayout layout) {
        layout.setGravity(Gravity.CENTER);
        // Every dot starts disabled with the normal params, then dot 0 is enabled and given the
        // selected params.
        indicators = new ImageView[stepCount];
        for (int i = 0; i < stepCount; i++) {
            //循环加入进去就好了
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.banner_indicator_selector_return);
            layout.addView(imageView);
            imageView.setEnabled(false);
            imageView.setLayoutParams(normalParams);
            indicators[i] = imageView;
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(true);
        indicators[currentIndex].setLayoutParams(selectedParams);
    }

    private void updateIndicator(int i) {
        // Example with stepCount 4, moving from page 0 to page 2: dot 2 is enabled and given the
        // 12dp params, dot 0 is disabled and shrunk back to 6dp, and currentIndex becomes 2.
        // Repeating the same index, or an index outside 0 to stepCount minus 1, does nothing.
        if (i >= 0 && i < stepCount) {
            if (currentIndex != i) {
                indicators[i].setEnabled(true);
                indicators[currentIndex].setEnabled(false);

                indicators[i].setLayoutParams(selectedParams);
                indicators[currentIndex].setLayoutParams(normalParams);
                currentIndex = i;
            }
        }
    }

    private static int dpToPx(Context context, float dcpVale) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For 6dp at
        // density 1.75, 10.5 plus 0.5 gives 11.
        return (int) (dcpVale * scale + 0.5f);
    }

    /**
     * Pager adapter over a fixed list of ready-made views, using each view itself as its page key.
     */
    public static class MyAdapter extends PagerAdapter {

        private List<ImageView> imageViews;

        MyAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception.
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity comparison works because instantiateItem returns the same view it added.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ((ViewPager) container).addView(imageViews.get(position), 0);
            // The view is inserted at child index 0 and returned as the key. destroyItem removes
            // that same view, so the page can be added again when the user swipes back to it.
            return imageViews.get(position);
        }
    }


}
