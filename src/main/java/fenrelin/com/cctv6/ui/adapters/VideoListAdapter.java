/*
 * Shows one video entry as a list row holding a VideoListPlayer. bindItemView gives the player the
 * entry and the holder's adapter position, shows the thumbnail layer and wires three taps. The
 * thumbnail and start icon forward to an optional PlayClickListener, with the start icon also
 * passing the player itself, while the fullscreen button calls the player directly. The
 * constructor registers the adapter as the base class's item click listener, so item clicks run
 * onItemClick.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.m1905.videolib.utils.VideoHelper;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.BaseNewsBean;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.player.VideoListPlayer;

public class VideoListAdapter extends BaseDelegateAdapter<BaseNewsBean>
        implements OnItemClickListener {
    private VideoHelper.ZVideoHelperBuilder zSmallVideoHelperBuilder = new VideoHelper.ZVideoHelperBuilder();
    private PlayClickListener mOnPlayClickListener;


    public VideoListAdapter(Context context, BaseNewsBean data) {
        super(context, data);
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void bindItemView(final MainViewHolder holder, int position) {
        // rv_player in item_video_list must be a VideoListPlayer, or this cast throws.
        final VideoListPlayer player = (VideoListPlayer) holder.getView(R.id.rv_player);
        player.setData(data);
        player.setPlayPosition(holder.getAdapterPosition());
        // The thumbnail layer is set visible again on every bind, since a recycled row may carry
        // an earlier state.
        player.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        player.getThumbImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayClickListener != null) {
                    // getAdapterPosition is read at click time, not bind time, so it reflects
                    // moves since binding. It can be RecyclerView.NO_POSITION (-1) once the row is
                    // no longer bound.
                    mOnPlayClickListener.onPlayClick(data, holder.getAdapterPosition());
                }
            }
        });
        player.getIvThumbStart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayClickListener != null) {
                    mOnPlayClickListener.onPlayClickWithView(player, data, holder.getAdapterPosition());
                }
            }
        });
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.doFullScreen();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the entry's style and ignores position.
        return data.getStyle();
    }

    @Override
    public void onItemClick(View view, int position) {
        ToastUtils.noOpToast(data.getTitle());
    }

    /**
     * Optional; while it is unset, taps on the thumbnail and start icon do nothing.
     */
    public void setOnPlayClickListener(PlayClickListener listener) {
        this.mOnPlayClickListener = listener;
    }

    /**
     * 播放回调
     */
    public interface PlayClickListener {

        void onPlayClick(BaseNewsBean data, int position);

        void onPlayClickWithView(VideoListPlayer player, BaseNewsBean data, int position);

    }

}
