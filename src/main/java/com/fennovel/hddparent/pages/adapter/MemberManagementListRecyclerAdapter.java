/*
 * Lists family members with an avatar, name and phone, marking the signed-in user and the
 * administrator and offering a delete button. A row is the current user's when the phone stored in
 * Hawk under "phone" matches the member's phone. Whether delete is offered depends on the member's
 * type and on the global admin flag from Information.
 */
package com.fennovel.hddparent.pages.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnMemberManagementItemClickListener;
import com.fennovel.hddparent.pages.entity.MemberBean;
import com.fennovel.hddparent.tools.Information;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.orhanobut.hawk.Hawk;

import de.hdodenhof.circleimageview.CircleImageView;

public class MemberManagementListRecyclerAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {

    public IOnMemberManagementItemClickListener memberManagementItemClickListener;

    public MemberManagementListRecyclerAdapter() {
        super(R.layout.adapter_member_management);
    }

    public void setOnMemberManagementItemClickListener(IOnMemberManagementItemClickListener memberManagementItemClickListener) {
        this.memberManagementItemClickListener = memberManagementItemClickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MemberBean item) {
        // TextUtils.equals treats two nulls as equal, so a missing stored phone matches a member
        // who has no phone.
        boolean isCurrent = TextUtils.equals(Hawk.get("phone"), item.getPhone());
        CircleImageView imageView = helper.getView(R.id.iv_member_management_avatar);
        // Every row loads the same bundled member icon with disk caching off; the placeholder and
        // error drawables cover loading and failure.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_photoloading)
                .error(R.drawable.icon_photolose);
        Glide.with(getContext())
                .asDrawable()
                .apply(options)
                .load(R.drawable.icon_member)
                .into(imageView);

        AppCompatImageView ivDelete = helper.getView(R.id.iv_member_management_delete);
        AppCompatTextView tvName = helper.getView(R.id.tv_member_management_name);
        AppCompatTextView tvAdministrator = helper.getView(R.id.tv_member_management_administrator);
        helper.setText(R.id.tv_member_management_phone, item.getPhone());
        if (isCurrent) {
            // The current user's name goes through a formatted string resource so it stands apart
            // from other members.
            tvName.setText(getContext().getString(R.string.adapter_member_name, item.getMemberName()));
        } else {
            tvName.setText(item.getMemberName());
        }
        // Type "1" marks the administrator: the badge shows and delete is hidden, so that member
        // can never be deleted from this list. Other members show delete only when the signed-in
        // user is an admin.
        if (!TextUtils.isEmpty(item.getType()) && "1".equals(item.getType())) {
            tvAdministrator.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
        } else {
            tvAdministrator.setVisibility(View.GONE);
            if (Information.getInfo().isAdmin()) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }

        ivDelete.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (memberManagementItemClickListener != null) {
                    // A delete tap hands the current position and the bean to the listener.
                    memberManagementItemClickListener.onMemberClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}
