/*
 * Runs one real request through ApiManager against a JDK HttpServer on a free loopback port. Its
 * /api context answers with whatever the current test has put in body. The app's "baseURL" setting
 * points at that port, and io-scheduler work is redirected so the request finishes on the calling
 * thread. Each test sets body, calls requestUnreadList and compares the strings the subscriber
 * recorded in results. tearDown stops the server and restores RxJava's default schedulers for
 * later tests.
 */
package com.fennovel.hddparent.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennovel.hddparent.MyApplication;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.entity.AdminBean;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** A request made the way MyApplication wires the network stack, against a local endpoint. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private HttpServer server;
    private String body;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below. A backlog of 0 means the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so every request under /api gets status 200
        // and this same body. body is read when the request arrives, so a test must set it before
        // requesting.
        server.createContext("/api", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not body.length(). The Chinese messages take
            // several bytes per character, so the character count would be too short.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The address is stored before the cached ApiManager is cleared, and the tests rely on the
        // next getInstance() using this port.
        Hawk.put("baseURL", "http://127.0.0.1:" + server.getAddress().getPort());
        ApiManager.instance = null;
        // Any scheduler handed out as Schedulers.io() becomes the trampoline, so that work runs
        // synchronously on the thread that subscribes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Without this reset, the trampoline handler would stay installed for every later test in
        // the same JVM.
        RxJavaPlugins.reset();
    }

    /**
     * Records "code msg" on failure, or "isAdmin/unauditedTotal/unreadNoticeCount" on success. The
     * token argument "t1" matches the token the second test stores.
     */
    private void requestUnreadList() {
        ApiManager.getInstance().getAppReq()
                .getApplyUnreadList("1", "getApplyUnreadList", "t1", "860000000000001", "sign")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppRemoteSubscriber<AdminBean>() {
                    @Override
                    public void onRequestFailed(int code, String msg) {
                        results.add(code + " " + msg);
                    }

                    @Override
                    public void onNext(AdminBean bean) {
                        results.add(bean.getIsAdmin() + "/" + bean.getUnauditedTotal() + "/" + bean.getUnreadNoticeCount());
                    }
                });
        // observeOn posts the result to the main looper, so results stays empty until the looper
        // is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestComesBackUnwrapped() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // code 0 with a data object unwraps to an AdminBean whose three fields "1", "2", "3" are
        // recorded as "1/2/3".
        body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"isAdmin\":\"1\",\"unauditedTotal\":\"2\",\"unreadNoticeCount\":\"3\"}}";
        requestUnreadList();
        assertEquals(List.of("1/2/3"), results);
    }

    @Test
    public void errorCodesReachOnRequestFailed() {
        // The server's code 10030 and message pass to onRequestFailed unchanged.
        body = "{\"code\":10030,\"msg\":\"该设备已有管理员\"}";
        requestUnreadList();
        assertEquals(List.of("10030 该设备已有管理员"), results);

        // an ended token: the message says so and the session is cleared
        Hawk.put("token", "t1");
        // The token and IMEI are stored first, so the checks below show they were removed rather
        // than never set.
        Hawk.put("imei", "860000000000001");
        // Cleared so the next assertion sees only the second request's outcome.
        results.clear();
        body = "{\"code\":405,\"msg\":\"token invalid\"}";
        requestUnreadList();
        // For 405, the server's "token invalid" text is not passed on; the app's own string
        // resource arrives instead.
        assertEquals(List.of("405 " + RuntimeEnvironment.getApplication().getString(R.string.net_error_token_invalid)), results);
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("imei"));
    }
}
