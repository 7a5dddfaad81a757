/*
 * Abstract data source that a SmartIndicator is built from: a subclass gives the number of tabs,
 * creates the ITabView for each position inside the tab container, supplies the scroll bar and is
 * told when it is attached to an indicator.
 */
package com.quatatec.commoncore.widget.smartindicator.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;

/**
 * 指示器的数据源：tab 个数、每个 tab、滚动条（可为 null）
 */
public abstract class IndicatorAdapter {

    public abstract int getTabCount();

    public abstract ITabView getTabView(Context context, int position, LinearLayout tabContainer);

    public abstract IScrollBar getScrollBar(Context context);

    public abstract void onAttachToIndicator(Context context, SmartIndicator indicator);
}
