/*
 * A LinearLayout that inflates its own bottom layout and turns taps on its un_lock_layout child
 * into calls to exist() on an IZxBottomExistListener. The listener is read only when a tap
 * arrives, so it can be set or replaced at any time through setMidasBottomExistListener; until one
 * is set, taps do nothing.
 */
package com.valrivel.assemadaction.page.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valrivel.assemadaction.page.R;
import com.valrivel.assemadaction.page.listener.IZxBottomExistListener;

public class ZxBottomExistView extends LinearLayout {

    private IZxBottomExistListener iZxBottomExistListener;

    public void setMidasBottomExistListener(IZxBottomExistListener iZxBottomExistListener) {
        this.iZxBottomExistListener = iZxBottomExistListener;
    }


    public ZxBottomExistView(Context context) {
        this(context, null);
    }

    public ZxBottomExistView(Context context, AttributeSet attrs) {
        // Every constructor funnels into the three-argument one, so the layout is inflated exactly
        // once whichever constructor is used.
        this(context, attrs, -1);
    }

    public ZxBottomExistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.midas_lock_bottom_exist_view, this);
        findViewById(R.id.un_lock_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the view be tapped safely before any listener is attached.
                if (iZxBottomExistListener != null) {
                    iZxBottomExistListener.exist();
                }
            }
        });
    }
}
