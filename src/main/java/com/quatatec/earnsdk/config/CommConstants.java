/*
 * Builds the H5 page URLs once, when the class first loads, by appending a page name to
 * AppConfig.sBaseApiHost; a later change to sBaseApiHost does not reach them.
 */
package com.quatatec.earnsdk.config;

/**
 * Addresses of the H5 pages the screens open; the backend serves them as "page/NAME.html".
 */
public class CommConstants {

    private static final String H5 = AppConfig.sBaseApiHost + "page/";

    public static final String WALLET_URL = H5 + "wallet.html";
    public static final String QIANGUAN_URL = H5 + "qianguan.html";
    public static final String YAO_JIANG_URL = H5 + "yaojiang.html";
    public static final String LUCK_DRAW_URL = H5 + "luckdraw.html";
    public static final String TASK_LIST_URL = H5 + "task.html";
    public static final String CHUO_URL = H5 + "chuo.html";
    public static final String INVITE_URL = H5 + "invite.html";
    public static final String POPULARITY_URL = H5 + "popularity.html";
    public static final String PROTOCOL_URL1 = H5 + "protocol.html";
    public static final String PROTOCOL_URL2 = H5 + "privacy.html";
    public static final String PROTOCOL_URL3 = H5 + "agreement.html";
    /**
     * A format string: String.format(HTML_explanation, 42) ends in "explanation.html?idiomId=42".
     */
    public static final String HTML_explanation = H5 + "explanation.html?idiomId=%d";
}
