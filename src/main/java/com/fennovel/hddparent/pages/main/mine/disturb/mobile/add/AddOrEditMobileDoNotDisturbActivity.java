/*
 * Lets a parent create a new timed do-not-disturb rule for a device, or edit an existing one, by
 * choosing a start time, an end time and the repeat days. processLogic reads the mode, the
 * available days and any rule being edited from the launching Intent, then pre-fills the pickers
 * and labels. Time dialogs and the repeat-day screen update the shared hour/minute fields and
 * repeatBeans. The save button validates those fields and passes formatted strings to the
 * presenter. The presenter's success or failure callbacks dismiss the waiting dialog, and on
 * success close the screen.
 */
package com.fennovel.hddparent.pages.main.mine.disturb.mobile.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.widget.TitleBar;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.dialog.TimePickerDialog;
import com.fennovel.hddparent.pages.dialog.WaitingDialog;
import com.fennovel.hddparent.pages.entity.MobileDisturbBean;
import com.fennovel.hddparent.pages.entity.RepeatBean;
import com.fennovel.hddparent.pages.main.mine.disturb.mobile.add.repeat.RepeatCycleActivity;
import com.fennovel.hddparent.tools.utils.RegexUtil;
import com.fennovel.hddparent.tools.utils.ToastUtil;
import com.fennovel.hddparent.view.BarButtonView;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 添加移动静音页面
 */

public class AddOrEditMobileDoNotDisturbActivity extends BaseActivity<AddOrEditMobileDoNotDisturbPresenter> implements IAddOrEditMobileDoNotDisturbView {

    @BindView(R.id.bbv_add_do_not_disturb_start_time)
    public BarButtonView bbvAddDoNotDisturbStartTime;
    @BindView(R.id.bbv_add_do_not_disturb_end_time)
    public BarButtonView bbvAddDoNotDisturbEndTime;
    @BindView(R.id.ll_add_do_not_disturb_time)
    public LinearLayout llAddDoNotDisturbTime;
    @BindView(R.id.bbv_add_do_not_disturb_repeat)
    public BarButtonView bbvAddDoNotDisturbRepeat;
    @BindView(R.id.ll_add_do_not_disturb_repeat)
    public LinearLayout llAddDoNotDisturbRepeat;
    @BindView(R.id.btn_add_do_not_disturb_save)
    public AppCompatButton btnAddDoNotDisturbSave;

    public List<RepeatBean> repeatBeans;
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;

    public String token;
    public String imei;

    /**
     * -1 marks a time part the user has not set yet; save refuses to proceed while any of these
     * four is still -1.
     */
    public int startHour = -1;
    public int startMinute = -1;
    public int endHour = -1;
    public int endMinute = -1;

    public MobileDisturbBean.ListBean editingBean;

    /** 是否为添加移动静音 */
    public boolean isAdd = true;


    /**
     * Available weekdays handed in by the caller; each one becomes a RepeatBean, and the repeat
     * button only opens the picker when this list is non-empty.
     */
    public List<MobileDisturbBean.DayListBean> disturbDayBeans = new ArrayList<>();

    @Override
    public AddOrEditMobileDoNotDisturbPresenter createPresenter() {
        return new AddOrEditMobileDoNotDisturbPresenter();
    }

    @Override
    public int getRootLayoutResID() {
        return R.layout.activity_add_mobile_do_not_disturb;
    }

    @Override
    public void initTitleBar(TitleBar titleBar) {

    }

