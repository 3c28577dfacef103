/*
 * Lists related videos as cards with a thumbnail, a title and a duration, one card per entry of
 * the RelateNews list. Tapping a card opens it through its router URL with the inherited
 * openRoute, or through RelateNewsJumper when it has no URL.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.RelateNewsJumper;

public class VideoRelateAdapter extends BaseDelegateAdapter<RelateNews> implements OnItemClickListener {
    /**
     * Taken once from the data in the constructor; the item count, binding and click handling all
     * read positions from this list.
     */
    private List<RelateNews.ListBean> list;

    public VideoRelateAdapter(Context context, RelateNews data) {
        super(context, data);
        list = data.getList();
        setOnItemClickListener(this);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_detail_relate, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        RelateNews.ListBean bean = list.get(position);
        //图片
        ImageView imageView = holder.getView(R.id.iv_poster);
        ImageLoader.loadImageWithPlaceholder(context, bean.getThumb(), imageView);
        holder.setText(R.id.tv_title, bean.getTitle());
        holder.setText(R.id.tv_time, bean.getDuration());
    }

    @Override
    public int getItemViewType(int position) {
        // Every card uses the constant view type 10015.
        return 10015;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        RelateNews.ListBean bean = list.get(position);
        // An empty or null url_router hands the whole bean to RelateNewsJumper; otherwise only the
        // router string is opened.
        if (TextUtils.isEmpty(bean.getUrl_router())) {
            RelateNewsJumper.openRelateNews(context, bean);
        } else {
            openRoute(bean.getUrl_router());
        }
    }
}
