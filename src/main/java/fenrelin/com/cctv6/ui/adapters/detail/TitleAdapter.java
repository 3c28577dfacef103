/*
 * Shows a section heading with an optional "more" link on its right. The link appears only when a
 * non-empty moreText was given, and taps on it are passed to the listener installed by
 * setOnMoreClickListener.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

public class TitleAdapter extends BaseDelegateAdapter<String> implements View.OnClickListener {
    /**
     * Null when the two-argument constructor is used, which keeps the link hidden.
     */
    public String moreText;
    private View.OnClickListener onMoreClickListener;

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public TitleAdapter(Context context, String title, String moreTitle) {
        super(context, title);
        moreText = moreTitle;
    }

    public TitleAdapter(Context context, String title) {
        super(context, title);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.view_movie_detail_title, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_title, data);
        TextView more = holder.getView(R.id.tv_more);
        // Visibility is set on every bind, so a recycled row that showed a link hides it again
        // when this adapter has no link text.
        more.setVisibility(TextUtils.isEmpty(moreText) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(moreText)) {
            more.setText(moreText);
        }
        // The adapter itself is the click target; the more-listener is read at click time, so it
        // can be set after binding.
        more.setOnClickListener(this);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same 10012 as VideoTitleAdapter.
        return 10012;
    }

    @Override
    public void onClick(View v) {
        // tv_more is the only view given this listener here, and only its id is forwarded.
        switch (v.getId()) {
            case R.id.tv_more:
                if (onMoreClickListener != null) {
                    onMoreClickListener.onClick(v);
                }
                break;
        }
    }
}
