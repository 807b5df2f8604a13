/*
 * Shows a bottom sheet listing phone entries as plain strings, passes the tapped one to a
 * listener, then closes. The dialog is created first, its list is filled, and it is shown last.
 * The down arrow closes the sheet without reporting anything.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.adapter.PhoneChooseRecyclerAdapter;

import java.util.List;

public class PhoneChooseDialog {

    public static PhoneChooseDialog instance;

    public BaseDialog dialog;

    public static PhoneChooseDialog getInstance() {
        if (instance == null) {
            synchronized (PhoneChooseDialog.class) {
                if (instance == null) {
                    instance = new PhoneChooseDialog();
                }
            }
        }
        return instance;
    }

    public void showPhoneChooser(Context context, List<String> chatUserIds, final IOnItemClickListener listener) {
        // Each call replaces the field, so a sheet from an earlier call that is still open is no
        // longer referenced here.
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_phone_list)
                .setOnClickListener(R.id.iv_phone_list_down, (dialog, which) -> dialog.dismiss())
                .setFullWidth()
                .fromBottom(true)
                .setCancelable(true)
                .create();

        RecyclerView recyclerView = (RecyclerView) dialog.getView(R.id.rv_phone_list_view);
        PhoneChooseRecyclerAdapter adapter = new PhoneChooseRecyclerAdapter();
        adapter.setList(chatUserIds);

        adapter.setOnChooseClickListener(phone -> {

            // Closing sits inside the null check, so with no listener a tap neither reports nor
            // closes the sheet.
            if (listener != null) {
                listener.onItemClick(phone);
                // The field is read at tap time, so this closes the dialog this instance created
                // last.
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
