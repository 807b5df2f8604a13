/*
 * Loads and shows the alarm home list, which groups the parent's messages into five fixed
 * categories with a count of unread items for each. The five default categories are shown first.
 * They are replaced by server data each time the fragment becomes visible or the user pulls to
 * refresh. AlarmPresenter.loadHomePage sends the request, and the result comes back on the main
 * thread through onAlarmsLoaded or onLoadError. The isLoading flag is shared by the refresh
 * listener, the visibility callbacks and both result handlers, and it keeps pull-to-refresh from
 * starting a second request while one is pending. Tapping a row clears that row's unread count and
 * opens the screen for its category.
 */
package com.fennovel.hddparent.pages.main.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.MessageListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnMessageListItemClickListener;
import com.fennovel.hddparent.pages.entity.MessageBean;
import com.fennovel.hddparent.pages.main.alarm.device.DeviceReminderActivity;
import com.fennovel.hddparent.pages.main.alarm.notice.HomeworkActivity;
import com.fennovel.hddparent.pages.main.alarm.notice.NoticeActivity;
import com.fennovel.hddparent.pages.main.alarm.safety.SafetyReminderActivity;
import com.fennovel.hddparent.pages.main.mine.school.EnteringOrLeavingSchoolAlarmActivity;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.observer.admin.AdminObservable;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 警报界面
 **/
public class AlarmFragment extends BaseFragment<AlarmPresenter> implements IAlarmView, IOnMessageListItemClickListener {
    @BindView(R.id.tv_alarm_unread_tips)
    public AppCompatTextView   tvAlarmUnreadTips;  // 提示内容
    @BindView(R.id.srl_alarm_load)
    public SmartRefreshLayout srlAlarmLoad;        // 下拉刷新
    @BindView(R.id.rv_alarm_list)
    public RecyclerView       rvAlarmList;         // 消息列表

    /**
     * Read from Hawk only in initView, while imei is read again on every onVisible.
     */
    public String                  token;
    public String                  imei;
    /**
     * Set in onAttach, which the fragment lifecycle runs before the view is built, so initView can
     * already use it for the header and layout manager.
     */
    public Context                 mContext;
    public MessageListRecyclerAdapter adapter;
    /**
     * Set to true when a request starts and back to false by either result handler or by
     * onInvisible.
     */
    public boolean                 isLoading = false;  // 首页消息未读列表加载标志

    /**
     * Fixed display order of the categories. Its type keys are the ones onItemClick switches on
     * and the ones onAlarmsLoaded uses to sort and filter server results. It is also the
     * placeholder list before the first load and after a 400 response.
     */
    public List<MessageBean> defaultMessages = new ArrayList<MessageBean>() {{
        add(new MessageBean("noticeAlarm", "班级通知"));
        add(new MessageBean("homeworkAlarm", "家庭作业"));
        add(new MessageBean("attendanceAlarm", "进出校提醒"));
        add(new MessageBean("safeAlarm", "安全提醒"));
        add(new MessageBean("deviceAlarm", "设备消息"));
    }};

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // 读取本地数据
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        // 下拉刷新头部设置
        ClassicsHeader header = new ClassicsHeader(mContext);
        srlAlarmLoad.setRefreshHeader(header);
        // Only pull to refresh is used here.
        srlAlarmLoad.setEnableLoadMore(false);

