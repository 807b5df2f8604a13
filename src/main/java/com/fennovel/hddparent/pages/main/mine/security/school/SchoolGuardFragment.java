/*
 * Lists the fences stored for a token and IMEI, both read from Hawk storage, and opens one on tap.
 * processLogic asks SchoolGuardPresenter for the fences, and the result comes back through
 * showFences or onQueryResult. A 400 code shows an empty-list view. Any other failure shows an
 * error page whose reload puts up a loading layout and runs the same query again. Tapping an item
 * starts SchoolFenceActivity with that FenceBean as an extra.
 */
package com.fennovel.hddparent.pages.main.mine.security.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.SchoolFenceRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSchoolFenceItemClickListener;
import com.fennovel.hddparent.pages.entity.FenceBean;
import com.fennovel.hddparent.pages.main.mine.security.school.fence.SchoolFenceActivity;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class SchoolGuardFragment extends BaseFragment<SchoolGuardPresenter> implements ISchoolGuardView, IOnSchoolFenceItemClickListener {

    @BindView(R.id.rv_security_guard_list)
    public RecyclerView rvSecurityGuardList;

    @BindView(R.id.iv_security_guard_top_bg)
    public AppCompatImageView ivSecurityGuardTopBg;

    @BindView(R.id.fl_security_guard_layou)
    public FrameLayout flSecurityGuardLayou;

    @BindView(R.id.tv_school_guard_tips)
    public AppCompatTextView tvSchoolGuardTips;

    /**
     * Set in onAttach, which runs before the view is built, so initView can use it for the layout
     * manager and the item decoration.
     */
    public Context mContext;

    public SchoolFenceRecyclerAdapter adapter;

    /**
     * Read once in initView and reused unchanged by every later query, including reloads.
     */
    public String token;

    public String imei;

    @Override
    public int getRootLayoutResID() {
        return R.layout.fragment_school_guard;
    }

    @Override
    public SchoolGuardPresenter createPresenter() {
        return new SchoolGuardPresenter();
    }

    @Override
    public void onContentViewInitCompleted(View rootLayout) { }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");

        imei = Hawk.get("imei");

        adapter = new SchoolFenceRecyclerAdapter();

        rvSecurityGuardList.setLayoutManager(new LinearLayoutManager(mContext));

        // Item spacing passed to the decoration, in the order its constructor takes.
        rvSecurityGuardList.addItemDecoration(new LinearLayoutDecoration(mContext, 16, 0, 16, 12));

        rvSecurityGuardList.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // Needs initView to have run first, because the adapter is created there.
        adapter.setOnSchoolFenceItemClickListener(this);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The load service wraps the list only once, so repeated calls keep one registration. Its
        // reload action routes to onNetReload.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(rvSecurityGuardList, this::onNetReload);
        }

        mPresenter.queryFences(token, imei);
    }

    /**
     * 布点成功
     * @param fenceList     防护栏列表
     */
    @Override
    public void showFences(List<FenceBean> fenceList) {
        showSuccess();

        // The tip string is formatted with the number of fences, so two fences fill its
        // placeholder with 2.
        tvSchoolGuardTips.setText(getString(R.string.activity_school_guard_tips, fenceList.size()));

        adapter.setNewData(fenceList);
    }

    /**
     * 查询结果
     *
     * @param errorCode 错误吗
     * @param msg       查询失败的提示信息
     */
    @Override
    public void onQueryResult(int errorCode, String msg) {
        // A 400 code counts as having no fences: the content stays visible, the data is cleared
        // and the adapter's empty layout is shown instead of the error page.
        if (errorCode == 400) {
            showSuccess();

            adapter.setNewData(null);

            adapter.setEmptyView(R.layout.view_school_fence_adapter_empty);
        } else {
            // The error page comes from the load service, and its reload action calls onNetReload.
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public void onItemClick(int position, FenceBean fenceBean) {
        Intent intent = new Intent(mContext, SchoolFenceActivity.class);

        // SchoolFenceActivity reads the fence back under this same key, so both sides must change
        // together.
        intent.putExtra("com.fennovel.hddparent.schoolFence", fenceBean);

        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);

        // The loading layout covers the error page until showFences or onQueryResult replaces it.
        showLayout(LoadingCallback.class);

        mPresenter.queryFences(token, imei);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its request to this fragment's lifecycle through compose.
        return bindToLifecycle();
    }
}
