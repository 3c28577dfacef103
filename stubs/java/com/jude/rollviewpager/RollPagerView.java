/* Stand-in for the RollViewPager library (com.jude.rollviewpager): banner pager with hint and auto play, written from this app's calls. */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A ViewPager with an optional hint view at the bottom. With a play delay set in the layout
 * (rollviewpager_play_delay, in milliseconds) it moves to the next page on its own; touching it
 * holds the pages still for one delay.
 */
public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private View mHintView;
    private int delay;
    private int gravity = 1;
    private long mRecentTouchTime;
    private boolean mPlaying;

    private HintViewDelegate mHintViewDelegate = new HintViewDelegate() {
        @Override
        public void setCurrentPosition(int position, HintView hintView) {
            if (hintView != null) {
                hintView.setCurrent(position);
            }
        }

        @Override
        public void initView(int length, int gravity, HintView hintView) {
            if (hintView != null) {
                hintView.initView(length, gravity);
            }
        }
    };

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mAdapter == null || mAdapter.getCount() <= 1) {
                return;
            }
            if (System.currentTimeMillis() - mRecentTouchTime >= delay) {
                int next = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(next >= mAdapter.getCount() ? 0 : next);
            }
            postDelayed(this, delay);
        }
    };

    public interface HintViewDelegate {
        void setCurrentPosition(int position, HintView hintView);

        void initView(int length, int gravity, HintView hintView);
    }

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two attributes are read, by their raw names; the library also applies its
        // hint colour, alpha and padding attributes and adds a default dot hint, whereas here no
        // hint shows until setHintView is called.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("rollviewpager_play_delay".equals(attrs.getAttributeName(i))) {
                    delay = attrs.getAttributeIntValue(i, 0);
                } else if ("rollviewpager_hint_gravity".equals(attrs.getAttributeName(i))) {
                    gravity = attrs.getAttributeIntValue(i, 1);
                }
            }
        }
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mViewPager);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setHintViewDelegate(HintViewDelegate delegate) {
        this.mHintViewDelegate = delegate;
    }

    /** null removes the hint. */
    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = (View) hintView;
        if (mHintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(mHintView, lp);
            if (mAdapter != null) {
                mHintViewDelegate.initView(mAdapter.getCount(), gravity, hintView);
            }
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataSetChanged();
            }

            @Override
            public void onInvalidated() {
                dataSetChanged();
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
        if (adapter instanceof LoopPagerAdapter) {
            moveToLoopStart(((LoopPagerAdapter) adapter).getRealCount());
        }
        dataSetChanged();
    }

    /** Puts a looping pager in the middle of its range, at a first real page. */
    public void moveToLoopStart(int realCount) {
        if (realCount > 0) {
            int half = Integer.MAX_VALUE / 2;
            mViewPager.setCurrentItem(half - half % realCount, false);
        }
    }

    private void dataSetChanged() {
        if (mHintView != null) {
            mHintViewDelegate.initView(mAdapter.getCount(), gravity, (HintView) mHintView);
            mHintViewDelegate.setCurrentPosition(mViewPager.getCurrentItem(), (HintView) mHintView);
        }
        startPlay();
    }

    /** Stops the auto play. */
    public void pause() {
        stopPlay();
    }

    /** Starts the auto play again. */
    public void resume() {
        startPlay();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    private void startPlay() {
        stopPlay();
        if (delay <= 0 || mAdapter == null || mAdapter.getCount() <= 1) {
            return;
        }
        mPlaying = true;
        postDelayed(mPlayTask, delay);
    }

    private void stopPlay() {
        mPlaying = false;
        removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mRecentTouchTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mHintViewDelegate.setCurrentPosition(position, (HintView) mHintView);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
