/* Stand-in for the XRefreshView library (com.andview.refreshview): pull-to-refresh container, written from this app's calls. */
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * Holds one content view (normally a RecyclerView) below a header that is pulled into sight.
 * Pulling the content down past the header height and releasing refreshes; scrolling a
 * RecyclerView to its last row loads more (its footer row comes from BaseRecyclerAdapter).
 */
public class XRefreshView extends LinearLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int RESET_DURATION = 200;

    private View mHeaderView;
    private IHeaderCallBack mHeaderCallBack;
    private View mContentView;
    private XRefreshViewListener mRefreshViewListener;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal = false;
    private int mPinnedTime = 0;

    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private boolean mHasLoadComplete = false;
    private long mLastRefreshTime = -1;

    /** Current pull distance: positive shows the header, negative lifts the content. */
    private int mOffsetY = 0;
    private boolean mHeaderReady = false;
    private boolean mFooterReady = false;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && isAtLastRow(recyclerView)) {
                onReachEnd();
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    /**
     * Without a call to setCustomHeaderView this stub has no header at all, so a pull-down shows
     * nothing above the content, unlike the library, which adds its own default XRefreshViewHeader
     * when none is set.
     */
    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentView == null && child != mHeaderView) {
            setContentView(child);
        }
    }

    private void setContentView(View content) {
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).removeOnScrollListener(mScrollListener);
        }
        mContentView = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(mScrollListener);
        }
    }

    public void setCustomHeaderView(View headerView) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        mHeaderCallBack = headerView instanceof IHeaderCallBack ? (IHeaderCallBack) headerView : null;
        if (headerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        addView(headerView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mHeaderCallBack != null) {
            if (mEnablePullRefresh) {
                mHeaderCallBack.show();
            } else {
                mHeaderCallBack.hide();
            }
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mRefreshViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (mHeaderCallBack != null) {
            if (enable) {
                mHeaderCallBack.show();
            } else {
                mHeaderCallBack.hide();
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        BaseRecyclerAdapter adapter = getRecyclerAdapter();
        if (adapter != null) {
            adapter.insideEnableFooter(enable);
        }
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.show(enable);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        mMoveForHorizontal = isForHorizontalMove;
    }

    /** How long the header stays in sight after stopRefresh, in milliseconds. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** true: everything is loaded, load-more stops until this is set back to false. */
    public void setLoadComplete(boolean hasComplete) {
        mHasLoadComplete = hasComplete;
        IFooterCallBack footer = getFooterCallBack();
        if (hasComplete) {
            mPullLoading = false;
            if (footer != null) {
                footer.onStateComplete();
            }
        } else {
            mFooterReady = false;
            if (footer != null) {
                footer.onStateReady();
            }
        }
    }

    public void startRefresh() {
        if (!mEnablePullRefresh || mPullRefreshing || mPullLoading || !isEnabled()) {
            return;
        }
        beginRefresh(false);
    }

    public void stopRefresh() {
        if (!mPullRefreshing) {
            return;
        }
        mPullRefreshing = false;
        mLastRefreshTime = System.currentTimeMillis();
        if (mHeaderCallBack != null) {
            // The finish state here is always reported as successful, while the library's
            // stopRefresh(boolean) overload passes its success flag on to the header.
            mHeaderCallBack.onStateFinish(true);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mPullRefreshing && !mDragging) {
                    animateOffsetTo(0);
                }
            }
        }, mPinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        if (!mPullLoading) {
            return;
        }
        mPullLoading = false;
        mFooterReady = false;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.onStateFinish(hideFooter);
        }
    }

    private void beginRefresh(boolean isPullDown) {
        mPullRefreshing = true;
        mHeaderReady = false;
        if (mHeaderCallBack != null) {
            mHeaderCallBack.onStateRefreshing();
        }
        animateOffsetTo(getHeaderHeight());
        if (mRefreshViewListener != null) {
            mRefreshViewListener.onRefresh(isPullDown);
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mHasLoadComplete) {
            return;
        }
        mPullLoading = true;
        IFooterCallBack footer = getFooterCallBack();
        if (footer != null) {
            footer.show(true);
            footer.onStateRefreshing();
        }
        if (mRefreshViewListener != null) {
            // In this stub onLoadMore is only ever called with false, so there is no silent
            // load-more as in the library, whose silent mode calls onLoadMore(true).
            mRefreshViewListener.onLoadMore(false);
        }
    }

    /** The list was scrolled to its last row. */
    private void onReachEnd() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mHasLoadComplete) {
            return;
        }
        if (mAutoLoadMore) {
            startLoadMore();
        } else if (!mFooterReady) {
            mFooterReady = true;
            IFooterCallBack footer = getFooterCallBack();
            if (footer != null) {
                footer.callWhenNotAutoLoadMore(this);
                footer.onStateReady();
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop
                        && (!mMoveForHorizontal || Math.abs(dy) > Math.abs(dx))) {
                    if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        if (dy > 0 && mHeaderCallBack != null && mLastRefreshTime > 0) {
                            mHeaderCallBack.setRefreshTime(mLastRefreshTime);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return onInterceptTouchEvent(ev);
                }
                int delta = (int) ((ev.getY() - mLastY) * DRAG_RATE);
                mLastY = ev.getY();
                moveBy(delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean canPullDown() {
        return mEnablePullRefresh && !mPullRefreshing && !mPullLoading && mContentView != null
                && !mContentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return mEnablePullLoad && !mPullRefreshing && !mPullLoading
                && mContentView != null && !mContentView.canScrollVertically(1);
    }

    private void moveBy(int delta) {
        int old = mOffsetY;
        int offset = mOffsetY + delta;
        // A drag stays on the side where it started.
        if ((old > 0 && offset < 0) || (old < 0 && offset > 0)) {
            offset = 0;
        }
        setOffset(offset);
        int headerHeight = getHeaderHeight();
        if (offset > 0 && mHeaderCallBack != null) {
            mHeaderCallBack.onHeaderMove(headerHeight == 0 ? 0 : (double) offset / headerHeight, offset, offset - old);
            boolean ready = offset >= headerHeight;
            if (ready != mHeaderReady || old == 0) {
                mHeaderReady = ready;
                if (ready) {
                    mHeaderCallBack.onStateReady();
                } else {
                    mHeaderCallBack.onStateNormal();
                }
            }
        } else if (offset < 0) {
            boolean ready = -offset >= getFooterHeight();
            IFooterCallBack footer = getFooterCallBack();
            if (ready && !mFooterReady && footer != null && !mHasLoadComplete) {
                footer.onReleaseToLoadMore();
            }
            mFooterReady = ready;
        }
    }

    private void onRelease() {
        if (mOffsetY > 0) {
            if (mOffsetY >= getHeaderHeight() && mEnablePullRefresh) {
                beginRefresh(true);
            } else {
                mHeaderReady = false;
                animateOffsetTo(0);
            }
        } else if (mOffsetY < 0) {
            boolean load = -mOffsetY >= getFooterHeight();
            animateOffsetTo(0);
            if (load) {
                startLoadMore();
            }
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                int h = child.getMeasuredHeight();
                child.layout(left, top - h, left + child.getMeasuredWidth(), top);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
        }
        BaseRecyclerAdapter adapter = getRecyclerAdapter();
        if (adapter != null) {
            adapter.insideEnableFooter(mEnablePullLoad);
        }
        if (mPullRefreshing && mOffsetY != getHeaderHeight() && (mAnimator == null || !mAnimator.isRunning())) {
            setOffset(getHeaderHeight());
        } else {
            setOffset(mOffsetY);
        }
    }

    private void setOffset(int offset) {
        mOffsetY = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffsetY == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffsetY, target);
        mAnimator.setDuration(RESET_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private int getHeaderHeight() {
        if (mHeaderCallBack != null && mHeaderCallBack.getHeaderHeight() > 0) {
            return mHeaderCallBack.getHeaderHeight();
        }
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int getFooterHeight() {
        IFooterCallBack footer = getFooterCallBack();
        int height = footer == null ? 0 : footer.getFooterHeight();
        return height > 0 ? height : (int) (48 * getResources().getDisplayMetrics().density);
    }

    private BaseRecyclerAdapter getRecyclerAdapter() {
        if (mContentView instanceof RecyclerView
                && ((RecyclerView) mContentView).getAdapter() instanceof BaseRecyclerAdapter) {
            return (BaseRecyclerAdapter) ((RecyclerView) mContentView).getAdapter();
        }
        return null;
    }

    /**
     * A footer only comes from a RecyclerView whose adapter is a BaseRecyclerAdapter, so for any
     * other content view a pull-up still loads more but shows no footer, unlike the library, which
     * attaches its own default footer to non-RecyclerView content.
     */
    private IFooterCallBack getFooterCallBack() {
        BaseRecyclerAdapter adapter = getRecyclerAdapter();
        if (adapter != null && adapter.getCustomLoadMoreView() instanceof IFooterCallBack) {
            return (IFooterCallBack) adapter.getCustomLoadMoreView();
        }
        return null;
    }

    private static boolean isAtLastRow(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            last = -1;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        } else {
            return !recyclerView.canScrollVertically(1);
        }
        return last >= adapter.getItemCount() - 1;
    }

    /** Receives refresh and load-more requests. */
    public interface XRefreshViewListener {
        /** @param isPullDown true when the user pulled, false when started by startRefresh() */
        void onRefresh(boolean isPullDown);

        /** @param isSilence true when loading without showing the footer */
        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }
}
