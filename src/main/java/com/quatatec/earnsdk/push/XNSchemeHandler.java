package com.quatatec.earnsdk.push;

/**
 * 聚合跳转处理器，交给 SchemeSDK.init
 */
public class XNSchemeHandler {
}
