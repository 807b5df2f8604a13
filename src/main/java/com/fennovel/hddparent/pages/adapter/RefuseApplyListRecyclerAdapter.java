/*
 * Shows RefuseBean records as adapter_refuse_apply rows: a relative date header, the creation
 * time, the bound child's nickname, the device IMEI and the approver's phone number, which is
 * masked when it passes RegexUtil's phone check. Apart from the date header, each text is composed
 * from a string resource and a bean field. Each row has two buttons, and both report to one
 * optional IOnRefuseApplyItemClickListener with the row position and the bean.
 */
package com.fennovel.hddparent.pages.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnRefuseApplyItemClickListener;
import com.fennovel.hddparent.pages.entity.RefuseBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.DateUtil;
import com.fennovel.hddparent.tools.utils.RegexUtil;

public class RefuseApplyListRecyclerAdapter extends BaseQuickAdapter<RefuseBean, BaseViewHolder> {

    public IOnRefuseApplyItemClickListener refuseApplyItemClickListener;

    public RefuseApplyListRecyclerAdapter()
    {
        super( R.layout.adapter_refuse_apply );
    }

    public void setOnRefuseApplyItemClickListener( IOnRefuseApplyItemClickListener refuseApplyItemClickListener )
    {
        this.refuseApplyItemClickListener = refuseApplyItemClickListener;
    }

    @Override
    public void convert( @NonNull BaseViewHolder holder, RefuseBean item )
    {
        String phone = item.getPhone();
        // Masks the middle four of eleven digits, so "12345678901" becomes "123****8901"; a number
        // that fails the check is shown unchanged.
        if (RegexUtil.isPhoneNumber( phone )) {
            phone = phone.replaceAll( "(\\d{3})\\d{4}(\\d{4})", "$1****$2" );
        }

        // The date header is set separately by bindDateText.
        bindDateText( holder, item );

        String timeStr = getContext().getResources()
                .getString(R.string.adapter_refuse_apply_tv_time, item.getCreationDate());
        String childStr = getContext().getResources()
                                .getString(R.string.adapter_refuse_apply_tv_bind_child, item.getNickName());
        String deviceStr = getContext().getResources()
                .getString(R.string.adapter_refuse_apply_tv_bind_device, item.getImei());
        String approverStr = getContext().getString(R.string.adapter_refuse_apply_tv_approver, phone);
        holder.setText(R.id.tv_refuse_apply_time, timeStr);
        holder.setText(R.id.tv_refuse_apply_bind_child, childStr);
        holder.setText(R.id.tv_refuse_apply_bind_device, deviceStr);
        holder.setText(R.id.tv_refuse_apply_approver, approverStr);

        // The cancel view reports onAgreeRefuseClick and the retry view reports
        // onDeleteRefuseClick, each with the position read at tap time.
        holder.getView( R.id.tv_refuse_apply_cancel ).setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != refuseApplyItemClickListener) {
                    refuseApplyItemClickListener.onAgreeRefuseClick( holder.getAdapterPosition(), item );
                }
            }
        } );

        holder.getView( R.id.tv_refuse_apply_retry ).setOnClickListener( new NonFastClickListener() {
            @Override
            public void onSafeClick( View v )
            {
                if (null != refuseApplyItemClickListener) {
                    refuseApplyItemClickListener.onDeleteRefuseClick( holder.getAdapterPosition(), item );
                }
            }
        } );
    }

    /**
     * Turns creationDate, parsed with the pattern yyyy-MM-dd HH:mm:ss, into a day label followed
     * by HH:mm. The yyyy-MM-dd part is compared as a string with the formatted current date and
     * with formatDateAfterDays for -1 and -2. A match picks the today, yesterday or
     * day-before-yesterday string; anything else keeps the plain date. A match on -1 at 09:30
     * shows the yesterday text followed by " 09:30".
     */
    public final void bindDateText( @NonNull BaseViewHolder holder, RefuseBean item )
    {
        AppCompatTextView tvDate = holder.getView(R.id.tv_refuse_apply_date);
        String creationDate = item.getCreationDate();
        // 转换时间格式
        String date_ymd = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", creationDate);
        String date_hm = DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", creationDate);
        String _date_ymd;
        // 获取现在时间
        String dateTime = DateUtil.formatNow("yyyy-MM-dd");
        // 现在时间匹配
        if (TextUtils.equals(date_ymd, dateTime)) {
            _date_ymd = getContext().getResources().getString(R.string.today);
        } else if (TextUtils.equals(date_ymd, DateUtil.formatDateAfterDays("yyyy-MM-dd", -1))) {
            _date_ymd = getContext().getResources().getString(R.string.yesterday);
        } else if (TextUtils.equals(date_ymd, DateUtil.formatDateAfterDays("yyyy-MM-dd", -2))) {
            _date_ymd = getContext().getResources().getString(R.string.the_day_before_yesterday);
        } else {
            _date_ymd = date_ymd;
        }
        tvDate.setText(_date_ymd + " " + date_hm);
    }
}
