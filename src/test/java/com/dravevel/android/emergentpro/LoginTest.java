/*
 * Robolectric tests of the login that opening MainActivity starts against the video platform on
 * port 8881. They cover a right account, a refused account, no server, and a server that accepts
 * but never answers. Each case is told apart by the toast it shows, which StandIns.waitFor polls
 * for.
 */
package com.dravevel.android.emergentpro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.VideoPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private VideoPlatformServer platform;

    @Before
    public void setUp() throws Exception {
        StandIns.backend();
        // isLogin is static, so it is reset here; otherwise an earlier success would carry into
        // this test.
        MainActivity.isLogin = false;
    }

    @After
    public void tearDown() throws Exception {
        if (platform != null) {
            // Frees port 8881 for the next test. platform stays null in tests that run without a
            // server.
            platform.stop();
        }
    }

    private void openHomeAndExpect(String toast) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.waitFor(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void rightAccountLogsIn() throws Exception {
        platform = new VideoPlatformServer(8881, "admin", "PASSWORD_PLACEHOLDER");
        openHomeAndExpect("登录成功");
        assertTrue(ShadowToast.showedToast("连接成功"));
        assertTrue(MainActivity.isLogin);
        // Waits for the timeout thread to end, then runs pending main-looper work. A timeout toast
        // posted late, after a good login, would then be seen by the assertion.
        MainActivity.timeoutChecker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("登录超时"));
    }

    @Test
    public void wrongAccountIsRefused() throws Exception {
        platform = new VideoPlatformServer(8881, "admin", "another");
        openHomeAndExpect("登录出错，用户名或密码错误");
        assertFalse(MainActivity.isLogin);
    }

    @Test
    public void noServerFailsToConnect() throws Exception {
        openHomeAndExpect("连接服务器失败!");
    }

    @Test
    public void silentServerTimesOut() throws Exception {
        // Accepts connections on 8881 (backlog 50) but never reads or writes, so the login gets no
        // answer and the test expects the timeout toast.
        try (ServerSocket silent = new ServerSocket(8881, 50, InetAddress.getLoopbackAddress())) {
            openHomeAndExpect("登录超时");
        }
        assertFalse(MainActivity.isLogin);
    }
}
