/*
 * Builds three items, each as tall as the display, in two alternating colours, stacked in a
 * vertical LinearLayout inside a ScrollView.
 */
package com.valrivel.assemadproxy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ad framework's draw-video feed (the ad framework can't be had here): a plain
 * scrolling feed of placeholder boxes with the word "AD".
 */
public class DrawFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        LinearLayout feed = new LinearLayout(inflater.getContext());
        feed.setOrientation(LinearLayout.VERTICAL);
        int height = inflater.getContext().getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < 3; i++) {
            TextView item = new TextView(inflater.getContext());
            item.setText("AD");
            item.setTextSize(32);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(i % 2 == 0 ? 0xFF3F51B5 : 0xFF009688);
            feed.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        scrollView.addView(feed);
        return scrollView;
    }
}
