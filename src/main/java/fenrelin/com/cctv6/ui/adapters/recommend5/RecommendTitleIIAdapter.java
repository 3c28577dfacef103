/*
 * Renders a single news headline row whose padding, line limit, weight and date visibility can be
 * tuned by an optional ItemStyle. Without a style the inflated layout's padding and text
 * attributes stay as they are, and the date row is handled by the no-date branch. Tapping the row
 * opens the item's route.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * Description：标题（二）
 */
public class RecommendTitleIIAdapter extends BaseDelegateAdapter<BaseNewsBean> implements OnItemClickListener {

    /**
     * Null when the two-argument constructor is used; bindItemView then skips all the styling
     * below.
     */
    private ItemStyle layoutParamsBean;

    public RecommendTitleIIAdapter(Context context, BaseNewsBean data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    public RecommendTitleIIAdapter(Context context, BaseNewsBean data, ItemStyle layoutParamsBean) {
        this(context, data);
        this.layoutParamsBean = layoutParamsBean;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_recommend_title_ii, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        if (layoutParamsBean != null) {
            // The style's margin values are applied as padding of the row, not as layout margins.
            holder.itemView.setPadding(layoutParamsBean.getMarginLeft(), layoutParamsBean.getMarginTop(), layoutParamsBean.getMarginRight()
                    , layoutParamsBean.getMarginBottom());

            // A max-lines value of 1 or less, including 0 or negative, falls back to a single
            // line; for example 3 allows three lines and 0 gives one.
            if (layoutParamsBean.getMaxLines() > 1) {
                ((TextView) holder.getView(R.id.tv_root_desc)).setMaxLines(layoutParamsBean.getMaxLines());
            } else {
                ((TextView) holder.getView(R.id.tv_root_desc)).setMaxLines(1);
            }

            ((TextView) holder.getView(R.id.tv_root_desc)).setEllipsize(TextUtils.TruncateAt.END);

            if (layoutParamsBean.isBold()) {
                ((TextView) holder.getView(R.id.tv_root_desc)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ((TextView) holder.getView(R.id.tv_root_desc)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        holder.setText(R.id.tv_root_desc, data.getTitle());
        // Cleared first, so a recycled row does not keep an earlier item's date when this item has
        // none.
        holder.setText(R.id.tv_time, "");
        // The date text is set only when the style asks for dates and the bean's date is
        // non-empty; this branch passes true to setGone and the other branch passes false.
        if (layoutParamsBean != null && layoutParamsBean.isShowDate()) {
            if (!TextUtils.isEmpty(data.getDate())) {
                holder.setText(R.id.tv_time, data.getDate());
            }
            holder.setGone(R.id.tv_time, true);
        } else {
            holder.setGone(R.id.tv_time, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for every headline row, independent of the bean's style.
        return 10001;
    }

    @Override
    public void onItemClick(View view, int position) {
        openRoute(data.getUrl_router());
    }
}
