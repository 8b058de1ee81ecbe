/*
 * Shows the failed-authorization page, with a back arrow that closes it and a button that asks the
 * presenter to start authorization again. handleAuthStep then moves on to the face check or to
 * IDActivity, depending on the returned step, and showError reports failures as a toast.
 * showLoading and hideLoading keep at most one of this page's loading dialogs on screen.
 */
package com.zalronia.tanker.business.author.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.author.IDActivity;
import com.zalronia.tanker.business.author.presenter.AuthorFailedPresenter;
import com.zalronia.tanker.business.author.util.AuthorStepUtils;
import com.zalronia.tanker.request.resbean.AuthorStep;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;
import com.baidu.mobstat.StatService;

public class AuthorFailedActivity extends BaseMvpActivity<AuthorFailedPresenter> {
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;

    /**
     * Read from the launching intent in initView; defaults to 0 when the extra is absent.
     */
    private int fromWhere;
    private LoadingDialog loadingDialog;

    /**
     * A new dialog is created only when none exists or the last one is no longer showing, so
     * repeated calls during loading do not stack dialogs.
     */
    public void showLoading(String msg) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created or it is already dismissed.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initViews() {
        // Attaches this view to the presenter, which the re-authorize button later calls through
        // startAuthor.
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        // Records an auth_fail statistics event labelled SHARE_CAR.
        StatService.onEvent(TankerApp.getApplication(), "auth_fail", "SHARE_CAR");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_failed;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getIntExtra("AUTHORFAILEDACTIVITY_FROM_WHERE", 0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvRightAction.setVisibility(View.GONE);
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("认证失败");
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_reauthor})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
            case R.id.tv_reauthor:
                presenter.startAuthor();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Steps 2 and 3 go to the face check (which opens the success page for 3), and any other
     * step goes to IDActivity with the page type from toStepType. Both paths finish this page
     * so Back does not return here. A null result does nothing.
     */
    public void handleAuthStep(AuthorStep result) {
        if (result != null) {
            // Any step of 2 or above takes this branch, passing the face token as the BIZ_TOKEN
            // extra.
            if (result.getAuthStep() >= 2) {
                Intent lunchIntent = new Intent();
                lunchIntent.setClass(TankerApp.getApplication(), FaceCheckerActivity.class);
                lunchIntent.putExtra("BIZ_TOKEN", result.getFaceToken());
                startActivity(lunchIntent);
                finish();
            } else {
                Intent lunchIntent = new Intent();
                lunchIntent.setClass(TankerApp.getApplication(), IDActivity.class);
                // Passes the page number from toStepType, not the raw step, under AUTHOR_STEP. For
                // step 0 with type 1, that is 2.
                lunchIntent.putExtra("AUTHOR_STEP", AuthorStepUtils.toStepType(result));
                startActivity(lunchIntent);
                finish();
            }

        }
    }

    public void showError(String response, String localizedMessage) {
        ToastHelper.showFailure(localizedMessage);
    }
}
