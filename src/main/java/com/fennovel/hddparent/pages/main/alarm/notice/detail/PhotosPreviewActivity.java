/*
 * Full-screen pager that previews a list of photo URLs passed in the Intent, starting at a chosen
 * index. initView reads the URL list and the start position. processLogic builds the pager
 * adapter, selects the start page and attaches the indicator. Tapping a photo closes the screen.
 * No presenter is created.
 */
package com.fennovel.hddparent.pages.main.alarm.notice.detail;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.fennovel.common.enums.StatusBarMode;
import com.fennovel.common.enums.TopBarType;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.PhotosPagerAdapter;
import com.fennovel.hddparent.view.CustomerIndicator;
import com.fennovel.hddparent.view.PhotoViewPager;

import java.util.List;

public class PhotosPreviewActivity extends BaseActivity {
    @BindView(R.id.vp_preview_image)
    public PhotoViewPager vpPreviewImage;
    @BindView(R.id.ci_preview_indicator)
    public CustomerIndicator ciPreviewIndicator;

    public List<String> photoUrls;

    public int mPosition;

    @Override
    public StatusBarMode showBarStatus() {
        return StatusBarMode.Screen;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_photots_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        photoUrls = intent.getStringArrayListExtra("com.fennovel.hddparent.preview");
        // Falls back to the first photo when no position extra is given.
        mPosition = intent.getIntExtra("com.fennovel.hddparent.selectPosition", 0);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        //设置适配器
        PhotosPagerAdapter adapter = new PhotosPagerAdapter(this, photoUrls);
        adapter.setOnItemClickListener(new PhotosPagerAdapter.IOnItemClickListener() {
            @Override
            public void onItemClick() {
                // A tap on any page ends the preview and returns to the previous screen.
                finish();
            }
        });
        // The adapter is attached before setCurrentItem, so the pager has pages to select.
        vpPreviewImage.setAdapter(adapter);

        //设置数据及其图片选中的位置
        vpPreviewImage.setCurrentItem(mPosition);
        //设置指示器
        ciPreviewIndicator.setWithViewPager(vpPreviewImage);
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public TopBarType getTopBarType() {
        return TopBarType.None;
    }
}
