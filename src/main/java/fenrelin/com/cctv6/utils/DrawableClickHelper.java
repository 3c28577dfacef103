/*
 * Turns taps on a TextView's compound drawables into callbacks. The constructor attaches a touch
 * listener. On each finger lift the listener reads the four drawables and the paddings, then
 * checks the left, top, right and bottom areas in that order. It calls the first matching listener
 * and consumes the event; otherwise it returns false so the view handles the touch as usual.
 * Instances come only from Builder, whose only listener setter is for the left one, so the other
 * three stay null and only the left check can fire.
 */
package fenrelin.com.cctv6.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.utils.LogUtils;

/**
 * textView 上面drawable点击
 */
public class DrawableClickHelper {

    private TextView mTextView;
    private LeftClickListener mLeftListener;
    private TopClickListener mTopListener;
    private RightClickListener mRightListener;
    private BottomClickListener mBottomListener;

    /**
     * Field initializers run before this body, so mOnTouchListener is already set when it is
     * attached here.
     */
    private DrawableClickHelper(Builder builder) {
        mTextView = builder.mTextView;
        mLeftListener = builder.mLeftListener;
        mTopListener = builder.mTopListener;
        mRightListener = builder.mRightListener;
        mBottomListener = builder.mBottomListener;
        mTextView.setOnTouchListener(mOnTouchListener);
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_UP:
                    /*
                     * Drawables （有可能为null）是按照 left, top, right, and bottom 的顺序返回的一个数组。
                     */
                    Drawable[] drawables = mTextView.getCompoundDrawables();
                    // The padding between each drawable and the text narrows the top, right and
                    // bottom areas but not the left one.
                    int dp = mTextView.getCompoundDrawablePadding();

                    if(mLeftListener != null) {
                        Drawable leftDrawable = drawables[0];
                        LogUtils.d("event.getX() ===> " + event.getX()
                            + " event.getY() ===> " + event.getY() + " Left ===> " + 0
                            + " Top ===> "
                            + (drawables[1] != null ? drawables[1].getBounds().height() : 0)
                            + " Right ===> "
                            + ((leftDrawable != null ? leftDrawable.getBounds().width() : 0)
                            + mTextView.getPaddingLeft())
                            + " Bottom ===> "
                            + (mTextView.getHeight()
                            - (drawables[3] != null ? drawables[3].getBounds().height() : 0)));
                        // The left area runs from x 0 to the left drawable's width plus
                        // paddingLeft, and between the top and bottom drawables' heights
                        // vertically. A 40px drawable, 10px padding and a 100px view with no top
                        // or bottom drawables give x 0..50 and y 0..100.
                        if(leftDrawable != null
                            && event.getX() <= leftDrawable.getBounds().width() + mTextView
                            .getPaddingLeft()
                            && event.getX() >= 0 && event.getY() <= mTextView.getHeight() -
                            (drawables[3] != null ? drawables[3].getBounds().height() : 0) && event
                            .getY() >=
                            (drawables[1] != null ? drawables[1].getBounds().height() : 0)) {
                            mLeftListener.onLeftClick(v);
                            return true;
                        }
                    }

                    // The top area lies horizontally between the inner edges of the left and right
                    // drawables, each inset by its padding and dp, and vertically from paddingTop
                    // down by the top drawable's height.
                    if(mTopListener != null && drawables[1] != null
                        && event.getX() <= mTextView.getWidth() - (drawables[2] != null ? (drawables[2].getBounds()
                        .width()) :
                        0) - mTextView.getPaddingRight() - dp && event.getX() >= (drawables[0] !=
                        null ? (drawables[0].getBounds().width()) : 0) +
                        mTextView.getPaddingLeft() + dp && event.getY()
                        <= drawables[1].getBounds().height() + mTextView.getPaddingTop()
                        && event.getY() >= mTextView.getPaddingTop()) {
                        mTopListener.onTopClick(v);
                        return true;
                    }

                    // The right area runs from width minus paddingRight minus the drawable's width
                    // up to width minus paddingRight. A 300px view, 10px padding and a 40px
                    // drawable give x 250..290.
                    if(mRightListener != null && drawables[2] != null
                        && event.getX() <= mTextView.getWidth() - mTextView.getPaddingRight()
                        && event.getX() >= mTextView.getWidth() - mTextView.getPaddingRight() -
                        drawables[2].getBounds
                            ().width() && event.getY() <= mTextView.getHeight() - mTextView
                        .getPaddingBottom
                            () - (drawables[3] != null ? drawables[3].getBounds().height() : 0)
                        - dp && event.getY() >= (drawables[1] != null ? (drawables[1].getBounds()
                        .height()) :
                        0) + mTextView.getPaddingTop() + dp) {
                        mRightListener.onRightClick(v);
                        return true;
                    }

                    // The bottom area uses the top area's horizontal range and covers the bottom
                    // drawable's height just above paddingBottom.
                    if(mBottomListener != null && drawables[3] != null
                        && event.getX() <= mTextView.getWidth() - (drawables[2] != null ? (drawables[2].getBounds()
                        .width()) :
                        0) - mTextView.getPaddingRight() - dp && event.getX() >= (drawables[0] !=
                        null ? (drawables[0].getBounds().width()) : 0) +
                        mTextView.getPaddingLeft() + dp && event.getY()
                        <= mTextView.getHeight() - mTextView.getPaddingBottom()
                        && event.getY() >= mTextView.getHeight() - (drawables[3] != null ?
                        drawables[3]
                            .getBounds().height() : 0) - mTextView.getPaddingBottom()) {
                        mBottomListener.onBottomClick(v);
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    public interface LeftClickListener {
        void onLeftClick(View view);
    }

    public interface TopClickListener {
        void onTopClick(View view);
    }

    public interface RightClickListener {
        void onRightClick(View view);
    }

    public interface BottomClickListener {
        void onBottomClick(View view);
    }

    /**
     * Collects the view and the listeners; build() hands them to the private constructor, which
     * attaches the touch listener at once.
     */
    public static final class Builder {
        private TextView mTextView;
        private LeftClickListener mLeftListener;
        private TopClickListener mTopListener;
        private RightClickListener mRightListener;
        private BottomClickListener mBottomListener;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder setLeftListener(LeftClickListener leftClickListener) {
            this.mLeftListener = leftClickListener;
            return this;
        }

        public DrawableClickHelper build() {
            return new DrawableClickHelper(this);
        }
    }
}
