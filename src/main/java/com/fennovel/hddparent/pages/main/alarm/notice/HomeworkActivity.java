/*
 * Shows a paged list of homework items for the stored token and device, filtered by a tab for
 * today, this week or everything. The activity sets up the list, the refresh layout and the
 * time-head decoration, then asks HomeworkPresenter for page pageNum with the current dateType.
 * The presenter answers through showHomeworkList or onHomeworkLoadFailed. pageNum and dateType are
 * shared state read by every request, so tab changes, pull-to-refresh, load-more and reload each
 * set them before calling the presenter. noticeList keeps every loaded item so the title helper
 * can work over all pages.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.HomeworkRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.NoticeTimeHeadItemHelper;
import com.fennovel.hddparent.pages.adapter.decoration.TimeHeadItemDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnNoticeItemClickListener;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.pages.main.alarm.notice.detail.NoticeDetailActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 作业页面
 */
public class HomeworkActivity extends BaseActivity<HomeworkPresenter> implements IHomeworkView, IOnNoticeItemClickListener, TimeHeadItemDecoration.IOnTimeHeadTitleCallback {

    @BindView(R.id.tl_homework_layout)
    public TabLayout       tlHomeworkLayout;
    @BindView(R.id.rv_homework_list)
    public RecyclerView    rvHomeworkList;
    @BindView(R.id.srf_homework_refresh)
    public SmartRefreshLayout srfHomeworkRefresh;

    public String token;
    public String imei;



    /**
     * Holds the time-head titles for the list; getTime reads from it by adapter position, so it
     * has to be updated whenever the adapter's data changes.
     */
    public NoticeTimeHeadItemHelper helper;

    /**
     * All items loaded so far across pages, in adapter order; rebuilt on page 1 and appended to on
     * later pages.
     */
    public List<NoticeBean>                noticeList;
    public HomeworkRecyclerAdapter         adapter;
    /**
     * 1-based page sent to the server; a response for page 1 replaces the list and a response for
     * any higher page is appended to it.
     */
    public int         pageNum  = 1;
    public String      dateType = "today";//获取的时间类型  w week表示周，today表示今天，all表示全部


    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_homework;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_homework_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Credentials come from Hawk storage and are reused unchanged for every request this
        // screen makes.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // 设置 Header 为 平时熟悉的 ClassicsHeader

        srfHomeworkRefresh.setRefreshHeader(new ClassicsHeader(this));
        // 设置 Footer 为 平时熟悉的 ClassicsFooter
        srfHomeworkRefresh.setRefreshFooter(new ClassicsFooter(this));

