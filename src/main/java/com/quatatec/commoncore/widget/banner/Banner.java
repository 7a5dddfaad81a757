/*
 * Image carousel. setData copies the models and replaces the child with a fresh ViewPager, whose
 * PagerAdapter creates one centre-cropped ImageView per page and hands it to the Adapter to fill.
 * A self-reposting runnable advances the page every interval, wrapping from the last page to the
 * first. startAutoPlay starts it from setData, setAutoPlayAble and window attach, and it is
 * removed on detach. The page listener is attached only inside setData, whereas the Adapter is
 * read each time a page is created.
 */
package com.quatatec.commoncore.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：setData 时建一个 ViewPager，每页一个 ImageView，由 Adapter 填充；可自动轮播。
 */
public class Banner extends FrameLayout {

    /**
     * Delay between automatic page advances, in milliseconds.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    private Adapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private final List<Object> mModels = new ArrayList<>();
    private boolean mAutoPlayAble = true;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Stops reposting when there is no pager or fewer than two models; with 3 models, page
            // 2 advances to (2 + 1) % 3 = 0.
            if (mViewPager != null && mModels.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false cancels any pending advance, because startAutoPlay removes the runnable before
     * deciding whether to post it.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        startAutoPlay();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * tips 为每页的说明文字，这里不显示
     */
    public void setData(List<? extends Object> models, List<String> tips) {
        mModels.clear();
        mModels.addAll(models);
        removeAllViews();
        // A new pager on each call discards page state from earlier data; a listener set after
        // this call is not attached until setData runs again.
        mViewPager = new ViewPager(getContext());
        if (mOnPageChangeListener != null) {
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page object, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // With no adapter, the page stays an empty ImageView.
                if (mAdapter != null) {
                    mAdapter.fillBannerItem(Banner.this, imageView, mModels.get(position), position);
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing first keeps at most one advance pending, so repeated calls do not make the
        // carousel faster.
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting loop while detached; onAttachedToWindow starts it again.
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(Banner banner, V itemView, M model, int position);
    }
}
