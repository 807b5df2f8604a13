/*
 * Shows a bottom sheet of phone list beans, passes the phone string the adapter reports to a
 * listener, then closes. It uses the same layout and view ids as PhoneChooseDialog and differs
 * only in the adapter and the item type.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.adapter.PhoneListRecyclerAdapter;
import com.fennovel.hddparent.pages.entity.PhoneListBean;

import java.util.List;

public class PhoneListDialog {

    public static PhoneListDialog instance;

    public BaseDialog dialog;

    public static PhoneListDialog getInstance() {
        if (instance == null) {
            synchronized (PhoneListDialog.class) {
                if (instance == null) {
                    instance = new PhoneListDialog();
                }
            }
        }
        return instance;
    }


    public void showPhoneList(Context context, List<PhoneListBean> list, final IOnItemClickListener listener) {
        // Built with create() rather than show(), so the list is attached before the sheet appears
        // at the end of the method.
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_phone_list)
                .setOnClickListener(R.id.iv_phone_list_down, (dialog, which) -> dialog.dismiss())
                .setFullWidth()
                .fromBottom(true)
                .setCancelable(true)
                .create();


        RecyclerView recyclerView = (RecyclerView) dialog.getView(R.id.rv_phone_list_view);
        PhoneListRecyclerAdapter adapter = new PhoneListRecyclerAdapter();
        adapter.setList(list);

        adapter.setOnCallClickListener(phone -> {

            // With no listener a tap does nothing, since closing sits inside this check.
            if (listener != null) {

                listener.onItemClick(phone);
                // The field is read at tap time, so this closes the latest dialog this instance
                // built.
                dialog.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        dialog.show();


    }


    public interface IOnItemClickListener {
        void onItemClick(String phone);
    }
}