    @Override
    public boolean isBarDarkFont() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Credentials are read from Hawk storage once here and reused for every add or update
        // request.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call in the repeat click listener.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (data != null) {
                // The returned list replaces repeatBeans even when nothing is checked, so
                // hasCheckedRepeat still blocks saving in that case.
                repeatBeans = data.getParcelableArrayListExtra("com.fennovel.hddparent.repeatBeans");
                if (repeatBeans != null) {
                    int checkCount = 0;
                    StringBuilder sb = new StringBuilder();
                    for (RepeatBean bean : repeatBeans) {
                        if (bean.isChecked()) {
                            checkCount++;
                            sb.append(bean.getDay()).append("/");
                        }
                    }

                    // All seven days checked shows the every-day label instead of listing them;
                    // otherwise the checked days are shown joined by "/".
                    if (checkCount == 7) {
                        bbvAddDoNotDisturbRepeat.setEndText("每天");
                    } else {
                        // No "/" means no day was checked, so the label is left as it was and a
                        // toast asks for at least one day.
                        if (sb.lastIndexOf("/") != -1) {
                            sb.deleteCharAt(sb.lastIndexOf("/"));
                            bbvAddDoNotDisturbRepeat.setEndText(sb.toString());
                        } else {
                            ToastUtil.showShort(getResources().getString(R.string.activity_repeat_at_least_one_is_checked));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startTimePicker != null) {
            startTimePicker.dismiss();
        }

        if (endTimePicker != null) {
            endTimePicker.dismiss();
        }
        // The waiting dialog is a shared instance, so it is dismissed here in case the activity is
        // destroyed while a request is still running.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra is treated as add mode.
        isAdd = intent.getBooleanExtra("com.fennovel.hddparent.isAdd", true);
        disturbDayBeans = intent.getParcelableArrayListExtra("com.fennovel.hddparent.disturbDayBeans");
        if (!isAdd) {
            mTitleBar.setTitle(getResources().getString(R.string.activity_modify_do_not_disturb_title));
            editingBean = intent.getParcelableExtra("com.fennovel.hddparent.listDayBean");
        } else {
            editingBean = null;
            mTitleBar.setTitle(getResources().getString(R.string.activity_add_do_not_disturb_title));
        }

        // Every available day starts unchecked, with its enabled state copied from the day bean's
        // flag; edit mode then checks the rule's own days below.
        repeatBeans = new ArrayList<>();
        if (disturbDayBeans != null) {
            for (MobileDisturbBean.DayListBean bean : disturbDayBeans) {
                RepeatBean repeatBean = new RepeatBean();
                repeatBean.setDay(bean.getDay());
                repeatBean.setEnable(bean.isFlag());
                repeatBeans.add(repeatBean);
            }
        }

        if (editingBean != null) {
            // The time string is only parsed when RegexUtil accepts it as a range; otherwise the
            // four fields stay at -1 and the user must pick both times again. Example:
            // "08:30-12:00" gives startHour 8, startMinute 30, endHour 12, endMinute 0.
            boolean isCanCovert = RegexUtil.isTimeRange(editingBean.getTime());
            if (isCanCovert) {
                String[] times = editingBean.getTime().split("-");
                String[] startTimes = times[0].split(":");
                String[] endTimes = times[1].split(":");
                startHour = Integer.parseInt(startTimes[0]);
                startMinute = Integer.parseInt(startTimes[1]);
                endHour = Integer.parseInt(endTimes[0]);
                endMinute = Integer.parseInt(endTimes[1]);
                bbvAddDoNotDisturbStartTime.setEndText(times[0]);
                bbvAddDoNotDisturbEndTime.setEndText(times[1]);
            }

            // Stored days are joined with "、"; "A、C" yields ["A","C"], and each repeat bean whose
            // day text equals one of these is marked both selected and checked.
            String[] days = editingBean.getDays().split("、");
            int checkedCount = 0;
            if (days.length != 0) {
                //先恢复默认选中项
                for (RepeatBean repeatBean : repeatBeans) {
                    for (String day : days) {
                        if (TextUtils.equals(repeatBean.getDay(), day)) {
                            checkedCount++;
                            repeatBean.setSelect(true);
                            repeatBean.setChecked(true);
                        }
                    }
                }
            }

            // The edit label mirrors onActivityResult: the every-day label for seven matches,
            // otherwise the stored days with "、" replaced by "/".
            if (checkedCount == 7) {
                bbvAddDoNotDisturbRepeat.setEndText("每天");
            } else {
                String repeat = editingBean.getDays().replaceAll("、", "/");
                bbvAddDoNotDisturbRepeat.setEndText(repeat);
            }
        }
    }

    @Override
    public void setListener() {
        setOnClick(bbvAddDoNotDisturbStartTime, v -> {
            // A new dialog is built on every tap and kept in a field so that onDestroy can dismiss
            // it; it is seeded with the current values, which are -1 when nothing has been chosen
            // yet.
            startTimePicker = new TimePickerDialog(this, getResources().getString(R.string.main_add_do_not_disturb_start_time_text));
            startTimePicker.setHour(startHour);
            startTimePicker.setMinute(startMinute);
            startTimePicker.setOnTimePickerDialogListener((dialog, hour, minute) -> {
                startHour = hour;
                startMinute = minute;
                // Locale.ENGLISH keeps ASCII digits, and %02d pads, so 7 and 5 display as "07:05",
                // the same form save sends.
                bbvAddDoNotDisturbStartTime.setEndText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minute));
                dialog.dismiss();
            });
            startTimePicker.show();
        });

