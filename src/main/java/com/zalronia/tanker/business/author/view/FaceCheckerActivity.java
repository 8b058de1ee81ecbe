/*
 * Runs the face liveness step of authorization. loadData and the reload button ask the presenter
 * to start the check, and handleAuthStep turns the returned AuthorStep into either the success
 * page (page type 5) or, for type 6, storing the face token and handing it on. The result
 * callbacks send faceToken, the code, the message and a pass flag to presenter.submitFaceCheck.
 * navigateByResult and onLivenessFailed then open the success or failure page, each finishing this
 * one.
 */
package com.zalronia.tanker.business.author.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.author.presenter.FaceCheckPresenter;
import com.zalronia.tanker.business.author.util.AuthorStepUtils;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.megvii.faceid.zzplatform.sdk.f.b;
import com.megvii.faceid.zzplatform.sdk.g.a;

public class FaceCheckerActivity extends BaseMvpActivity<FaceCheckPresenter> {
    /**
     * Set only by handleAuthStep for page type 6. The result callbacks submit it, so a result that
     * arrives before then submits null.
     */
    private String faceToken;
    private LinearLayout noNetworkLayout;
    private LoadingDialog loadingDialog;

    public void showLoading(String msg) {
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

    private b livenessInitCallback = new b() {
        @Override
        public void a() {
            LogUtils.error("FaceCheckerActivity", "活体认证初始化成功");
            a.a(TankerApp.getApplication()).a();
        }

        @Override
        public void a(int i, String s) {
            LogUtils.error("FaceCheckerActivity", "活体认证初始化失败:code:" + i + ",msg:" + s);
        }
    };

    /**
     * Only the a callback with code 51000 is submitted as passed; every other code, and every b
     * callback, is submitted as failed.
     */
    private com.megvii.faceid.zzplatform.sdk.f.a livenessResultCallback = new com.megvii.faceid.zzplatform.sdk.f.a() {
        @Override
        public void a(int code, String msg) {
            LogUtils.error("FaceCheckerActivity", "活体认证结果成功：code：" + code + ",msg:" + msg);
            if (51000 == code) {
                presenter.submitFaceCheck(faceToken, code, msg, true);
            } else {
                presenter.submitFaceCheck(faceToken, code, msg, false);
            }
        }

        @Override
        public void b(int code, String msg) {
            LogUtils.error("FaceCheckerActivity", "活体认证结果失败：code：" + code + ",msg:" + msg);
            presenter.submitFaceCheck(faceToken, code, msg, false);
        }
    };

    @Override
    public void initView() {

    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_checker;
    }

    @Override
    public void loadData() {
        presenter.startFaceCheck();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both callbacks are handed over here, and noNetworkLayout is looked up here.
        // showNoNetwork needs that layout, so calling it before this runs throws a
        // NullPointerException.
        a.a(TankerApp.getApplication()).a(livenessInitCallback);
        a.a(TankerApp.getApplication()).a(livenessResultCallback);
        noNetworkLayout = (LinearLayout) findViewById(R.id.llyout_no_net_work);
        TextView tvReload = (TextView) findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startFaceCheck();
            }
        });
    }

    @OnClick({R.id.iv_up_arrow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
        }
    }

    public void handleAuthStep(AuthorStep result) {
        // A null result throws inside toStepType. Page types other than 5 and 6 do nothing and
        // leave this page open.
        int stepType = AuthorStepUtils.toStepType(result);
        if (stepType == 5) {
            launchActivity(AuthorSuccessActivity.class);
            finish();
        } else if (stepType == 6) { // face check , face live op
            // Stored before the call so the result callbacks submit the same token.
            faceToken = result.getFaceToken();
            a.a(this).a(faceToken);
        }
    }

    public void showNoNetwork(String response, String localizedMessage) {
        // Only shows the no-network panel; this method does not hide it again, and the reload
        // button set up in initData retries startFaceCheck.
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    public void navigateByResult(boolean flag) {
        if (flag) {
            openSuccessPage();
        } else {
            openFailedPage();
        }
    }

    public void onLivenessFailed(String url, String localizedMessage) {
        openFailedPage();
    }

    private void openFailedPage() {
        Intent intent = new Intent(this, AuthorFailedActivity.class);
        startActivity(intent);
        finish();
    }

    private void openSuccessPage() {
        Intent intent = new Intent(this, AuthorSuccessActivity.class);
        startActivity(intent);
        finish();
    }
}
