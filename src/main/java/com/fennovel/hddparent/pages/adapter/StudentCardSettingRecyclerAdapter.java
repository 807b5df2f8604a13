/*
 * Shows student card setting entries as BarButtonView rows and forwards a tap on the button, with
 * the row's position at tap time and its item, to IOnStudentCardSettingItemClickListener. Taps are
 * ignored while that listener is null.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnStudentCardSettingItemClickListener;
import com.fennovel.hddparent.pages.entity.StudentCardSettingListBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.view.BarButtonView;

public class StudentCardSettingRecyclerAdapter extends BaseQuickAdapter<StudentCardSettingListBean, BaseViewHolder> {

    public IOnStudentCardSettingItemClickListener onStudentCardSettingItemClickListener;

    public StudentCardSettingRecyclerAdapter() {
        super(R.layout.adapter_student_card_setting);
    }

    public void setOnStudentCardSettingItemClickListener(IOnStudentCardSettingItemClickListener listener) {
        this.onStudentCardSettingItemClickListener = listener;
    }


    @Override
    public void convert(BaseViewHolder holder, StudentCardSettingListBean item) {

        BarButtonView bbvStudentCardItem = (BarButtonView) holder.getView(R.id.bbv_student_card_item);

        // Only an exact match on this one type name sets the reset label and icon; rows with any
        // other type name leave the button's text and icon as they are.
        if ("重置支付宝密码".equals(item.getTypeName())) {
            bbvStudentCardItem.setStartText(R.string.adapter_student_card_setting_reset);
            bbvStudentCardItem.setStartDrawable(R.drawable.icon_more_pay);
        }

        //设置点击事件
        bbvStudentCardItem.setOnClickListener(new NonFastClickListener() {
            // Set on the BarButtonView rather than on holder.itemView, and replaced on every bind
            // so a tap reports the item bound last.
            @Override
            public void onSafeClick(View v) {
                if (onStudentCardSettingItemClickListener != null) {
                    onStudentCardSettingItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }
}
