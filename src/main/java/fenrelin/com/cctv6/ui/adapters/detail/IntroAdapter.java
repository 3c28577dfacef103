/*
 * Binds the movie's title, tag, score and description into a single intro row whose description
 * can expand and collapse. The expansion state is held in the adapter field expand, which the
 * ExpandTextView callback updates, so it outlives rebinds. updateButtons shows the close button
 * when the text is expanded and the intro button when it is collapsed. The most recently bound
 * text view, buttons and state are kept as fields; the text view is released when a holder
 * detaches.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.widget.ExpandTextView;

/**
 * fenrelin.com.cctv6.ui.adapters.detail
 * IntroAdapter.java
 * 电影详情简介
 */

public class IntroAdapter extends BaseDelegateAdapter implements View.OnClickListener, ExpandTextView.ExpandStateListener {

    /**
     * The most recently bound description view; onClick and releaseViewHolder act on this view.
     */
    private ExpandTextView expandTextView;
    private TextView tvClose;
    private TextView tvIntro;
    /**
     * Starts false and is then changed only through onExpandStateChanged; it decides both button
     * visibility and whether a rebind toggles the view.
     */
    private boolean expand;

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detach goes through releaseViewHolder so the description view is released before the
        // base class handles the detach.
        releaseViewHolder((MainViewHolder) holder);
    }

    public IntroAdapter(Context context, VideoPlayDetail detail) {
        super(context, detail);
        // layoutHelper is a base-class field; the intro is laid out as a linear row.
        layoutHelper = new LinearLayoutHelper();
        expand = false;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup viewGroup, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.view_movie_detail_intro, viewGroup, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_title, ((VideoPlayDetail) data).getTitle());
        // The tag is the two values joined by a slash: "X" and "Y" give "X/Y".
        holder.setText(R.id.tv_tag, ((VideoPlayDetail) data).getClime() + "/" + ((VideoPlayDetail) data).getMtype());
        holder.setText(R.id.tv_score, ((VideoPlayDetail) data).getScore());
        // An empty description leaves the view's existing text in place rather than setting an
        // empty string.
        if (!TextUtils.isEmpty(((VideoPlayDetail) data).getContent())) {
            holder.setText(R.id.tv_desc, ((VideoPlayDetail) data).getContent().trim());
        }
        ExpandTextView boundView = (ExpandTextView) holder.getView(R.id.tv_desc);
        // The check must run before the field is overwritten, because it compares the new view
        // with the previously bound one.
        boolean sameView = boundView == expandTextView;
        expandTextView = boundView;
        expandTextView.setOnExpandStateChangeListener(this);
        // A rebind of a new view while expanded toggles it once to show the expanded state again.
        if (expand && !sameView) {
            expandTextView.toggle();
        }
        // The buttons are looked up again on each bind so that updateButtons acts on the views of
        // the current row.
        tvClose = holder.getView(R.id.tv_close);
        tvClose.setOnClickListener(this);
        tvIntro = holder.getView(R.id.tv_intro);
        tvIntro.setOnClickListener(this);
        updateButtons();
    }

    @Override
    public int getItemViewType(int position) {
        return 10011;
    }

    public void releaseViewHolder(MainViewHolder holder) {
        // This releases the last bound description view, whichever holder is detaching.
        if (expandTextView != null) {
            expandTextView.release();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onExpandViewChanged(TextView view, boolean show) {

    }

    @Override
    public void onExpandStateChanged(boolean expand) {
        // This is the only place the stored state changes; toggling the view reaches here through
        // the listener set in bindItemView.
        this.expand = expand;
        updateButtons();
    }

    private void updateButtons() {
        if (tvClose != null) {
            // Expanded gives close visible and intro invisible; collapsed gives close gone and
            // intro visible. INVISIBLE keeps the intro button's space.
            tvClose.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        if (tvIntro != null) {
            tvIntro.setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
            case R.id.tv_intro:
                // Both buttons do the same thing: toggle the view, which then reports the new
                // state back through onExpandStateChanged.
                if (expandTextView != null) {
                    expandTextView.toggle();
                }
                break;
        }
    }
}
