/*
 * Builds a bottom-tab view entirely in code from a BottomTabInfo. A 40 dp icon loaded from
 * preIconImg sits above its 12 sp name, centred in a FrameLayout. When isShowCornerMarker is set,
 * a 9 dp red dot is pinned to the top-end corner, and the icon pulses in size without end.
 * onSelectChanged does nothing, so selection never changes how the tab looks.
 */
package com.quatatec.earnsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.earnsdk.entity.BottomTabInfo;

/**
 * 任务栏 tab：服务端配置的图标和名字；有角标时显示红点，图标一直缩放跳动提醒
 */
public class TabItemAnimView implements ITabView {

    private final BottomTabInfo mInfo;

    public TabItemAnimView(BottomTabInfo info) {
        mInfo = info;
    }

    @Override
    public View createView(Context context) {
        // dp values below are scaled by density. At density 3 the icon is 120 px square and the
        // dot 27 px.
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        ImageLoader.displayImage(mInfo.preIconImg, icon);
        content.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView name = new TextView(context);
        name.setText(mInfo.preIconName);
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        content.addView(name);
        // Wrapped and centred, so the icon and name stay together in the middle of whatever size
        // the tab bar gives the root.
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (mInfo.isShowCornerMarker) {
            View dot = new View(context);
            ShapeDrawable shape = new ShapeDrawable(new OvalShape());
            shape.getPaint().setColor(Color.RED);
            dot.setBackground(shape);
            // Top and end gravity place the dot in the upper corner. The 12 dp right margin pulls
            // it inward, toward the icon.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (9 * density), (int) (9 * density), Gravity.TOP | Gravity.END);
            params.rightMargin = (int) (12 * density);
            root.addView(dot, params);
            // Scales the icon from its own centre, 1.0 to 1.15 on both axes, so it grows in place
            // instead of drifting toward a corner.
            Animation anim = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(500);
            anim.setRepeatCount(Animation.INFINITE);
            // Reverse with infinite repeats grows over 500 ms, then shrinks over 500 ms, giving
            // one pulse per second for as long as the view lives.
            anim.setRepeatMode(Animation.REVERSE);
            icon.startAnimation(anim);
        }
        return root;
    }

    @Override
    public void onSelectChanged(boolean selected) {
    }
}
