/*
 * Lists candidate members for a new administrator, with one check mark tracked by
 * selectedPosition. Taps only report the row's position and member to the listener; the caller
 * marks the choice by calling setSelectedPosition. That method flips the check on visible rows
 * directly and falls back to notifyItemChanged for rows off screen. convert then redraws the mark
 * from selectedPosition.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnSelectNewAdministratorItemClickListener;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class CandidateListRecyclerAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    /**
     *  接口引用
     */
    public IOnSelectNewAdministratorItemClickListener newAdministratorItemClickListener;

    /**
     * -1 means nothing is selected; any other value is an adapter position.
     */
    public int selectedPosition = -1;// 初始没有任何选中项

    // 获取指定 position 的 ViewHolder（可见范围内）
    public final BaseViewHolder getHolderAt(int position) {
        // The attached RecyclerView is read through the adapter; if there is none no view is
        // touched.
        RecyclerView rv = getRecyclerViewOrNull();
        if (rv == null) return null;
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(position);
        return vh == null ? null : (BaseViewHolder) vh;
    }

    public void setSelectedPosition(int position) {
        // First selection: there is no old mark to clear. selectedPosition is set before any
        // notify so the rebind sees it.
        if (selectedPosition == -1) {
            BaseViewHolder current = getHolderAt(position);
            selectedPosition = position;
            if (current != null) {
                current.setVisible(R.id.iv_candidate_check, true);
            } else {
                notifyItemChanged(position);
            }
        } else if (selectedPosition != position) {
            BaseViewHolder old = getHolderAt(selectedPosition);
            if (old != null) old.setVisible(R.id.iv_candidate_check, false);
            else notifyItemChanged(selectedPosition);

            selectedPosition = position;
            BaseViewHolder current = getHolderAt(position);
            if (current != null) current.setVisible(R.id.iv_candidate_check, true);
            else notifyItemChanged(selectedPosition);
        }
    }


    public void setOnNewAdministratorItemClick(IOnSelectNewAdministratorItemClickListener onSelectNewAdministratorItemClickListener) {
        this.newAdministratorItemClickListener = onSelectNewAdministratorItemClickListener;
    }

    public CandidateListRecyclerAdapter() {
        super(R.layout.adapter_candidate);
    }

    @Override
    public void convert(BaseViewHolder helper, final MemberBean item) {
        helper.setText(R.id.tv_candidate_name, item.getMemberName());
        helper.setText(R.id.tv_candidate_phone, item.getPhone());

        int adapterPosition = helper.getAdapterPosition();
        // Both branches are needed because recycled rows may still show a mark from another
        // position.
        if (adapterPosition == selectedPosition) {
            helper.setVisible(R.id.iv_candidate_check, true);
        } else {
            helper.setVisible(R.id.iv_candidate_check, false);
        }

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (newAdministratorItemClickListener != null) {
                    newAdministratorItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }

            }
        });

    }

}
