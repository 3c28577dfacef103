/* Stand-in for the SmartRefreshLayout library 1.1.x (com.scwang.smartrefresh.layout): pull-to-refresh and load-more container, written from this app's calls. */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view with a header above it and a footer below it. Pulling the content down
 * past the header height and releasing refreshes; scrolling a RecyclerView content to its end, or
 * pulling it up past the footer height, loads more.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    /**
     * Fixed at 250 ms here; in the library, how long the header or footer takes to spring back is
     * set by srlReboundDuration, which defaults to 300 ms.
     */
    private static final int ANIM_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContentView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mFooterNoMoreData = false;
    private boolean mEnableFooterFollowWhenLoadFinished = false;
    private boolean mHeaderInitialized = false;
    private boolean mFooterInitialized = false;

    private RefreshState mState = RefreshState.None;
    /** Positive shows the header, negative shows the footer. */
    private int mSpinner = 0;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    /**
     * This kernel carries no operations. In the library, the kernel passed to onInitialized lets a
     * header or footer move the spinner, change the state and ask for redraws. Headers that depend
     * on those calls do nothing through it here.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    /**
     * The list shows its last row in full. Scrollbar estimates (canScrollVertically) can't tell this for
     * lists of rows of mixed heights, such as vlayout's.
     */
    private static boolean showsLastRow(RecyclerView list) {
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (manager == null || count == 0) {
            return !list.canScrollVertically(1);
        }
        View last = manager.findViewByPosition(count - 1);
        return last != null && manager.getDecoratedBottom(last) <= list.getHeight() - list.getPaddingBottom();
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && showsLastRow(recyclerView)) {
                onContentReachedEnd();
            } else if (dy < 0 && mState == RefreshState.None && mSpinner < 0) {
                animateSpinner(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if ((mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView())) {
            return;
        }
        if (child instanceof RefreshHeader && mRefreshHeader == null) {
            mRefreshHeader = (RefreshHeader) child;
        } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
            mRefreshFooter = (RefreshFooter) child;
            mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        } else if (mContentView == null) {
            mContentView = child;
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(mScrollListener);
            }
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderInitialized = false;
        addView(header.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterInitialized = false;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        if (noMoreData && mState == RefreshState.Loading) {
            finishLoadMore();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            int delay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.RefreshFinish) {
                        setState(RefreshState.None);
                        animateSpinner(0);
                    }
                }
            }, Math.max(delay, 0));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true);
    }

    private SmartRefreshLayout finishLoadMore(final boolean noMoreData) {
        if (mState == RefreshState.Loading) {
            int delay = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, true);
            setState(RefreshState.LoadFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState != RefreshState.LoadFinish) {
                        return;
                    }
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                    setState(RefreshState.None);
                    int spinner = mSpinner;
                    boolean keepFooter = mFooterNoMoreData && mEnableFooterFollowWhenLoadFinished;
                    if (!keepFooter) {
                        animateSpinner(0);
                        // Keeps the rows that were just added where the footer was.
                        if (mContentView != null && spinner < 0 && mContentView.canScrollVertically(1)) {
                            mContentView.scrollBy(0, -spinner);
                        }
                    }
                }
            }, Math.max(delay, 0));
        } else if (noMoreData) {
            setNoMoreData(true);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.ReleaseToRefresh);
                    startRefreshing();
                }
            }
        });
        return true;
    }

    // ---- state ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    private void startRefreshing() {
        int height = getHeaderHeight();
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, height, height * 2);
        }
        setState(RefreshState.Refreshing);
        animateSpinner(height);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, height, height * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        int height = getFooterHeight();
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, height, height * 2);
        }
        setState(RefreshState.Loading);
        animateSpinner(-height);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, height, height * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mFooterNoMoreData && mState == RefreshState.None;
    }

    /** A RecyclerView content was scrolled to its end. */
    private void onContentReachedEnd() {
        if (canLoadMore()) {
            setState(RefreshState.PullUpToLoad);
            startLoading();
        } else if (mEnableLoadMore && mFooterNoMoreData && mEnableFooterFollowWhenLoadFinished
                && mState == RefreshState.None) {
            animateSpinner(-getFooterHeight());
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This stub takes pulls only by intercepting plain touch events. The library also
        // implements nested scrolling parent support, so a nested scrolling child can hand it
        // over-scroll as a pull; that path does not exist here.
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
                if (!mDragging && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                        && mContentView != null && mState == RefreshState.None) {
                    if (dy > 0 && mEnableRefresh && !mContentView.canScrollVertically(-1)) {
                        mDragging = true;
                        setState(RefreshState.PullDownToRefresh);
                    } else if (dy < 0 && canLoadMore() && !mContentView.canScrollVertically(1)) {
                        mDragging = true;
                        setState(RefreshState.PullUpToLoad);
                    }
                    if (mDragging) {
                        mLastY = ev.getY();
                        if (mAnimator != null) {
                            mAnimator.cancel();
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
                // The pull follows the finger at a fixed half rate with no upper bound. The
                // library's drag rate also defaults to 0.5, but it damps the motion beyond the
                // header or footer height and caps it near the max drag height.
                int spinner = mSpinner + (int) ((ev.getY() - mLastY) * DRAG_RATE);
                mLastY = ev.getY();
                moveSpinner(spinner);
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

    private void moveSpinner(int spinner) {
        if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
            spinner = Math.max(spinner, 0);
            int height = getHeaderHeight();
            setSpinner(spinner);
            setState(spinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            if (mRefreshHeader != null) {
                mRefreshHeader.onMoving(true, height == 0 ? 0 : 1f * spinner / height, spinner, height, height * 2);
            }
        } else if (mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad) {
            spinner = Math.min(spinner, 0);
            int height = getFooterHeight();
            setSpinner(spinner);
            setState(-spinner >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            if (mRefreshFooter != null) {
                mRefreshFooter.onMoving(true, height == 0 ? 0 : -1f * spinner / height, -spinner, height, height * 2);
            }
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (isHeaderOrFooter(child)) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (mRefreshHeader != null && !mHeaderInitialized && getHeaderHeight() > 0) {
            mHeaderInitialized = true;
            // Passes twice the header height as the max drag height. The library derives that
            // height from srlHeaderMaxDragRate, which defaults to 2.5 times the height, and does
            // the same for footers with its own rate.
            mRefreshHeader.onInitialized(mKernel, getHeaderHeight(), getHeaderHeight() * 2);
        }
        if (mRefreshFooter != null && !mFooterInitialized && getFooterHeight() > 0) {
            mFooterInitialized = true;
            mRefreshFooter.onInitialized(mKernel, getFooterHeight(), getFooterHeight() * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + child.getMeasuredHeight());
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
        }
        if (mState == RefreshState.Refreshing && mSpinner != getHeaderHeight() && (mAnimator == null || !mAnimator.isRunning())) {
            setSpinner(getHeaderHeight());
        } else {
            setSpinner(mSpinner);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    /**
     * Every child, header and footer included, moves by the same amount, so they always slide with
     * the content. The library instead places a header or footer according to its SpinnerStyle,
     * for example translated, scaled or fixed behind the content, which this stub ignores.
     */
    private void setSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mSpinner == target) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setSpinner(value);
                if (value > 0 && mRefreshHeader != null) {
                    int height = getHeaderHeight();
                    mRefreshHeader.onMoving(false, height == 0 ? 0 : 1f * value / height, value, height, height * 2);
                } else if (value < 0 && mRefreshFooter != null) {
                    int height = getFooterHeight();
                    mRefreshFooter.onMoving(false, height == 0 ? 0 : -1f * value / height, -value, height, height * 2);
                }
            }
        });
        mAnimator.start();
    }

    private int getHeaderHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int getFooterHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }
}
