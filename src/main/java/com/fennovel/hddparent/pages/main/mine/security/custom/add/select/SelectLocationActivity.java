/*
 * Lets the user pick a point of interest, either from saved history or from a Baidu POI keyword
 * search, and returns it to the caller. On start, the list shows the presenter's saved history in
 * select mode. Typing a non-empty keyword starts a city search, and clearing the text brings the
 * history back. If the launching intent carries a LatLng, a reverse geocode replaces the search
 * city asynchronously; until that answer arrives, the default city is used. Tapping a search
 * result saves it to history first. Tapping any row then returns the PoiInfo with RESULT_OK and
 * finishes.
 */
package com.fennovel.hddparent.pages.main.mine.security.custom.add.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.SelectLocationRecyclerAdapter;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.CleanableEditText;

import java.util.List;

public class SelectLocationActivity extends BaseActivity<SelectLocationPresenter> implements ISelectLocationView, TextWatcher {
    private final static String TAG = SelectLocationActivity.class.getSimpleName();
    @BindView(R.id.tv_select_location_back)
    AppCompatTextView tvSelectLocationBack;
    @BindView(R.id.edt_select_location_input)
    CleanableEditText edtSelectLocationInput;
    @BindView(R.id.rv_select_location_list)
    RecyclerView rvSelectLocationList;
    @BindView(R.id.tv_select_location_clean)
    AppCompatTextView tvSelectLocationClean;
    private SelectLocationRecyclerAdapter adapter;
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;

    /**
     * The page index passed to each search. The search-key handler resets it to 0 before each
     * submitted search.
     */
    private int pageNum = 0;
    /**
     * The city for searchInCity. It holds this default until a successful reverse geocode replaces
     * it.
     */
    private String mCity = "深圳";

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_select_location;
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new SelectLocationRecyclerAdapter();
        rvSelectLocationList.setAdapter(adapter);
        rvSelectLocationList.setLayoutManager(new LinearLayoutManager(this));
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        // The reverse geocode runs only when the caller sent a coordinate. Its result arrives
        // later in geoCoderListener, so searches started before then still use the default city.
        LatLng latLng = getIntent().getParcelableExtra("com.fennovel.hddparent.latlng");
        if(latLng!=null){
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the POI search instance created in initView.
        poiSearch.destroy();
    }

    @Override
    public void setListener() {
        setOnClick(tvSelectLocationBack, o -> {
            onBackPressed();
        });

        // History rows are not added to history again, so picking a saved entry does not duplicate
        // it. Only results from a live search are stored before the item is returned.
        adapter.setOnSelectLocationItemClickListener((position, poiInfo, isHistory) -> {
            if(!isHistory){
                mPresenter.addHistory(poiInfo);
            }
            Intent intent = new Intent();
            intent.putExtra("com.fennovel.hddparent.poiInfo", poiInfo);
            setResult(Activity.RESULT_OK,intent);
            finish();
        });
        edtSelectLocationInput.addTextChangedListener(this);
        // Handles only the IME search action, and only with non-empty text, returning true to
        // consume the key. Any other action, or empty text, returns false so the default handling
        // applies.
        edtSelectLocationInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                pageNum =0;
                String key = v.getText().toString();
                if(!TextUtils.isEmpty(key)){
                    request(key);
                    return true;
                }
            }
            return false;
        });
        setOnClick(tvSelectLocationClean, o -> {
            List<PoiInfo> poiInfos = mPresenter.getHistory();
            // The list is reset only when it is showing history (select mode). If search results
            // are on screen, they stay visible after the history is cleared.
            if(!poiInfos.isEmpty()){
                mPresenter.clearHistory();
                if(adapter.isSelectMode()){
                    adapter.setList(null);
                    adapter.setEmptyView(R.layout.view_empty_history_points);
                }
                ToastUtil.showShort("搜索记录已经清空");
            }else {
                ToastUtil.showShort("没有搜索记录");
            }
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The first content shown is the saved history, before any search.
        refreshHistory();
    }

    /**
     * The empty-state view is chosen before setList. setSelectMode(true) then marks the list as
     * history, which the item click and clear handlers rely on.
     */
    private void refreshHistory() {
        List<PoiInfo> infos = mPresenter.getHistory();
        if(infos.isEmpty()){
            adapter.setEmptyView(R.layout.view_empty_history_points);
        }else {
            if(adapter.hasEmptyView()) adapter.removeEmptyView();
        }
        adapter.setList(infos);
        adapter.setSelectMode(true);
    }

    @Override
    public SelectLocationPresenter createPresenter() {
        return new SelectLocationPresenter();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change with at least one character starts a new search. Going back to zero
        // characters hides the clear icon and restores the history list.
        boolean isShow = s.length()>0;
        edtSelectLocationInput.setCleanDrawable(isShow);
        if(isShow){
            request(s.toString());
        }else {
            refreshHistory();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * cityLimit(false) allows results outside mCity. Each page asks for up to 15 POIs, starting at
     * the current pageNum.
     */
    private void request(String key) {
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(mCity)
                .keyword(key)
                .cityLimit(false)
                .scope(2)
                .pageNum(pageNum)
                .pageCapacity(15));
    }

    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            Log.d(TAG, "onGetPoiResult: "+poiResult.getAllPoi());
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            // A null POI list shows the no-results empty view. setList then receives null, and
            // select mode turns off, so item clicks are treated as fresh results and saved to
            // history.
            if(poiInfos==null){
                adapter.setEmptyView(R.layout.view_empty_points);
            }else {
                if(adapter.hasEmptyView()) adapter.removeEmptyView();
            }
            adapter.setList(poiInfos);
            adapter.setSelectMode(false);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    private OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // The city is changed only on a successful reverse geocode. A null result or any error
            // keeps the previous mCity.
            if(result!=null&&result.error== SearchResult.ERRORNO.NO_ERROR){
                String city = result.getAddressDetail()!=null&&!TextUtils.isEmpty(result.getAddressDetail().city)?result.getAddressDetail().city:"深圳";
                // drop the trailing city suffix character before using it as the search city
                mCity = !TextUtils.isEmpty(city)?city.substring(0,city.length()-1):"深圳";
            }
        }
    };
}
