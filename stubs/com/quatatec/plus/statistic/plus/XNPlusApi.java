// Stand-in for the XNPlus statistics SDK (com.quatatec.plus.statistic), which is not served here.
// It takes the project's reports and keeps each one, as text, in CALLS.
package com.quatatec.plus.statistic.plus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class XNPlusApi {
    private static final XNPlusApi INSTANCE = new XNPlusApi();
    /** Every report, e.g. "page_end shouye {source_page_id=...}". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    public static XNPlusApi getInstance() {
        return INSTANCE;
    }

    /** One report: its type (page_start, page_end, click, ...), its code and its data. */
    public void track(String type, String code, Map<String, Object> data) {
        CALLS.add(type + " " + code + (data == null ? "" : " " + data));
    }
}
