// Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: a small working replacement over android.webkit.WebView.
package com.just.agentweb;

public class DefaultWebClient {

    /**
     * How a link to another app is opened: ASK asks the user first, DISALLOW never opens it.
     */
    public enum OpenOtherPageWays {
        ASK, DISALLOW
    }
}
