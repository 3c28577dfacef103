/*
 * Opens the screen for a related-news item by switching on its model id and passing the news id as
 * the content id to the matching activity. Most cases start an activity directly; case 4 first
 * loads picture details over the network and opens the photo viewer once they arrive. Model ids
 * not listed do nothing.
 */
package fenrelin.com.cctv6.utils;

import android.content.Context;

import java.util.ArrayList;

import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.RelateNews;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RelateNewsJumper {

    public static void openRelateNews(final Context context, RelateNews.ListBean bean) {
        int modelId = bean.getModelid();
        // Every case that passes an id uses the news id, except 12, which passes getContentid
        // instead; case 7 passes no id.
        String contentId = String.valueOf(bean.getNewsid());
        switch (modelId) {
            case 1:
                NewsWebActivity.start(context, bean.getTitle(), String.valueOf(bean.getNewsid()));
                break;
            case 2:
                VideoDetailV5Activity.start(context, contentId, String.valueOf(modelId), bean.getTitle());
                break;
            case 3:
                FilmDetailActivity.start(context, contentId);
                break;
            case 4:
                // The request runs on the io scheduler, goes through ExceptionHandler, and is
                // delivered on the main thread so onNext can start an activity.
                DataManager.picDetail(contentId, "Pos/news")
                        .map(new ExceptionHandler()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // The subscriber is typed only as Object, so the emitted value is
                                // cast to PicsDetail.
                                openPhotos((PicsDetail) o);
                            }

                            public void openPhotos(PicsDetail picsDetail) {
                                ArrayList<String> picsList = new ArrayList<>();
                                // File paths are collected in list order, and the viewer opens at
                                // index 0 with the full detail.
                                for (PicsDetail.ListBean bean : picsDetail.getList()) {
                                    picsList.add(bean.getFilepath());

                                }
                                PhotoActivity.start(context, picsList, 0, picsDetail);
                            }
                        });
                break;
            case 6:
                LiveRoomActivity.startLive(context, contentId);
                break;
            case 7:
                MainActivity.start(context, 3);
                break;
            case 9:
                MovieDetailActivity.start(context, contentId, String.valueOf(modelId), bean.getTitle());
                break;
            case 12:
                SubjectWebActivity.startWithParams(context, bean.getThumb(), bean.getUrl(),
                        bean.getShare_url(), bean.getShare_thumb(), bean.getContentid(), bean.getTitle(), bean.getDes());
                break;
            // Other model ids, including 5, 8, 10 and 11, are ignored without notice.
            default:
                break;
        }
    }
}
