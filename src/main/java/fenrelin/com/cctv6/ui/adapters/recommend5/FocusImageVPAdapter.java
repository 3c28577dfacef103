/*
 * Pager adapter for the looping banner carousel: it inflates one poster-and-title page per list
 * entry. It reports the list size as the real count, which the looping base class builds its
 * positions on. setList swaps the whole list and notifies the pager. A tap on a page looks the
 * entry up through the view's tag and opens its router URL.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.utils.ImageLoadUtils;

/**
 * 轮播图VPAdapter
 */

public class FocusImageVPAdapter extends LoopPagerAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Starts as an empty list so that getRealCount returns 0 before setList is called; setList
     * then replaces this reference and does not copy the entries.
     */
    private List<RecommendV5Bean.DatalistBean.ListBean> list;
    private Context context;


    public FocusImageVPAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        this.context = context;
        list = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<RecommendV5Bean.DatalistBean.ListBean> hlist) {
        list = hlist;
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View rootView = mLayoutInflater.inflate(R.layout.item_recommend_focus, null);
        ImageView ivPoster = (ImageView) rootView.findViewById(R.id.iv_poster);
        ImageView ivPosterGif = (ImageView) rootView.findViewById(R.id.iv_poster_gif);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);

        RecommendV5Bean.DatalistBean.ListBean listBean = list.get(position);

        // The static thumb and the gif thumb go to two separate image views through the fallback
        // loader.
        ImageLoadUtils.loadImageWithFallback(context, listBean.getThumb(), listBean.getGif_thumb(), ivPoster, ivPosterGif);

        tvTitle.setText(listBean.getTitle());

        // One shared listener serves every page and finds the entry from the position stored in
        // the clicked view's tag.
        rootView.setOnClickListener(onClickListener);

        return rootView;
    }

    @Override
    public int getRealCount() {
        return list.size();
    }

    /**
     * click event
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            RecommendV5Bean.DatalistBean.ListBean listBean = FocusImageVPAdapter.this.list.get(position);
            openRouter(listBean.getUrl_router());
        }
    };

    /**
     * Protected so that a subclass can change how a router URL is opened; by default it passes the
     * URL to Routers.open with the adapter's context.
     */
    protected void openRouter(String url) {
        Routers.open(context, url);
    }

}
