/*
 * Collects a feedback text and a category on one screen and sends them to the server through
 * FeedbackPresenter. initView reads the stored token. setListener attaches the character counter,
 * the input filters and the radio-group listener. The title bar's right-hand text acts as the
 * submit button. submit checks the trimmed text, shows the shared waiting dialog and passes the
 * token, the text and the current type to the presenter. The presenter answers through
 * onSubmitSuccess or onSubmitError; both dismiss the dialog, and success also closes the screen.
 */
package com.fennovel.hddparent.pages.main.mine.setting.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.tools.utils.EditUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 反馈与建议
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements IFeedbackView, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_feedback_group)
    public RadioGroup rgFeedbackGroup;
    @BindView(R.id.rbtn_feedback_feedback)
    public AppCompatRadioButton rbtnFeedbackFeedback;
    @BindView(R.id.rbtn_feedback_suggestions)
    public AppCompatRadioButton rbtnFeedbackSuggestions;
    @BindView(R.id.edt_feedback_content)
    public AppCompatEditText edtFeedbackContent;
    @BindView(R.id.ll_feedback_content)
    public LinearLayout llFeedbackContent;
    @BindView(R.id.tv_feedback_count)
    public AppCompatTextView tvFeedbackCount;

    /**
     * Read from Hawk under "token" in initView and passed unchanged with every submit.
     */
    public String token;
    /**
     * Category sent with the feedback. Only onCheckedChanged changes it, so this starting value
     * goes out if the user never touches the radio group.
     */
    public String type = "problem_feedback";

    public TextWatcher charCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against the cap, e.g. 37 characters become "37/100字"; the
            // 100 matches the LengthFilter installed in setListener.
            String countStr = String.format("%s/100字", s.length());
            tvFeedbackCount.setText(countStr);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(getResources().getString(R.string.activity_feedback_title));
        titleBar.getRightCtv().setText(R.string.main_feedback_btn_submit_text);
        titleBar.getRightCtv().setTextSize(14);
        titleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.text_general_link_color));
        // The right-hand title text serves as the submit button, and its clicks arrive in
        // onClickRightCtv.
        titleBar.getRightCtv().setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
    }

    @Override
    public void setListener() {
        edtFeedbackContent.addTextChangedListener(charCountWatcher);
        setMaxInputLength(edtFeedbackContent, 100);
        rgFeedbackGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        submit();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    /**
     * Trims before the empty check, so whitespace-only text such as "   " shows the hint as a
     * toast and sends nothing. The waiting dialog opened here is closed by onSubmitSuccess,
     * onSubmitError or onDestroy.
     */
    public final void submit() {
        Editable editable = edtFeedbackContent.getText();
        String content = "";
        if (editable != null) {
            content = editable.toString().trim();
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(getString(R.string.main_feedback_edt_content_hint_text));
            return;
        }
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_submitting));
        mPresenter.submitFeedback(token, content, this.type);
    }

    /**
     * setFilters replaces the whole filter array, so after this call only these two filters apply.
     * The emoji filter comes first, and the length cap then counts only what it let through.
     */
    public void setMaxInputLength(EditText editText, int length) {
        InputFilter lengthFilter = new InputFilter.LengthFilter(length);
        InputFilter emojiFilter = EditUtil.createEmojiFilter();
        editText.setFilters(new InputFilter[]{emojiFilter, lengthFilter});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the shared waiting dialog if the screen goes away while a request is still
        // pending.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void onSubmitSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_feedback_submit_successful));
        finish();
    }

    @Override
    public void onSubmitError(int code, String error) {
        WaitingDialog.getInstance().dismiss();
        // Shows the server's message as it is; the screen stays open with the text intact so the
        // user can submit again.
        ToastUtil.showShort(error);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to the type string sent on submit; any other id leaves type as
        // it was.
        switch (checkedId) {
            case R.id.rbtn_feedback_feedback:
                this.type = "problem_feedback";
                break;
            case R.id.rbtn_feedback_suggestions:
                this.type = "product_suggestion";
                break;
            default:
                break;
        }
    }
}
