/*
 * Loads and deletes device members through the app API and reports each result to the attached
 * view. Each call puts its request parameters into a map, signs the map with SecurityUtil, and
 * then sends the same values plus the signature. Requests run on a computation thread, deliver
 * their results on the main thread, and are bound to the view's lifecycle.
 */
package com.fennovel.hddparent.pages.main.mine.administrator.management;

import com.fennovel.common.base.BasePresenter;
import com.fennovel.hddparent.net.ApiManager;
import com.fennovel.hddparent.net.AppRemoteSubscriber;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberManagementPresenter
        extends BasePresenter<IMemberManagementView>
{
    public MemberManagementPresenter()
    {
    }

    /**
     * 加载成员列表
     *
     * @param token 接口调用Token
     * @param imei  被操作设备IMEI
     */
    public void loadMembers(String token, String imei)
    {
        // 创建签名HashMap
        Map<String, String> signHashMap = new HashMap<>();
        // The map must hold exactly the values sent below, since the signature is computed over
        // them; "1" and the method name match the first two request arguments.
        signHashMap.put("ver", "1");
        signHashMap.put("method", "selectMemberList");
        signHashMap.put("token", token);
        signHashMap.put("imei", imei);

        // Computed before the request is built, so the values must not change between signing and
        // sending.
        final String sign = SecurityUtil.generateSign(signHashMap);

        ApiManager.getInstance()
                .getAppReq()
                .selectMemberList("1", "selectMemberList", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<MemberBean>>()
                {
                    // Passes the list on as received; the view stores it and enables inviting only
                    // below five members.
                    @Override
                    public void onNext(List<MemberBean> memberBeans)
                    {
                        get().showMemberList(memberBeans);
                    }

                    // Passes the server's code and message to the view, which clears its stored
                    // list and shows the error layout.
                    @Override
                    public void onRequestFailed(int code, String msg)
                    {
                        get().onMemberListError(code, msg);
                    }
                });
    }

    /**
     * 删除成员
     *
     * @param token    接口调用Token
     * @param imei     被操作设备IMEI
     * @param memberId 成员ID
     */
    public void deleteMember(String token, String imei, String memberId)
    {
        // 创建签名HashMap
        Map<String, String> signHashMap = new HashMap<>();
        signHashMap.put("ver", "1");
        signHashMap.put("method", "deleteBandMember");
        signHashMap.put("token", token);
        signHashMap.put("imei", imei);
        // memberId is signed too, so the signature also covers which member is deleted.
        signHashMap.put("memberId", memberId);

        final String sign = SecurityUtil.generateSign(signHashMap);

        ApiManager.getInstance()
                .getAppReq()
                .deleteBandMember("1", "deleteBandMember", token, imei, memberId, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>()
                {
                    // The response body is ignored; any successful response counts as a completed
                    // delete.
                    @Override
                    public void onNext(Object o)
                    {
                        get().onDeleteSuccess();
                    }

                    // The view only closes its waiting dialog and shows the message; the list is
                    // not reloaded.
                    @Override
                    public void onRequestFailed(int code, String msg)
                    {
                        get().onDeleteError(code, msg);
                    }
                });

    }
}