        setOnClick(bbvAddDoNotDisturbEndTime, v -> {
            endTimePicker = new TimePickerDialog(this, getResources().getString(R.string.main_add_do_not_disturb_end_time_text));
            endTimePicker.setHour(endHour);
            endTimePicker.setMinute(endMinute);
            endTimePicker.setOnTimePickerDialogListener((dialog, hour, minute) -> {
                endHour = hour;
                endMinute = minute;
                bbvAddDoNotDisturbEndTime.setEndText(String.format(Locale.ENGLISH, "%02d:%02d", hour, minute));
                dialog.dismiss();
            });
            endTimePicker.show();
        });

        //周期
        setOnClick(bbvAddDoNotDisturbRepeat, v -> {
            if (disturbDayBeans.size() > 0) {
                Intent intent = new Intent(this, RepeatCycleActivity.class);
                // The picker receives a copy of the current beans, and its result is read back in
                // onActivityResult under request code 1.
                intent.putParcelableArrayListExtra("com.fennovel.hddparent.repeatBeans", new ArrayList<>(repeatBeans));
                startActivityForResult(intent, 1);
            } else {
                ToastUtil.showShort("");
            }
        });

        //保存
        setOnClick(btnAddDoNotDisturbSave, (v) -> {
            if (startHour != -1 && endHour != -1 && startMinute != -1 && endMinute != -1) {
                // The end must be strictly later on the same day: 22:00–07:00 is rejected because
                // 22 > 7, and 08:30–08:30 is rejected because the minutes are equal.
                if (startHour > endHour || (startHour == endHour && startMinute >= endMinute)) {
                    ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_invalid_end_time));
                    return;
                }
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_add_do_not_disturb_empty_time_tips));
                return;
            }
            // This check must pass before save, because save removes a trailing separator and
            // would fail on an empty builder.
            if (!hasCheckedRepeat()) {
                ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_not_empty_repeat_date));
                return;
            }
            save();
        });
    }

    /**
     * 判断是否勾选重复日期
     */
    public final boolean hasCheckedRepeat() {
        if (repeatBeans != null) {
            //判断是否有选择重复日期
            for (RepeatBean b : repeatBeans) {
                if (b.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the days string from the checked beans in list order, formats both times as HH:mm,
     * shows the waiting dialog, and sends an add or an update depending on isAdd.
     */
    public final void save() {
        String indexs;
        String days;
        String oldDays;
        StringBuilder sb = new StringBuilder();
        for (RepeatBean bean : repeatBeans) {
            if (bean.isChecked()) {
                sb.append(bean.getDay()).append("、");
            }
        }
        // Removes the trailing "、", so checked days A and C become "A、C"; this relies on
        // hasCheckedRepeat having found at least one checked day.
        sb.deleteCharAt(sb.length() - 1);
        String startTime = String.format(Locale.ENGLISH, "%02d:%02d", startHour, startMinute);
        String endTime = String.format(Locale.ENGLISH, "%02d:%02d", endHour, endMinute);

        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_saving_data));
        if (isAdd) {
            mPresenter.addDoNotDisturb(token, imei, sb.toString(), startTime, endTime);
        } else {
            // An update also sends the edited rule's indexs and its original days string alongside
            // the new values.
            indexs = editingBean.getIndexs();
            days = sb.toString();
            oldDays = editingBean.getDays();
            mPresenter.updateDoNotDisturb(token, imei, days, indexs, startTime, endTime, oldDays);
        }
    }

    @Override
    public void onAddSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_save_success));
        // On success the activity finishes and returns to the screen that launched it.
        finish();
    }

    @Override
    public void onAddFailed(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public void onUpdateSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_save_success));
        finish();
    }

    @Override
    public void onUpdateFailed(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes its requests with this transformer, tying each subscription to
        // this activity's lifecycle.
        return this.bindToLifecycle();
    }
}
