/*
 * Shows the user's settings page, with nickname, phone number, avatar and whether a usual address
 * is set, and routes taps to the screens that edit them or to logout. User info comes from the
 * launching intent, falling back to the PrefsStore cache. initData shows it, and the presenter
 * later refreshes it through showUserInfo. onNewIntent updates single fields when the activity is
 * relaunched with NEW_INTENT_FLAG. A new avatar is picked with a one-image crop picker, encoded as
 * Base64 and uploaded by the presenter, which reports back through the onAvatarUpload callbacks.
 */
package com.zalronia.tanker.business.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.bean.EventBusBean;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.view.DrawerActivity;
import com.zalronia.tanker.business.setting.presenter.SettingInfoPresenter;
import com.zalronia.tanker.business.setting.view.AboutUsActivity;
import com.zalronia.tanker.business.setting.view.SettingNickName;
import com.zalronia.tanker.business.setting.view.UpdatePhoneNumTipActivity;
import com.zalronia.tanker.business.setting.view.UsualAddrActivity;
import com.zalronia.tanker.common.cache.ble.CacheSettings;
import com.zalronia.tanker.common.cache.ble.PrefsStore;
import com.zalronia.tanker.common.push.PushManager;
import com.zalronia.tanker.request.resbean.UserInfo;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.ImageEncodeUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.utils.image.ImageLoader;
import com.zalronia.tanker.widget.dialog.actionsheet.ActionSheetDialog;
import com.zalronia.tanker.widget.dialog.actionsheet.OnItemClickListener;
import com.zalronia.tanker.widget.image.CircleImageView;
import com.zalronia.tanker.widget.loading.BlackLoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SettingActivity extends BaseMvpActivity<SettingInfoPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;//返回图标
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;//标题
    @BindView(R.id.cir_profit)
    CircleImageView cirProfit;//圆形头像
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;//昵称
    @BindView(R.id.tv_phone_no)
    TextView tvPhoneNo;//手机号
    @BindView(R.id.tv_usual_addr)
    TextView tvUsualAddr;//常用地点
    @BindView(R.id.llyout_nick)
    LinearLayout llyoutNick;//设置昵称总框
    @BindView(R.id.llyout_phone)
    LinearLayout llyoutPhone;//设置手机号总框
    @BindView(R.id.llyout_addr)
    LinearLayout llyoutAddr;//设置常用地点
    @BindView(R.id.llyout_about_us)
    LinearLayout llyoutAboutUs;//关于我们
    @BindView(R.id.tv_logout)
    LinearLayout tvLogout;//退出登录
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.llyout_profit)
    LinearLayout llyoutProfit;//设置头像

    /**
     * Set to the compressed image path in onActivityResult just before the upload starts, and
     * shown by onAvatarUploadSuccess.
     */
    private String portraitPath;
    private UserInfo userInfo;//用户信息
    private BlackLoadingDialog loadingDialog;

    public void showLoading(String msg) {
        // A new dialog is created only when none exists or the last one is no longer showing, so
        // repeated calls do not open a second dialog over a visible one.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new BlackLoadingDialog(this);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if no dialog was ever created or it has already been dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The intent extra takes priority over the cache; if both are missing, userInfo stays null
        // and initData leaves the layout's default texts.
        userInfo = (UserInfo) intent.getSerializableExtra("user_info");

        if (userInfo == null) {
            userInfo = (UserInfo) PrefsStore.get(TankerApp.getApplication(), "TK_U_INFO", null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        /**
         * 获取到从详细设置界面传递过来的flag
         */
        int flag = intent.getIntExtra("NEW_INTENT_FLAG", 0);
        switch (flag) {
            case 1:
                // Flag 1 carries a new nickname; a missing value shows as empty text rather than
                // "null".
                String nickname = intent.getStringExtra("nickname");

                //2.调用UI设置方法，将数据设置进去
                tvNickName.setText(nickname == null ? "" : nickname);

                break;
            case 2:
                String mobile = intent.getStringExtra("mobile");

                tvPhoneNo.setText(mobile == null ? "" : mobile);

                break;
            case 3:
                // 根据情况，设置常用地点
                int addrSwitch = intent.getIntExtra("addr_switch", 0);
                // 0 shows 未设置 (not set) and any other value shows 已设置 (set); for example,
                // addr_switch 1 shows 已设置.
                tvUsualAddr.setText(addrSwitch == 0 ? "未设置" : "已设置");

                break;
        }
    }

    @Override
    public void loadData() {
        //3.加载数据
        presenter.loadUserInfo();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //设置的标题
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("设置");
        tvRightAction.setVisibility(View.GONE);

        // Shows the cached or passed-in info right away, before the presenter's loadUserInfo
        // result arrives through showUserInfo.
        if (userInfo != null) {
            tvNickName.setText(userInfo.getNickName() == null ? "" : userInfo.getNickName());
            tvPhoneNo.setText(userInfo.getMobile() == null ? "" : userInfo.getMobile());
            ImageLoader.loadImage(cirProfit, userInfo.getPortraitPath());

            //常用地点
            tvUsualAddr.setText(userInfo.getCommonlyUsedAddFla() == 0 ? "未设置" : "已设置");
        }

        ivUpArrow.setOnClickListener(this);
        llyoutProfit.setOnClickListener(this);//头像
        llyoutNick.setOnClickListener(this);//设置昵称
        llyoutPhone.setOnClickListener(this);//设置手机号
        llyoutAddr.setOnClickListener(this);//设置常用地点
        llyoutAboutUs.setOnClickListener(this);//关于我们
        tvLogout.setOnClickListener(this);//退出登录
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same page name so that StatService can match
        // the start and end of the page view.
        StatService.onPageStart(this, "设置");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "设置");
    }

    @Override
    public void onClick(View v) {

        // Taps that ViewUtils.isFastClick reports are ignored entirely, including the back arrow.
        if (!ViewUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.iv_up_arrow:
                    backToDrawer();
                    break;
                // 头像
                case R.id.llyout_profit:
                    StatService.onEvent(TankerApp.getApplication(), "setting_portrait", "SHARE_CAR");

                    // Opens the gallery for one image with compression and cropping under a
                    // circular overlay; the choice returns in onActivityResult under
                    // CHOOSE_REQUEST.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .previewImage(true)
                            .enableCrop(true)
                            .circleDimmedLayer(true)
                            .showCropFrame(false)
                            .showCropGrid(false)
                            .cropCompressQuality(60)
                            .forResult(PictureConfig.CHOOSE_REQUEST);

                    break;
                case R.id.llyout_nick:
                    //设置昵称
                    StatService.onEvent(TankerApp.getApplication(), "setting_nickname", "SHARE_CAR");
                    Intent intent = new Intent(this, SettingNickName.class);
                    // The nickname currently shown is passed to the editor as its starting value.
                    intent.putExtra("nickname", tvNickName.getText().toString());
                    startActivity(intent);

                    break;
                case R.id.llyout_phone:
                    //设置手机号
                    StatService.onEvent(TankerApp.getApplication(), "setting_change_mobile", "SHARE_CAR");
                    launchActivity(UpdatePhoneNumTipActivity.class);

                    break;
                case R.id.llyout_addr:
                    //设置常用地点
                    StatService.onEvent(TankerApp.getApplication(), "setting_address", "SHARE_CAR");
                    launchActivity(UsualAddrActivity.class);

                    break;
                case R.id.llyout_about_us:
                    //关于我们
                    StatService.onEvent(TankerApp.getApplication(), "setting_about_us", "SHARE_CAR");
                    launchActivity(AboutUsActivity.class);

                    break;
                case R.id.tv_logout:
                    //退出登录
                    StatService.onEvent(TankerApp.getApplication(), "setting_logout", "SHARE_CAR");
                    // Logout is not done here; it waits for the user to confirm in the action
                    // sheet.
                    showLogoutDialog();
                    break;
            }
        }
    }

    public void showUserInfo(UserInfo info) {
        if (info != null) {
            // Same mapping as initData; a null info leaves the current texts in place.
            tvNickName.setText(info.getNickName() == null ? "" : info.getNickName());
            tvPhoneNo.setText(info.getMobile() == null ? "" : info.getMobile());
            ImageLoader.loadImage(cirProfit, info.getPortraitPath());

            //常用地点
            tvUsualAddr.setText(info.getCommonlyUsedAddFla() == 0 ? "未设置" : "已设置");
        }

    }


    public void showError(String error) {
        ToastHelper.showBigFailure(error);
    }

    public void onAvatarUploadSuccess() {
        if (portraitPath != null) {
            ImageLoader.loadImage(cirProfit, portraitPath);
        }

        ToastHelper.showBigSuccess("头像设置成功");
    }

    public void onAvatarUploadFailed(String merCode, String error) {
        ToastHelper.showBigFailure("头像设置失败请重试");
    }

    /**
     * Clears the cached token, resets the cached car-use status to 0 and removes the push alias,
     * then closes this screen, posts a LOGOUT event and opens HomeActivity.
     */
    public void logout() {
        // 执行退出登录操作
        AppUtils.clearCacheToken();

        //将缓存中的用车状态设置成0
        CacheSettings.setUseCarStatus(0);

        //取消推送
        PushManager.getInstance().cleanAlias(TankerApp.getApplication());

        SettingActivity.this.finish();
        EventBusBean.post("LOGOUT");

        launchActivity(HomeActivity.class);
    }

    private void showLogoutDialog() {
        String[] stringItems = {"退出"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.layoutAnimation(null)
                .showTitle(false)
                .itemTextColor(Color.parseColor("#FF1602"))
                .cancelTextColor(Color.parseColor("#0073ff"));
        dialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the presenter's logout call starts.
                dialog.dismiss();

                //退出登录
                presenter.logout();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 结果回调
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled pick returns some other result code and is ignored.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);

                    // An empty result is ignored, and only the first item is used because
                    // maxSelectNum is 1.
                    if (resultList != null && resultList.size() != 0) {
                        // 头像选择成功
                        LocalMedia localMedia = resultList.get(0);

                        // The compressed path is used because the picker was opened with
                        // compress(true).
                        portraitPath = localMedia.getCompressPath();

                        String base64PortraitImage = ImageEncodeUtils.encodeFileToBase64(portraitPath);
                        presenter.uploadAvatar(base64PortraitImage);
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // backToDrawer finishes this screen and opens DrawerActivity, then the default back
        // handling runs.
        backToDrawer();

        super.onBackPressed();
    }

    /**
     * 关闭当前页面并回到DrawerActivity
     */
    private void backToDrawer() {
        SettingActivity.this.finish();
        Intent intent = new Intent(this, DrawerActivity.class);
        // SINGLE_TOP reuses an existing DrawerActivity at the top of the task through onNewIntent
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
