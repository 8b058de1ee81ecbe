/*
 * Shows two message pages in a swipeable pager with a tab strip above it. initData builds the
 * fragments in page order, gives them to the pager adapter and then sets up the strip. The strip
 * takes its titles from tabTitles by index, so the title array and the fragment list must keep the
 * same order and length. Tapping a title moves the pager to that page, swiping moves the
 * underline, and the up arrow closes the screen.
 */
package com.zalronia.tanker.business.msg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseActivity;
import com.zalronia.tanker.business.msg.adapter.MsgPagerAdapter;
import com.zalronia.tanker.business.msg.view.OtherMsgFragment;
import com.zalronia.tanker.business.msg.view.SystemMsgFragment;
import com.zalronia.tanker.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MsgActivity extends BaseActivity {

  @BindView(R.id.iv_up_arrow)
  ImageView ivUpArrow;
  @BindView(R.id.view_pager_msg)
  ViewPager viewPagerMsg;
  @BindView(R.id.indicator_msg)
  MagicIndicator indicatorMsg;

  /**
   * Entry i is the title of pager page i, and the strip shows one tab for each entry.
   */
  private String[] tabTitles = {"系统消息","活动消息"};

  @Override
  public int getLayoutId() {
    return R.layout.activity_msg;
  }

  @Override
  public void initView() {
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The order added here sets the page order: index 0 is SystemMsgFragment and index 1 is
    // OtherMsgFragment, which matches tabTitles.
    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(new SystemMsgFragment());
    fragmentList.add(new OtherMsgFragment());

    MsgPagerAdapter msgPagerAdapter = new MsgPagerAdapter(getSupportFragmentManager(), fragmentList);
    viewPagerMsg.setAdapter(msgPagerAdapter);
    initIndicator();
  }
  private void initIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setAdapter(new CommonNavigatorAdapter(){
      @Override
      public int getCount() {
        return tabTitles == null ? 0 : tabTitles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int i) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        colorTransitionPagerTitleView.setText(tabTitles[i]);
        colorTransitionPagerTitleView.setTextSize(15);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The tab index i is also the page index, so tab 1 opens the second fragment.
            viewPagerMsg.setCurrentItem(i);
          }
        });
        return colorTransitionPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#FFE700"));
        indicator.setRoundRadius(4);
        indicator.setLineHeight(6);
        indicator.setLineWidth(32);
        // MODE_EXACTLY draws the line at the fixed width set above instead of sizing it to the
        // title text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
      }
    });
    indicatorMsg.setNavigator(commonNavigator);
    // Read after setNavigator, because the navigator builds its title row when it is attached to
    // the indicator.
    LinearLayout titleContainer = commonNavigator.getTitleContainer();
    // SHOW_DIVIDER_MIDDLE draws dividers only between titles, so two tabs get exactly one gap.
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    // Transparent divider that spaces the tab titles apart
    titleContainer.setDividerDrawable(new ColorDrawable(){
      @Override
      public int getIntrinsicWidth() {
        // Width is 15 + 30 = 45 dp, converted to pixels for this screen's density.
        return DensityUtils.dp2px(MsgActivity.this, 15 + 30);
      }
    });

    // Forwards the pager's scroll and page-change events to the indicator so the underline and
    // colours follow swipes.
    ViewPagerHelper.bind(indicatorMsg, viewPagerMsg);
  }

  @OnClick(R.id.iv_up_arrow)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_up_arrow:
        finish();
        break;
    }
  }
}
