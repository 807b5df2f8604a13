/*
 * Shows a paged list of notices for the stored token and device, with pull-to-refresh and
 * load-more. It builds the list with a time-head decoration, requests page pageNum of type notice
 * from NoticePresenter, and receives the result through showNoticeList or onNoticeLoadFailed.
 * pageNum is the shared state: refresh sets it to 1 so the response replaces the list, and
 * load-more raises it so the response is appended. noticeList keeps every loaded item so helper
 * can supply header text for any position.
 */
package com.fennovel.hddparent.pages.main.alarm.notice;

import android.content.Intent;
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
import com.fennovel.hddparent.pages.adapter.NoticeRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.NoticeTimeHeadItemHelper;
import com.fennovel.hddparent.pages.adapter.decoration.TimeHeadItemDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnNoticeItemClickListener;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.pages.main.alarm.notice.detail.NoticeDetailActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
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
 * 通知页面
 */
public class NoticeActivity extends BaseActivity<NoticePresenter> implements INoticeView, IOnNoticeItemClickListener, TimeHeadItemDecoration.IOnTimeHeadTitleCallback {


    @BindView(R.id.rv_notice_list)
    public RecyclerView       rvNoticeList;
    @BindView(R.id.srf_notice_refresh)
    public SmartRefreshLayout srfNoticeRefresh;

    public String token;
    public String imei;


    /**
     * Every item loaded so far, in adapter order; replaced on page 1 and appended to afterwards.
     */
    public List<NoticeBean>           noticeList;
    public NoticeRecyclerAdapter      adapter;
    /**
     * 1-based page index sent with each request.
     */
    public int                pageNum = 1;
    public NoticeTimeHeadItemHelper helper;

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_notice;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_notice_title);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Credentials are read from Hawk and reused for every request on this screen.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // 设置 Header 为 平时熟悉的 ClassicsHeader

        srfNoticeRefresh.setRefreshHeader(new ClassicsHeader(this));
        // 设置 Footer 为 平时熟悉的 ClassicsFooter
        srfNoticeRefresh.setRefreshFooter(new ClassicsFooter(this));

        adapter=new NoticeRecyclerAdapter();
        adapter.setOnNoticeItemClickListener(this);
        helper=new NoticeTimeHeadItemHelper(this);
        // The decoration gets each row's header text by calling getTime on this activity.
        TimeHeadItemDecoration timeHeadItemDecoration = new TimeHeadItemDecoration(this);
        rvNoticeList.addItemDecoration(timeHeadItemDecoration);
        timeHeadItemDecoration.setTitleCallback(this);
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        rvNoticeList.setAdapter(adapter);
    }

    @Override
    public boolean isShowSuccess() {
        return false;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // Shows the loading layout, then asks for page 1 of type notice.
        showLayout(LoadingCallback.class);
        mPresenter.requestNoticeList(token,imei,"notice",pageNum);
     }

    @Override
    public void setListener() {
        srfNoticeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page; the response is appended because pageNum is now above 1.
                pageNum++;
                mPresenter.requestNoticeList(token,imei,"notice",pageNum);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                mPresenter.requestNoticeList(token, imei, "notice", pageNum);
            }
        });
     }

    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter();
     }

    @Override
    public void showNoticeList(List<NoticeBean> messageBeans) {
        showSuccess();//关闭正在加载
        // Example: page 1 returns 15 items and page 2 returns 15 more; noticeList grows to 30 and
        // helper gets all 30, while the adapter appends only the second 15.
        if (pageNum == 1) {
            noticeList = new ArrayList<>(messageBeans);
            helper.setList(messageBeans );
            adapter.setList(messageBeans);
            srfNoticeRefresh.finishRefresh();
        } else {
            noticeList.addAll(messageBeans);
            helper.setList(noticeList);
            adapter.addData(messageBeans);
            srfNoticeRefresh.finishLoadMore();
        }
     }

    @Override
    public void onNoticeLoadFailed(int errCode, String errInfo) {
        // errCode 400 means an empty result here. On page 1 the list, helper and adapter are
        // emptied and the empty view is shown. On a later page pageNum steps back to the last
        // loaded page and the footer shows no more data.
        if (errCode == 400) {
            if (pageNum == 1) {
                noticeList = new ArrayList<>();
                helper.setList(new ArrayList<>());
                adapter.setList((Collection<NoticeBean>) null);
                adapter.setEmptyView(R.layout.view_empty_notice);
                srfNoticeRefresh.finishRefresh();
            } else {
                pageNum--;
                srfNoticeRefresh.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Any other error stops the header or footer animation, shows the error layout and
            // toasts the message, leaving pageNum on the failed page for onNetReload to retry.
            if (pageNum == 1) {
                srfNoticeRefresh.finishRefresh();
            } else {
                srfNoticeRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
            ToastUtil.showShort(errInfo);
        }
     }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestNoticeList(token, imei, "notice", pageNum);
    }

    @Override
    public void onItemClick(int position, NoticeBean item) {
        Intent intent=new Intent(this, NoticeDetailActivity.class);
        // Uses the same extras as the homework screen, with the homework flag set to false.
        intent.putExtra("com.fennovel.hddparent.isHomework",false);
        intent.putExtra("com.fennovel.hddparent.noticeBean",item);
        startActivity(intent);
    }

    @Override
    public String getTime(int position) {
        // Delegates to helper, which showNoticeList and onNoticeLoadFailed keep in step with the
        // adapter.
        return helper.getTime(position);
    }
}
