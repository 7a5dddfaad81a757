package com.quatatec.earnsdk.statistics;

/**
 * The page on top, for statistics: the id of the page shown now, and the id of the page the user
 * came from (its source).
 */
public class StatisticsPage {
    private final String curPageId;
    private final String sourcePageId;

    public StatisticsPage(String curPageId, String sourcePageId) {
        this.curPageId = curPageId;
        this.sourcePageId = sourcePageId;
    }

    public String getCurPageId() {
        return curPageId;
    }

    public String getSourcePageId() {
        return sourcePageId;
    }
}
