/*
 * Screen that lists a device's do-not-disturb intervals, lets the user delete one, opens an editor
 * to add or change one, and turns the whole feature on or off. It reloads the list through the
 * presenter on every start, after a delete, after a switch change and on reload, and onListLoaded
 * then sets the content layout to success or empty and shows or hides the switch row. The token
 * and imei read once in initView go into every request. The dayList and isArrears values from the
 * last load decide whether the add editor may open and what it receives.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.callback.EmptyDisturbCallback;
import com.fennovel.hddparent.callback.ErrorCallback;
import com.fennovel.hddparent.callback.LoadingCallback;
import com.fennovel.hddparent.pages.adapter.MobileDoNotDisturbListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnMobileDoNotDisturbItemClickListener;
import com.fennovel.hddparent.pages.dialog.TipsDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.AddOrEditMobileDoNotDisturbActivity;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class MobileDoNotDisturbActivity extends BaseActivity<MobileDoNotDisturbPresenter> implements IMobileDoNotDisturbView, IOnMobileDoNotDisturbItemClickListener {
    @BindView(R.id.iv_do_not_disturb_top_bg)
    public AppCompatImageView ivDoNotDisturbTopBg;
    @BindView(R.id.rv_do_not_disturb_list)
    public RecyclerView rvDoNotDisturbList;
    @BindView(R.id.btn_do_not_disturb_add)
    public AppCompatButton btnDoNotDisturbAdd;
    @BindView(R.id.cb_do_not_disturb_on_off)
    public AppCompatCheckBox cbDoNotDisturbOnOff;
    @BindView(R.id.ll_do_not_disturb_switch)
    public FrameLayout llDoNotDisturbSwitch;
    @BindView(R.id.ll_do_not_disturb_content)
    public LinearLayout llDoNotDisturbContent;

    public MobileDoNotDisturbListRecyclerAdapter adapter;
    public LoadService loadService;

    /**
     * Day options from the last load, handed to the editor; starts empty in initView and
     * onListLoaded never sets it to null.
     */
    public List<MobileDisturbBean.DayListBean> dayList;
    public String token;
    public String imei;
    /**
     * Set from the last load when the usage status is "arrears"; while true the add button only
     * shows a toast.
     */
    public boolean isArrears = false;

    @Override
    public MobileDoNotDisturbPresenter createPresenter() {
        return new MobileDoNotDisturbPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_do_not_disturb;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_do_not_disturb_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read once; every presenter call in this class passes these same two values.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        dayList = new ArrayList<>();

        adapter = new MobileDoNotDisturbListRecyclerAdapter();
        LinearLayoutDecoration decoration = new LinearLayoutDecoration(this, 16, 0, 16, 12);
        decoration.setFirst(12);
        rvDoNotDisturbList.addItemDecoration(decoration);
        rvDoNotDisturbList.setLayoutManager(new LinearLayoutManager(this));
        rvDoNotDisturbList.setAdapter(adapter);

        // Wraps the content layout so it can show the loading or empty state, and the retry
        // callback shows loading and fetches the list again. onStart and the other reload paths
        // call showCallback on it, so it must exist by the time the activity starts.
        loadService = new LoadSir.Builder().addCallback(new LoadingCallback()).addCallback(new EmptyDisturbCallback()).build().register(llDoNotDisturbContent,
                view -> {
                    loadService.showCallback(LoadingCallback.class);
                    mPresenter.loadDisturbList(token, imei);
                });
    }

    @Override
    public void setListener() {
        // When the click fires the checkbox has already toggled, so isChecked is the requested new
        // state. The box stays at that state while the request runs, and onSwitchFailed flips it
        // back if the request fails.
        cbDoNotDisturbOnOff.setOnClickListener(view -> {
            boolean isChecked = cbDoNotDisturbOnOff.isChecked();
            mPresenter.setDisturbSwitch(token, imei, isChecked);
        }
        );
        adapter.setOnMobileDoNotDisturbItemClickListener(this);

        setOnClick(btnDoNotDisturbAdd, view -> {
            if (isArrears) {
                ToastUtil.showShort(getString(R.string.all_is_arrears));
                return;
            }
            // The editor needs the day options, so adding is refused until a load has supplied at
            // least one. The list is copied into an ArrayList because the intent extra takes that
            // type.
            if (dayList != null && dayList.size() > 0) {
                Intent intent = new Intent(this, AddOrEditMobileDoNotDisturbActivity.class);
                intent.putExtra("com.fennovel.hddparent.isAdd", true);
                intent.putParcelableArrayListExtra("com.fennovel.hddparent.disturbDayBeans", new ArrayList<>(dayList));
                startActivity(intent);
            } else {
                ToastUtil.showShort("");
            }
        });
    }

    @Override
    public void onDoNotDisturbClick(int position, MobileDisturbBean.ListBean bean) {
        TipsDialog.getInstance().showTipsWithIcon(this,
                R.drawable.img_dialog_deleted,
                getResources().getString(R.string.dialog_operation_prompt_title),
                getResources().getString(R.string.dialog_operation_prompt_delete_interval),
                (iDialog, which) -> iDialog.cancel(),
                (iDialog, which) -> {
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_deleting_do_not_disturb));
                    mPresenter.deleteDisturbs(token, imei, bean.getDays(), bean.getIndexs());
                    iDialog.dismiss();
                });
    }

    @Override
    public void onItemClick(int position, MobileDisturbBean.ListBean bean) {
        Intent intent = new Intent(this, AddOrEditMobileDoNotDisturbActivity.class);
        intent.putExtra("com.fennovel.hddparent.isAdd", false);
        intent.putParcelableArrayListExtra("com.fennovel.hddparent.disturbDayBeans", new ArrayList<>(dayList));
        intent.putExtra("com.fennovel.hddparent.listDayBean", bean);
        startActivity(intent);
    }

    @Override
    public void onDeleteSucceeded() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_deleted_success));
        loadService.showCallback(LoadingCallback.class);
        mPresenter.loadDisturbList(token, imei);
    }

    @Override
    public void onDeleteFailed(int errorCode, String errorMessage) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        ToastUtil.showShort("免打扰" + ((isChecked) ? "已开启" : "已关闭"));
        WaitingDialog.getInstance().show(this, "");
        mPresenter.loadDisturbList(token, imei);
    }

    @Override
    public void onSwitchFailed(int errorCode, String errorMessage) {
        // Revert the checkbox since the server rejected the change
        cbDoNotDisturbOnOff.setChecked(!cbDoNotDisturbOnOff.isChecked());
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        ToastUtil.showShort(errorMessage);
        showLayout(ErrorCallback.class);
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();

        loadService.showCallback(LoadingCallback.class);
        mPresenter.loadDisturbList(token, imei);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onListLoaded(MobileDisturbBean entry) {

        if (entry != null) {
            loadService.showSuccess();
            boolean isSwitch = TextUtils.equals(entry.getStealthState(), "1");
            cbDoNotDisturbOnOff.setChecked(isSwitch);

            isArrears = TextUtils.equals(entry.getUsageStatus(), "arrears");

            // A missing day list is kept as an empty one, as before the first load.
            dayList = entry.getDayList() == null ? new ArrayList<>() : entry.getDayList();

            List<MobileDisturbBean.ListBean> beans = entry.getList();
            adapter.setList(beans);

            // Shown first and hidden again below when there are no intervals, so a list that
            // becomes empty after a delete loses the switch row.
            llDoNotDisturbSwitch.setVisibility(View.VISIBLE);

            if (beans == null || beans.size() == 0) {
                llDoNotDisturbSwitch.setVisibility(View.GONE);
                loadService.showCallback(EmptyDisturbCallback.class);
            }

        } else {

            llDoNotDisturbSwitch.setVisibility(View.GONE);
            adapter.setList(null);
            loadService.showCallback(EmptyDisturbCallback.class);
        }
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        showSuccess();

        loadService.showCallback(LoadingCallback.class);
        mPresenter.loadDisturbList(token, imei);
    }

}
