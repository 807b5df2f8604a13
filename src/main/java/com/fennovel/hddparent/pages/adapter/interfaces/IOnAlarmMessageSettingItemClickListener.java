/*
 * Reports a setting item's toggle with its position, code and new checked state.
 */
package com.fennovel.hddparent.pages.adapter.interfaces;

public interface IOnAlarmMessageSettingItemClickListener {

    void onSettingItemClick(int position, String code,boolean isChecked);
}
