/*
 * Screen where the user types a custom instruction text and sends it to the device whose imei is
 * stored. initView reads token, imei and instructionId; setListener wires the text watcher and the
 * send button to CustomInstructionPresenter. The presenter answers through onSendSuccess or
 * onSendError, and each answer is shown as a short toast.
 */
package com.fennovel.hddparent.pages.main.mine.card.instruction;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * @描述 自定义指令页面
 */
@Deprecated
public class CustomInstructionActivity extends BaseActivity<CustomInstructionPresenter> implements ICustomInstructionView {

    @BindView(R.id.tv_custom_instruction_tips)
    public TextView tvCustomInstructionTips;
    @BindView(R.id.edt_custom_instruction_name)
    public EditText edtCustomInstructionName;
    @BindView(R.id.btn_custom_instruction_send)
    public AppCompatButton btnCustomInstructionSend;

    public String token;
    public String imei;
    /**
     * Read once in initView and sent as a string when the button is pressed.
     */
    public int instructionId;


    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_custom_instruction;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {
        titleBar.setTitle(R.string.adapter_student_card_setting_custom_instruction);

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public CustomInstructionPresenter createPresenter() {
        return new CustomInstructionPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // Without the extra, instructionId falls back to 0, which is then sent as the string "0".
        instructionId = getIntent().getIntExtra("com.fennovel.hddparent.instructionId", 0);
    }


    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void setListener() {
        edtCustomInstructionName.addTextChangedListener(textWatcher);
        // The text is trimmed before sending, while the button state looks at the untrimmed
        // length, so text of only spaces enables the button and sends an empty param.
        setOnClick(btnCustomInstructionSend, o -> mPresenter.sendCustomInstruction(token, imei, edtCustomInstructionName.getText().toString().trim(), String.valueOf(instructionId)));
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables the send button only while the field holds at least one character.
            btnCustomInstructionSend.setEnabled(s.length() > 0? true: false);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        edtCustomInstructionName.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onSendSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.activity_custom_instruction_send_success));
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onSendError(int errCode, String errMessage) {
        // The server message is appended directly after the localized failure text.
        ToastUtil.showShort(getResources().getString(R.string.activity_custom_instruction_send_failed) + errMessage);
    }


}
