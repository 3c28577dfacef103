/*
 * Lists related news items, each with title, keyword tags, vote and comment counts and a poster,
 * and opens a matching screen when a row is tapped. convert hands each item to bindItem, which
 * fills the row and attaches a click listener that calls jumpToDetail. jumpToDetail parses the
 * item's model id and picks a target by its value. Most cases start an activity at once, while 12
 * and 4 first fetch detail data on an IO thread and open the subject or photo screen from the
 * result on the main thread. A non-numeric model id is only logged, and numbers with no case do
 * nothing.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.NewsRelateBean;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.FilmDetailActivity;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.NewsWebActivity;
import fenrelin.com.cctv6.ui.activitys.PhotoActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectWebActivity;
import fenrelin.com.cctv6.ui.activitys.VideoDetailV5Activity;
import fenrelin.com.cctv6.ui.views.TagsView;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class NewsWebMoreAdapter extends BaseQuickAdapter {

    /**
     * Used for image loading; navigation in jumpToDetail uses the base class's mContext instead.
     */
    private Context context;
    private static final int TYPE_DATA = 1;


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (NewsRelateBean.ListBean) item);
    }

    public NewsWebMoreAdapter(Context context, @Nullable List<NewsRelateBean.ListBean> data) {
        super(R.layout.item_news_web_more_item, data);
        this.context = context;

    }

    protected void bindItem(BaseViewHolder holder, final NewsRelateBean.ListBean item) {

        // A null entry keeps its row but hides it and returns before any view is filled; the else
        // branch sets VISIBLE again because a recycled holder may still be GONE from an earlier
        // null item.
        if (item == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        holder.setText(R.id.tv_title, item.getTitle());

        ((TagsView)holder.getView(R.id.tv_tag)).setTags(item.getKeywords());

        // A count of zero or below shows empty text rather than a number, e.g. 0 gives "" and 12
        // gives "12".
        holder.setText(R.id.tv_news_relate_praise_num,
                item.getVote_count() <= 0 ? "" : item.getVote_count() + "");

        // Same rule as the vote count, applied to the comment count.
        holder.setText(R.id.tv_news_relate_comment_num,
                item.getComment_count() <= 0 ? "" : item.getComment_count() + "");

        ImageView imageView = holder.getView(R.id.iv_poster);
        ImageLoader.loadImage(context, item.getThumb(), imageView,
                R.color.bg_f2f2f2, R.color.bg_f2f2f2);

        holder.itemView.setTag(item);

        // A new listener is set on each bind, replacing the one from the holder's previous item,
        // so a tap always uses the item bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToDetail(item);
            }
        });
    }

    public void jumpToDetail(NewsRelateBean.ListBean entity) {
        try {
            // A null or non-numeric model id makes parseInt throw NumberFormatException, caught
            // below, so the tap does nothing.
            int type = Integer.parseInt(entity.getModelid());
            String id = String.valueOf(entity.getNewsid());

            // Values with no case, e.g. 5 or 8, leave the switch with no action.
            switch (type) {
                case 1:
                    NewsWebActivity.start(mContext, entity.getTitle(), id);
                    break;
                case 2:
                    VideoDetailV5Activity.start(mContext, id, String.valueOf(type), entity.getTitle());
                    break;
                case 12:
                    // Fetches the subject detail on an IO thread, maps it through
                    // ExceptionHandler, and on the main thread starts the subject web screen with
                    // type_subject_detail, built from the detail's thumb, url, share fields,
                    // content id, title and content.
                    DataManager.specialNmdetail(id)
                            .map(new ExceptionHandler())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber() {
                                @Override
                                public void onNext(Object newsDetail) {
                                    openSubject((NewsDetail) newsDetail);
                                }

                                public void openSubject(NewsDetail newsDetail) {
                                    SubjectWebActivity.startWithType(mContext,
                                            SubjectWebActivity.createDetail(newsDetail.getThumb(),
                                                    newsDetail.getUrl(),
                                                    newsDetail.getShareurl(),
                                                    newsDetail.getShare_thumb(),
                                                    newsDetail.getContentid(),
                                                    newsDetail.getTitle(),
                                                    newsDetail.getContent()),
                                            "type_subject_detail");
                                }
                            });
                    break;
                case 6:
                    LiveRoomActivity.startLive(mContext, id);
                    break;
                case 9:
                    MovieDetailActivity.start(mContext, id, String.valueOf(type), entity.getTitle());
                    break;
                case 4:
                    // Loads the picture set for this id with the "Pos/news" argument; the file
                    // paths of its list are collected in order, and PhotoActivity starts at index
                    // 0 with that list and the whole detail.
                    DataManager.picDetail(id, "Pos/news")
                            .map(new ExceptionHandler())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    openPhotos((PicsDetail) o);
                                }

                                public void openPhotos(PicsDetail picsDetail) {
                                    List<PicsDetail.ListBean> entity = picsDetail.getList();
                                    ArrayList<String> imgUrls = new ArrayList<>();
                                    for (PicsDetail.ListBean item : entity) {
                                        imgUrls.add(item.getFilepath());
                                    }
                                    PhotoActivity.start(mContext, imgUrls, 0, picsDetail);
                                }
                            });
                    break;
                case 3:
                    FilmDetailActivity.start(mContext, id);
                    break;
                case 7:
                    // Ignores the id and opens MainActivity with the argument 3.
                    MainActivity.start(mContext, 3);
                    break;
            }
        } catch (NumberFormatException e) {
            // The failure is only printed, and no screen opens.
            e.printStackTrace();
        }
    }


}
