/*
 * Renders bind application rows in two forms chosen by the item type: type 1 rows are approval
 * rows, and every other type is an application row showing its outcome. convert fills each row in
 * three passes: the relative timestamp, then the tag, title and action buttons from type and
 * status, then the info lines and which of them are visible. Button taps go to a listener with the
 * row's current position and item. The listener is read at tap time, so while it is null taps do
 * nothing.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnBindApplicationItemClickListener;
import com.fennovel.hddparent.pages.entity.BindBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.RegexUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class BindApplicationListRecyclerAdapter extends BaseQuickAdapter<BindBean, BaseViewHolder> {

    /**
     * In the shown code this context is used only for the today, yesterday and day-before strings
     * in setTimeText; the other text comes from getContext().
     */
    public Context mContext;

    /** 接口引用 */
    public IOnBindApplicationItemClickListener bindApplicationItemClickListener;

    public void setOnBindApplicationItemClickListener(IOnBindApplicationItemClickListener onBindApplicationItemClickListener) {
        this.bindApplicationItemClickListener = onBindApplicationItemClickListener;
    }

    public BindApplicationListRecyclerAdapter(Context context) {
        super(R.layout.adapter_bind_application);
        this.mContext = context;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final BindBean item) {

        //类型：1为审批，其他为申请
        int type = item.getType();

        //设置时间文本
        setTimeText(helper, item);

        //设置状态视图
        setStatusViews(helper, item, type);

        //设置信息视图
        setInfoViews(helper, item, type);

    }

    /**
     * 设置信息视图
     *
     * @param helper 视图容器
     * @param item   数据
     * @param type   类型
     */
    public final void setInfoViews(@NonNull BaseViewHolder helper, BindBean item, int type) {
        CircleImageView head = helper.getView(R.id.iv_bind_application_avatar);//头像
        TextView tvPhone = helper.getView(R.id.tv_bind_application_phone);//申请人
        TextView tvTime = helper.getView(R.id.tv_bind_application_date);//申请时间
        TextView tvBind = helper.getView(R.id.tv_bind_application_child);//申请绑定 儿童
        TextView tvBindDevice = helper.getView(R.id.tv_bind_application_imei);//申请绑定设备
        TextView tvApprover = helper.getView(R.id.tv_bind_application_approve);//审批人

        String phone = item.getPhone();
        // Only values that RegexUtil accepts as phone numbers are masked. replaceAll hides the
        // middle four of eleven digits, so 12345678901 becomes 123****8901; other values are shown
        // unchanged.
        if (RegexUtil.isPhoneNumber(phone)) {
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        // The approver line is built from the phone after masking, so it shows the same hidden
        // digits as the phone line.
        String approverContent = getContext().getString(R.string.adapter_refuse_apply_tv_approver, phone);
        String timeContent = getContext().getResources().getString(R.string.adapter_refuse_apply_tv_time, item.getCreationDate());
        String bindContent = getContext().getResources().getString(R.string.adapter_refuse_apply_tv_bind_child, item.getNickName());
        String bindDeviceContent = getContext().getResources().getString(R.string.adapter_refuse_apply_tv_bind_device, item.getImei());


        tvPhone.setText(phone);
        tvTime.setText(timeContent);
        tvApprover.setText(approverContent);
        tvBind.setText(bindContent);
        tvBindDevice.setText(bindDeviceContent);

        // Approval rows (type 1) show avatar and phone and hide the time and approver lines.
        // Application rows do the reverse, so each pair is set in both branches for recycled rows.
        head.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvPhone.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        tvTime.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        tvApprover.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

    }

    /**
     * 设置状态视图
     *
     * @param helper 视图容器
     * @param item   数据
     * @param type   类型
     */
    public final void setStatusViews(@NonNull BaseViewHolder helper, BindBean item, int type) {

        // Status must be a numeric string; Integer.parseInt throws NumberFormatException on null
        // or non-numeric text.
        int status = Integer.parseInt(item.getStatus());

        TextView tvTitle = helper.getView(R.id.tv_bind_application_title);//标题
        AppCompatTextView tvTag = helper.getView(R.id.tv_bind_application_tag);//标签背景图
        LinearLayout llHandleBtns = helper.getView(R.id.ll_bind_application_button);//按钮布局
        TextView tvLeft = helper.getView(R.id.tv_bind_application_left);//左边按钮
        TextView tvRight = helper.getView(R.id.tv_bind_application_right);//右边按钮

        /**
         * 设置状态视图和文本
         */
        String statusText = "";
        // Approval rows ignore status for the tag: they always get the waiting tag, the applicant
        // name as title, and reject/agree labels.
        if (type == 1) {//类型：1为审批
            tvTag.setBackgroundResource(R.drawable.icon_tag_orange);
            tvTag.setText(R.string.tag_waiting);
            statusText = item.getApplicantName();
            tvLeft.setText(R.string.un_agree);
            tvRight.setText(R.string.agree);
        } else {
            // Application rows: 0 gives the refused tag with cancel/reapply buttons, 1 passed, 2
            // waiting. Any other value leaves the title empty.
            switch (status) {
                case 0:
                    tvTag.setText(R.string.refuse);
                    tvTag.setBackgroundResource(R.drawable.icon_tag_red);
                    statusText = "您的绑定申请已被拒绝";
                    tvLeft.setText(R.string.cancel);
                    tvRight.setText(R.string.adapter_refuse_apply_tv_reapply_text);
                    break;
                case 1:
                    tvTag.setText(R.string.tag_pass);
                    tvTag.setBackgroundResource(R.drawable.icon_tag_green);
                    statusText = "您的绑定申请已通过";
                    break;
                case 2:
                    tvTag.setText(R.string.tag_waiting);
                    tvTag.setBackgroundResource(R.drawable.icon_tag_orange);
                    statusText = "您的绑定申请正在等待管理员审核中";
                    break;
            }
        }
        tvTitle.setText(statusText);

        // Buttons show for every approval row and for refused applications. For example, type 2
        // with status 0 shows them, and type 2 with status 1 hides them.
        llHandleBtns.setVisibility(type == 1 || status == 0 ? View.VISIBLE : View.GONE);

        // The left button always reports onRejectBindClick, even when it is labelled cancel on a
        // refused application.
        tvLeft.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (bindApplicationItemClickListener != null) {
                    bindApplicationItemClickListener.onRejectBindClick(helper.getAdapterPosition(), item);
                }

            }
        });

        // The right button always reports onAcceptBindClick, also when it is labelled reapply on a
        // refused application.
        tvRight.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (bindApplicationItemClickListener != null) {
                    bindApplicationItemClickListener.onAcceptBindClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }


    /**
     * 设置时间文本
     *
     * @param helper 视图容器
     * @param item   数据
     */
    public final void setTimeText(@NonNull BaseViewHolder helper, BindBean item) {
        TextView tvTime = helper.getView(R.id.tv_bind_application_time);//时间文本
        String timeContent;
        String creationDate = item.getCreationDate();
        // The creation time must be in yyyy-MM-dd HH:mm:ss form; it is split into a date part and
        // an HH:mm part.
        String day = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", creationDate);
        String time = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", creationDate);
        // The date is replaced by a relative word only when it matches today, today minus one day
        // or today minus two days. Older dates keep the yyyy-MM-dd form.
        if (TextUtils.equals(day, DateUtil.formatNow("yyyy-MM-dd"))) {
            day = mContext.getResources().getString(R.string.today);
        } else if (TextUtils.equals(day, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
            day = mContext.getResources().getString(R.string.yesterday);
        } else if (TextUtils.equals(day, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
            day = mContext.getResources().getString(R.string.the_day_before_yesterday);
        }
        // A record created yesterday at 09:05 shows the yesterday string, a space, then 09:05.
        timeContent = day + " " + time;
        tvTime.setText(timeContent);
    }

}
