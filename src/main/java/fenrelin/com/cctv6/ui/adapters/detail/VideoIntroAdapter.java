/*
 * Binds the intro block of a video: the title, an optional tag, and a description in an
 * ExpandTextView that opens and closes when the intro label is tapped. The adapter listens for the
 * text view's expand events and keeps the last state in extend. It redraws the arrow icon on the
 * label from that state and reapplies an expanded state when the row is bound again.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.widget.ExpandTextView;

public class VideoIntroAdapter extends BaseDelegateAdapter<VideoDetail> implements View.OnClickListener, ExpandTextView.ExpandStateListener {
    private TextView tvIntro;
    private ExpandTextView expandTextView;

    /**
     * Last expand state reported by the text view; it drives both the arrow icon and the
     * re-expansion on bind.
     */
    private boolean extend = false;

    public VideoIntroAdapter(Context context, VideoDetail data) {
        super(context, data);
        // layoutHelper is an inherited field, set here to a plain linear layout.
        layoutHelper = new LinearLayoutHelper();
        extend = false;
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.view_video_detail_intro, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        String chWord = data.getCh_word();
        // ch_word takes priority, and the plain title is used when ch_word is empty or null.
        holder.setText(R.id.tv_title, TextUtils.isEmpty(chWord) ? data.getTitle() : chWord);
        TextView textView = holder.getView(R.id.tv_tag);
        if (!TextUtils.isEmpty(data.getTag_word())) {
            textView.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_tag, data.getTag_word());
        } else {
            textView.setVisibility(View.GONE);
        }
        // When the description is empty the text is left as it was, so a reused view keeps what it
        // showed before.
        if (!TextUtils.isEmpty(data.getDes())) {
            holder.setText(R.id.tv_desc, data.getDes().trim());
        }
        expandTextView = holder.getView(R.id.tv_desc);
        expandTextView.setOnExpandStateChangeListener(this);
        // A single toggle flips the view, which matches the stored expanded state when the newly
        // bound view starts collapsed.
        if (extend) {
            expandTextView.toggle();
        }
        tvIntro = holder.getView(R.id.tv_intro);
        tvIntro.setOnClickListener(this);
        updateExpandIcon();
    }

    private void updateExpandIcon() {
        if (tvIntro != null) {
            Drawable drawable = null;
            if (extend) {
                drawable = context.getResources().getDrawable(R.drawable.ic_up);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.ic_down_detail);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvIntro.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 10011;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_intro:
                if (expandTextView != null) {
                    expandTextView.toggle();
                }
                break;
        }
    }

    @Override
    public void onExpandStateChanged(boolean isExpand) {
        // Stored so that the icon and any later rebind follow the actual state of the text view.
        extend = isExpand;
        updateExpandIcon();
    }

    @Override
    public void onTextStateChanged(TextView textView, boolean isLink) {

    }
}
