package com.quatatec.earnsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.plus.statistic.plus.XNPlusConfigApi;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.StubServer;

/**
 * The stand-in backend, started once per JVM before the app's classes read EARN_API_HOST,
 * EARN_SOCKET_HOST and EARN_CITY_HOST, and the wait for answers that arrive on the paused main looper.
 */
public final class TestBackend {

    public static StubServer server;

    static {
        server = StubServer.start(0, 0);
        System.setProperty("EARN_API_HOST", server.apiHost());
        System.setProperty("EARN_SOCKET_HOST", server.socketHost());
        System.setProperty("EARN_CITY_HOST", server.apiHost() + "city");
    }

    /**
     * Starts the backend, points the settings at it (the app may have read them before) and gives
     * this test's app its context and a fresh device id.
     */
    public static void setUp() {
        ContextUtils.init(RuntimeEnvironment.getApplication());
        AppConfig.obtainEnvironmentConfig();
        XNPlusConfigApi.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    /** Records what a request answered; only for calls that HttpApi wraps in its own typed callback. */
    public static class Answer<T> extends ApiCallback<T> {
        public volatile boolean done;
        public T data;
        public String code;
        public String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(ApiException e, String code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /** Waits for the answer and gives it back. */
        public Answer<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }

    /** Stops the backend, runs the action, and starts it again on the same ports. */
    public static void whileDown(Callable<Void> action) throws Exception {
        int httpPort = server.httpPort();
        int wsPort = server.wsPort();
        server.stop();
        try {
            action.call();
        } finally {
            server = StubServer.start(httpPort, wsPort);
        }
    }
}
