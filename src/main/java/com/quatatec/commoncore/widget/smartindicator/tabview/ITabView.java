/*
 * One tab of an indicator, which builds its own view and restyles it when selected or deselected.
 */
package com.quatatec.commoncore.widget.smartindicator.tabview;

import android.content.Context;
import android.view.View;

/**
 * 指示器的一个 tab：创建自己的 View，并在选中状态变化时更新它
 */
public interface ITabView {

    View createView(Context context);

    void onSelectChanged(boolean selected);
}
