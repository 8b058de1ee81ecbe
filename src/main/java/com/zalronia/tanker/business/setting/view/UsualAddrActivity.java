/*
 * Settings screen that shows the user's home and company addresses and lets either one be changed.
 * The presenter loads the saved list, and showAddrs, showError and showNoNetwork update the labels
 * and the no-network panel. Tapping an address opens UsualAddrSelectActivity for a result, and
 * onActivityResult writes the returned address into the matching field and label. Leaving through
 * the up arrow or the back key starts SettingActivity with a flag saying whether both addresses
 * are filled, then finishes.
 */
package com.zalronia.tanker.business.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.business.setting.SettingActivity;
import com.zalronia.tanker.business.setting.presenter.UsualAddrListPresenter;
import com.zalronia.tanker.request.reqbean.UsualAddr;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

import java.util.List;

public class UsualAddrActivity extends BaseMvpActivity<UsualAddrListPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;
    @BindView(R.id.tv_addr_home)
    TextView tvAddrHome;
    @BindView(R.id.tv_addr_company)
    TextView tvAddrCompany;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.llyout_no_net_work)
    LinearLayout llyoutNoNetWork;
    /**
     * Last known home and company entries, set either from the loaded list or from a selection
     * result.
     */
    private UsualAddr homeAddr;
    private UsualAddr companyAddr;
    private LoadingDialog loadingDialog;

    /**
     * A new dialog is created only when none is showing, so repeated calls during loading do not
     * stack dialogs. msg is not used.
     */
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

    @Override
    public void initViews() {
        // Attaches this activity as the presenter's view so presenter calls can reach the
        // callbacks below.
        presenter.attachView(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        presenter.loadAddrs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usual_addr;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitleOrTip.setVisibility(View.VISIBLE);
        tvTitleOrTip.setText("常用地址");
        tvRightAction.setVisibility(View.GONE);
        ivUpArrow.setOnClickListener(this);
        tvAddrHome.setOnClickListener(this);
        tvAddrCompany.setOnClickListener(this);
        tvReload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when ViewUtils.isFastClick() returns true, for example a second tap that
        // would otherwise open another selection screen or reload again.
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                returnToSetting();
                break;
            case R.id.tv_reload:
                presenter.loadAddrs();
                break;
            case R.id.tv_addr_home:
                // Request code 123 with type 1 selects the home address. onActivityResult uses the
                // same code to send the result to tvAddrHome.
                startAddrSelect(123, 1);
                break;
            case R.id.tv_addr_company:
                // Request code 124 with type 2 is the company counterpart, matched in
                // onActivityResult.
                startAddrSelect(124, 2);
                break;
        }
    }

    /**
     * 启动常用地址设置界面，并定位到特定界面。
     * @param requestCode
     * @param addrType    默认为1，表示家；2表示公司
     */
    private void startAddrSelect(int requestCode, int addrType) {
        Intent intent1 = new Intent(UsualAddrActivity.this, UsualAddrSelectActivity.class);
        // intent_from 4 makes UsualAddrSelectActivity.onAddrChosen return the chosen address with
        // setResult and finish.
        intent1.putExtra("intent_from", 4);
        intent1.putExtra("USUAL_ADDR_TYPE", addrType);
        startActivityForResult(intent1, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carries an address. A cancelled selection leaves both fields and
        // labels unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123) {
                // The key matches the one UsualAddrSelectActivity.onAddrChosen puts into its
                // result bundle.
                homeAddr = (UsualAddr) data.getSerializableExtra("USUAL_ADDR_ACTIVITY_ADDR");
                tvAddrHome.setText(homeAddr.getAddr());
            } else if (requestCode == 124) {
                companyAddr = (UsualAddr) data.getSerializableExtra("USUAL_ADDR_ACTIVITY_ADDR");
                tvAddrCompany.setText(companyAddr.getAddr());
            }
        }
    }

    /**
     * Fills the labels from the list by type: 1 is home, 2 is company, and other types are
     * skipped. If a type appears twice, the later entry wins. A null or empty list still hides the
     * no-network panel but leaves the labels as they were.
     */
    public void showAddrs(List<UsualAddr> addrList) {
        llyoutNoNetWork.setVisibility(View.GONE);
        if (addrList != null && addrList.size() != 0) {
            for (int i = 0; i < addrList.size(); i++) {
                UsualAddr addr = addrList.get(i);
                if (addr.getType() == 1) {
                    homeAddr = addr;
                    tvAddrHome.setText(addr.getAddr());
                } else if (addr.getType() == 2) {
                    companyAddr = addr;
                    tvAddrCompany.setText(addr.getAddr());
                }
            }
        }

    }

    public void showError(String msg) {
        // The no-network panel is hidden here as well, so only showNoNetwork leaves it visible.
        llyoutNoNetWork.setVisibility(View.GONE);
        ToastHelper.showBigFailure(msg);
    }

    public void showNoNetwork() {
        llyoutNoNetWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToSetting();
    }

    /**
     * addr_switch is 1 only when both labels have text, otherwise 0. For example, home set and
     * company empty gives 0. NEW_INTENT_FLAG 3 goes along to SettingActivity, then this screen
     * finishes.
     */
    private void returnToSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("NEW_INTENT_FLAG", 3);
        if (TextUtils.isEmpty(tvAddrCompany.getText()) || TextUtils.isEmpty(tvAddrHome.getText())) {
            intent.putExtra("addr_switch", 0);
        } else {
            intent.putExtra("addr_switch", 1);
        }
        startActivity(intent);
        finish();
    }
}
