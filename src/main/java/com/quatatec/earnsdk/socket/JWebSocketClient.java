/*
 * Keeps one shared WebSocket client for the logged-in user, connecting to AppConfig.sSocketHost
 * followed by the user id. Each text frame is parsed as a message record, may play a sound, is
 * saved through MsgDaoManager, bumps an unread counter in SPUtils and is announced on the event
 * bus. Opening the socket restarts the WebSocketUtils heartbeat. Closing it clears the shared
 * instance so the next getInstance builds a new one.
 */
package com.quatatec.earnsdk.socket;

import android.util.Log;

import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.GsonUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.earnsdk.config.AppConfig;
import com.quatatec.earnsdk.entity.CommonMsgRecord;
import com.quatatec.earnsdk.entity.SameCityMsgRecord;
import com.quatatec.earnsdk.greendao.MsgDaoManager;
import com.quatatec.earnsdk.helper.AudioManager;
import com.quatatec.earnsdk.helper.LoginHelper;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket 客户端
 */
public class JWebSocketClient extends WebSocketClient {

    /**
     * Built lazily by getInstance and set back to null in onClose; the URI, and so the user id in
     * it, stays fixed for the life of one instance.
     */
    private static JWebSocketClient sJWebSocketClient = null;
    public static JWebSocketClient getInstance() {
        if (sJWebSocketClient == null) {
            URI uri = URI.create(AppConfig.sSocketHost + LoginHelper.getUserId());
            sJWebSocketClient = new JWebSocketClient(uri);
        }

        return sJWebSocketClient;
    }

    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.i("WebSocketClient", "onOpen");
        WebSocketUtils.startHeart();
    }

    @Override
    public void onMessage(String message) {
        Log.i("WebSocketClient", "onMessage:" + message);
        CommonMsgRecord commonMsgRecord = GsonUtils.fromJson(message, CommonMsgRecord.class);
        // A message with type 3 and sound 1 calls playHongbaoSound before the record is stored.
        if (commonMsgRecord.msgType.intValue() == 3 && commonMsgRecord.sound.intValue() == 1) {
            AudioManager.playHongbaoSound();
        }
        // Group ids 2, 6, 10, 14 and 18 take the same-city path: the frame is parsed a second time
        // as SameCityMsgRecord and counted under the single key sp_unread_msg_count. Every other
        // group gets its own key, e.g. group 7 increments sp_unread_msg_count7.
        if( commonMsgRecord.getGroupId() == 2 || commonMsgRecord.getGroupId() == 6 || commonMsgRecord.getGroupId() == 10 || commonMsgRecord.getGroupId() == 14 || commonMsgRecord.getGroupId() == 18){
            SameCityMsgRecord sameCityMsgRecord = GsonUtils.fromJson(message, SameCityMsgRecord.class);
            MsgDaoManager.addSameCityRecord(sameCityMsgRecord);
            SPUtils.put("sp_unread_msg_count",
                    SPUtils.get("sp_unread_msg_count", 0) + 1);
            EventBusUtils.post(new EventMessage(10010,sameCityMsgRecord));
            EventBusUtils.post(new EventMessage(10011));
        } else {
            MsgDaoManager.addCommonRecord(commonMsgRecord);
            SPUtils.put("sp_unread_msg_count" + commonMsgRecord.getGroupId(),
                    SPUtils.get("sp_unread_msg_count" + commonMsgRecord.getGroupId(), 0) + 1);
            EventBusUtils.post(new EventMessage(10015,commonMsgRecord));
            EventBusUtils.post(new EventMessage(10016,commonMsgRecord.getGroupId()));
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i("WebSocketClient", "onClose:" + reason);
        // Cleared so that a later getInstance creates a fresh client, reading the user id again,
        // instead of reusing this closed one.
        sJWebSocketClient = null;
    }

    @Override
    public void onError(Exception ex) {
        Log.i("WebSocketClient", "onError:" + ex);
    }
}