        // 初始化消息列表
        adapter = new MessageListRecyclerAdapter();
        adapter.setOnMessageListItemClickListener(this);
        rvAlarmList.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlarmList.setAdapter(adapter);
    }

    /**
     * Fills the list with the placeholder categories so the screen is not empty while the first
     * request runs.
     */
    @Override
    public void processLogic(Bundle savedInstanceState) {
        // 设置初始数据
        adapter.setList(defaultMessages);
    }

    @Override
    public void setListener() {
        // 首页列表下拉刷新
        srlAlarmLoad.setOnRefreshListener(refreshLayout -> {
            // A refresh during a pending request sends nothing new; the pending response's
            // finishRefresh closes the indicator.
            if (!isLoading) {
                isLoading = true;
                tvAlarmUnreadTips.setText(R.string.fragment_alarm_unread_request);
                mPresenter.loadHomePage(token, imei);
            }
        });
    }

    @Override
    public AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_alarm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // imei is refreshed here so the request uses the currently stored device, but the flag is
        // set without checking it, so becoming visible always sends a request.
        imei = Hawk.get("imei");

        // 进入页面提示用户请求数据
        isLoading = true;
        tvAlarmUnreadTips.setText(R.string.fragment_alarm_unread_request);

        mPresenter.loadHomePage(token, imei);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        // Clearing the flag here means the next pull-to-refresh is not blocked, even if a request
        // sent earlier has not answered yet.
        isLoading = false;
    }

    @Override
    public void onAlarmsLoaded(List<MessageBean> messages) {
        // 重置加载状态
        isLoading = false;

        // 处理未读通知
        int unreadCount = 0;
        for (MessageBean message : messages) {
            // The badge total is the sum over all returned rows, for example unread counts 2, 0
            // and 3 give 5.
            unreadCount += message.getUnreadNum();
        }
        // The total is written to the shared Information holder, then AdminObservable observers
        // are notified so they can read the new value.
        Information.getInfo().updateUnreadNoticeCount(unreadCount);
        AdminObservable.get().notifyAdminChanged();
        // A zero total clears the tip text; any other total is formatted into the unread-tips
        // string.
        tvAlarmUnreadTips.setText(unreadCount == 0 ? "" : getString(R.string.fragment_alarm_unread_tips, unreadCount));

        // 按默认顺序排列返回的消息
        List<MessageBean> list = Stream.of(defaultMessages)
                .flatMap(m1 -> Stream.of(messages)
                        .filter(m2 -> m1.getType().equals(m2.getType()))
                        .map(m2 -> new MessageBean(m2.getType(), m2.getTitle(), m2.getContent(), m2.getUnreadNum(), m2.getCreateTime())))
                .collect(Collectors.toList());
        // Rows are emitted in defaultMessages order, not server order. If the server returns
        // safeAlarm then noticeAlarm, the list shows noticeAlarm first. Types not in the defaults
        // are dropped, categories missing from the response are absent, and duplicates of one type
        // are all kept in server order.
        adapter.setList(list);

        // 处理列表加载状态
        srlAlarmLoad.finishRefresh();
    }

    @Override
    public void onLoadError(int errorCode, String errorMsg) {
        // 重置加载状态
        isLoading = false;

        // Code 400 is treated as no messages: the placeholder categories return and no toast is
        // shown.
        if (errorCode == 400) { // 无消息数据
            tvAlarmUnreadTips.setText("");
            adapter.setList(defaultMessages);
            srlAlarmLoad.finishRefresh();
        } else {
            // Any other failure shows the server message both in the tip line and as a toast, and
            // leaves the previous list in place.
            tvAlarmUnreadTips.setText(errorMsg);
            srlAlarmLoad.finishRefresh();
            ToastUtil.showShort(errorMsg);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets AlarmPresenter compose its request with this fragment's lifecycle so the
        // subscription is disposed when the fragment's lifecycle ends.
        return this.bindToLifecycle();
    }

    @Override
    public void onContentViewInitCompleted(View rootView) {
        // LoadSir is registered on the refresh layout only once, even if the content view is built
        // again; its retry goes to onNetReload.
        if (mBaseLoadService == null)
            this.mBaseLoadService = LoadSir.getDefault().register(findView(rootView, R.id.srl_alarm_load), this::onNetReload);
    }

    @Override
    public void onItemClick(int position, MessageBean message) {
        String type = message.getType();

        // 设置该消息已读
        message.setUnreadNum(0);
        // Only this row is redrawn with a zero count; the tip text and the Information total keep
        // their old values until the next load.
        adapter.notifyItemChanged(position);

        // 跳转对应消息模块
        switch (type) {
            // Two categories start their activity with an explicit Intent, the other three go
            // through ActivityUtils; an unknown type only clears the count.
            case "noticeAlarm":        // 班级通知
                startActivity(new Intent(mContext, NoticeActivity.class));
                break;

            case "homeworkAlarm":      // 家庭作业
                startActivity(new Intent(mContext, HomeworkActivity.class));
                break;

            case "attendanceAlarm":    // 进出校提醒
                ActivityUtils.startActivity(EnteringOrLeavingSchoolAlarmActivity.class);
                break;

            case "safeAlarm":          // 安全提醒
                ActivityUtils.startActivity(SafetyReminderActivity.class);
                break;

            case "deviceAlarm":        // 设备消息
                ActivityUtils.startActivity(DeviceReminderActivity.class);
                break;

            default:
                break;
        }

    }
}
