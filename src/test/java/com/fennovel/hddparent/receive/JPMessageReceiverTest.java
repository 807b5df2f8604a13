/*
 * Checks JPMessageReceiver and JPushHelper under Robolectric. Messages are broadcast with the push
 * service's receive action, and the test reads what the receiver logs. Alias requests wait in
 * helper.pendingBeans, keyed by sequence number, until an answer for that sequence arrives. setUp
 * clears the static JPushHelper.instance so that each test gets a new helper and an empty pending
 * map. In the retry test the steps must stay in order, because JPushHelper.sequence is static and
 * each retry moves it forward.
 */
package com.fennovel.hddparent.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.fennovel.hddparent.tools.helper.JPushHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.Serializable;
import java.time.Duration;
import java.util.stream.Collectors;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/** Push: what the JPush stand-in delivers reaches the app's receiver, and alias results reach JPushHelper. */
@RunWith(RobolectricTestRunner.class)
public class JPMessageReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private JPushHelper helper;

    @Before
    public void setUp() {
        // Clearing the static instance makes getInstance build a new helper for this test.
        JPushHelper.instance = null;
        helper = JPushHelper.getInstance();
    }

    private static JPushHelper.JPushBean alias(int action, String alias) {
        JPushHelper.JPushBean bean = new JPushHelper.JPushBean();
        bean.setAction(action);
        bean.setAlias(alias);
        return bean;
    }

    /** A message as the push service broadcasts it to the app. */
    private void deliver(Serializable message) {
        // Sent to the app's own package with the message in the "message" extra, and the main
        // looper is then idled so the receiver has run before the asserts.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName()).putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String logs() {
        // Joins every message logged under the receiver's tag, so the asserts can search for
        // substrings in it.
        return ShadowLog.getLogsForTag("JPMessageReceiver").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void aliasResultsAndMessagesReachTheReceiver() {
        // Sequence 21 is pending right after the request and is cleared once the main looper has
        // delivered the answer.
        helper.applyAlias(app, 21, alias(1, "10001"));
        assertNotNull(helper.pendingBeans.get(21));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(helper.pendingBeans.get(21));

        CustomMessage custom = new CustomMessage();
        custom.message = "设备低电量";
        deliver(custom);
        NotificationMessage notification = new NotificationMessage();
        notification.notificationTitle = "SOS求救";
        deliver(notification);
        // The log lines hold each message's toString, so only its leading fields are matched.
        assertTrue(logs(), logs().contains("onMessage: CustomMessage{messageId='null', title='null', message='设备低电量'"));
        assertTrue(logs(), logs().contains("getNotification: NotificationMessage{msgId='null', notificationId=0, notificationTitle='SOS求救'"));
        assertTrue(logs(), logs().contains("onNotifyMessageArrived: NotificationMessage{"));
    }

    @Test
    public void aFailedAliasIsRetriedAfterAMinuteOnlyWhenOnline() {
        // offline (no validated network): a failure stays pending and is not retried
        JPushHelper.sequence = 40;
        // The sequence is set to 40 so that a retry shows up as 41, and no validated network
        // exists yet.
        helper.pendingBeans.put(31, alias(1, "10001"));
        // Error 6002 on pending sequence 31 arrives while offline, and a 61-second wait brings no
        // retry.
        deliver(new JPushMessage(31, "10001", 6002));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(40, JPushHelper.sequence);
        assertNotNull(helper.pendingBeans.get(31));

        // online: busy (6014) is retried a minute later under a new sequence, which the stand-in answers
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Marks the active network as validated, which the helper treats as being online.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        deliver(new JPushMessage(31, "10001", 6014));
        // The retry is not sent at once, because the sequence moves only after the wait.
        assertEquals(40, JPushHelper.sequence);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(41, JPushHelper.sequence);
        // The retried request, sent as sequence 41, was answered and removed from the pending map.
        assertNull(helper.pendingBeans.get(41));

        // other errors, and answers to unknown sequences, are not retried
        deliver(new JPushMessage(31, "10001", 6001));
        // Sequence 99 was never pending, so its failure is ignored.
        deliver(new JPushMessage(99, "10001", 6002));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Neither failure caused a retry, so the sequence is still 41.
        assertEquals(41, JPushHelper.sequence);
    }
}
