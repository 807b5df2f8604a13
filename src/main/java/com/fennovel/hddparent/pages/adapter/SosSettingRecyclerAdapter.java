/*
 * Edits a list of instruction parameter values, one phone field per row, with rows numbered from 1
 * by position. Typing writes the trimmed text straight into the bound ParamListBean, and the book
 * icon reports its row position to the optional IOnPhoneBookClickListener. setText lets a caller
 * put a value into one item, such as a number chosen after onPhoneBookClick, and rebind that row
 * so the field shows it.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.InstructionBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class SosSettingRecyclerAdapter extends BaseQuickAdapter<InstructionBean.ParamListBean, BaseViewHolder> {

    public IOnPhoneBookClickListener onPhoneBookClickListener;

    public Context mContext;

    public SosSettingRecyclerAdapter(Context context) {
        super(R.layout.adapter_sos_setting);
        this.mContext = context;
    }


    public void setOnPhoneBookClickListener(IOnPhoneBookClickListener listener) {
        onPhoneBookClickListener = listener;
    }

    /**
     * Trims the text before storing it and then calls notifyItemChanged so convert rebinds the
     * field, e.g. " 123 " is stored and shown as "123"; position must be a valid index into the
     * data list.
     */
    public void setText(int position, CharSequence text) {
        InstructionBean.ParamListBean paramListBean = getItem(position);
        paramListBean.setParamVals(text.toString().trim());
        notifyItemChanged(position);
    }

    @Override
    public void convert(BaseViewHolder holder, InstructionBean.ParamListBean item) {
        String paramValue = TextUtils.isEmpty(item.getParamVals()) ? "" : item.getParamVals();
        // Numbering uses the holder position plus one, so the first row's title is built with 1
        // from adapter_sos_setting_title.
        holder.setText(R.id.tv_sos_setting_name, mContext.getResources().getString(R.string.adapter_sos_setting_title,holder.getAdapterPosition() + 1));

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the field overwrites the item's value, so the data list holds
                // what is on screen without a separate save step.
                item.setParamVals(s.toString().trim());
            }
        };

        AppCompatEditText edtSosSettingPhone = (AppCompatEditText) holder.getView(R.id.edt_sos_setting_phone);
        // The last watcher is kept in the view tag; removing it before the text is set stops a
        // recycled field from writing into the item it showed before.
        if (null != edtSosSettingPhone.getTag() && edtSosSettingPhone.getTag() instanceof TextWatcher) {
            edtSosSettingPhone.removeTextChangedListener((TextWatcher) edtSosSettingPhone.getTag());
        }
        edtSosSettingPhone.setText(paramValue);
        // Moves the cursor to the end of the restored text so further typing appends.
        edtSosSettingPhone.setSelection(edtSosSettingPhone.length());
        // Added only after setText, so filling the field during binding does not run this watcher.
        edtSosSettingPhone.addTextChangedListener(watcher);
        // Stored so the next bind of this view can find and remove it.
        edtSosSettingPhone.setTag(watcher);


        holder.getView(R.id.iv_sos_setting_book).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (onPhoneBookClickListener != null) {
                    onPhoneBookClickListener.onPhoneBookClick(holder.getAdapterPosition());
                }
            }
        });

    }

    public interface IOnPhoneBookClickListener {

        void onPhoneBookClick(int position);
    }

}
