/*
 * Binds each device entry to a row showing an avatar, a name and an IMEI label over a rounded,
 * shadowed background, and shows a check icon on the row whose IMEI matches selectedImei. Row taps
 * go through NonFastClickListener to the registered click listener, together with the holder's
 * current adapter position. The selection is read only when a row is bound, so after
 * setSelectedImei the caller must refresh the adapter before the check moves.
 */
package com.fennovel.hddparent.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ViewUtil;
import com.fennovel.hddparent.view.CustomDrawableWrapper;
import com.fennovel.hddparent.view.CustomShadowDrawable;

import de.hdodenhof.circleimageview.CircleImageView;

public class SwitchDeviceListRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public IOnDeviceItemClickListener deviceItemClickListener;
    /**
     * Empty means no row is checked; convert compares it with each item's IMEI using
     * TextUtils.equals.
     */
    public String selectedImei = "";

    public SwitchDeviceListRecyclerAdapter() {
        super(R.layout.adapter_switch_device);
    }

    public void setSelectedImei(String selectedImei) {
        this.selectedImei = selectedImei;
    }

    public void setOnDeviceItemClickListener(IOnDeviceItemClickListener deviceItemClickListener){
        this.deviceItemClickListener = deviceItemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, DeviceBean item) {
        // Converts a 14 dp corner radius and a 4 dp blur to pixels; at density 2 these become 28
        // px and 8 px.
        float radius = ViewUtil.dpToPxFloat(getContext().getResources(), 14);
        float borderBlur = ViewUtil.dpToPxFloat(getContext().getResources(), 4);
        // Builds a new shadow drawable on every bind, so no two rows share one drawable instance.
        CustomDrawableWrapper wrapper = new CustomShadowDrawable(getContext(), ContextCompat.getDrawable(getContext(), R.drawable.general_selectable_item_r14), radius, borderBlur, borderBlur);
        Log.d("TAG", "convert: " + wrapper.getIntrinsicHeight());
        holder.itemView.setBackground(wrapper);

        String imei = item.getImei();
        CircleImageView ivBabyAvatar = holder.getView(R.id.civ_switch_device_profile_picture);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.icon_profile_picture_list)
                .error(R.drawable.icon_profile_picture_list);
        String headimg = item.getHeadimg();
        // A null or empty head image loads the placeholder resource directly. Otherwise the string
        // is parsed to a Uri, and a failed load falls back to the same placeholder. The casts to
        // Object let both branches of the conditional feed one load call.
        Glide.with(getContext()).asBitmap().apply(requestOptions)
                .load(TextUtils.isEmpty(headimg) ? (Object) Integer.valueOf(R.drawable.icon_profile_picture_list) : (Object) Uri.parse(headimg)).into(ivBabyAvatar);
        holder.setText(R.id.tv_switch_device_name, item.getBabyname());
        holder.setText(R.id.tv_switch_device_imei, "IMEI: " + imei);
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (deviceItemClickListener != null) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it accounts for any inserts or removals made since then.
                    deviceItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            }
        });

        // Hides the check when nothing is selected or the IMEIs differ. The explicit branch
        // matters because a recycled holder may still show the check from an earlier item.
        if (TextUtils.isEmpty(selectedImei) || !TextUtils.equals(selectedImei, imei)) {
            holder.setVisible(R.id.iv_switch_device_check, false);
        } else {
            holder.setVisible(R.id.iv_switch_device_check, true);
        }
    }
}
