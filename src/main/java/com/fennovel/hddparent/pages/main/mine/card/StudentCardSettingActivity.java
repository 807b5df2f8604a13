/*
 * Shows the student card settings for one device: a list of card items from the server plus two
 * fixed buttons. Each time the activity starts, it asks the presenter to query the page. The
 * presenter passes a filtered list back through showStudentCards or reports failure through
 * showError. The buttons and the one handled list item each open InstructionActivity with a
 * different instruction id under the extra key com.fennovel.hddparent.instructionId.
 */
package com.fennovel.hddparent.pages.main.mine.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.StudentCardSettingRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.decoration.LinearLayoutDecoration;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnStudentCardSettingItemClickListener;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.pages.main.mine.card.alipay.InstructionActivity;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * 学生卡功能设定
 *
 */
public class StudentCardSettingActivity extends  BaseActivity<StudentCardSettingPresenter>
                                        implements IStudentCardSettingView, IOnStudentCardSettingItemClickListener {

    @BindView(R.id.rv_student_card_setting_list)
    public RecyclerView rvStudentCardSettingList;
    @BindView(R.id.bbv_student_card_close)
    public BarButtonView bbvStudentCardClose;
    @BindView(R.id.bbv_student_card_reboot)
    public BarButtonView bbvStudentCardReboot;

    /**
     * Created in initView; its data is replaced on every successful query.
     */
    public StudentCardSettingRecyclerAdapter adapter;
    /**
     * Read from Hawk in initView and sent with each query made from onStart.
     */
    public String token;
    public String imei;

    @BindView(R.id.ll_student_card_instruction)
    public LinearLayout llStudentCardInstruction;

    @Override
    public StudentCardSettingPresenter createPresenter() {
        return new StudentCardSettingPresenter();
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_student_card_setting;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_student_card_setting_title));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new StudentCardSettingRecyclerAdapter();
        // Row taps come back to this activity's onItemClick.
        adapter.setOnStudentCardSettingItemClickListener(this);

        int dp2px = 8;

        new LinearLayoutDecoration(this, 0, 0, 0, dp2px).setLastMargin(12);

        rvStudentCardSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvStudentCardSettingList.setAdapter(adapter);

    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
    }

    /**
     * 每次页面可见时重新请求
     */
    @Override
    public void onStart() {
        super.onStart();
        // The query runs here rather than in processLogic, which is left empty. As a result, the
        // list is fetched again whenever the activity restarts from the stopped state, not just
        // once.
        mPresenter.queryPagePower(token, imei);
    }

    @Override
    public void setListener() {
        bbvStudentCardClose.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(StudentCardSettingActivity.this, InstructionActivity.class);
                // Both buttons build the same intent and differ only in the instruction id placed
                // under the same extra key.
                intent.putExtra("com.fennovel.hddparent.instructionId", 111331);//关闭所有功能
                ActivityUtils.startActivity(intent);
            }
        });
        bbvStudentCardReboot.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(StudentCardSettingActivity.this, InstructionActivity.class);
                intent.putExtra("com.fennovel.hddparent.instructionId", 111332);//学生卡重启
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public void showStudentCards(List<StudentCardSettingListBean> cards) {
        // Replaces the whole list; an empty list from the presenter clears it.
        adapter.setNewData(cards);
    }

    @Override
    public void showError(int code, String msg) {
        // Only toasts the message, so the previous list stays on screen and no error layout is
        // shown.
        ToastUtil.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> getLifecycleTransformer() {
        // bindToLifecycle ties the presenter's request to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void onItemClick(int position, StudentCardSettingListBean item) {
        String typeName = item.getTypeName();
        // Only this type name is acted on. applyCardList in the presenter keeps only cards with
        // this name, and a tap on any other item does nothing.
        if("重置支付宝密码".equals(typeName)){
           Intent intent = new Intent(this, InstructionActivity.class);
            intent.putExtra("com.fennovel.hddparent.instructionId", 111330);
            ActivityUtils.startActivity(intent);
        }
    }

}
