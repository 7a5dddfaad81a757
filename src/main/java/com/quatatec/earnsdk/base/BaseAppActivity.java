package com.quatatec.earnsdk.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.quatatec.commoncore.base.TitleBar;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.earnsdk.statistics.MobStatisticsUtils;
import com.quatatec.earnsdk.statistics.PageStatisticsEvent;
import com.quatatec.earnsdk.statistics.StatisticsPage;

/**
 * The SDK's activities. onCreate builds a title bar over a content container, inflates
 * {@link #getLayoutResId()} into the container and runs the template: {@link #initVariable},
 * {@link #initViews}, {@link #setListener}, {@link #loadData}. A class carrying
 * {@link BindEventBus} receives events in {@link #onReceiveEvent} until it is destroyed.
 * The page of {@link #getPageEvent()} (none by default) is reported to statistics while the
 * activity is resumed, and becomes the top statistics page, with the previous top page as its source.
 */
public abstract class BaseAppActivity extends AppCompatActivity {
    private TitleBar mTitleBar;
    private FrameLayout mContent;

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initVariable(Intent intent);

    protected abstract void initViews(FrameLayout rootView, Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void loadData();

    /** The page reported to statistics, or null for none. */
    public PageStatisticsEvent getPageEvent() {
        return null;
    }

    public void onReceiveEvent(EventMessage message) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) EventBusUtils.register(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new TitleBar(this);
        mTitleBar.setTitle(getTitle());
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent = new FrameLayout(this);
        root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (getLayoutResId() != 0) getLayoutInflater().inflate(getLayoutResId(), mContent, true);
        setContentView(root);
        initVariable(getIntent());
        initViews(mContent, savedInstanceState);
        setListener();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatisticsEvent page = getPageEvent();
        if (page != null) {
            StatisticsPage top = MobStatisticsUtils.getTopStatisticsPage();
            String source = top == null ? "" : top.getCurPageId();
            if (top != null && page.getCurPageId().equals(top.getCurPageId())) source = top.getSourcePageId();
            MobStatisticsUtils.setTopStatisticsPage(new StatisticsPage(page.getCurPageId(), source));
            MobStatisticsUtils.onPageStart(page.getEventCode());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatisticsEvent page = getPageEvent();
        if (page != null) MobStatisticsUtils.onPageEnd(page);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) mTitleBar.setTitle(title);
    }

    public View getTitleBar() {
        return mTitleBar;
    }

    public void hideTitleBar() {
        if (mTitleBar != null) mTitleBar.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        if (mTitleBar != null) mTitleBar.setVisibility(View.VISIBLE);
    }

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }
}
