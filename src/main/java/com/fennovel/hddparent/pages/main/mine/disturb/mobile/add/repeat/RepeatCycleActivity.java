/*
 * Shows a list of repeat-cycle entries and hands them back to the caller with their checked flags.
 * initView creates the adapter and processLogic fills it from the intent extra, so initView must
 * run first. On save, the whole list, checked and unchecked alike, is returned as the result, but
 * only if at least one entry is checked. Otherwise the screen stays open and shows a toast.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.repeat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.RepeatCycleRecycleAdapter;
import com.fennovel.hddparent.pages.entity.RepeatBean;
import com.fennovel.hddparent.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 重复周期页面
 */
public class RepeatCycleActivity extends BaseActivity<RepeatCyclePresenter> implements IRepeatCycleView {

    @BindView(R.id.rv_repeat_cycle_list)
    public RecyclerView rvRepeatCycleList;
    @BindView(R.id.btn_repeat_cycle_save)
    public AppCompatButton btnRepeatCycleSave;

    /**
     * Created in initView. processLogic, the save click and isAnyChecked all read it, so they need
     * initView to have run first.
     */
    public RepeatCycleRecycleAdapter adapter;

    /**
     * 初始化标题
     */
    @Override
    public void initTitleBar(TitleBar titleBar) {
        mTitleBar.setTitle(getResources().getString(R.string.activity_do_not_disturb_title));
    }

    /**
     * 是否将前景色设置为深色
     */
    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new RepeatCycleRecycleAdapter(this);
        rvRepeatCycleList.setLayoutManager(new LinearLayoutManager(this));
        rvRepeatCycleList.setAdapter(adapter);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The same extra key is used for the result below, so a caller reads its answer back under
        // the key it sent. If the extra is absent, null goes to setList.
        ArrayList<RepeatBean> repeatBeans = getIntent().getParcelableArrayListExtra("com.fennovel.hddparent.repeatBeans");
        adapter.setList(repeatBeans);
    }

    @Override
    public void setListener() {
        setOnClick(btnRepeatCycleSave, v -> {
            final boolean anyChecked = isAnyChecked();
            if (anyChecked) {
                final List<RepeatBean> data = adapter.getData();
                Intent intent = new Intent();
                // putExtra needs an ArrayList for a Parcelable list, so the adapter data is copied
                // into one.
                intent.putExtra("com.fennovel.hddparent.repeatBeans", new ArrayList<>(data));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // No result is set and finish is not called, so the user can correct the choice.
                ToastUtil.showShort(getResources().getString(R.string.activity_repeat_at_least_one_is_checked));
            }
        });
    }

    /**
     * 创建对应的业务逻辑类
     */
    @Override
    public RepeatCyclePresenter createPresenter() {
        return new RepeatCyclePresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_repeat_cycle;
    }

    /**
     * Scans in order and stops at the first checked entry, so [unchecked, checked] returns true on
     * the second. An empty list returns false, which blocks saving.
     */
    public final boolean isAnyChecked() {
        for (RepeatBean repeatBean : adapter.getData()) {
            if (repeatBean.isChecked()) {
                return true;
            }
        }
        return false;
    }
}
