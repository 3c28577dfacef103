/*
 * Renders the heading row of a recommend module, showing its title and a more label, and routes
 * taps on the heading to a screen chosen by the module's style. Style 103 hides the more label and
 * each other style shows it. Taps on the heading reach onItemLongClick through the child click
 * listener, which opens the exclusive, video, main or movie-news screen for styles 104 to 107 and
 * does nothing for any other style.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.ui.activitys.ExclusiveActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.MovieNewsActivity;
import fenrelin.com.cctv6.ui.activitys.VideoListActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;

/**
 * Description：模块标题：更多
 */

public class RecommendTitleAdapter extends BaseDelegateAdapter<RecommendV5Bean.DatalistBean> implements ItemActionListener {
    public RecommendTitleAdapter(Context context, RecommendV5Bean.DatalistBean data) {
        super(context, data);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_rec_root_video, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_root_title, data.getTitle());

        // Style 103 hides the more label, but the heading stays tappable because the click
        // listener is set for every style.
        switch (data.getStyle()) {
            case 103:
                holder.getView(R.id.tv_root_more).setVisibility(View.GONE);
                break;
            default:
                holder.getView(R.id.tv_root_more).setVisibility(View.VISIBLE);
                break;
        }

        // The top layout is wired to this adapter as an ItemActionListener, so heading taps land
        // in onItemLongClick.
        holder.setChildClickListener(R.id.layout_top, this);
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for every heading, independent of the module style.
        return 10000;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        RecommendV5Bean.DatalistBean.MoreBean moreBean = data.getMore();
        // Styles 104, 105 and 107 need the more bean's position id and do nothing without it; 106
        // needs no bean and opens the main screen with argument 1.
        switch (data.getStyle()) {
            case 104://独家
                if (moreBean != null) {
                    ExclusiveActivity.start(context, moreBean.getPosid());
                }
                break;
            case 105://视频
                if (moreBean != null) {
                    VideoListActivity.launch(context, moreBean.getPosid());
                }
                break;
            case 106:
                MainActivity.start(context, 1);
                break;
            case 107://电影
                if (moreBean != null) {
                    MovieNewsActivity.start(context, moreBean.getPosid());
                }
                break;
        }
    }
}
