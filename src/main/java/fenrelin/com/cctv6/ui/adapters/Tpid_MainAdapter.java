/*
 * Binds home-feed entries to RecyclerView rows, choosing one of eight layouts by each entry's
 * style. The refresh library's callbacks route to createHolder, which inflates a layout and a
 * BaseMainHolder subclass per style. They also route to bindItem, which first fills the fields
 * every BaseMainHolder shares (title, source logo, source and date, clicked colour) and then the
 * style-specific image, grid or duration. A row click marks the entry clicked, rebinds the rows
 * and notifies the registered listener, while a tap inside an image grid only notifies.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.ui.adapters.viewholders.BaseMainHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_3_Img;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_Big_Img;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_Express;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_More_Img;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_No_Img;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_Short_Video;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainAdapter_Small_Img;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

public class Tpid_MainAdapter extends BaseRecyclerAdapter {

    /**
     * Entries in display order; starts empty, setData replaces it and addData appends to it.
     */
    private List<PosNews.ListBean> list;
    private Context context;
    /**
     * Row and grid clicks call this without a null check, so it must be set before the list can be
     * tapped.
     */
    private MainItemClickListener onItemClickListener;


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // Both createHolder and createSimpleHolder return BaseRecHolder, which this cast depends
        // on.
        bindItem((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        return createHolder(parent, viewType, isItem);
    }

    public Tpid_MainAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
        final PosNews.ListBean item = list.get(position);


        // Every holder createHolder builds is a BaseMainHolder subclass, so the shared title, logo
        // and source line are bound here once for all styles.
        BaseMainHolder baseHolder = (BaseMainHolder) holder;

        // An empty title hides the view. Both branches set visibility because holders are reused
        // across entries.
        if (StringUtils.isEmpty(item.getTitle())) {
            baseHolder.titleView.setVisibility(View.GONE);
        } else {
            baseHolder.titleView.setVisibility(View.VISIBLE);
            baseHolder.titleView.setText(item.getTitle());
        }

        if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
            baseHolder.copyFromIcon.setVisibility(View.GONE);
        } else {
            baseHolder.copyFromIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, item.getCopyfrom_logo(), baseHolder.copyFromIcon,
                    R.color.font_c5c5c5,
                    R.color.font_c5c5c5);
        }
        // Source and date are joined by U+3000 (ideographic space).
        baseHolder.copyFromView.setText(item.getCopyfrom() + "\u3000" + item.getPub_date());

        // Clicked entries show grey2 titles and others black.
        if (item.isClick()) {
            baseHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey2));
        } else {
            baseHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.black));
        }


        switch (getAdapterItemViewType(position)) {

            case 1:
                // This local list hides the list field inside case 1. It gathers thumb, thumb2 and
                // thumb3 in that order and stores them as the item's mult_thumbs, overwriting that
                // value on every bind.
                ArrayList<String> list = new ArrayList<>();
                list.add(item.getThumb());
                list.add(item.getThumb2());
                list.add(item.getThumb3());
                item.setMult_thumbs(list);
                // A new grid adapter is created on each bind.
                ImageGridAdapter adapter = new ImageGridAdapter(context, item.getMult_thumbs());
                MainAdapter_3_Img h = (MainAdapter_3_Img) holder;
                h.imageGrid.setAdapter(adapter);
                // Grid taps report the row's position and item, not the tapped cell. Unlike row
                // clicks, they neither set the clicked flag nor refresh the list.
                h.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                        onItemClickListener.onItemClick(position, item);
                    }
                });
                break;

            case 2:
                MainAdapter_Big_Img h2 = (MainAdapter_Big_Img) holder;
                ImageLoader.loadImage(context, item.getThumb(), h2.imageView, R.color.font_c5c5c5,
                        R.color.font_c5c5c5);
                break;

            case 3:
                MainAdapter_Small_Img h3 = (MainAdapter_Small_Img) holder;
                ImageLoader.loadImage(context, item.getThumb(), h3.imageView, R.color.font_c5c5c5,
                        R.color.font_c5c5c5);
                break;

            case 4:
                MainAdapter_Short_Video h4 = (MainAdapter_Short_Video) holder;
                ImageLoader.loadImage(context, item.getThumb(), h4.coverImage, R.color.font_c5c5c5,
                        R.color.font_c5c5c5);
                if (StringUtils.isEmpty(item.getDuration())) {
                    h4.durationView.setVisibility(View.GONE);
                } else {
                    h4.durationView.setVisibility(View.VISIBLE);
                    h4.durationView.setText(item.getDuration());
                }
                break;
            case 5:
                // No-image rows need nothing beyond the shared fields bound above.
                MainAdapter_No_Img h5 = (MainAdapter_No_Img) holder;
                break;

            case 6:
                MainAdapter_Express h6 = (MainAdapter_Express) holder;
                // Express rows set the title on their own titleView after the shared title code
                // has run.
                h6.titleView.setText(item.getTitle());
                break;

            case 7:
                // Unlike case 1, the grid uses the item's mult_thumbs as received; no list is
                // built here.
                ImageGridAdapter adapter4 = new ImageGridAdapter(context, item.getMult_thumbs());
                MainAdapter_More_Img h7 = (MainAdapter_More_Img) holder;
                h7.imageGrid.setAdapter(adapter4);
                h7.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int gridPosition, long id) {
                        onItemClickListener.onItemClick(position, item);
                    }
                });
                break;

            case 8:
                // Style 8 uses the item_type_live layout with a MainAdapter_Small_Img holder, so
                // it binds the same way as style 3.
                MainAdapter_Small_Img h8 = (MainAdapter_Small_Img) holder;
                ImageLoader.loadImage(context, item.getThumb(), h8.imageView, R.color.font_c5c5c5,
                        R.color.font_c5c5c5);
                break;

        }

        // Sets the flag, rebinds the rows and then notifies the listener with the position
        // captured at bind time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setClick(true);
                notifyDataSetChanged();
                onItemClickListener.onItemClick(position, item);
            }
        });


    }

    public void setOnItemClickListener(MainItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface MainItemClickListener extends BaseOnItemClickListener<PosNews.ListBean> {
    }

    @Override
    public int getAdapterItemViewType(int position) {
        PosNews.ListBean item = list.get(position);
        // style is the view type. Example: style 4 makes createHolder inflate
        // item_type_short_video into a MainAdapter_Short_Video, and bindItem's case 4 binds it.
        return item.getStyle();
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list object rather than a copy, so later addData calls append into it.
     * page must not be null.
     */
    public void setData(List<PosNews.ListBean> page) {
        list = page;
        notifyDataSetChanged();
    }

    public void addData(List<PosNews.ListBean> page) {
        list.addAll(page);
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    /**
     * Styles 1 to 8 each have a case; for any other style baseViewHolder stays null and null is
     * returned.
     */
    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        //新建一个View 根据不同的ViewType 加载不同的布局文件
        BaseMainHolder baseViewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                View view1 = layoutInflater.inflate(R.layout.item_type_3_img, parent, false);
                baseViewHolder = new MainAdapter_3_Img(view1);
                break;
            case 2:
                View view2 = layoutInflater.inflate(R.layout.item_type_big_img, parent, false);
                baseViewHolder = new MainAdapter_Big_Img(view2);
                break;

            case 3:
                View view3 = layoutInflater.inflate(R.layout.item_type_small_img, parent, false);
                baseViewHolder = new MainAdapter_Small_Img(view3);
                break;

            case 4:
                View view4 = layoutInflater.inflate(R.layout.item_type_short_video, parent, false);
                baseViewHolder = new MainAdapter_Short_Video(view4);
                break;
            case 5:
                View view5 = layoutInflater.inflate(R.layout.item_type_no_img, parent, false);
                baseViewHolder = new MainAdapter_No_Img(view5);
                break;

            case 6:
                View view6 = layoutInflater.inflate(R.layout.item_type_express, parent, false);
                baseViewHolder = new MainAdapter_Express(view6);
                break;

            case 7:
                View view7 = layoutInflater.inflate(R.layout.item_type_more_img, parent, false);
                baseViewHolder = new MainAdapter_More_Img(view7);
                break;

            case 8:
                View view8 = layoutInflater.inflate(R.layout.item_type_live, parent, false);
                baseViewHolder = new MainAdapter_Small_Img(view8);
                break;

        }
        return baseViewHolder;
    }
}
