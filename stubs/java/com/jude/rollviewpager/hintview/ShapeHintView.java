/* Stand-in for the RollViewPager library (com.jude.rollviewpager): row of dots from two drawables, written from this app's calls. */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public abstract class ShapeHintView extends LinearLayout implements HintView {
    private ImageView[] mDots;
    private int length = 0;
    private int lastPosition = 0;
    private Drawable dotNormal;
    private Drawable dotFocus;

    public ShapeHintView(Context context) {
        super(context);
    }

    public abstract Drawable makeNormalDrawable();

    public abstract Drawable makeFocusDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        lastPosition = 0;
        setOrientation(HORIZONTAL);
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                setGravity(Gravity.CENTER);
        }
        this.length = length;
        mDots = new ImageView[length];
        dotFocus = makeFocusDrawable();
        dotNormal = makeNormalDrawable();
        for (int i = 0; i < length; i++) {
            mDots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(10, 0, 10, 0);
            mDots[i].setLayoutParams(lp);
            mDots[i].setBackground(dotNormal);
            addView(mDots[i]);
        }
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current > length - 1) {
            return;
        }
        mDots[lastPosition].setBackground(dotNormal);
        mDots[current].setBackground(dotFocus);
        lastPosition = current;
    }
}
