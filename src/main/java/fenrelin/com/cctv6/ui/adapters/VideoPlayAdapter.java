/*
 * Lays out the detail page of a playing film as a list of sections, where each section is a
 * CCTV6FilmRelate whose style picks its layout. Styles 412 and 414 become a VideoPlayRCViewHolder
 * with different layouts, 413 becomes a VideoPlayVPViewHolder, and any other style gets an empty
 * placeholder view. On bind, each section holder receives its title, its data and the listener set
 * through setOnItemClickListener. That listener has two extra methods that report clicks and
 * selections on related items.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.CCTV6FilmRelate;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoPlayRCViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoPlayVPViewHolder;

/**
 * 正在播放影片详情页面的adapter
 */

public class VideoPlayAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty; setDataList replaces it by reference and redraws every section.
     */
    private List<CCTV6FilmRelate> list;

    private VideoPlayItemClickListener onItemClickListener;

    public interface VideoPlayItemClickListener extends BaseOnItemClickListener<CCTV6FilmRelate.ListBean>{
        void onRelateItemClick(int position,CCTV6FilmRelate.ListBean bean);
        void onRelateItemSelect(int position,CCTV6FilmRelate.ListBean bean);
    }

    /**
     * The context argument is not kept, because layouts are inflated from the parent's context
     * instead.
     */
    public VideoPlayAdapter(Context context) {
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemView((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createViewHolder(parent, viewType, isItem);
    }

    public void bindItemView(final BaseRecHolder baseRecHolder, int position, boolean isItem) {
        CCTV6FilmRelate model = list.get(position);
        // Switches on the same style that createViewHolder used, so each cast matches the holder
        // built for it. Styles other than 412, 413 and 414 bind nothing and keep their blank view.
        switch (getAdapterItemViewType(position)) {
            case 412:
            case 414:
                VideoPlayRCViewHolder rcViewHolder = (VideoPlayRCViewHolder) baseRecHolder;
                rcViewHolder.titleView.setText(model.getSp_title());
                // The RC holders take the whole model, while the VP holder below gets only
                // model.getList().
                rcViewHolder.bindData(model);
                // Passes the listener as it stands at bind time, which is null if
                // setOnItemClickListener has not been called yet.
                rcViewHolder.initListener(onItemClickListener);
                break;
            case 413:
                VideoPlayVPViewHolder vpViewHolder = (VideoPlayVPViewHolder) baseRecHolder;
                vpViewHolder.titleView.setText(model.getSp_title());
                vpViewHolder.bindData(model.getList());
                vpViewHolder.initListener(onItemClickListener);
                break;
        }
    }

    public void setOnItemClickListener(VideoPlayItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return list.get(position).getStyle();
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setDataList(List<CCTV6FilmRelate> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleViewHolder(View itemView) {
        return new SimpleAdapterViewHolder(itemView);
    }

    public BaseRecHolder createViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        BaseRecHolder holder = null;
        View itemView;
        switch (viewType) {
            case 412:
                itemView = from.inflate(R.layout.item_videoplay_style_with_recyclerview, parent, false);
                // The view type is passed in so that the one holder class can tell style 412 from
                // 414.
                holder = new VideoPlayRCViewHolder(itemView, viewType);
                break;
            case 413:
                itemView = from.inflate(R.layout.item_videoplay_style_with_viewpager, parent, false);
                holder = new VideoPlayVPViewHolder(itemView);
                break;
            case 414:
                itemView = from.inflate(R.layout.item_videoplay_style_with_select_recyclerview, parent, false);
                holder = new VideoPlayRCViewHolder(itemView, viewType);
                break;
            default:
                // Unknown styles get a bare View inside a SimpleAdapterViewHolder, so a holder is
                // still returned instead of null.
                holder = createSimpleViewHolder(new View(parent.getContext()));
                break;
        }
        return holder;
    }
}
