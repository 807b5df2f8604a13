package com.fennovel.hddparent.pages.main.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovel.hddparent.R;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubserver.ParentApiServer;
import stubserver.Store;

/** What the message tab's tests share: reading what a view shows, taps, scrolling lists and filling the server. */
public final class AlarmTestSupport {

    /**
     * Only static helpers, so there are no instances.
     */
    private AlarmTestSupport() {
    }

    /** Runs what the main looper holds, a second on so that the next tap is not dropped as too fast. */
    public static void idle() {
        // The clock moves a full second, so posts delayed by up to a second run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The texts of the shown TextViews under view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view and everything under it are left out, so hidden text never shifts the
        // joined string.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // An empty text still adds "|", which keeps positions fixed. "||班级通知|…" begins with
            // two empty texts.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts and bitmaps drawn when view draws itself (a list's decorations draw its headers and time axis). */
    public static List<Object> drawn(View view) {
        List<Object> out = new ArrayList<>();
        // The bitmap takes the view's size. An unlaid view with width or height 0 makes
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                out.add(bitmap);
            }
        };
        view.draw(canvas);
        return out;
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // The holder is null, and this throws, if the row was not laid out after the scroll.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tap(View view) {
        // Idles first too, so a tap right after the last one is not rejected as too fast.
        idle();
        view.performClick();
        idle();
    }

    /** Scrolls the list to its end, which asks its refresh layout for the next page. */
    public static void scrollToEnd(RecyclerView list) {
        idle();
        // 100000 px is more than any list here, so one call reaches the end.
        list.scrollBy(0, 100000);
        idle();
    }

    /** Taps the retry of the error layout shown in root. */
    public static void retry(View root) {
        tap(root.findViewById(R.id.btn_error_retry));
    }

    /** Adds n alarms of kind to the device, one a day from five days ago back. */
    public static void addAlarms(ParentApiServer server, String imei, String kind, String type, int n) {
        synchronized (server.store()) {
            for (int i = 0; i < n; i++) {
                Store.Alarm a = new Store.Alarm();
                // Ids are kind0, kind1, …, so a second call with the same kind repeats ids.
                a.id = kind + i;
                a.kind = kind;
                a.alarmType = type;
                a.address = "地址" + i;
                // i = 0 is five days ago. With n = 3 they fall 5, 6 and 7 days back, older than
                // anything dated today or yesterday.
                a.time = LocalDateTime.now().minusDays(5 + i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                server.store().devices.get(imei).alarms.add(a);
            }
        }
    }

    /** Adds a notice or homework (type) to the device. */
    public static void addNotice(ParentApiServer server, String imei, String type, String title, LocalDateTime time) {
        synchronized (server.store()) {
            Store.Notice n = new Store.Notice();
            // The id is built from type, title and time, so the same three twice give the same id.
            n.id = type + title + time;
            n.type = type;
            n.title = title;
            n.courseName = "语文";
            n.teacherName = "王老师";
            n.content = title + "的内容";
            n.time = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            server.store().devices.get(imei).notices.add(n);
        }
    }

    /** Binds the default account to imei as a plain member. */
    public static void bind(ParentApiServer server, String imei) {
        synchronized (server.store()) {
            Store.Relation r = new Store.Relation();
            // Until this relation exists, the device's requests answer with the "not bound" error.
            r.userId = "10001";
            r.imei = imei;
            server.store().relations.add(r);
        }
    }
}
