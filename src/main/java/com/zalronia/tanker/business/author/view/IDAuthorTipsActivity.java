/*
 * Shows the identity-verification tips screen, passes the start tap to the presenter, and moves on
 * once the presenter reports the user's current step. The start button logs an analytics event and
 * calls presenter.startIdAuthorTips. gotoNextStep then opens either the face check or the ID
 * screen and finishes this one. Closing by the arrow or the back key goes through closeAuthor, and
 * the FROM_WHERE extra read in initView decides whether closeAuthor also reopens the home screen.
 */
package com.zalronia.tanker.business.author.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.author.IDActivity;
import com.zalronia.tanker.business.author.presenter.IdAuthorTipsPresenter;
import com.zalronia.tanker.business.author.util.AuthorStepUtils;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

public class IDAuthorTipsActivity extends BaseMvpActivity<IdAuthorTipsPresenter> {

    @OnClick({R.id.iv_up_arrow, R.id.tv_start_author})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                closeAuthor();
                break;
            case R.id.tv_start_author:
                //开始相关操作,进入认证页面
                StatService.onEvent(TankerApp.getApplication(), "auth_start", "SHARE_CAR");
                presenter.startIdAuthorTips();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeAuthor();
    }

    /**
     * Read once in initView from the FROM_WHERE extra, which gives 0 when the extra is absent;
     * closeAuthor compares it with 3.
     */
    private int fromWhere;


    private LoadingDialog loadingDialog;

    public void showLoading(String message) {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated calls while one is up do not stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void onError(String code, String error) {
        ToastHelper.showFailure(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_tips;
    }

    @Override
    public void initView() {
        fromWhere = getIntent().getIntExtra("FROM_WHERE", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews() {
        // The presenter must be attached here before a start tap can reach
        // presenter.startIdAuthorTips.
        presenter.attachView(this);
    }

    @Override
    public void loadData() {

    }

    public void closeAuthor() {
        StatService.onEvent(TankerApp.getApplication(), "auth_close", "SHARE_CAR");
        // The home screen is started only when FROM_WHERE was 3, with NEW_INTENT_FLAG 5 in its
        // extras; in every case this screen then finishes.
        if (fromWhere == 3) {
            Intent intent2Home = new Intent(this, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("NEW_INTENT_FLAG", 5);
            intent2Home.putExtras(bundle);
            startActivity(intent2Home);
        }
        finish();
    }


    /*跳转到下一步*/
    public void gotoNextStep(AuthorStep authorStep) {
        // A null step starts nothing and leaves this screen open. A step of 2 or more goes to
        // FaceCheckerActivity with the face token as BIZ_TOKEN. A step of 0 or 1, for example,
        // goes to IDActivity with the step converted by AuthorStepUtils.toStepType.
        if (authorStep != null) {
            if (authorStep.getAuthStep() >= 2) {
                Intent intent = new Intent();
                intent.setClass(TankerApp.getApplication(), FaceCheckerActivity.class);
                intent.putExtra("BIZ_TOKEN", authorStep.getFaceToken());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(TankerApp.getApplication(), IDActivity.class);
                intent.putExtra("AUTHOR_STEP", AuthorStepUtils.toStepType(authorStep));
                startActivity(intent);
            }
            finish();
        }
    }

}
