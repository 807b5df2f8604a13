/*
 * Shows the user's devices as cards sized to the screen, followed by one trailing card for adding
 * a device. calculateCardSize runs once in the constructor and fixes a width and a height that
 * convert applies. Device cards get the computed width and the card image's natural height, while
 * the add card gets the computed height and its image's natural width. Taps report the card
 * position and whether it was the add card.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.DeviceBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ViewUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MineCardRecyclerAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    /**
     * Card width, computed once from the screen width.
     */
    public int width;
    /**
     * The height the card drawable takes when scaled to width; it is applied to the add card.
     */
    public int height;
    public IOnCardClickListener cardClickListener;

    public MineCardRecyclerAdapter(Context context) {
        super(R.layout.adapter_mine_card);
        calculateCardSize(context);
    }

    public void setDevicesWithAddCard(List<DeviceBean> devices) {
        // A null list becomes an empty one, so the add card is then the only item. Otherwise the
        // add card is appended to the list passed in and always ends up last.
        if (devices == null) {
            devices = new ArrayList<>();
        }
        devices.add(new DeviceBean("", "添加新设备", "", true));
        setList(devices);
    }

    /**
     * 计算卡片大小
     */
    public final void calculateCardSize(Context context) {
        // The width is the screen width less 40dp of margin; the height scales the card drawable
        // to that width and keeps its aspect ratio. For example, a width of 960 with a 640 by 400
        // drawable gives a ratio of 0.667 and a height of 600.
        width = Math.round(ViewUtil.getScreenWidth(context.getResources()) - ViewUtil.dpToPxFloat(context.getResources(), 40));
        float cardWidth = ViewUtil.getDrawableWidth(context.getResources(), R.drawable.img_card);
        float originWidth = width * 1.0f;
        float ratio = cardWidth / originWidth;
        height = Math.round(ViewUtil.getDrawableHeight(context.getResources(), R.drawable.img_card) / ratio);
    }

    public interface IOnCardClickListener {
        /**
         * 卡片点击事件
         * @param isAdd 是否是添加设备卡片
         */
        void onCardClick(int position, boolean isAdd);
    }

    public void setOnCardClickListener(IOnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DeviceBean item) {
        // The position is captured at bind time, so a click reports where the card was when it was
        // last bound.
        final int position = helper.getAdapterPosition();
        boolean isAdd = item.isAdd;

        AppCompatImageView imageView = helper.getView(R.id.iv_mine_card_bg);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        CircleImageView civAva = helper.getView(R.id.iv_mine_card_avatar);
        civAva.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_mine_card_modify).setVisibility(isAdd ? View.GONE : View.VISIBLE);

        helper.setText(R.id.tv_mine_card_name, item.getBabyname());
        // The add card shows its imei text as is, while device cards prefix it with "IMEI: ".
        helper.setText(R.id.tv_mine_card_imei, isAdd ? item.getImei() : "IMEI: " + item.getImei());
        helper.setText(R.id.tv_mine_card_school, item.getSchoolName());
        helper.setText(R.id.tv_mine_card_class, item.getClassName());

        if (isAdd) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = height;
            imageView.setLayoutParams(lp);
            helper.setText(R.id.tv_mine_card_imei, item.getImei());

            helper.setImageResource(R.id.iv_mine_card_bg, R.drawable.img_add);
            helper.setBackgroundResource(R.id.ll_mine_card_layout, R.drawable.adapter_mine_card_start_bottom);
        } else {
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(lp);
            helper.setImageResource(R.id.iv_mine_card_bg, R.drawable.img_card);
            helper.setBackgroundResource(R.id.ll_mine_card_layout, R.drawable.general_background_r12_bottom);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_card_profile_picture)
                    .error(R.drawable.icon_card_profile_picture);
            String logo = item.getHeadimg();
            // An empty head image falls back to the bundled profile picture; otherwise the string
            // is parsed as a Uri for Glide.
            Glide.with(getContext())
                    .asBitmap()
                    .apply(options)
                    .load(TextUtils.isEmpty(logo) ? (Object) R.drawable.icon_card_profile_picture : (Object) Uri.parse(logo))
                    .into(civAva);
        }

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(position, isAdd);
                }
            }
        });
    }
}
