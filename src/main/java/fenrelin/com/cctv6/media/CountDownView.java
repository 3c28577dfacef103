/*
 * A trial-viewing countdown overlay showing a movie title and the remaining seconds; callers set
 * the title once and push each new count through setCount.
 */
package fenrelin.com.cctv6.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;

/**
 * 试看倒计时
 */
public class CountDownView extends FrameLayout{
    private TextView tv_count;//倒计时
    private TextView tv_movieTitle;//影片名
    public CountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    private void initView(Context context){
        // Inflated without a parent, so the layout root's own width and height attributes are not
        // applied; addView then gives it this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_countdown, null);
        tv_movieTitle = (TextView) view.findViewById(R.id.tv_movieTitle);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        addView(view);
    }
    public void setMovieTitle(String movieTitle){
        tv_movieTitle.setText(movieTitle);
    }
    public void setCount(long count){
        // The count is shown with 秒 appended, so 30 becomes 30秒; negative values are shown as
        // given.
        tv_count.setText(count+"秒");
        invalidate();
    }
}
