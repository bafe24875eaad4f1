package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Stand-in for the unserved com.zhpan.bannerview library: a paging banner. A ViewPager2 inside shows
 * one page per item handed to create(), each bound by the BaseBannerAdapter. The pages turn by
 * themselves every 3 seconds (the last one back to the first) while the banner is on screen, the
 * lifecycle given to setLifecycleRegistry is resumed and nobody drags it. A tap on a page goes to the
 * page click listener with the page's position.
 */
public class BannerViewPager<T> extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final ViewPager2 mViewPager;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    private Lifecycle mLifecycle;
    private boolean mDragging;

    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            updateLoop();
        }
    };

    private final LifecycleEventObserver mLifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this.mLifecycleObserver);
            mLifecycle = null;
            removeCallbacks(mTurnPage);
        } else {
            updateLoop();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mDragging = state == ViewPager2.SCROLL_STATE_DRAGGING;
                updateLoop();
            }
        });
    }

    /**
     * Pages turn only while this lifecycle is resumed. Giving the same lifecycle again changes nothing.
     */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        if (mLifecycle != lifecycle) {
            if (mLifecycle != null) {
                mLifecycle.removeObserver(mLifecycleObserver);
            }
            mLifecycle = lifecycle;
            if (lifecycle != null) {
                lifecycle.addObserver(mLifecycleObserver);
            }
        }
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        mAdapter.mPageClickListener = mPageClickListener;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.mPageClickListener = listener;
        }
        return this;
    }

    /**
     * Shows the given items as pages, starting from the first one.
     */
    public void create(List<T> data) {
        mAdapter.setData(data);
        if (mViewPager.getAdapter() != mAdapter) {
            mViewPager.setAdapter(mAdapter);
        }
        mViewPager.setCurrentItem(0, false);
        updateLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    private void updateLoop() {
        removeCallbacks(mTurnPage);
        boolean resumed = mLifecycle == null || mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (isAttachedToWindow() && resumed && !mDragging && mAdapter != null && mAdapter.getItemCount() > 1) {
            postDelayed(mTurnPage, INTERVAL);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }
}
