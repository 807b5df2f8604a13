// Stand-in for Android-PickerView 4.1's OnTimeSelectListener (not served here): receives the date the picker returns.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
