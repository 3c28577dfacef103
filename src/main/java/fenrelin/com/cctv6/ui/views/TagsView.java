/*
 * Turns a space-separated string into a row of small styled tag TextViews inside this horizontal
 * LinearLayout. setTags clears any previous tags and adds one view per word. createTagView styles
 * each view, and setViewMargins gives every tag but the first a left gap equal to its horizontal
 * padding.
 */
package fenrelin.com.cctv6.ui.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.utils.DensityUtils;

/**
 * Description: [用于设置多个标签]<br>
 */

public class TagsView extends LinearLayout {

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(String tags) {
        // Null or empty input leaves the current tags in place instead of clearing them.
        if (!TextUtils.isEmpty(tags)) {
            if (getChildCount() != 0)
                removeAllViews();
            if (tags.contains(" ")) {
                // Java's split keeps inner empty parts but drops trailing ones. "a  b" gives "a",
                // "" and "b", three tags with one empty, while "a b " gives just two.
                String[] realTags = tags.split(" ");
                for (int i = 0; i < realTags.length; i++)
                    addView(createTagView(realTags[i], i != 0));
            } else {
                addView(createTagView(tags, false));
            }
        }
    }

    private TextView createTagView(String text, boolean haveMargin) {
        TextView textView = new TextView(getContext());

        textView.setText(text);
        // At most five ems on one line; longer text is cut with a trailing ellipsis.
        textView.setMaxEms(5);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getContext().getResources().getColor(R.color.font_999999));
        textView.setTextSize(12);
        textView.setBackground(getContext().getResources().getDrawable(R.drawable.shape_news_tag));
        // Converted from dp so the spacing keeps the same physical size across screen densities.
        int vPadding = DensityUtils.dpToPx(1);
        int hPadding = DensityUtils.dpToPx(3);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);

        if (haveMargin)
            setViewMargins(textView, hPadding, 0, 0, 0);
        return textView;
    }

    private void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Fresh wrap_content params with the margin replace the defaults; tags without a margin
        // keep the params addView supplies.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
