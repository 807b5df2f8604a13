/*
 * Lists devices for multi-selection. Bound devices are shown disabled with an already-bound label.
 * Unbound ones show a check icon and move in or out of the shared selectedDevices list when
 * tapped. The selection survives rebinding, so convert redraws each icon from it. selectDevices
 * preselects a batch and refreshes the whole list, while a tap changes one row's icon in place
 * without notifying.
 */
package com.fennovel.hddparent.pages.adapter;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.BindDeviceBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceRecyclerAdapter extends BaseQuickAdapter<BindDeviceBean, BaseViewHolder> {

    //选择的设备
    public List<BindDeviceBean> selectedDevices = new ArrayList<>();

    public void selectDevices(List<BindDeviceBean> devices) {
        // Null or empty input returns at once without refreshing the list.
        if (devices != null && !devices.isEmpty()) {
            for (BindDeviceBean device : devices) {
                // A device is added only if it is in the current data, not already selected and
                // not bound, so duplicates and bound devices are skipped.
                if (getData().contains(device) && !selectedDevices.contains(device) && !device.isBind()) {
                    selectedDevices.add(device);
                }
            }
            notifyDataSetChanged();
        }
    }

    public BindDeviceRecyclerAdapter() {
        super(R.layout.adapter_bind_device);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BindDeviceBean item) {
        //头像
        CircleImageView imgLogo = helper.getView(R.id.civ_bind_device_icon);
        //加载图片
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.img_loading).
                error(R.drawable.img_loadfail);

        String path = item.getPhotoAddr();
        // An empty photo path loads the default profile drawable instead of parsing a URI.
        Glide.with(getContext()).asBitmap().apply(options).load(TextUtils.isEmpty(path) ? R.drawable.icon_profile_picture_list : Uri.parse(path)).into(imgLogo);
        helper.setText(R.id.tv_bind_device_name, item.getName());//昵称
        helper.setText(R.id.tv_bind_device_imei, "IMEI：" + item.getImei());//imei

        AppCompatTextView tvCheck = helper.getView(R.id.tv_bind_device_check);//是否选中

        if (item.isBind()) {//已绑定  不可被点击
            helper.itemView.setEnabled(false);
            tvCheck.setBackgroundResource(R.drawable.adapter_bind_device_check);
            tvCheck.setText(getContext().getString(R.string.adapter_bind_device_already_bound));
            // setPaddingRelative takes raw pixels, so this label padding does not scale with
            // screen density.
            tvCheck.setPaddingRelative(10, 4, 10, 4);
            tvCheck.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else { // 未绑定
            tvCheck.setText("");
            tvCheck.setBackground(null);
            tvCheck.setPaddingRelative(0, 0, 0, 0);
            // The icon is redrawn from the selection list because a recycled holder may still show
            // another device's state.
            updateCheckIcon(helper, selectedDevices.contains(item));
            helper.itemView.setEnabled(true);
            helper.itemView.setOnClickListener(v -> toggleSelection(helper, item));
        }

    }

    //选择或者取消选择
    public final void toggleSelection(BaseViewHolder holder, BindDeviceBean item) {
        if (selectedDevices.contains(item)) {//已选中
            // The icon is changed on the holder directly, then the list, so no notify call is
            // needed for the tapped row.
            updateCheckIcon(holder, false);
            deselect(item);
        } else {//未选中
            updateCheckIcon(holder, true);
            select(item);
        }
    }

    //获取选择的设备
    public List<BindDeviceBean> getSelectedDevices() {
        return selectedDevices;
    }

    /**
     * 获取未绑定设备的数量
     */
    public int getUnboundCount() {
        // Counts every device whose isBind is false, whether or not it is selected.
        int count = 0;
        for (BindDeviceBean device : getData()) {
            if (!device.isBind()) {
                count++;
            }
        }
        return count;
    }

    //取消选择
    public final void deselect(BindDeviceBean item) {
        selectedDevices.remove(item);
    }

    //更新选中图标
    public final void updateCheckIcon(BaseViewHolder helper, boolean isChecked) {
        AppCompatTextView checkBox = helper.getView(R.id.tv_bind_device_check);
        if (isChecked) {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.icon_multiple_select), null);
        } else {
            checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.icon_multiple_normal), null);
        }
    }

    //选择
    public final void select(BindDeviceBean item) {
        selectedDevices.add(item);
    }
}
