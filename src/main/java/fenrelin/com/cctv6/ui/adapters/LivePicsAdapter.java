/*
 * Shows live-room posts held in a LinkedList, where each post's int style, from 0 to 4, picks a
 * layout with that many thumbnails. bindItemHolder casts the holder to the matching class and
 * fills in the time, name, text, pinned marker, avatar and thumbnails, then sends root-view clicks
 * to a PicsItemClickListener. insertItems places new posts just after the pinned block at the head
 * and appendList adds them at the tail. getTopItemId and getLastId read the ids found at those two
 * ends.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.LinkedList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.live.LivePicsBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.LivePIcs_WithFourImg_ViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.LivePIcs_WithOneImg_ViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.LivePIcs_WithThreeImg_ViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.LivePIcs_WithTwoImg_ViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.LivePIcs_WithoutImg_ViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.TimeFormatter;

/**
 * 直播间，即时互动 Adapter
 */

public class LivePicsAdapter extends BaseRecyclerAdapter {
    /**
     * Pinned posts are expected at the head of the list, because insertItems and getTopItemId both
     * work from that order; get(position) on a LinkedList walks the nodes one by one.
     */
    private LinkedList<LivePicsBean.ListBean> list;
    private Context context;
    private PicsItemClickListener onItemClickListener;

