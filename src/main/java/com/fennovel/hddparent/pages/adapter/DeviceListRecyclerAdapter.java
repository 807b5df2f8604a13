/*
 * Shows each device with its head image, baby name and IMEI, and passes row taps to a listener
 * with the row's position and item.
 */
package com.fennovel.hddparent.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceListRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    //接口引用
    public IOnDeviceItemClickListener deviceItemClickListener;

    public void setOnDeviceItemClickListener(IOnDeviceItemClickListener onDeviceItemClickListener) {
        this.deviceItemClickListener = onDeviceItemClickListener;
    }

    public DeviceListRecyclerAdapter() {
        super(R.layout.adapter_device);
    }

    @Override
    public void convert(BaseViewHolder helper, final DeviceBean item) {

        //头像
        CircleImageView imgLogo = helper.getView(R.id.civ_device_profile_picture);

        //加载图片
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.icon_profile_picture_list).
                error(R.drawable.icon_profile_picture_list);

        String path = item.getHeadimg();
        // An empty path loads the default drawable directly. Placeholder and error use that same
        // drawable, so a failed URL looks the same as no photo.
        Glide.with(getContext()).asBitmap().apply(options).load(TextUtils.isEmpty(path) ? R.drawable.icon_profile_picture_list : Uri.parse(path)).into(imgLogo);

        helper.setText(R.id.tv_device_name, item.getBabyname());//昵称
        helper.setText(R.id.tv_device_imei, "IMEI:" + item.getImei());//imei


        //子布局监听
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {

                if (deviceItemClickListener != null) {
                    deviceItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });

    }

}
