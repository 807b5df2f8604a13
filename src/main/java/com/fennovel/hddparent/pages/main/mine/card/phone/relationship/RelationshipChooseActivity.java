/*
 * Shows a three-column grid of relationship labels and hands the chosen label back to the calling
 * screen. initView creates the adapter and the grid layout. processLogic fills the grid with the
 * fixed list and preselects the entry matching the name the caller passed in. onItemClick finishes
 * at once with the tapped label, except for the custom entry, which opens a dialog where the user
 * types a label. Both success paths set RESULT_OK before finish, while cancelling the dialog
 * finishes with no result.
 */
package com.fennovel.hddparent.pages.main.mine.card.phone.relationship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.adapter.RelationshipListRecyclerAdapter;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnRelationshipItemClickListener;
import com.fennovel.hddparent.pages.entity.RelationshipBean;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a relationship label and returns it to the caller via setResult under the
 * extra "com.fennovel.hddparent.relationship".
 */
public class RelationshipChooseActivity extends BaseActivity<RelationshipChoosePresenter> implements IRelationshipView, IOnRelationshipItemClickListener {

    @BindView(R.id.rv_relationship_list)
    public RecyclerView rvRelationshipList;

    public RelationshipListRecyclerAdapter adapter;
    /**
     * Kept in a field because the listeners created inside showCustomDialog must cancel or dismiss
     * it after that method has returned.
     */
    public BaseDialog dialog;

    /**
     * Grid order follows list order; the last entry "自定义" is matched by name in
     * onItemClick, so renaming it here breaks the custom dialog path.
     */
    public List<RelationshipBean> relationships = new ArrayList<RelationshipBean>(){{
        add(new RelationshipBean(R.drawable.icon_dad, "爸爸"));
        add(new RelationshipBean(R.drawable.icon_mother, "妈妈"));
        add(new RelationshipBean(R.drawable.icon_grandfather, "爷爷"));
        add(new RelationshipBean(R.drawable.icon_grandmother, "奶奶"));
        add(new RelationshipBean(R.drawable.icon_grandfa, "外公"));
        add(new RelationshipBean(R.drawable.icon_grandma, "外婆"));
        add(new RelationshipBean(R.drawable.icon_brother, "哥哥"));
        add(new RelationshipBean(R.drawable.icon_sister, "姐姐"));
        add(new RelationshipBean(R.drawable.icon_teacher, "班主任"));
        add(new RelationshipBean(R.drawable.icon_custom, "自定义"));
    }};

    /**
     * The dialog is built non-cancelable, so only its two buttons can close it. The EditText is
     * looked up once, and the save handler reads its text at click time.
     */
    public final void showCustomDialog() {
        dialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_custom_relationship)
                .setCancelable(false)
                .create();

        EditText editText = dialog.getView(R.id.edt_dialog_custom_relationship_name);

        TextView cancel = dialog.getView(R.id.tv_dialog_custom_relationship_cancel);
        cancel.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Cancel closes the whole picker, not just the dialog. No setResult is called, so
                // the caller receives Android's default RESULT_CANCELED.
                dialog.cancel();
                RelationshipChooseActivity.this.finish();
            }
        });

        TextView save = dialog.getView(R.id.tv_dialog_custom_relationship_save);
        save.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // If the layout yielded no input view, the save click does nothing and the dialog
                // stays open.
                if (null == editText)
                    return;
                String name = editText.getText().toString();
                // Empty input shows a toast and keeps the dialog open. TextUtils.isEmpty only
                // rejects null or zero length, so text made only of spaces is accepted as a label.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(RelationshipChooseActivity.this.getString(R.string.dialog_custom_relationship_name_empty));
                    return;
                }
                dialog.dismiss();
                Intent result = new Intent();
                // The typed text, not the custom entry's own label, is what the caller receives.
                result.putExtra("com.fennovel.hddparent.relationship", name);
                RelationshipChooseActivity.this.setResult(RESULT_OK, result);
                RelationshipChooseActivity.this.finish();
            }
        });

        dialog.show();
    }

    @Override
    public RelationshipChoosePresenter createPresenter() {
        return new RelationshipChoosePresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_relationship;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.activity_relationship_title);
        titleBar.setBackgroundResource(R.color.white);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new RelationshipListRecyclerAdapter();
        adapter.setOnRelationshipItemClickListener(this);
        // Three columns: the ten fixed entries fill three full rows, and a fourth row holds only
        // the custom entry.
        rvRelationshipList.setLayoutManager(new GridLayoutManager(this, 3));
        rvRelationshipList.setAdapter(adapter);
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        // getStringExtra returns null when the caller sent no name, and that null is passed on to
        // selectByName.
        String name = getIntent().getStringExtra("com.fennovel.hddparent.name");
        adapter.setList(relationships);
        adapter.selectByName(name);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onItemClick(int index, RelationshipBean bean) {
        // The custom entry is matched by its label text, not by its position. Comparing from the
        // literal side means a bean with a null name does not throw.
        if ("自定义".equals(bean.getName())) {
            showCustomDialog();
            return;
        }
        // Any other entry returns its label right away, with no confirmation step.
        Intent result = new Intent();
        result.putExtra("com.fennovel.hddparent.relationship", bean.getName());
        RelationshipChooseActivity.this.setResult(RESULT_OK, result);
        RelationshipChooseActivity.this.finish();
    }
}
