/*
 * Shows a paged, pull-to-refresh list of temperature records under sticky section headers. Token
 * and IMEI are read from Hawk storage in initView; each start, refresh, load-more or reload then
 * calls the presenter with the current pageNum. The presenter answers through showTemperatures or
 * onRequestError. Both of those branch on the shared pageNum: page 1 replaces the list, later
 * pages append, and a 400 reply on a later page rolls pageNum back. The adapter holds the rows
 * shown, while the helper gets the accumulated list, because getGroupName asks it for each row's
 * section title.
 */
package com.fennovel.hddparent.pages.main.mine.temperature;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.TemperatureListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.StickySectionDecoration;
import com.fennovel.hddparent.pages.adapter.decoration.TemperatureStickySectionHelper;
import com.fennovel.hddparent.pages.entity.TemperatureBean;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class TemperatureActivity extends BaseActivity<TemperaturePresenter> implements ITemperatureView, StickySectionDecoration.IOnGroupingCallback {

    @BindView(R.id.srl_temperature_layout)
    public SmartRefreshLayout srlTemperatureLayout;
    @BindView(R.id.rv_temperature_list)
    public RecyclerView rvTemperatureList;

    public String token;
    public String imei;
    /**
     * Accumulated copy of every page loaded since the last page-1 reply; later pages are appended
     * here and the whole list goes to the helper.
     */
    public List<TemperatureBean> temperatureList;
    public TemperatureListRecyclerAdapter adapter;
    public TemperatureStickySectionHelper helper;

    /**
     * Page most recently requested, starting at 1; the reply callbacks read it to choose between
     * replacing and appending, so it must be set before each request.
     */
    public int pageNum = 1;

    @Override
    public TemperaturePresenter createPresenter() {
        return new TemperaturePresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_temperature;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_temperature_title);
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlTemperatureLayout.setRefreshHeader(new ClassicsHeader(this));
        srlTemperatureLayout.setRefreshFooter(new ClassicsFooter(this));

        // Read here and reused by every later request from this screen.
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new TemperatureListRecyclerAdapter();
        helper = new TemperatureStickySectionHelper(this);
        // The decoration calls back into getGroupName, which delegates to the helper, so the
        // helper's list must cover every adapter position.
        StickySectionDecoration decoration = new StickySectionDecoration(this);
        decoration.setCallback(this);

        rvTemperatureList.setLayoutManager(new LinearLayoutManager(this));
        rvTemperatureList.addItemDecoration(decoration);
        rvTemperatureList.setAdapter(adapter);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public String getGroupName(int position) {
        return helper.getTitle(position);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);

        showLayout(LoadingCallback.class);
        // Retries with the current pageNum rather than 1; after a failed load-more of page 3, the
        // retry asks for page 3 again and its reply is appended.
        mPresenter.loadTemperatures(token, imei, pageNum);
    }

    @Override
    public void onStart() {
        super.onStart();

        showLayout(LoadingCallback.class);
        // Resets pageNum before requesting page 1, so the reply replaces the list instead of
        // being treated as an appended page.
        pageNum = 1;
        mPresenter.loadTemperatures(token, imei, pageNum);
    }

    @Override
    public void setListener() {
        srlTemperatureLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so the reply callbacks see the new page; a 400
                // reply undoes this.
                ++pageNum;

                mPresenter.loadTemperatures(token, imei, pageNum);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;

                mPresenter.loadTemperatures(token, imei, pageNum);
            }
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showTemperatures(List<TemperatureBean> temperatureList) {
        showSuccess();
        // pageNum 1 means a first load or a refresh, so the list is replaced; any other page is
        // appended.
        if (pageNum == 1) {
            if (temperatureList == null || temperatureList.size() == 0) {
                // Empty or null reply: state is reset to empty lists and the adapter shows the
                // dedicated empty layout.
                this.temperatureList = new ArrayList<>();

                helper.setList(new ArrayList<>());
                adapter.setList(temperatureList);
                adapter.setEmptyView(R.layout.view_temperature_list_adapter_empty);
            } else {
                // A copy, so appending later pages here does not alter the list the adapter was
                // given.
                this.temperatureList = new ArrayList<>(temperatureList);

                helper.setList(temperatureList);
                adapter.setList(temperatureList);
            }
            srlTemperatureLayout.finishRefresh();
        } else {
            // The helper gets the whole accumulated list so rows past the first page still get
            // titles, while the adapter only receives the new rows.
            this.temperatureList.addAll(temperatureList);
            helper.setList(this.temperatureList);
            adapter.addData(temperatureList);
            srlTemperatureLayout.finishLoadMore();
        }
    }

    @Override
    public void onRequestError(int responseCode, String message) {
        if (responseCode == 400) {  // 无测温记录
            if (pageNum == 1) {
                this.temperatureList = new ArrayList<>();

                adapter.setList(null);
                adapter.setEmptyView(R.layout.view_temperature_list_adapter_empty);
                helper.setList(new ArrayList<>());
                srlTemperatureLayout.finishRefresh();
            } else {
                // On a later page, 400 means there are no more pages: pageNum drops back to the
                // last page that loaded, for example from 4 to 3, and further load-more is
                // stopped.
                --pageNum;
                srlTemperatureLayout.finishLoadMoreWithNoMoreData();
            }
            // Treated as success so the list or its empty view stays on screen instead of the
            // error layout.
            showSuccess();
        } else {
            // Any other code ends whichever refresh or load-more is running, then shows the error
            // layout, from which onNetReload retries.
            if (pageNum == 1) {
                srlTemperatureLayout.finishRefresh();
            } else {
                srlTemperatureLayout.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }

}
