/*
 * Lists map apps in a dialog 70 percent of the screen wide and reports the tapped app to a
 * listener. The dialog is created first, then filled with a vertical list from MapUtil, and shown
 * at the end. A shared instance keeps it for dismiss().
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.adapter.NavigationRecyclerAdapter;
import com.fennovel.hddparent.pages.entity.MapAppBean;
import com.fennovel.hddparent.tools.utils.MapUtil;

import java.util.List;

public class NavigationDialog {

    public static NavigationDialog instance;

    public static NavigationDialog getInstance() {
        if (instance == null) {
            synchronized (NavigationDialog.class) {
                if (instance == null) {
                    instance = new NavigationDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog dialog;

    public void showNavigationApps(Context context, final IOnMapItemClickListener itemClickListener) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The cancel view goes through the DialogInterface passed to the click listener, so it
        // does not clear the dialog field the way dismiss() does.
        dialog = new BaseDialog.Builder(context)
                .setWidth((int) (0.7 * screenWidth))
                .setContentView(R.layout.dialog_navigation_app_list)
                .setCancelable(false)
                .setOnClickListener(R.id.tv_navigation_cancel, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .create();

        RecyclerView appList = (RecyclerView) dialog.getView(R.id.rv_navigation_app_list);
        List<MapAppBean> mapApps = MapUtil.getMapApps();

        NavigationRecyclerAdapter adapter = new NavigationRecyclerAdapter();
        // Only the bean is forwarded and the position is dropped. The dialog stays open unless the
        // listener closes it.
        adapter.setOnNavigationItemClickListener((pos, bean) -> {
            if (itemClickListener != null) {
                itemClickListener.onMapItemClick(bean);
            }
        });
        adapter.setList(mapApps);

        appList.setAdapter(adapter);
        appList.setLayoutManager(new LinearLayoutManager(context));
        dialog.show();

    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public interface IOnMapItemClickListener {
        void onMapItemClick(MapAppBean bean);
    }
}
