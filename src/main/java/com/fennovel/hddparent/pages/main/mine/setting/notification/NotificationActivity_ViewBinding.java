/*
 * Binds the notification screen's bar button and frame layout to fields of a NotificationActivity,
 * and releases them on unbind. Each lookup fails during construction if its id is missing from the
 * source view or the view found has another type.
 */
package com.fennovel.hddparent.pages.main.mine.setting.notification;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.hddparent.R;
import com.fennovel.hddparent.view.BarButtonView;

public class NotificationActivity_ViewBinding implements Unbinder {
    public NotificationActivity target;

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        target.bbvNotificationBar = Utils.findRequiredViewAsType(source, R.id.bbv_notification_bar, "field 'bbvNotificationBar'", BarButtonView.class);
        target.flNotificationLayout = Utils.findRequiredViewAsType(source, R.id.fl_notification_layout, "field 'flNotificationLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a second unbind finds null and throws
        // instead of silently running again.
        this.target = null;

        target.bbvNotificationBar = null;
        target.flNotificationLayout = null;
    }
}
