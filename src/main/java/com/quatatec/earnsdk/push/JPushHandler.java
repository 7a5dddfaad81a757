package com.quatatec.earnsdk.push;

/**
 * 推送消息处理器，交给 XNPushSDK.init
 */
public class JPushHandler {
}
