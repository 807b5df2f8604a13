/*
 * Binds an editable list of family contacts, each row holding a name field, a phone field, a
 * numbered title and a phone-book button. Edits flow straight back into the bound PhoneBean
 * through text watchers created on each bind, so the adapter's data list holds the trimmed text
 * the user typed. A host calls updateItem to push a picked contact into a row, and registers
 * through setOnPhoneBookClickListener to learn which row's button was tapped.
 */
package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.PhoneBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class FamilyNumberRecyclerAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {
    /**
     * Used only to resolve the numbered title string in convert.
     */
    public Context mContext;

    public IOnPhoneBookClickListener phoneBookClickListener;

    public FamilyNumberRecyclerAdapter(Context mContext) {
        super(R.layout.adapter_family_number);
        this.mContext = mContext;
    }

    /**
     * Writes both fields into the bean at position and then rebinds that row, which reloads both
     * EditTexts from the bean; position must be a valid index into the data list.
     */
    public void updateItem(int position, String name, String  phone) {
        this.getItem(position).setName(name);
        this.getItem(position).setPhone(phone);
        notifyItemChanged(position);
    }

    public interface IOnPhoneBookClickListener {
        void onPhoneBookClick(int position);
    }

    public void setOnPhoneBookClickListener(IOnPhoneBookClickListener phoneBookClickListener) {
        this.phoneBookClickListener = phoneBookClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, PhoneBean item) {
        // Null or empty bean values fall back to an empty string, so the fields are cleared rather
        // than keeping text from a recycled row.
        String name = "";
        String phone = "";
        if (!TextUtils.isEmpty(item.getName())) {
            name = item.getName();
        }
        if (!TextUtils.isEmpty(item.getPhone())) {
            phone = item.getPhone();
        }


        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is stored, so leading or trailing spaces never reach the bean.
                item.setName(s.toString().trim());
            }
        };

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setPhone(s.toString().trim());
            }
        };

        EditText edtName = holder.getView(R.id.edt_family_number_relationship);
        // Watchers are kept in the view tag because recycled holders keep their listeners.
        // Removing the previous bind's watcher before setText stops it from writing this row's
        // text into another row's bean. The new watcher is added only after setText, so binding
        // itself writes nothing back.
        if (edtName.getTag() != null && edtName.getTag() instanceof TextWatcher) {
            edtName.removeTextChangedListener((TextWatcher) edtName.getTag());
        }
        edtName.setText(name);
        edtName.setSelection(edtName.length());
        edtName.addTextChangedListener(nameWatcher);
        edtName.setTag(nameWatcher);

        // The title is numbered from one: the row at adapter position 0 shows 1.
        holder.setText(R.id.tv_family_number_title, mContext.getResources().getString(R.string.adapter_family_number_title, holder.getAdapterPosition() + 1));
        EditText edtPhone = holder.getView(R.id.edt_family_number_phone);

        if (edtPhone.getTag() != null && edtPhone.getTag() instanceof TextWatcher) {
            edtPhone.removeTextChangedListener((TextWatcher) edtPhone.getTag());
        }
        edtPhone.setText(phone);
        edtPhone.setSelection(edtPhone.length());
        edtPhone.addTextChangedListener(phoneWatcher);
        edtPhone.setTag(phoneWatcher);

        holder.getView(R.id.iv_family_book).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (phoneBookClickListener != null) {
                    // The position is read at click time, so it matches the row's current place
                    // even after items above it move.
                    phoneBookClickListener.onPhoneBookClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
