/*
 * Shows a side-drawer screen with the user's phone number, portrait and identity-verification
 * state above a list of menu entries, and routes taps to login, verification, web pages or
 * settings. initView reads the cached UserInfo and token from PrefsStore, and loadData then asks
 * the DrawerPresenter for the menu and for fresh user info. setSettings fills the menu list and
 * showUserInfo fills the header. The token field is re-read in onResume and appended to the web
 * URLs built when a menu item is clicked. Bus events reload the user info after a login or clear
 * the cached token.
 */
package com.zalronia.tanker.business.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.bean.UserCenterSetting;
import com.zalronia.tanker.business.author.view.IDAuthorTipsActivity;
import com.zalronia.tanker.business.home.adapter.UserAdapter;
import com.zalronia.tanker.business.home.presenter.DrawerPresenter;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.setting.SettingActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.request.ApiConfig;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.utils.statusbar.StatusBarUtils;
import com.zalronia.tanker.widget.adapter.OnItemClickListener;
import com.baidu.mobstat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DrawerActivity extends BaseMvpActivity<DrawerPresenter> {

    @BindView(R.id.iv_user_profile)
    CircleImageView ivUserProfile;
    @BindView(R.id.tv_user_num)
    TextView tvUserNum;
    @BindView(R.id.iv_author)
    ImageView ivAuthor;
    @BindView(R.id.tv_pass_id_authentication)
    TextView tvPassIdAuthentication;
    @BindView(R.id.rv_user_setting)
    RecyclerView rvUserSetting;
    @BindView(R.id.view_out)
    View viewOut;
    @BindView(R.id.llyout_author)
    LinearLayout authorLayout;
    @BindView(R.id.iv_arrow_next)
    ImageView ivNoAuthorArrow;

    /**
     * Rebuilt by each setSettings call, and its item clicks reorder the very list that was passed
     * in.
     */
    private UserAdapter userAdapter;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumed;
    /**
     * Cached login token, read in initView and again on every onResume, so a token saved by
     * another screen is picked up before the web URLs are built.
     */
    private String token;
    /**
     * Starts from the cached copy and is replaced by each non-null showUserInfo call, so
     * openSettings passes on whatever was shown last.
     */
    private UserInfo userInfo;

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public int getEnterAnim() {
        return R.anim.act_switch_translate_left2screen;
    }

    @Override
    public int getExitAnim() {
        return R.anim.act_switch_translate_screen2left;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // Requests dark status-bar icons, because the status bar over this screen is transparent
        // (isTransparentStatusBar returns true).
        StatusBarUtils.setLightStatusBar(getWindow(), true);
        // Null when nothing is cached, and loadData uses that to decide whether the header can be
        // painted before the fetch returns.
        userInfo = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);
        String value = "";
        // Falls back to an empty string when no token is stored.
        token = (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", value);
    }

    @Override
    public void loadData() {
        presenter.loadMenu();
        // Both branches call loadUserInfo; a cached copy only lets the header appear at once and
        // be refreshed afterwards.
        if (userInfo == null){
            presenter.loadUserInfo();
        }else {
            showUserInfo(userInfo);
            presenter.loadUserInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this activity is delivered a new intent, the user info is fetched again rather than
        // relying on the earlier load.
        presenter.loadUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawer;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserSetting.setLayoutManager(manager);

        // The portrait is clickable only when no token is cached, which matches onClick opening
        // login only in that case.
        ivUserProfile.setClickable(!AppUtils.hasCacheToken());
        dimWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Dims whatever lies behind at 0.6 and makes this window's background transparent, so the
     * previous screen shows through, darkened, around the drawer content.
     */
    private void dimWindow() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Copies the current attributes first, so dimAmount is the only setting changed when they
        // are written back.
        params.copyFrom(getWindow().getAttributes());
        params.dimAmount = 0.6f;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.iv_user_profile, R.id.llyout_author, R.id.view_out})
    public void onClick(View view) {
        // Ignores a tap that ViewUtils.isFastClick reports as coming too soon after the previous
        // one.
        if (ViewUtils.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.iv_user_profile:
                if (!AppUtils.hasCacheToken()) {
                    launchActivity(LoginActivity.class);
                }
                break;
            case R.id.view_out:
                // Posts the close status on the event bus before finishing, so other listeners
                // learn that the drawer has closed.
                EventBusBean.post("DRAWER_STATUS", EventBusBean.DRAWER_STATUS_CLOSE);
                finish();
                break;
            case R.id.llyout_author:
                    // showUserInfo makes this row unclickable once rentFlag is "1", so this branch
                    // is reached only in the unverified state.
                    launchActivity(IDAuthorTipsActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Re-reads the token on every resume so the URLs built in setSettings use the current
        // value.
        token = (String) PrefsStore.get(TankerApp.getApplication(), "U_CACHE_TOKEN", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Item clicks act by position: 0 orders, 1 purse, 2 invites, 3 customer service, 4 settings,
     * and any other position does nothing, so the list must arrive in that order.
     */
    public void setSettings(final List<UserCenterSetting> settings) {

        userAdapter = new UserAdapter(TankerApp.getApplication(), R.layout.item_user_setting, settings);
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // Without a cached token, every item leads to the login screen instead.
                if (!AppUtils.hasCacheToken()) {
                    launchActivity(LoginActivity.class);
                }else{
                    Intent intent = new Intent(DrawerActivity.this, WebActivity.class);
                    switch (position) {
                        case 0:
                            // Removes the item and reinserts it at the same index with its tip
                            // flag cleared, then pushes the list back to the adapter so the row
                            // redraws without the tip; positions 1 and 2 do the same.
                            UserCenterSetting remove = settings.remove(position);
                            remove.setShowTips(false);
                            settings.add(0,remove);
                            userAdapter.setData(settings);

                            StatService.onEvent(TankerApp.getApplication(), "personal_order", "SHARE_CAR");
                            // For example, token abc gives orderUrl?token=abc&type=1, while an
                            // empty token gives token= followed directly by &type=1.
                            intent.putExtra("WEB_INTENT_URL", ApiConfig.orderUrl + "?token=" + token+"&type=1");
                            startActivity(intent);
                            break;
                        case 1:
                            UserCenterSetting remove1 = settings.remove(position);
                            remove1.setShowTips(false);
                            settings.add(1,remove1);
                            userAdapter.setData(settings);

                            StatService.onEvent(TankerApp.getApplication(), "personal_purse", "SHARE_CAR");
                            intent.putExtra("WEB_INTENT_URL", ApiConfig.purseUrl + "?token=" + token);
                            startActivity(intent);
                            break;
                        case 2:
                            StatService.onEvent(TankerApp.getApplication(), "personal_invites", "SHARE_CAR");
                            UserCenterSetting remove3 = settings.remove(position);
                            remove3.setShowTips(false);
                            settings.add(2,remove3);
                            userAdapter.setData(settings);
                            intent.putExtra("WEB_INTENT_URL", ApiConfig.recommendUrl + "?token=" + token);
                            startActivity(intent);
                            break;
                        // Positions 3 and 4 only log the event and navigate, with no tip to clear.
                        case 3:
                            StatService.onEvent(TankerApp.getApplication(), "personal_custom_server", "SHARE_CAR");
                            intent.putExtra("WEB_INTENT_URL", ApiConfig.userServiceUrl + "?token=" + token);
                            startActivity(intent);
                            break;
                        case 4:
                            StatService.onEvent(TankerApp.getApplication(), "personal_setting", "SHARE_CAR");
                            openSettings();
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Returns false so long presses are not consumed.
                return false;
            }
        });

        rvUserSetting.setAdapter(userAdapter);
    }

    private void openSettings() {
        Intent intent = new Intent(DrawerActivity.this,SettingActivity.class);
        // userInfo may still be null here if neither the cache nor a load has supplied one.
        intent.putExtra("user_info",userInfo);
        startActivity(intent);
    }


    /**
     * A null argument leaves both the header and the stored userInfo unchanged.
     */
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            // A null mobile number is shown as empty text.
            tvUserNum.setText((userInfo.getMobile() == null) ? "" : userInfo.getMobile());
            ImageLoader.loadImage(ivUserProfile, userInfo.getPortraitPath());
            // rentFlag "1" selects the verified icon and text, hides the arrow and disables clicks
            // on the row; any other value restores the unverified look and makes the row clickable
            // again.
            if (userInfo.getRentFlag().equals("1")) {
                ivAuthor.setImageResource(R.drawable.ic_authored);
                tvPassIdAuthentication.setText("已认证");
                ivNoAuthorArrow.setVisibility(View.GONE);
                authorLayout.setClickable(false);
            } else {
                tvPassIdAuthentication.setText("未认证");
                ivAuthor.setImageResource(R.drawable.ic_no_author);
                ivNoAuthorArrow.setVisibility(View.VISIBLE);
                authorLayout.setClickable(true);
            }
        }
    }

    @Override
    public void onEventMainThread(EventBusBean event) {
        super.onEventMainThread(event);
        // LOGIN_SUCCESS reloads the user info, and NO_LOGIN blanks the stored token string; the
        // token field keeps its old value until the next onResume.
        if ("LOGIN_SUCCESS".equals(event.getId())) {
            presenter.loadUserInfo();
        }else if ("NO_LOGIN".equals(event.getId())){
            PrefsStore.put(TankerApp.getApplication(),"U_CACHE_TOKEN","");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
