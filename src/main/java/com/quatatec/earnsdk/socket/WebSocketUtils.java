package com.quatatec.earnsdk.socket;

import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.helper.LoginHelper;

public class WebSocketUtils {

    /**
     * Heartbeat interval in milliseconds (10 s).
     */
    private static final long HEART_BEAT_RATE = 10000;
    private static Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // This only reconnects. It re-posts itself through startHeart (which a reconnect also
            // calls), so one loop repeats every interval until removed.
            if (JWebSocketClient.getInstance() != null && !JWebSocketClient.getInstance().isOpen()) {
                connect();
            }
            startHeart();
        }
    };

    public static void connect() {
        // Only these app ids use the socket; others never connect or start the heartbeat.
        if(AppConfig.sAppName == 4 || AppConfig.sAppName == 5 ||AppConfig.sAppName == 8 || AppConfig.sAppName == 7 || AppConfig.sAppName == 10){
            try {
                if(!JWebSocketClient.getInstance().isOpen()){
                    // Connects on the client's own thread, so the main thread does not wait for the
                    // handshake. A failure is only printed, and the heartbeat below retries.
                    JWebSocketClient.getInstance().connect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            startHeart();
        }

    }

    public static void start(){
        if(LoginHelper.isLogin()){
            connect();
        }
    }

    public static void stop() {
        // Stop the heartbeat first, even when the connection has already dropped, or it would reconnect.
        ThreadUtils.removeUiThreadTask(heartBeatRunnable);
        if(JWebSocketClient.getInstance().isOpen()){
            try {
                JWebSocketClient.getInstance().closeBlocking();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public static void send(String msg) {
        if(JWebSocketClient.getInstance().isOpen()){
            JWebSocketClient.getInstance().send(msg);
        }
    }

    public static void startHeart() {
        // Removing first keeps repeated calls from queuing a second loop.
        ThreadUtils.removeUiThreadTask(heartBeatRunnable);
        ThreadUtils.runOnUiThreadDelay(heartBeatRunnable, HEART_BEAT_RATE);
    }

}
