/*
 * Lets the user pick a home or company address, either from saved search history or from live
 * input tips for the current city. initView reads the caller's intent_from and USUAL_ADDR_TYPE
 * extras and opens a Realm. initData fills the list with a detached copy of the stored
 * SearchResult records. The list switches to tip results as the user types and back to history
 * when the field is emptied. Choosing a row passes it and the address type to the presenter, and
 * onAddrChosen returns the address to the caller for sources 4 and 5.
 */
package com.zalronia.tanker.business.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.adapter.SearchAdapter;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.setting.adapter.SettingAddressAdapter;
import com.zalronia.tanker.business.setting.presenter.UsualAddrPresenter;
import com.zalronia.tanker.request.reqbean.UsualAddr;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.RealmUtils;
import com.zalronia.tanker.widget.loading.LoadingDialog;
import com.zalronia.tanker.widget.toast.ToastHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UsualAddrSelectActivity extends BaseMvpActivity<UsualAddrPresenter> implements Inputtips.InputtipsListener {
    @BindView(R.id.iv_up_arrow)
    ImageView ivArrow;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    /**
     * Reused buffer for the current tip results, cleared and refilled on each successful response.
     */
    private ArrayList<SearchResult> searchResults;
    private SettingAddressAdapter adapter;
    /**
     * Caller id from intent_from, 0 if absent. Only 4 and 5 make onAddrChosen return a result.
     */
    public int fromSource;
    /**
     * 1 for home, 2 for company, read from USUAL_ADDR_TYPE with a default of 1.
     */
    private int addrType;
    private Realm realm;
    private String city;
    /**
     * Unmanaged copy made with copyFromRealm, so it stays readable after the Realm is closed and
     * does not follow later database changes.
     */
    private List<SearchResult> historyResults;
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

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        Intent defaultCityIntent = getIntent();
        city = TankerApp.getCity();
        // Falls back to a fixed city name when the app has none, because tip queries are limited
        // to this city.
        if (city == null || "".equals(city)) {
            city = "上海";
        }
        searchResults = new ArrayList<>();
        fromSource = defaultCityIntent.getIntExtra("intent_from", 0);
        addrType = defaultCityIntent.getIntExtra("USUAL_ADDR_TYPE", 1);

        LogUtils.error("UsualAddrSelectActivity", "initData: ======================>fromIntent:" + fromSource);
        // Opened here and closed in onDestroy. initData and showHistory query it, so it has to be
        // open before they run.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usual_addr_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any type other than 1 or 2 keeps the hint from the layout.
        if (1 == addrType) {
            etSearch.setHint("输入家庭住址");
        } else if (2 == addrType) {
            etSearch.setHint("输入公司地址");
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchHistory.setLayoutManager(layoutManager);

        RealmResults<SearchResult> query = realm.where(SearchResult.class).findAll();
        historyResults = realm.copyFromRealm(query);

        adapter = new SettingAddressAdapter(TankerApp.getApplication(), RealmUtils.toList(historyResults));
        adapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SearchResult result) {
                // A tapped row, whether from history or from tips, goes to the presenter with the
                // current address type.
                presenter.saveAddr(result, addrType);
            }
        });
        rvSearchHistory.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = String.valueOf(s);
                // An emptied field restores the history list. Any other text starts a new tip
                // request, one per text change.
                if ("".equals(str)) {
                    showHistory();
                } else {
                    searchTips(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.iv_up_arrow)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_up_arrow:
                finish();
                break;
        }
    }

    private void showHistory() {
        // initData already sets historyResults, so the cached copy is normally reused rather than
        // read again.
        if (historyResults == null) {
            RealmResults<SearchResult> query = realm.where(SearchResult.class).findAll();
            historyResults = realm.copyFromRealm(query);
        }
        adapter.replaceItems(RealmUtils.toList(historyResults));
    }

    public void searchTips(String str) {
        InputtipsQuery inputQuery = new InputtipsQuery(str, city);
        // Restricts suggestions to the given city.
        inputQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(UsualAddrSelectActivity.this, inputQuery);
        final String query = str;
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // Replies can arrive out of order, so a result is applied only if its query still
                // equals the field's text. For example, a late reply for "ab" is dropped once the
                // field reads "abc".
                if (query.equals(String.valueOf(etSearch.getText()))) {
                    UsualAddrSelectActivity.this.onGetInputtips(list, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // 1000 is the success code of the map search service
        if (rCode == 1000) {
            // The list is only changed on success. Any other code leaves the previous rows on
            // screen.
            if (searchResults != null) {
                searchResults.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);
                // Skips any tip without a POI id, a point, a name or an address, so every row
                // built has coordinates.
                if (tip.getPoiID() != null && !"".equals(tip.getPoiID()) && tip.getPoint() != null
                        && tip.getName() != null && !"".equals(tip.getName()) && tip.getAddress()
                        != null && !"".equals(tip.getAddress())) {
                    SearchResult addr = new SearchResult(tip.getName(), tip.getAddress(),
                            tip.getPoint().getLongitude(), tip.getPoint().getLatitude(), 4);
                    searchResults.add(addr);
                }
            }
            adapter.replaceItems(searchResults);
        }
    }

    public void onAddrChosen(UsualAddr selectedAddr) {
        ToastHelper.showBigSuccess("地址添加成功");
        // Sources 4 and 5 both return the address under USUAL_ADDR_ACTIVITY_ADDR and finish. Any
        // other source only gets the toast and stays on this screen.
        if (4 == fromSource) {
            //返回并传递地址数据
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("USUAL_ADDR_ACTIVITY_ADDR", selectedAddr);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (5 == fromSource) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("USUAL_ADDR_ACTIVITY_ADDR", selectedAddr);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void showError(String msg) {
        ToastHelper.showBigFailure(msg);
    }

    public void showNetworkError() {
        ToastHelper.showBigFailure("网络错误，请检查网络");
    }

    @Override
    protected void onDestroy() {
        // realm is null only if initView never ran.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

}
