/*
 * Lists message categories, each row showing a type icon, title, relative time, content line and
 * unread badge. The type string picks the icon and a fallback text that is used when content is
 * empty. getTime turns the stored "yyyy-MM-dd HH:mm" time into a today, yesterday or day-before
 * label plus the hour when the time falls on those days. Taps on a row go to the registered
 * listener with the row position and bean.
 */
package com.fennovel.hddparent.pages.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnMessageListItemClickListener;
import com.fennovel.hddparent.pages.entity.MessageBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.DateUtil;

public class MessageListRecyclerAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    public IOnMessageListItemClickListener messageItemClickListener;

    public MessageListRecyclerAdapter() {
        super(R.layout.adapter_message);
    }

    public void setOnMessageListItemClickListener(IOnMessageListItemClickListener messageItemClickListener) {
        this.messageItemClickListener = messageItemClickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MessageBean item) {
        AppCompatImageView imageView = helper.getView(R.id.iv_message_icon);
        AppCompatTextView tvUnreadCount = helper.getView(R.id.tv_message_unread_num);

        String content = "";
        // Each known type sets its own icon and uses a type-specific string resource when the
        // content is empty; the match is exact and case-sensitive.
        switch (item.getType()) {
            case "schoolAlarm":
                imageView.setImageResource(R.drawable.icon_msg_school);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_school_inout) : item.getContent();
                break;
            case "attendanceAlarm":
                imageView.setImageResource(R.drawable.icon_msg_campus);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_school) : item.getContent();
                break;
            case "safeAlarm":
                imageView.setImageResource(R.drawable.icon_msg_safe);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_safe) : item.getContent();
                break;
            case "deviceAlarm":
                imageView.setImageResource(R.drawable.icon_msg_device);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_device) : item.getContent();
                break;
            case "systemAlarm":
                imageView.setImageResource(R.drawable.icon_msg_system);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_system) : item.getContent();
                break;
            case "homeworkAlarm":
                imageView.setImageResource(R.drawable.icon_msg_homework);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_homework) : item.getContent();
                break;
            case "noticeAlarm":
                imageView.setImageResource(R.drawable.icon_msg_notice);
                content = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_notice) : item.getContent();
                break;
            default:
                // Unknown types reuse the notice icon but leave content empty, with no fallback
                // text.
                imageView.setImageResource(R.drawable.icon_msg_notice);
                break;
        }

        int unreadCount = item.getUnreadNum();
        String unreadStr = "";
        // Badge text: zero or less shows nothing, 1 to 99 shows the number, and anything above is
        // capped, so 150 shows "99+".
        if (unreadCount > 0) {
            unreadStr = unreadCount <= 99 ? unreadCount + "" : "99+";
        }
        tvUnreadCount.setText(unreadStr);
        // A background resource of 0 removes the badge background, so a row with no unread
        // messages shows no badge at all.
        tvUnreadCount.setBackgroundResource(unreadCount > 0 ? R.drawable.adapter_message_badge : 0);

        helper.setText(R.id.tv_message_title, item.getTitle());
        helper.setText(R.id.tv_message_time, getTime(item.getCreateTime()));
        helper.setText(R.id.tv_message_content, content);
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (messageItemClickListener != null) {
                    messageItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty time.
     */
    public final String getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        // Both parts are parsed with the same input pattern, so time must be in "yyyy-MM-dd HH:mm"
        // form for the comparisons below to match.
        String date = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm", "yyyy-MM-dd", time);
        String hour = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm", "HH:mm", time);

        // The date part is compared as text against today, one day back and two days back, all in
        // the same pattern. For a time of 08:30 one day ago, the result is the yesterday label
        // followed by " 08:30". Older dates keep the plain date.
        if (TextUtils.equals(date, DateUtil.formatNow("yyyy-MM-dd"))) {
           date = getContext().getResources().getString(R.string.today);
        } else if (TextUtils.equals(date, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
            date = getContext().getResources().getString(R.string.yesterday);
        } else if (TextUtils.equals(date, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
            date = getContext().getResources().getString(R.string.the_day_before_yesterday);
        }
        return date + " " + hour;
    }
}
