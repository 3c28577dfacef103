/*
 * Binds a list of review items to RecyclerView rows for a refreshable list built on
 * BaseRecyclerAdapter. The library's create and bind callbacks forward to createHolder and
 * bindItem. Both switch on the value from getAdapterItemViewType, the item's modelid, so the
 * holder cast in bindItem matches the class createHolder built: VideoViewHolder for 2 and
 * SmallImgViewHolder for everything else. Each row shows a title, the source with its publish
 * date, a thumbnail and an optional source logo, and the title colour follows a per-item clicked
 * flag. Clicking a row sets that flag, rebinds the rows and then reports the position and item to
 * the registered listener.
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
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.FilmReviewIndex;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SmallImgViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

/**
 * Review list adapter. Each item's modelid picks its row layout. The list starts empty until
 * setData or addData, and positions index it directly.
 */
public class Tpid_CommentAdapter extends BaseRecyclerAdapter {

    /**
     * Row position n in the view is index n in this list. setData replaces it and addData appends
     * to it.
     */
    private List<FilmReviewIndex.ListBean> list;
    private Context context;
    /**
     * Called on every row click with no null check, so setOnItemClickListener must run before the
     * user can tap a row.
     */
    private CommentItemClickListener onItemClickListener;


    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The cast holds because createSimpleHolder and createHolder both return BaseRecHolder.
        bindItem((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        // viewType here is the modelid from getAdapterItemViewType. isItem is passed along but
        // createHolder does not use it.
        return createHolder(parent, viewType, isItem);
    }

    public Tpid_CommentAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Fills one row from the item at position and installs its click handler. Every branch sets
     * the same fields, and only case 2 adds a duration label.
     */
    public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
        final FilmReviewIndex.ListBean item = list.get(position);

        // The type is re-read from the item so the branch matches the holder built for it.
        // Example: modelid 3 was inflated from item_film_type into a SmallImgViewHolder and lands
        // in case 3; an unlisted modelid such as 0 falls to default, as it did in createHolder.
        switch (getAdapterItemViewType(position)) {
            case 1:
                SmallImgViewHolder Small_imgHolder = (SmallImgViewHolder) holder;
                Small_imgHolder.titleView.setText(item.getTitle());
                // Source and publish date share one line, joined by U+3000 (ideographic space),
                // with each part passed through nullToEmpty first.
                Small_imgHolder.copyFromView.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "\u3000" + StringUtils.nullToEmpty(
                        item.getPub_date()));
                ImageLoader.loadImage(context, item.getThumb(), Small_imgHolder.thumbImage, R.mipmap.pic_default,
                        R.mipmap.pic_default);
                // Clicked items get grey2 and others blue2. Both branches set a colour because a
                // recycled holder keeps the colour of the item it last showed.
                if (item.isClick()) {
                    Small_imgHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey2));
                } else {
                    Small_imgHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.blue2));
                }
                // The logo view is hidden when there is no logo and made visible again otherwise,
                // since an earlier item may have hidden this recycled holder's icon.
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    Small_imgHolder.copyFromIcon.setVisibility(View.GONE);
                } else {
                    Small_imgHolder.copyFromIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, item.getCopyfrom_logo(), Small_imgHolder.copyFromIcon,
                            R.color.grey,
                            R.color.grey);
                }
                break;

            case 2:
                VideoViewHolder Video_Holder = (VideoViewHolder) holder;
                Video_Holder.titleView.setText(item.getTitle());
                Video_Holder.copyFromView.setText(
                        StringUtils.nullToEmpty(item.getCopyfrom()) + "\u3000" + StringUtils.nullToEmpty(
                                item.getPub_date()));
                // The duration label shows only when present; null and the empty string both hide
                // it.
                if (item.getDuration() == null || item.getDuration().isEmpty()) {
                    Video_Holder.durationView.setVisibility(View.GONE);
                } else {
                    Video_Holder.durationView.setVisibility(View.VISIBLE);
                    Video_Holder.durationView.setText(item.getDuration());
                }
                ImageLoader.loadImage(context, item.getThumb(), Video_Holder.thumbImage, R.mipmap.pic_default,
                        R.mipmap.pic_default);
                if (item.isClick()) {
                    Video_Holder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey2));
                } else {
                    Video_Holder.titleView.setTextColor(ResourceUtil.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    Video_Holder.copyFromIcon.setVisibility(View.GONE);
                } else {
                    Video_Holder.copyFromIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, item.getCopyfrom_logo(), Video_Holder.copyFromIcon,
                            R.color.grey,
                            R.color.grey);
                }
                break;
            case 3:
                // Film rows bind exactly like case 1; only the layout chosen in createHolder
                // differs.
                SmallImgViewHolder filmHolder = (SmallImgViewHolder) holder;
                filmHolder.titleView.setText(item.getTitle());
                filmHolder.copyFromView.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "\u3000" + StringUtils.nullToEmpty(
                        item.getPub_date()));
                ImageLoader.loadImage(context, item.getThumb(), filmHolder.thumbImage, R.mipmap.pic_default,
                        R.mipmap.pic_default);
                if (item.isClick()) {
                    filmHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey2));
                } else {
                    filmHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    filmHolder.copyFromIcon.setVisibility(View.GONE);
                } else {
                    filmHolder.copyFromIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, item.getCopyfrom_logo(), filmHolder.copyFromIcon,
                            R.color.grey,
                            R.color.grey);
                }
                break;
            case 4:
                // Picture-set rows also bind like case 1, against the item_pics_type layout.
                SmallImgViewHolder picsHolder = (SmallImgViewHolder) holder;
                picsHolder.titleView.setText(item.getTitle());
                picsHolder.copyFromView.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "\u3000" + StringUtils.nullToEmpty(
                        item.getPub_date()));
                ImageLoader.loadImage(context, item.getThumb(), picsHolder.thumbImage, R.mipmap.pic_default,
                        R.mipmap.pic_default);
                if (item.isClick()) {
                    picsHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey2));
                } else {
                    picsHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    picsHolder.copyFromIcon.setVisibility(View.GONE);
                } else {
                    picsHolder.copyFromIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, item.getCopyfrom_logo(), picsHolder.copyFromIcon,
                            R.color.grey,
                            R.color.grey);
                }
                break;
            default:
                // Any modelid outside 1 to 4 gets the small-image binding, matching the default
                // layout in createHolder.
                SmallImgViewHolder egular_model = (SmallImgViewHolder) holder;
                egular_model.titleView.setText((item.getTitle()));
                egular_model.copyFromView.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "\u3000" + StringUtils.nullToEmpty(
                        item.getPub_date()));
                ImageLoader.loadImage(context, item.getThumb(), egular_model.thumbImage, R.mipmap.pic_default,
                        R.mipmap.pic_default);
                if (item.isClick()) {
                    egular_model.titleView.setTextColor(ResourceUtil.getColor(R.color.grey2));
                } else {
                    egular_model.titleView.setTextColor(ResourceUtil.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    egular_model.copyFromIcon.setVisibility(View.GONE);
                } else {
                    egular_model.copyFromIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, item.getCopyfrom_logo(), egular_model.copyFromIcon,
                            R.color.grey,
                            R.color.grey);
                }
                break;
        }

        // A new listener is set on each bind and captures position and item as they were then.
        // Because notifyDataSetChanged rebinds the rows, the captured values are refreshed after
        // each data change.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set and the rows are rebound before the listener runs, so the title
                // turns grey2 even when the listener leaves this screen.
                item.setClick(true);
                notifyDataSetChanged();
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(CommentItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface CommentItemClickListener extends BaseOnItemClickListener<FilmReviewIndex.ListBean> {
    }

    /**
     * Keeps the caller's list object rather than a copy, so later addData calls append into that
     * same list. page must not be null, because getAdapterItemCount calls size on it.
     */
    public void setData(List<FilmReviewIndex.ListBean> page) {
        list = page;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and refreshes every row. addAll throws if the list given to
     * setData cannot be modified.
     */
    public void addData(List<FilmReviewIndex.ListBean> page) {
        list.addAll(page);
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        FilmReviewIndex.ListBean item = list.get(position);
        // The raw modelid is the view type, so rows with the same modelid share recycled holders.
        return item.getModelid();
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    /**
     * Maps modelid to a layout: 1 item_small_img_type, 2 item_video_type, 3 item_film_type, 4
     * item_pics_type, any other item_small_img_type. Only 2 gets a VideoViewHolder, and the casts
     * in bindItem rely on that split.
     */
    public BaseRecHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        //新建一个View 根据不同的ViewType 加载不同的布局文件
        View view = null;
        BaseRecHolder baseViewHolder = null;
        // Inflation uses the parent's context, and false leaves attaching the view to the
        // RecyclerView.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                view = layoutInflater.inflate(R.layout.item_small_img_type, parent, false);
                baseViewHolder = new SmallImgViewHolder(view);
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_video_type, parent, false);
                baseViewHolder = new VideoViewHolder(view);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.item_film_type, parent, false);
                baseViewHolder = new SmallImgViewHolder(view);
                break;
            case 4:
                view = layoutInflater.inflate(R.layout.item_pics_type, parent, false);
                baseViewHolder = new SmallImgViewHolder(view);
                break;
            default:
                view = layoutInflater.inflate(R.layout.item_small_img_type, parent, false);
                baseViewHolder = new SmallImgViewHolder(view);
                break;
        }
        return baseViewHolder;
    }
}
