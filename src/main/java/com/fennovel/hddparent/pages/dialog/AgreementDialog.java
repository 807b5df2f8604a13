/*
 * Shared dialog asking the user to accept the privacy policy and the user agreement. showDialog
 * builds a new non-cancelable dialog on each call and wires the caller's cancel and confirm
 * listeners to the two buttons. It fills the body with text in which the two document names are
 * blue, non-underlined links that open ClauseActivity. dismiss closes whichever dialog showDialog
 * last created.
 */
package com.fennovel.hddparent.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.base.dialog.BaseDialog;
import com.fennovel.hddparent.pages.start.clause.ClauseActivity;
import com.fennovel.hddparent.tools.utils.ViewUtil;

/**
* @description 同意协议的对话框
 */
public class AgreementDialog {
    public static AgreementDialog instance;
    /**
     * Dialog from the latest showDialog call; each call replaces it and dismiss nulls it.
     */
    public BaseDialog dialog;

    public static AgreementDialog getInstance() {
        if (instance == null) {
            synchronized (AgreementDialog.class) {
                if (instance == null) {
                    instance = new AgreementDialog();
                }
            }
        }
        return instance;
    }


    public void showDialog(final Context context, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        // Dialog width is 67.2% of the screen width, rounded: a 1080 px wide screen gives
        // round(725.76) = 726 px.
        int dialogWidth = Math.round(ViewUtil.getScreenWidth(context.getResources()) * 0.672f);
        dialog = new BaseDialog.Builder(context).setWidth(dialogWidth)
                .setContentView(R.layout.dialog_agree)
                .setCancelable(false)
                .setOnClickListener(R.id.tv_dialog_agree_cancel, cancelListener)
                .setOnClickListener(R.id.tv_dialog_agree_confirm, confirmListener)
                .show();

        TextView contentView = (AppCompatTextView) dialog.getView(R.id.tv_dialog_agree_content);

        //设置不同颜色
        String text1 = context.getString(R.string.dialog_agree_content_first);
        String textpp = context.getString(R.string.start_all_tv_privacy_policy_text);
        String text2 = context.getString(R.string.start_all_tv_and_text);
        String userAgreement = context.getString(R.string.start_all_tv_user_agreement_text);
        String text3 = context.getString(R.string.dialog_agree_content_end);
        // The body reads text1, privacy-policy link, text2, user-agreement link, text3, in that
        // order; only the two link parts carry spans.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString pp = new SpannableString(textpp);
        SpannableString ua = new SpannableString(userAgreement);

        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context,ClauseActivity.class);
                // This link passes false for the boolean extra and the user-agreement link passes
                // true, which is the only difference between their click handlers.
                intent.putExtra("com.fennovel.hddparent.clause",false);
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7DFF")); //设置文件颜色
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole link string, and EXCLUSIVE_EXCLUSIVE keeps it from spreading
        // onto text appended right before or after.
        pp.setSpan(span1, 0, textpp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //用户协议
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context,ClauseActivity.class);
                intent.putExtra("com.fennovel.hddparent.clause",true);
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7DFF")); //设置文件颜色
                ds.setUnderlineText(false);
            }
        };
        ua.setSpan(span2, 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(text1).append(pp).append(text2).append(ua).append(text3);
        contentView.setText(builder);

        // Without LinkMovementMethod a TextView does not pass taps to its ClickableSpans, so the
        // links would not open.
        contentView.setMovementMethod(LinkMovementMethod.getInstance()); //设置可以点击
    }


    public synchronized void dismiss() {
        // Nulling the field makes repeated dismiss calls do nothing until showDialog runs again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


}
