/* Stand-in for the RollViewPager library (com.jude.rollviewpager): endless pager adapter over a few real pages, written from this app's calls. */
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.HintView;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;

/**
 * Reports a very large page count and maps every page to position % getRealCount(), so the
 * banner can be swiped round and round.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {
    private final RollPagerView mViewPager;
    private final ArrayList<View> mViewList = new ArrayList<>();

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
        viewPager.setHintViewDelegate(new RollPagerView.HintViewDelegate() {
            @Override
            public void setCurrentPosition(int position, HintView hintView) {
                if (hintView != null && getRealCount() > 0) {
                    hintView.setCurrent(position % getRealCount());
                }
            }

            @Override
            public void initView(int length, int gravity, HintView hintView) {
                if (hintView != null) {
                    hintView.initView(getRealCount(), gravity);
                }
            }
        });
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public void notifyDataSetChanged() {
        mViewList.clear();
        boolean atStart = mViewPager.getViewPager().getCurrentItem() == 0;
        super.notifyDataSetChanged();
        if (atStart && mViewPager.getViewPager().getAdapter() == this) {
            mViewPager.moveToLoopStart(getRealCount());
        }
    }

    @Override
    public final int getCount() {
        return getRealCount() <= 0 ? getRealCount() : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = findViewByPosition(container, position % getRealCount());
        container.addView(itemView);
        return itemView;
    }

    /** Reuses a page made earlier for this real position when it is not shown right now. */
    private View findViewByPosition(ViewGroup container, int position) {
        for (View view : mViewList) {
            if (((Integer) view.getTag()) == position && view.getParent() == null) {
                return view;
            }
        }
        View view = getView(container, position);
        view.setTag(position);
        mViewList.add(view);
        return view;
    }
}
