/*
 * Lists films related to the one being played and highlights the entry whose content id matches
 * the film now playing. Selection travels through EventBus. A row tap reports to the click
 * listener and posts a sticky ChangeVideoPlay. onChangeVideoPlay receives that event, or any other
 * of its kind; it stores the id, redraws every row and scrolls the attached RecyclerView to the
 * matching entry. The adapter subscribes while attached to a RecyclerView and while that view is
 * in a window, so a sticky event posted while it was away arrives on re-registration. The list is
 * held by reference and grown in place by prependItems and appendItems.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.event_bean.ChangeVideoPlay;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoPlayChildRCViewHolder;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayRCAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<CCTV6FilmRelate.ListBean> list;
    private VideoPlayRCItemClickListener onItemClickListener;
    /**
     * Starts empty, so no row is highlighted until a ChangeVideoPlay event arrives.
     */
    private String currentContentId = "";
    /**
     * Index of the last tapped or matched item. It is the scroll target when the adapter attaches,
     * so a fresh adapter scrolls to the top.
     */
    private int currentPosition = 0;
    /**
     * The RecyclerView currently using this adapter, or null when detached. onChangeVideoPlay
     * scrolls only while it is set.
     */
    private RecyclerView tagRecyclerView;
    /**
     * Keeps the EventBus registration in step with the RecyclerView's window. It re-registers when
     * the view returns to a window, guarded because EventBus rejects a second registration, and it
     * unregisters when the view leaves.
     */
    private final View.OnAttachStateChangeListener windowAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (!EventBus.getDefault().isRegistered(VideoPlayRCAdapter.this)) {
                EventBus.getDefault().register(VideoPlayRCAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            EventBus.getDefault().unregister(VideoPlayRCAdapter.this);
        }
    };

    public VideoPlayRCAdapter(Context context, List<CCTV6FilmRelate.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createItemViewHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemView((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }


    /**
     * isItem is not used; each position maps straight into the list.
     */
    public void bindItemView(final BaseRecHolder holder, int position, boolean isItem) {
        final CCTV6FilmRelate.ListBean item = list.get(position);
        final VideoPlayChildRCViewHolder videoPlayChildRCViewHolder = (VideoPlayChildRCViewHolder) holder;
        videoPlayChildRCViewHolder.titleText.setText(item.getTitle());
        videoPlayChildRCViewHolder.descText.setText(item.getContent());
        videoPlayChildRCViewHolder.playCountText.setText(item.getPlay_title());
        // Both branches set the background and title color, so a recycled holder never keeps the
        // highlight of a previously bound item.
        if (item.getContentid().equals(currentContentId)) {
            videoPlayChildRCViewHolder.thumbImage.setBackground(ResourceUtil.getDrawable(R.drawable.shape_video_play_rc_secleted));
            videoPlayChildRCViewHolder.titleText.setTextColor(ResourceUtil.getColor(R.color.orange19));
        } else {
            videoPlayChildRCViewHolder.thumbImage.setBackground(null);
            videoPlayChildRCViewHolder.titleText.setTextColor(ResourceUtil.getColor(R.color.cr_333333));
        }
        ImageLoader.loadImage(BaseApp.getInstance(), item.getThumb(), videoPlayChildRCViewHolder.thumbImage, R.color.grey, R.color.grey);

        // The handler reads getAdapterPosition at tap time, so the index stays correct after items
        // are prepended. onItemClickListener must be set before any tap, because it is called
        // without a null check.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = holder.getAdapterPosition();
                onItemClickListener.onItemClick(holder.getAdapterPosition(), item);
                // Posted as sticky so it also reaches subscribers that register later, including
                // this adapter when it reattaches.
                EventBus.getDefault().postSticky(new ChangeVideoPlay(item.getContentid()));
            }
        });
    }

    public void setOnItemClickListener(VideoPlayRCItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface VideoPlayRCItemClickListener extends BaseOnItemClickListener<CCTV6FilmRelate.ListBean> {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onChangeVideoPlay(ChangeVideoPlay event) {
        currentContentId = event.currentMovieId;
        notifyDataSetChanged();
        // Scans the whole list. If several items share the id, the last match wins; if none
        // matches, currentPosition keeps its previous value.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getContentid().equals(currentContentId)) {
                    logMessage("onChangeVideoPlay:true");
                    currentPosition = i;
                    if (tagRecyclerView != null) {
                        tagRecyclerView.smoothScrollToPosition(currentPosition);
                    }
                }
            }
        }
        logMessage("onChangeVideoPlay: " + event.currentMovieId + " " + currentPosition);
    }

    private static void logMessage(String message) {
        Logger.logError("VideoPlayRCAdaper:" + message);
    }

    public void prependItems(List<CCTV6FilmRelate.ListBean> items) {
        list.addAll(0, items);
        notifyDataSetChanged();
    }

    public void appendItems(List<CCTV6FilmRelate.ListBean> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Registers here as well as in the window listener, because the RecyclerView may already be in
     * a window, and then no attach callback would fire. Registering also delivers any pending
     * sticky ChangeVideoPlay at once.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.addOnAttachStateChangeListener(windowAttachListener);
        tagRecyclerView = recyclerView;
        logMessage("onAttachedToRecyclerView:" + currentPosition);
        tagRecyclerView.smoothScrollToPosition(currentPosition);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(windowAttachListener);
        EventBus.getDefault().unregister(this);
        tagRecyclerView = null;
    }

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createItemViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play_select_rc, parent, false);
        return new VideoPlayChildRCViewHolder(view);
    }

    public List<CCTV6FilmRelate.ListBean> getList() {
        return list;
    }
}
