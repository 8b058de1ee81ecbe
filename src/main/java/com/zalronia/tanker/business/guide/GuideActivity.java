/*
 * First-run guide: four pages inflated up front are shown in a ViewPager through GuideAdapter. A
 * skip label is visible on every page but the last, and the last page carries a start button.
 * Tapping either records is_first_start as false in PrefsStore, opens HomeActivity and finishes
 * this screen, so the guide does not stay on the back stack.
 */
package com.zalronia.tanker.business.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.guide.adapter.GuideAdapter;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.utils.ViewUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = GuideActivity.class.getSimpleName();
    /**
     * Page order follows this array; its last entry is the page that gets the start button and
     * hides the skip label.
     */
    private static final int[] GUIDE_LAYOUTS = {R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3, R.layout.guid_view4};
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    private TextView skipView;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // skipView is looked up here rather than bound, so the page listener and onClick depend on
        // initData having run first.
        skipView = (TextView) findViewById(R.id.tv_skip);
        skipView.setOnClickListener(this);
        ArrayList<View> views = new ArrayList<>();

        // 循环创建视图，并加入到视图数组中
        for (int i = 0; i < GUIDE_LAYOUTS.length; i++) {
            View view = LayoutInflater.from(this).inflate(GUIDE_LAYOUTS[i], null);
            // Only the last page, index 3 with four layouts, gets its start button wired to this
            // activity.
            if (i == GUIDE_LAYOUTS.length - 1) {
                ((TextView) view.findViewById(R.id.btn_start)).setOnClickListener(this);
            }
            // 将视图加入到视图列表中
            views.add(view);
        }

        // 创建适配器对象
        GuideAdapter adapter = new GuideAdapter(views);
        vpGuide.setAdapter(adapter);
        vpGuide.setOnPageChangeListener(new PageListener());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(!ViewUtils.isFastClick()) {
            // Both the start button and the skip label lead to the same exit; any other view
            // passed here is ignored.
            if (R.id.btn_start == v.getId() || v.getId() == R.id.tv_skip) {
                PrefsStore.put(TankerApp.getApplication(), "is_first_start", false);
                launchActivity(HomeActivity.class);
                finish();
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 3 is the last index of GUIDE_LAYOUTS, written as a literal, so it must be changed
            // together with that array.
            if(position == 3) {
                skipView.setVisibility(View.GONE);
            } else {
                skipView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
