/*
 * Lets the user pick a place, either from stored search history topped by home and company rows or
 * from place suggestions fetched while typing, and hands the pick on according to the intent_from
 * extra. initView reads the city and caller type and opens a Realm instance; initData uses it for
 * the first list, item clicks use it to store picks, and onDestroy closes it. Each non-empty text
 * is sent to the AMap input-tips service and the reply replaces the list, while empty text asks
 * the presenter to reload usual addresses. An unset home or company row opens an address picker
 * whose result is merged back in onActivityResult.
 */
package com.zalronia.tanker.business.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.zalronia.tanker.R;
import com.zalronia.tanker.base.BaseMvpActivity;
import com.zalronia.tanker.base.TankerApp;
import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.home.adapter.SearchAdapter;
import com.zalronia.tanker.business.home.bean.SearchResult;
import com.zalronia.tanker.business.home.presenter.SearchPresenter;
import com.zalronia.tanker.business.login.view.LoginActivity;
import com.zalronia.tanker.business.setting.view.UsualAddrSelectActivity;
import com.zalronia.tanker.request.reqbean.UsualAddr;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.KeyboardUtils;
import com.zalronia.tanker.utils.RealmUtils;
import com.zalronia.tanker.utils.LogUtils;
import com.zalronia.tanker.utils.ViewUtils;
import com.zalronia.tanker.widget.loading.indicators.AVLoadingIndicatorView;
import com.zalronia.tanker.widget.loading.indicators.ColorIndicator;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchPresenter> implements Inputtips.InputtipsListener {

    public static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Reused buffer for suggestion rows: onGetInputtips clears and refills this same list and
     * hands it to the adapter.
     */
    private ArrayList<SearchResult> searchResults;
    /**
     * City that suggestions are limited to; initView falls back to a fixed city when the app
     * reports none.
     */
    private String city;
    /**
     * Owned by the activity from initView until onDestroy; initData and item clicks need it open.
     */
    private Realm realm;
    /**
     * Caller kind read from intent_from; navigateToResult acts only for 1 to 4, so with the
     * default 0 or any other value a pick does nothing.
     */
    public int fromType;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_up_arrow)
    ImageView ivArrow;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    private SearchAdapter adapter;
    /**
     * Latest known usual addresses; buildResultsFor merges a newly chosen address into this list.
     */
    private List<UsualAddr> usualAddrList = new ArrayList<>();
    AVLoadingIndicatorView loadingView;
    private LinearLayout loadingLayout;
    private ColorIndicator indicator;

    /**
     * Needs initData to have set loadingView. Each call installs a new indicator, and hideLoading
     * acts only once that indicator is non-null.
     */
    public void showLoading(String message) {
        if (loadingLayout != null && loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        indicator = new ColorIndicator();
        loadingView.setIndicator(indicator);
        loadingView.setIndicatorColor(0xFFC7C7C7);
        loadingView.show();
    }

    public void hideLoading() {
        // Before any call to showLoading, indicator is null, so hiding is skipped.
        if (loadingView != null && indicator != null) {
            loadingView.hide();
            if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
    }

    @Override
    public void loadData() {
        presenter.loadUsualAddresses();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Must run before initData, which queries the realm opened here.
        Intent intent = getIntent();
        city = TankerApp.getCity();
        if (city == null || "".equals(city)) {
            city = "上海";
        }
        searchResults = new ArrayList<>();

        fromType = intent.getIntExtra("intent_from", 0);
        LogUtils.error(TAG, "initData: ======================>fromIntent:" + fromType);

        realm = Realm.getDefaultInstance();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        loadingView = (AVLoadingIndicatorView) findViewById(R.id.aiv_loading);
        loadingLayout = (LinearLayout) findViewById(R.id.llyou_loading);

        //加载历史搜索结果
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchHistory.setLayoutManager(layoutManager);

        // copyFromRealm returns detached objects, so the adapter's list does not follow later
        // Realm changes. This first list has no home or company rows until usual addresses arrive.
        RealmResults<SearchResult> results = realm.where(SearchResult.class).findAll();
        List<SearchResult> histories = realm.copyFromRealm(results);
        adapter = new SearchAdapter(TankerApp.getApplication(), RealmUtils.toList(histories));
        adapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, SearchResult result) {

                // Rows 0 and 1 normally hold the home and company rows from buildSearchResults;
                // rows after them are always saved to history before navigating.
                if (postion > 1) {
                    realm.beginTransaction();
                    realm.copyToRealm(result);
                    realm.commitTransaction();
                    navigateToResult(result);
                } else if (postion == 0 &&
                        "家".equals(result.getName())
                        && "未设置".equals(result.getAddress())) {
                    // A home row at position 0 that still has the unset address opens the picker
                    // with request 130 and type 1 instead of navigating; the company row at
                    // position 1 uses 131 and type 2.
                    openUsualAddrSelect(130, 1);
                } else if (postion == 1 &&
                        "公司".equals(result.getName())
                        && "未设置".equals(result.getAddress())) {
                    openUsualAddrSelect(131, 2);
                } else if (postion == 0
                        && "家".equals(result.getName())
                        || postion == 1
                        && "公司".equals(result.getName())) {
                    // Because && binds tighter than ||, this branch matches a home row at position
                    // 0 or a company row at position 1 whose address is set. Such rows are
                    // navigated to without being saved.
                    navigateToResult(result);
                } else {
                    // Rows 0 and 1 that are neither home nor company, as when the list shows
                    // suggestions, are saved like any other pick.
                    realm.beginTransaction();
                    realm.copyToRealm(result);
                    realm.commitTransaction();
                    navigateToResult(result);
                }

            }
        });
        rvSearchHistory.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text reloads history with the usual-address rows; any other text starts a
                // new suggestion request on every change.
                String tempStr = String.valueOf(s);
                if ("".equals(tempStr)) {
                    loadHistory();
                } else {
                    searchTips(tempStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void navigateToResult(SearchResult tempObj) {
        // Caller 1 opens HomeActivity with the pick and leaves this screen in the back stack.
        // Callers 2, 3 and 4 return the pick as RESULT_OK under their own extra key and finish.
        if (1 == fromType) {
            LogUtils.error(TAG, "===================开始======================================");
            LogUtils.error(TAG, "经度====" + tempObj.getLongitude());
            LogUtils.error(TAG, "===================结束======================================");
            Intent intent = new Intent(this, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("FIXED_POINT", tempObj);
            bundle.putInt("NEW_INTENT_FLAG", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (2 == fromType) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_LOC", tempObj);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (3 == fromType) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("RADAR_LOC", tempObj);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (4 == fromType) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("USUAL_ADDR_ACTIVITY_ADDR", tempObj);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @OnClick({R.id.iv_up_arrow})
    public void onClick(View view) {
        // A fast repeat click is ignored.
        if (ViewUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_up_arrow:
                if (KeyboardUtils.isKeyboardShowing(SearchActivity.this)) {
                    KeyboardUtils.hideKeyboard(getWindow().getDecorView());
                }
                finish();
                break;
        }
    }

    public void searchTips(String newText) {
        // setCityLimit(true) keeps suggestions inside city.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, city);
        inputtipsQuery.setCityLimit(true);//限制在当前城市
        Inputtips inputTips = new Inputtips(SearchActivity.this, inputtipsQuery);
        final String query = newText;
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int rCode) {
                // Each keystroke fires its own asynchronous request, so a reply is used only if
                // the box still holds the text it was made for. For example, after typing "ab"
                // then "abc", a late reply for "ab" is discarded.
                if (query.equals(String.valueOf(etSearch.getText()))) {
                    SearchActivity.this.onGetInputtips(list, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    private void loadHistory() {
        presenter.loadUsualAddresses();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // Any other result code leaves the list as it was.
        if (rCode == 1000) {// 正确返回
            if (searchResults != null) {
                searchResults.clear();
            }
            for (int i = 0; i < list.size(); i++) {
                Tip tip = list.get(i);
                // Suggestions without a POI id, point, name or address are skipped; a null point
                // would otherwise fail at getPoint().getLongitude() below. Kept rows carry type 4,
                // unlike the 1 and 2 used for the home and company rows.
                if (tip.getPoiID() == null
                        || "".equals(tip.getPoiID())
                        || tip.getPoint() == null
                        || tip.getName() == null
                        || "".equals(tip.getName())
                        || tip.getAddress() == null
                        || "".equals(tip.getAddress())) {
                    continue;
                }
                searchResults.add(new SearchResult(tip.getName(),tip.getAddress(),
                        tip.getPoint().getLongitude(), tip.getPoint().getLatitude(), 4));
            }
            // The adapter receives the same list object that the next reply will clear and refill.
            adapter.setData(searchResults);

        }
    }

    public void onUsualAddrsLoaded(List<UsualAddr> usualAddrs) {
        // A null list keeps the previous usualAddrList, but buildSearchResults still adds the
        // unset home and company rows.
        if (usualAddrs != null) {
            usualAddrList = usualAddrs;
        }
        List<SearchResult> searchResults = buildSearchResults(usualAddrs);

        // When the built list is empty, the adapter keeps its current rows and only a log entry is
        // written.
        if (searchResults == null) {
            LogUtils.error(TAG, "usualAddrSuccess: ================================================>>>>>>>searchResults==null");
        } else if (searchResults.size() == 0) {
            LogUtils.error(TAG, "usualAddrSuccess: ================================================>>>>>>>searchResults.size() == 0");
        } else {
            if (adapter != null && searchResults != null) {
                adapter.setData(searchResults);
            }
        }
    }

    public void showDefaultAddrs(String homeAddr, String companyAddr) {
        // Forgets the known addresses and shows history with both rows marked unset.
        usualAddrList = new ArrayList<>();
        if (adapter != null) {
            adapter.setData(buildSearchResults(null));
        }
    }

    /**
     * Combines one address with the known address of the other type, so the other row keeps its
     * current value.
     */
    private List<SearchResult> buildResultsFor(UsualAddr usualAddr) {
        // Expects a non-null address, because its type is read here and again in
        // buildSearchResults. Example: known [home A, company B] plus new home C gives [company B,
        // home C], which buildSearchResults turns into home C, then company B, above the history.
        List<UsualAddr> usualAddrs = new ArrayList<>();
        for (UsualAddr kept : usualAddrList) {
            if (kept != null && kept.getType() != usualAddr.getType()) {
                usualAddrs.add(kept);
            }
        }
        usualAddrs.add(usualAddr);
        usualAddrList = usualAddrs;
        return buildSearchResults(usualAddrs);
    }

    private List<SearchResult> buildSearchResults(List<UsualAddr> usualAddrs) {
        // Uses its own short-lived Realm instance; copyFromRealm detaches the rows so they stay
        // usable after the finally block closes it.
        Realm localRealm = Realm.getDefaultInstance();
        List<SearchResult> histories;
        try {
            RealmResults<SearchResult> results = localRealm
                    .where(SearchResult.class)
                    .findAll();

            histories = RealmUtils.toList(localRealm.copyFromRealm(results));
        } finally {
            localRealm.close();
        }
        // Null or empty input adds both placeholder rows with the unset address and zero
        // coordinates. One address fills its own row and leaves the other unset. A single address
        // of another type, or more than two addresses, adds no rows.
        if (usualAddrs == null || usualAddrs.size() == 0) {
            histories.add(0, new SearchResult("家", "未设置", 0, 0, 1));
            histories.add(1, new SearchResult("公司", "未设置", 0, 0, 2));
        } else if (usualAddrs.size() == 1) {
            UsualAddr usualAddr = usualAddrs.get(0);
            if (usualAddr.getType() == 1) {
                histories.add(0, new SearchResult("家", usualAddr.getAddr(),
                        usualAddr.getLon(), usualAddr.getLat(), 1));
                histories.add(1, new SearchResult("公司", "未设置", 0, 0, 2));
            } else if (usualAddr.getType() == 2) {
                histories.add(0, new SearchResult("家", "未设置", 0, 0, 1));
                histories.add(1, new SearchResult("公司", usualAddr.getAddr(),
                        usualAddr.getLon(), usualAddr.getLat(), 2));
            }
        } else if (usualAddrs.size() == 2) {
            // Home always goes to index 0 and company to index i, so either order ends with home
            // first. For [company, home], company is inserted at 0, then home at 0 pushes it to 1.
            for (int i = 0; i < 2; i++) {
                UsualAddr usualAddr = usualAddrs.get(i);
                if (usualAddr.getType() == 1) {
                    histories.add(0, new SearchResult("家", usualAddr.getAddr(),
                            usualAddr.getLon(), usualAddr.getLat(), 1));
                } else if (usualAddr.getType() == 2) {
                    histories.add(i, new SearchResult("公司", usualAddr.getAddr(),
                            usualAddr.getLon(), usualAddr.getLat(), 2));
                }
            }
        }

        return histories;
    }


    /**
     * 跳转到常用地址界面
     */
    private void openUsualAddrSelect(int reqCode, int type) {
        // Without a cached token, the login screen is started without a request code, so nothing
        // returns here and the row must be tapped again after login.
        if (AppUtils.hasCacheToken()) {
            Intent intent = new Intent(this, UsualAddrSelectActivity.class);
            intent.putExtra("intent_from", 5);
            intent.putExtra("USUAL_ADDR_TYPE", type);
            startActivityForResult(intent, reqCode);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes rebuild the list from the returned address and the other known one.
        // data is read without a null check on RESULT_OK.
        if (resultCode == RESULT_OK) {
            // Results other than RESULT_OK, such as a cancelled picker, change nothing.
            if (requestCode == 130) {
                UsualAddr usualAddr = (UsualAddr) data.getSerializableExtra("USUAL_ADDR_ACTIVITY_ADDR");
                if (adapter != null) {
                    adapter.setData(buildResultsFor(usualAddr));
                }
            } else if (requestCode == 131) {
                UsualAddr usualAddr = (UsualAddr) data.getSerializableExtra("USUAL_ADDR_ACTIVITY_ADDR");
                if (adapter != null) {
                    adapter.setData(buildResultsFor(usualAddr));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in initView; buildSearchResults opens and closes its own
        // instance separately.
        if (realm != null) {
            realm.close();
        }
    }
}