        helper=new NoticeTimeHeadItemHelper(this);
        adapter=new HomeworkRecyclerAdapter();
        adapter.setOnNoticeItemClickListener(this);
        // The decoration asks this activity for each row's header text through getTime, which
        // delegates to helper.
        TimeHeadItemDecoration timeHeadItemDecoration = new TimeHeadItemDecoration(this);
        timeHeadItemDecoration.setTitleCallback(this);
        rvHomeworkList.addItemDecoration(timeHeadItemDecoration);
        rvHomeworkList.setLayoutManager(new LinearLayoutManager(this));
        rvHomeworkList.setAdapter(adapter);
    }

    @Override
    public void onContentViewInitCompleted(View contentView) {

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The LoadSir wrapper is registered once around the refresh layout, with onNetReload as
        // its retry action, before the loading state is shown.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(srfHomeworkRefresh, this::onNetReload);
        }
        showLayout(LoadingCallback.class);
        mPresenter.requestHomeworkList(token, imei, "homework", pageNum, dateType);

    }

    @Override
    public void setListener() {
        tlHomeworkLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) return;
                // Position 0 maps to today, 1 to week, and any other position to all.
                switch (tab.getPosition()) {
                    case 0://今天
                        dateType = "today";
                        break;
                    case 1://本周
                        dateType = "week";
                        break;
                    default://全部
                        dateType = "all";
                        break;
                }
                // Switching tabs ends any load-more in progress, restarts at page 1 and empties
                // the adapter, so items from the previous date range are not shown while the new
                // page loads.
                srfHomeworkRefresh.finishLoadMore();
                pageNum = 1;
                adapter.setList((Collection<NoticeBean>) null);
                showLayout(LoadingCallback.class);
                mPresenter.requestHomeworkList(token,imei, "homework",pageNum,dateType);



            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        srfHomeworkRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; showHomeworkList appends it because pageNum is now above
                // 1.
                pageNum++;
                mPresenter.requestHomeworkList(token, imei, "homework", pageNum, dateType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of being
                // appended.
                pageNum = 1;
                mPresenter.requestHomeworkList(token, imei, "homework", pageNum, dateType);
            }
        });
     }

    @Override
    public HomeworkPresenter createPresenter() {
        return new HomeworkPresenter();
     }

    @Override
    public void showHomeworkList(List<NoticeBean> homeworkBeans) {
        showSuccess();
        // Example: with page size 15, page 1 gives 15 items and page 2 adds 15 more, so noticeList
        // holds 30 and the titles are recomputed over all 30, while the adapter only appends the
        // new 15.
        if (pageNum == 1) {
            noticeList = new ArrayList<>(homeworkBeans);
            // The second argument tells the helper whether the week tab is the active one.
            helper.updateTitles(homeworkBeans, TextUtils.equals(dateType, "week"));
            adapter.setList(homeworkBeans);
            srfHomeworkRefresh.finishRefresh();
        } else {
            noticeList.addAll(homeworkBeans);
            helper.updateTitles(noticeList, TextUtils.equals(dateType, "week"));
            adapter.addData(homeworkBeans);
            srfHomeworkRefresh.finishLoadMore();
        }
     }

    @Override
    public void onHomeworkLoadFailed(int errCode, String errInfo) {
        // errCode 400 is handled as an empty result rather than as a failure.
        showSuccess();//关闭正在加载,
        if (errCode == 400) {
            if (pageNum == 1) {
                noticeList = new ArrayList<>();
                helper.setList(new ArrayList<>());
                adapter.setList((Collection<NoticeBean>) null);
                adapter.setEmptyView(R.layout.view_empty_homework);
                srfHomeworkRefresh.finishRefresh();
            } else {
                // Steps back to the last page that did load, and the footer switches to its
                // no-more-data state.
                pageNum--;
                srfHomeworkRefresh.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // For other errors the refresh header or footer is stopped, the error layout is shown
            // and the server's message is toasted; pageNum keeps the failed page, so onNetReload
            // requests that same page.
            if (pageNum == 1) {
                srfHomeworkRefresh.finishRefresh();
            } else {
                srfHomeworkRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
            ToastUtil.showShort(errInfo);
        }
     }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its request stream to this activity's lifecycle through
        // RxLifecycle.
        return bindToLifecycle();
    }

    @Override
    public boolean isShowSuccess() {
        // Returns false; this screen calls showSuccess itself once a response arrives.
        return false;
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Retries with the current pageNum and dateType when the error layout's reload action
        // fires.
        mPresenter.requestHomeworkList(token, imei, "homework", pageNum, dateType);
    }

    @Override
    public void onItemClick(int position, NoticeBean item) {
        Intent intent=new Intent(this, NoticeDetailActivity.class);
        // The detail screen receives the tapped item and a flag marking it as homework; the notice
        // screen sends the same keys with the flag set to false.
        intent.putExtra("com.fennovel.hddparent.isHomework",true);
        intent.putExtra("com.fennovel.hddparent.noticeBean",item);
        startActivity(intent);

    }


    @Override
    public String getTime(int position) {
        // Header text for a row comes from helper, which showHomeworkList and onHomeworkLoadFailed
        // keep in step with the adapter.
        return helper.getTime(position);
    }
}
