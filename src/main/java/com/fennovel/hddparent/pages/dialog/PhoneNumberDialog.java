/*
 * Offers a list of named phone numbers on a wheel in a bottom sheet and reports the selected one
 * when Done is tapped. The constructor creates the dialog and wires its views. setList() then
 * fills the wheel and keeps the same list, so wheel indices map straight to entries, and show()
 * displays the sheet. setList() should run before the user can press Done, since the Done handler
 * indexes that list.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.entity.PhoneBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberDialog {


    public BaseDialog dialog;
    public AppCompatButton doneButton;
    public WheelView wheelView;
    public ImageView cancelButton;
    public List<PhoneBean> list = new ArrayList<>();
    public IOnPhoneItemClickListener phoneItemListener;
    public Context context;


    public PhoneNumberDialog(Context context, CharSequence title) {
        this.context = context;
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_picker)
                .setText(R.id.tv_picker_title, title)
                .setFullWidth()
                .fromBottom(true)
                .setCancelable(false)
                .create();

        initViews();

    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Declared final because the constructor calls it, so a subclass cannot override it and run
     * before its own fields are set.
     */
    public final void initViews() {
        doneButton = (AppCompatButton) dialog.getView(R.id.btn_picker_done);
        wheelView = (WheelView) dialog.getView(R.id.wv_picker_view);
        cancelButton = (ImageView) dialog.getView(R.id.iv_picker_cancel);

        // Non-cyclic, so the wheel stops at the first and last entries instead of wrapping around.
        wheelView.setCyclic(false);
        wheelView.setDividerColor(ContextCompat.getColor(context, R.color.divider_color));
        wheelView.setItemsVisibleCount(5);
        wheelView.setTextSize(18);
        wheelView.setLineSpacingMultiplier(3.2f);
        wheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.text_general_black_color));
        wheelView.setTextColorOut(ContextCompat.getColor(context, R.color.text_general_hint_color));

        doneButton.setOnClickListener(v -> {
            if (phoneItemListener != null) {
                int currentItem = wheelView.getCurrentItem();
                // The wheel index is used directly on the list, which matches only while the list
                // is unchanged since setList().
                phoneItemListener.onPhoneItemClick(currentItem, list.get(currentItem));
            }
            dialog.dismiss();
        });

        // Cancel calls cancel() on the dialog and reports nothing.
        cancelButton.setOnClickListener(v -> dialog.cancel());
    }

    public void setList(List<PhoneBean> list) {
        this.list = list;

        List<String> options = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PhoneBean phoneBean = list.get(i);
            // Each row reads name, a spaced dash, then phone; a bean with name A and phone 100
            // shows as A - 100.
            options.add(phoneBean.getName() + " - " + phoneBean.getPhone());
        }
        wheelView.setAdapter(new ArrayWheelAdapter<>(options));
    }

    public void setOnPhoneItemClickListener(IOnPhoneItemClickListener listener) {
        phoneItemListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public interface IOnPhoneItemClickListener {
        void onPhoneItemClick(int position, PhoneBean phoneBean);
    }
}
