/*
 * Lists homework notices as cards showing the course, title, publisher with course, content and
 * receiving class, and reports taps on a whole card to a listener.
 */
package com.fennovel.hddparent.pages.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnNoticeItemClickListener;
import com.fennovel.hddparent.pages.entity.NoticeBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class HomeworkRecyclerAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    public IOnNoticeItemClickListener noticeItemClickListener;

    public HomeworkRecyclerAdapter() {
        super(R.layout.adapter_homework);
    }

    public void setOnNoticeItemClickListener(IOnNoticeItemClickListener noticeItemClickListener) {
        this.noticeItemClickListener = noticeItemClickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_homework_teach, item.getCourseName());
        helper.setText(R.id.tv_homework_title, item.getTitle());
        // The publisher line is the teacher name followed by the course name in full-width
        // parentheses.
        helper.setText(R.id.tv_homework_publisher, item.getTeacherName() + "（" + item.getCourseName() + "）");
        helper.setText(R.id.tv_homework_content, item.getContent());
        // The class name is inserted into a formatted string resource rather than shown raw.
        helper.setText(R.id.tv_homework_class, getContext().getString(R.string.adapter_notice_receive, item.getClassName()));

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (noticeItemClickListener != null) {
                    // Passes the holder's current position and the bound bean; nothing happens
                    // when no listener is set.
                    noticeItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}