    /**
     * Wraps a view that is not one of the post rows in a SimpleAdapterViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return inflateViewHolder(parent, viewType, isItem);
    }

    public LivePicsAdapter(Context context) {
        this.context = context;
        list = new LinkedList<>();
    }

    /**
     * A position outside the list is caught and returns early, which leaves the holder unbound.
     */
    public void bindItemHolder(BaseRecHolder holder, int position, boolean isItem) {
        LivePicsBean.ListBean item;
        try {
            item = list.get(position);
        } catch (Exception e) {
            return;
        }
        // The post's own style picks the cast, matching the holder type that inflateViewHolder
        // created for it.
        int style = getAdapterItemViewType(position);
        switch (style) {
            case 0:
                LivePIcs_WithoutImg_ViewHolder viewHolder0 = (LivePIcs_WithoutImg_ViewHolder) holder;
                viewHolder0.timeView.setText(TimeFormatter.formatTimestamp(item.getAddtime()));
                viewHolder0.nameView.setText(item.getHostness());
                viewHolder0.desView.setText(item.getContent());
                setTopVisibility(viewHolder0.topView, item.isTop());
                loadAvatar(viewHolder0.avatarView, item.getAvatar());
                break;
            case 1:
                LivePIcs_WithOneImg_ViewHolder viewHolder1 = (LivePIcs_WithOneImg_ViewHolder) holder;
                setTopVisibility(viewHolder1.topView, item.isTop());
                viewHolder1.timeView.setText(TimeFormatter.formatTimestamp(item.getAddtime()));
                viewHolder1.nameView.setText(item.getHostness());
                viewHolder1.desView.setText(item.getContent());
                ImageLoader.loadImage(context, item.getThumb1(), viewHolder1.thumbView, R.color.grey1, R.color.grey1);
                loadAvatar(viewHolder1.avatarView, item.getAvatar());
                break;
            case 2:
                LivePIcs_WithTwoImg_ViewHolder viewHolder2 = (LivePIcs_WithTwoImg_ViewHolder) holder;
                setTopVisibility(viewHolder2.topView, item.isTop());
                viewHolder2.timeView.setText(TimeFormatter.formatTimestamp(item.getAddtime()));
                viewHolder2.nameView.setText(item.getHostness());
                viewHolder2.desView.setText(item.getContent());
                ImageLoader.loadImage(context, item.getThumb1(), viewHolder2.thumb1, R.color.grey1, R.color.grey1);
                ImageLoader.loadImage(context, item.getThumb2(), viewHolder2.thumb2, R.color.grey1, R.color.grey1);
                loadAvatar(viewHolder2.avatarView, item.getAvatar());
                break;
            case 3:
                LivePIcs_WithThreeImg_ViewHolder viewHolder3 = (LivePIcs_WithThreeImg_ViewHolder) holder;
                setTopVisibility(viewHolder3.topView, item.isTop());
                viewHolder3.timeView.setText(TimeFormatter.formatTimestamp(item.getAddtime()));
                viewHolder3.nameView.setText(item.getHostness());
                viewHolder3.desView.setText(item.getContent());
                ImageLoader.loadImage(context, item.getThumb1(), viewHolder3.thumb1, R.color.grey1, R.color.grey1);
                ImageLoader.loadImage(context, item.getThumb2(), viewHolder3.thumb2, R.color.grey1, R.color.grey1);
                ImageLoader.loadImage(context, item.getThumb3(), viewHolder3.thumb3, R.color.grey1, R.color.grey1);
                loadAvatar(viewHolder3.avatarView, item.getAvatar());
                break;
            case 4:
                LivePIcs_WithFourImg_ViewHolder viewHolder4 = (LivePIcs_WithFourImg_ViewHolder) holder;
                setTopVisibility(viewHolder4.topView, item.isTop());
                viewHolder4.timeView.setText(TimeFormatter.formatTimestamp(item.getAddtime()));
                viewHolder4.nameView.setText(item.getHostness());
                viewHolder4.desView.setText(item.getContent());
                ImageLoader.loadImage(context, item.getThumb1(), viewHolder4.thumb1, R.color.grey1, R.color.grey1);
                ImageLoader.loadImage(context, item.getThumb2(), viewHolder4.thumb2, R.color.grey1, R.color.grey1);
                ImageLoader.loadImage(context, item.getThumb3(), viewHolder4.thumb3, R.color.grey1, R.color.grey1);
                ImageLoader.loadImage(context, item.getThumb4(), viewHolder4.thumb4, R.color.grey1, R.color.grey1);
                loadAvatar(viewHolder4.avatarView, item.getAvatar());
                break;
        }
        // The listener is called without a null check, so setOnItemClickListener must be called
        // before any row can be clicked. The click reports the position and post as they were at
        // bind time.
        if (holder.rootView != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position, item);
                }
            });
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the marker's space, so pinned and unpinned rows lay out the
     * same way.
     */
    private void setTopVisibility(TextView view, boolean isTop) {
        if (isTop) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the avatar cropped to a circle, with the announcer icon as both placeholder and error
     * image.
     */
    private void loadAvatar(ImageView view, String url) {
        ImageLoader.loadCircleImage(context, url, view, R.mipmap.ic_announcer, R.mipmap.ic_announcer);
    }

    public void setOnItemClickListener(PicsItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The stored int is used directly; a value outside 0 to 4 gets no holder from
     * inflateViewHolder.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return list.get(position).getStyle();
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Inserts before the first non-pinned item, after the pinned block: [top, top, a] gives index
     * 2. On an empty list index is 0; when every item is pinned, index is the list size and the
     * new items go after the pinned ones.
     */
    public void insertItems(List<LivePicsBean.ListBean> items) {
        int index = list.size();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isTop()) {
                index = i;
                break;
            }
        }
        // The new items keep their given order and go in as one block at the chosen index.
        list.addAll(index, items);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference. isEmpty treats null as empty, but the count and bind
     * methods call list.size() and list.get() directly.
     */
    public void setList(LinkedList<LivePicsBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    /**
     * Style 0 uses the liveroom_title layout, while styles 1 to 4 use the layout with that many
     * images; any other type leaves holder null.
     */
    public BaseRecHolder inflateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        BaseRecHolder holder = null;
        switch (viewType) {
            case 0:
                View item0 = mLayoutInflater.inflate(R.layout.liveroom_title, parent, false);
                holder = new LivePIcs_WithoutImg_ViewHolder(item0);
                break;
            case 1:
                View item1 = mLayoutInflater.inflate(R.layout.item_liveroom_one, parent, false);
                holder = new LivePIcs_WithOneImg_ViewHolder(item1);
                break;
            case 2:
                View item2 = mLayoutInflater.inflate(R.layout.item_liveroom_two, parent, false);
                holder = new LivePIcs_WithTwoImg_ViewHolder(item2);
                break;
            case 3:
                View item3 = mLayoutInflater.inflate(R.layout.item_liveroom_three, parent, false);
                holder = new LivePIcs_WithThreeImg_ViewHolder(item3);
                break;
            case 4:
                View item4 = mLayoutInflater.inflate(R.layout.item_liveroom_four, parent, false);
                holder = new LivePIcs_WithFourImg_ViewHolder(item4);
                break;
        }
        return holder;
    }

    /**
     * Appends after every post, pinned or not, with no check for duplicates.
     */
    public void appendList(LinkedList<LivePicsBean.ListBean> response) {
        list.addAll(response);
        notifyDataSetChanged();
    }

    /**
     * Adds nothing to BaseOnItemClickListener; it only fixes the item type to a post bean.
     */
    public interface PicsItemClickListener extends BaseOnItemClickListener<LivePicsBean.ListBean> {
    }

    /**
     * @return 跳过所有置顶项后的第一项的id
     */
    public String getTopItemId() {
        // Counts pinned posts anywhere in the list and uses that count as an index. For example,
        // [top, top, a, b] gives index 2 and returns the id of a. An empty list, or a list where
        // every post is pinned, makes get throw.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTop()) {
                index += 1;
            }
        }
        return list.get(index).getId();
    }

    /**
     * Reads the id of the tail post; an empty list makes get(-1) throw.
     */
    public String getLastId() {
        return list.get(list.size() - 1).getId();
    }

    /**
     * True for a null list or one with no posts.
     */
    public boolean isEmpty() {
        return list == null || list.size() <= 0;
    }
}
