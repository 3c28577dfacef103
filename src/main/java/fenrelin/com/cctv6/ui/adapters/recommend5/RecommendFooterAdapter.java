/*
 * Shows a static end-of-list view; tapping it opens the news list for the posid of the "more"
 * bean. It passes null data to the base class. A tap does nothing until setMoreBean has been given
 * a non-null bean.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.activitys.MovieNewsActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * More
 */

public class RecommendFooterAdapter extends BaseDelegateAdapter implements OnItemClickListener {

    private RecommendV5Bean.DatalistBean.MoreBean moreBean;

    public RecommendFooterAdapter(Context context) {
        super(context, null);
        setOnItemClickListener(this);
    }

    /**
     * Can be called again to change the target, since the value is read only when the view is
     * tapped.
     */
    public void setMoreBean(RecommendV5Bean.DatalistBean.MoreBean moreBean) {
        this.moreBean = moreBean;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.view_rec_end, parent, false));
    }

    /**
     * Nothing to bind, because the layout is static.
     */
    @Override
    public void bindItemView(MainViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 10004.
        return 10004;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (moreBean != null) {
            MovieNewsActivity.start(context, moreBean.getPosid());
        }
    }
}
