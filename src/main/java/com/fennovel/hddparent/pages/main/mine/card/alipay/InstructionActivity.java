/*
 * Shows one of three device commands (reset password, shut down, reboot), chosen by an integer
 * intent extra, and sends it through the presenter when the button is pressed. initView picks the
 * title, image, tips and button text from that ID and reads the token and IMEI from Hawk. The
 * click handler shows a waiting dialog and maps the same ID to a method string. The presenter
 * answers through onOperationSuccess with that string, which picks the toast, or through
 * onOperationError, and both dismiss the dialog.
 */
package com.fennovel.hddparent.pages.main.mine.card.alipay;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.tools.NonFastClickListener;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class InstructionActivity extends BaseActivity<InstructionPresenter> implements IInstructionView {
    /**
     * 指令ID
     */
    public int instructionId;
    public String imei;
    public String token;

    @BindView(R.id.iv_instruction_img)
    public AppCompatImageView ivInstructionImg;
    @BindView(R.id.tb_instruction_tips)
    public AppCompatTextView tbInstructionTips;
    @BindView(R.id.btn_instruction_button)
    public AppCompatButton btnInstructionButton;


    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_instruction;
    }

    @Override
    public InstructionPresenter createPresenter() {
        return new InstructionPresenter();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With the default 111330, a missing extra shows the reset screen and the button sends the
        // reset command.
        instructionId = getIntent().getIntExtra("com.fennovel.hddparent.instructionId", 111330);
        // An ID outside the three cases leaves the layout's own title, image and text, and the
        // click switch below also has no default, so the button then does nothing.
        switch (instructionId) {
            case 111330:
                //重置
                mTitleBar.setTitle(R.string.activity_instruction_reset_title);
                ivInstructionImg.setImageResource(R.drawable.banner_reset_pay);
                tbInstructionTips.setText(R.string.mine_more_reset_tips);
                btnInstructionButton.setText(R.string.mine_more_reset);
                break;
            case 111331:
                //关机
                mTitleBar.setTitle(R.string.activity_instruction_close_title);
                ivInstructionImg.setImageResource(R.drawable.banner_close);
                tbInstructionTips.setText(R.string.mine_more_close_tips);
                btnInstructionButton.setText(R.string.activity_instruction_close_title);
                break;
            case 111332:
                //重启
                mTitleBar.setTitle(R.string.activity_instruction_reboot_title);
                ivInstructionImg.setImageResource(R.drawable.banner_reboot);
                tbInstructionTips.setText(R.string.mine_more_reboot_tips);
                btnInstructionButton.setText(R.string.activity_instruction_reboot_title);
                break;
        }
        // Read once here; clicks send these cached values rather than rereading Hawk.
        token = Hawk.get("token");
        imei = Hawk.get("imei");

    }

    @Override
    public void setListener() {
        btnInstructionButton.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Each ID maps to the method string sent to the server, and the same string
                // returns in onOperationSuccess, so both switches must stay in step; for example
                // 111332 sends "sendPowerOn" and gets the reboot toast.
                switch (instructionId) {
                    case 111330:
                        // The dialog is shown before the request and stays up until one of the two
                        // callbacks dismisses it.
                        WaitingDialog.getInstance().show(InstructionActivity.this, "正在重置密码...");
                        mPresenter.sendCommand(token, imei, "resetAlipay");
                        break;
                    case 111331:
                        WaitingDialog.getInstance().show(InstructionActivity.this, "正在关机...");
                        mPresenter.sendCommand(token, imei, "sendShutDown");
                        break;
                    case 111332:
                        WaitingDialog.getInstance().show(InstructionActivity.this, "正在重启...");
                        mPresenter.sendCommand(token, imei, "sendPowerOn");
                        break;
                }
            }
        });
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The presenter composes its request with this transformer, so the request is tied to this
     * activity's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void onOperationSuccess(String method) {
        // Dismiss comes before the switch, so the dialog closes even for a method string with no
        // matching toast.
        WaitingDialog.getInstance().dismiss();
        switch (method) {
            case "resetAlipay":
                ToastUtil.showShort("密码重置成功！");
                break;
            case "sendShutDown":
                ToastUtil.showShort("关机成功！");
                break;
            case "sendPowerOn":
                ToastUtil.showShort("重启成功！");
                break;
        }
    }

    @Override
    public void onOperationError(int code, String message) {
        // Only the server message is shown; the code is not used here.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }
}
