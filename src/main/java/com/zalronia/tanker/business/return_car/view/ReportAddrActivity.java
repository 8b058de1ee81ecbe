/*
 * Lets the user pick a return address for an order. It reads the order number, the car number and
 * an optional prepared address list from the launching intent. It then asks the presenter for
 * addresses around the app's current location, either all nearby ones or those matching the search
 * text, and shows them in a list. Tapping a result passes that address plus the order and car
 * numbers to CarParkingDetailActivity and closes this screen. The up arrow and the back key both
 * lead to HomeActivity.
 */
package com.zalronia.tanker.business.return_car.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.return_car.adapter.ReportAddrAdapter;
import com.zalronia.tanker.business.return_car.contract.ReportAddrPresenter;
import com.zalronia.tanker.request.resbean.ReportAddress;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.widget.adapter.OnItemClickListener;
import com.zalronia.tanker.widget.toast.ToastHelper;

import java.util.List;

public class ReportAddrActivity extends BaseMvpActivity<ReportAddrPresenter> implements Inputtips.InputtipsListener {

    public static final String TAG = ReportAddrActivity.class.getSimpleName();
    /**
     * Not used for any query here; it is only forwarded to the parking detail screen.
     */
    private String carNo;
    /**
     * Sent with every address query and forwarded to the detail screen, so loadData and the search
     * box depend on initView having read it from the intent.
     */
    private String orderNo;
    /**
     * Null unless the launching screen put a "list" extra; when present, loadData shows it instead
     * of querying.
     */
    private List<ReportAddress> addressList;

    @Override
    public void initViews() {
        // Registers this activity as the presenter's view.
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        // An empty keyword at the app's stored longitude and latitude is the same "nearby" query
        // the search box makes when it is cleared.
        if (addressList == null) {
            presenter.fetchReportAddresses(TankerApp.getLongitude(),TankerApp.getLatitude(),"",orderNo);
        }else{
            showAddressList(addressList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_addr;
    }

    @BindView(R.id.et_search)
    EditText etSearch;//输入搜索地点
    @BindView(R.id.rv_report_addr)
    RecyclerView rvReportAddr;
    @BindView(R.id.iv_up_arrow)
    ImageView ivUpArrow;//向上箭头
    @BindView(R.id.tv_right_action)
    TextView tvRightAction;//清除
    @BindView(R.id.tv_title_or_tip)
    TextView tvTitleOrTip;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // 拿到其他页面，传递过来的订单号
        orderNo = intent.getStringExtra("REPORT_ADDR_ORDER_NO");
        carNo = intent.getStringExtra("REPORT_INTENT_CAR_NO");

        // The cast is unchecked: a missing extra leaves the field null, and only the raw List type
        // is checked here, not the element type.
        addressList = (List<ReportAddress>) intent.getSerializableExtra("list");
        if (addressList != null) {
            for (int i = 0; i < addressList.size(); i++) {
                // Logs each passed-in parking name at error level, one line per entry.
                LogUtils.error(TAG, "initData: ==========================" + addressList.get(i).getParkingName());
            }

            LogUtils.error(TAG, "initData: ===============>orderNo:" + orderNo);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The clear action starts hidden and only appears once the search box has text.
        tvRightAction.setVisibility(View.GONE);
        rvReportAddr.setLayoutManager(layoutManager);

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, not only the changed part, so each keystroke sends
                // a full query; typing "ab" queries "a" and then "ab".
                String str = String.valueOf(s);

                // An empty box, from deleting the text or from the clear action, hides the clear
                // action again and reloads the nearby list.
                if ("".equals(str)) {
                    tvRightAction.setVisibility(View.GONE);
                    // 如果没有搜索的框里面的字符，则显示周围的地点
                    presenter.fetchReportAddresses(TankerApp.getLongitude(),TankerApp.getLatitude(),"",orderNo);
                } else {
                    // Makes the clear action visible and sets its text only on the first
                    // character, not on every keystroke.
                    if (View.GONE == tvRightAction.getVisibility()) {
                        tvRightAction.setVisibility(View.VISIBLE);
                        tvRightAction.setText("清除");
                    }
                    //搜索地点
                    searchAddress(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 地点搜索
     */
    private void searchAddress(String str) {
        // 从后台取得用户输入的地址信息
        presenter.fetchReportAddresses(TankerApp.getLongitude(),TankerApp.getLatitude(),str,orderNo);
    }

    @OnClick({R.id.iv_up_arrow, R.id.tv_right_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up_arrow://返回
                backToHome();
                break;
            case R.id.tv_right_action://清除文本框内容
                // Setting empty text fires onTextChanged, which hides this action and re-queries
                // nearby addresses, so no other reset is needed here.
                etSearch.setText("");
                break;
        }
    }

    /**
     * 跳回到主界面
     */
    private void backToHome() {
        // Starts HomeActivity with NEW_INTENT_FLAG 3 and closes this screen.
        Intent intent = new Intent(ReportAddrActivity.this, HomeActivity.class);
        intent.putExtra("NEW_INTENT_FLAG", 3);
        startActivity(intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then HomeActivity is started with the same
        // flag the up arrow uses.
        super.onBackPressed();

        backToHome();
    }

    public void showTips(String tips) {
        ToastHelper.showBigFailure(tips);
    }

    public void showAddressList(List<ReportAddress> addressList) {
        // Each call builds a new adapter from the given list, replacing whatever was shown before,
        // with one item_free_park row per address.
        ReportAddrAdapter reportAddrAdapter = new ReportAddrAdapter(ReportAddrActivity.this, R.layout.item_free_park, addressList);
        reportAddrAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                // A tap that has no item object does nothing.
                if (o != null) {
                    ReportAddress reportAddress = (ReportAddress) o;

                    // The value from getOwer is passed on under the OWNER extra.
                    int owner = reportAddress.getOwer();

                    // 车的经纬度
                    double carLon = reportAddress.getLon();
                    double carLat = reportAddress.getLat();

                    LogUtils.error(TAG, "onItemClick: =====================================>+carLon:" + carLon + "==carLat:" + carLat);

                    // 获取车位编号
                    int parkId = reportAddress.getId();
                    // 获取停车场名称
                    String parkName = reportAddress.getParkingName();
                    //获取车位地点
                    String parkAddr = reportAddress.getAddress();

                    Intent intent = new Intent(ReportAddrActivity.this, CarParkingDetailActivity.class);

                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_OWNER", owner);

                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LON", carLon);
                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_LAT", carLat);

                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_ORDER_NO", orderNo);
                    // The numeric parking id is sent as a string; an id of 15 is sent as "15".
                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ID", String.valueOf(parkId));
                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_NAME", parkName);
                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_PARKING_ADDRESS", parkAddr);
                    intent.putExtra("CARPARKINGDETAILACTIVITY_INTENT_CAR_NO", carNo);

                    startActivity(intent);
                    // Closing this screen means that pressing back on the detail screen does not
                    // return to this list.
                    ReportAddrActivity.this.finish();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }

        });
        rvReportAddr.setAdapter(reportAddrAdapter);
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }
}
