/*
 * A horizontal tab strip. A LinearLayout inside this scroll view holds one view per tab made by
 * the IndicatorAdapter, and an IScrollBar is drawn behind or over them. All selection goes through
 * selectTab, which ignores out-of-range or repeated positions, flips the old and new tab states,
 * notifies the listener and scrolls the chosen tab toward the centre. bindViewPager keeps tabs and
 * pager in step: page scrolls drive the bar's movement between tabs and page selection selects the
 * tab, while setCurrentTab moves the pager. Fix mode gives tabs without side margins equal widths
 * by weight.
 */
package com.quatatec.commoncore.widget.smartindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;

import java.util.ArrayList;
import java.util.List;

/**
 * tab 指示器：一行 tab（fix 时平分宽度，否则可横向滚动），可画滚动条，可绑定 ViewPager
 */
public class SmartIndicator extends HorizontalScrollView {

    /**
     * The scroll view's only child; child index i is tab i, matching mTabs.get(i).
     */
    private final LinearLayout mTabContainer;
    private final List<ITabView> mTabs = new ArrayList<>();
    private IndicatorAdapter mAdapter;
    private IScrollBar mScrollBar;
    private ViewPager mViewPager;
    private OnTabSelectedListener mOnTabSelectedListener;
    private OnTabClickListener mOnTabClickListener;
    private boolean mFixEnable;
    private boolean mScrollBarFront;
    private boolean mSmoothScrollEnable = true;
    /**
     * -1 means no tab is selected; setAdapter resets it so the next selectTab always takes effect.
     */
    private int mCurrentTab = -1;
    /**
     * Page index and fraction toward the next page from onPageScrolled, used to slide the bar
     * between tabs.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    public SmartIndicator(Context context) {
        this(context, null);
    }

    public SmartIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Without this, onDraw is skipped for this ViewGroup and a bar placed behind the tabs
        // would never be drawn.
        setWillNotDraw(false);
        mTabContainer = new LinearLayout(context);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        mTabContainer.removeAllViews();
        mTabs.clear();
        mCurrentTab = -1;
        Context context = getContext();
        // Each tab view gets a click handler that captures its index; the click listener can veto
        // selection by returning true.
        for (int i = 0; i < adapter.getTabCount(); i++) {
            ITabView tab = adapter.getTabView(context, i, mTabContainer);
            View view = tab.createView(context);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabClickListener != null && mOnTabClickListener.onClick(v, position)) {
                        return;
                    }
                    setCurrentTab(position);
                }
            });
            mTabs.add(tab);
            mTabContainer.addView(view);
        }
        // Applies the current fix mode to the newly added tab views.
        applyFix();
        mScrollBar = adapter.getScrollBar(context);
        adapter.onAttachToIndicator(context, this);
        // mCurrentTab was reset to -1, so this re-selects the pager's current page on the new
        // tabs.
        if (mViewPager != null) {
            selectTab(mViewPager.getCurrentItem());
        }
    }

    public void setFixEnable(boolean fixEnable) {
        mFixEnable = fixEnable;
        applyFix();
    }

    /**
     * 与 setFixEnable 相同，等布局完成后再生效
     */
    public void setFixEnableAsync(final boolean fixEnable) {
        // Posting defers the change to a later turn of the view's message queue, after work
        // already queued there.
        post(new Runnable() {
            @Override
            public void run() {
                setFixEnable(fixEnable);
            }
        });
    }

    private void applyFix() {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View view = mTabContainer.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Only tabs with no left or right margin are weighted; a tab with a side margin keeps
            // its own width.
            if (mFixEnable && params.leftMargin == 0 && params.rightMargin == 0) {
                params.width = 0;
                params.weight = 1;
            }
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }
    }

    public void setScrollBarFront(boolean scrollBarFront) {
        mScrollBarFront = scrollBarFront;
        invalidate();
    }

    public void setSmoothScrollEnable(boolean smoothScrollEnable) {
        mSmoothScrollEnable = smoothScrollEnable;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * 选中 tab，并把绑定的 ViewPager 切到同一页
     */
    public void setCurrentTab(int position) {
        selectTab(position);
        // The pager is moved only when it shows another page; its onPageSelected then calls
        // selectTab, which returns early because the position already equals mCurrentTab.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            if (mSmoothScrollEnable) {
                mViewPager.setCurrentItem(position);
            } else {
                mViewPager.setCurrentItem(position, false);
            }
        }
    }

    private void selectTab(int position) {
        // These guards let listeners fire only on a real change to a valid tab.
        if (position < 0 || position >= mTabs.size() || position == mCurrentTab) {
            return;
        }
        int old = mCurrentTab;
        mCurrentTab = position;
        // Resetting the scroll state snaps the bar to the selected tab until the next
        // onPageScrolled.
        mScrollPosition = position;
        mScrollOffset = 0;
        if (old >= 0) {
            mTabs.get(old).onSelectChanged(false);
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onDeselected(mTabContainer.getChildAt(old), old);
            }
        }
        mTabs.get(position).onSelectChanged(true);
        View tab = mTabContainer.getChildAt(position);
        // Centres the tab: in a 1080 px wide view, a tab at left 1200 and 200 px wide scrolls to
        // 1200 - 440 = 760.
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onSelected(tab, position);
        }
    }

    /**
     * 绑定 ViewPager：翻页时选中对应 tab；布局完成后选中当前页的 tab
     */
    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mScrollPosition = position;
                mScrollOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Posted so the pager's current page is selected once the tab views have been laid out and
        // their positions are known for centring.
        post(new Runnable() {
            @Override
            public void run() {
                selectTab(mViewPager.getCurrentItem());
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before children are drawn and dispatchDraw after, so mScrollBarFront decides
        // whether the bar is behind or on top of the tab views.
        if (!mScrollBarFront) {
            drawScrollBar(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBarFront) {
            drawScrollBar(canvas);
        }
    }

    private void drawScrollBar(Canvas canvas) {
        if (mScrollBar == null || mCurrentTab < 0) {
            return;
        }
        // A non-scrolling bar stays on the selected tab; a scrolling one follows the pager's
        // scroll position.
        int position = mScrollBar.isScrollEnable() ? mScrollPosition : mCurrentTab;
        View tab = mTabContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabContainer.getChildAt(position + 1);
        // Interpolates toward the next tab: if tab 0 spans 0–200 and tab 1 spans 200–500, an
        // offset of 0.5 gives left 100 and right 350.
        if (mScrollBar.isScrollEnable() && next != null) {
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        // The bar receives the computed left and right edges and this view's height.
        mScrollBar.draw(canvas, left, right, getHeight());
    }

    public interface OnTabSelectedListener {
        void onSelected(View tab, int position);

        void onDeselected(View tab, int position);
    }

    public interface OnTabClickListener {
        /**
         * @return true 表示点击已处理，不再切换 tab
         */
        boolean onClick(View v, int position);
    }
}
