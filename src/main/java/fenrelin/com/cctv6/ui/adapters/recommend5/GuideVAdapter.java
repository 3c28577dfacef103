/*
 * Binds a grid of navigation entries, each an icon and a title, into a vlayout section under the
 * given LayoutHelper. Clicks are sent to different screens according to the entry's url code.
 * Icons are loaded through Glide as bitmaps and rescaled to a fixed height of 47dp before they are
 * shown. The adapter is its own item click listener, so onItemClick looks the tapped position up
 * in the same list used for binding. The "gyt" code first fetches event-list data in the
 * background and opens the Weex screen only once that data arrives on the main thread.
 */
package fenrelin.com.cctv6.ui.adapters.recommend5;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.ExclusiveActivity;
import fenrelin.com.cctv6.ui.activitys.MovieNewsActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectListActivity;
import fenrelin.com.cctv6.ui.activitys.VideoListActivity;
import fenrelin.com.cctv6.ui.activitys.WeexActivity;
import fenrelin.com.cctv6.ui.adapters.BaseDelegateAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.OnItemClickListener;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.BitmapUtils;
import fenrelin.com.cctv6.utils.DensityUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 导航Adapter
 */

public class GuideVAdapter extends BaseDelegateAdapter<List<RecommendV5Bean.DatalistBean.ListBean>> implements OnItemClickListener {

    private Context context;

    public GuideVAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper, List<RecommendV5Bean.DatalistBean.ListBean> data) {
        super(context, layoutHelper, data);
        // Self-registration makes the base class deliver item taps to onItemClick below.
        setOnItemClickListener(this);
        this.context = context;
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_rec_guide, parent, false));
    }

    @Override
    public void bindItemView(final MainViewHolder holder, int position) {
        RecommendV5Bean.DatalistBean.ListBean exclusiveBean = data.get(position);
        final ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView title = (TextView) holder.getView(R.id.tv_title);

        // FIT_CENTER together with adjustViewBounds lets the view follow the aspect ratio of the
        // rescaled bitmap instead of stretching it.
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setAdjustViewBounds(true);
        // A SimpleTarget receives the decoded bitmap rather than letting Glide set it directly, so
        // the bitmap can be resized first; icon is final so the callback can reach it.
        Glide
                .with(context)
                .load(exclusiveBean.getThumb())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // scale the icon to a height of 47dp
                        int height = DensityUtils.dp2px(47);
                        // Example at density 3: height is 141px, so a bitmap 94px high gives a
                        // scale of 1.5 and one 282px high gives 0.5; a scale of zero or less
                        // returns early and leaves the icon as it was.
                        float scale = (float) height / resource.getHeight();
                        if (scale <= 0) return;

                        Bitmap bmp = BitmapUtils.scaleBitmap(resource, scale);
                        // If scaling returns null, the icon keeps whatever it showed before.
                        if (bmp != null) {
                            icon.setImageBitmap(bmp);
                        }
                    }
                });

        title.setText(exclusiveBean.getTitle());
    }

    @Override
    public int getItemCount() {
        // One cell per entry; data must be non-null here.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 1010, distinct from the numbers returned by the other recommendation
        // adapters.
        return 1010;
    }

    @Override
    public void onItemClick(View view, int position) {
        RecommendV5Bean.DatalistBean.ListBean bean = data.get(position);

        // A String switch needs getUrl() to be non-null; a code that is not listed falls through
        // and does nothing.
        switch (bean.getUrl()) {
            // News
            case "yx":
                MovieNewsActivity.start(context, bean.getPosid());
                break;

            // Small Videos
            case "dsp":
                VideoListActivity.launch(context, bean.getPosid());
                break;

            // "dj" opens the exclusive screen for the entry's posid.
            case "dj":
                ExclusiveActivity.start(context, bean.getPosid());
                break;

            // zhuanti
            case "zt":
                SubjectListActivity.start(context);
                break;
            case "gyt":
                // The request asks the user box endpoint for page 1 of the event_list action.
                HashMap<String, String> params = new HashMap<>();
                params.put("action", "event_list");
                params.put("page", "1");

                // map comes before subscribeOn, so ExceptionHandler runs on the io scheduler with
                // the request; only onNext is observed on the main thread, where the activity is
                // started.
                DataManager.getUserBox(params)
                        .map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<WeexBean>() {
                            @Override
                            public void onNext(WeexBean weexBean) {
                                // Runs the base subscriber's handling first, then passes the whole
                                // bean to WeexActivity with an empty second argument and the
                                // event_list action name.
                                super.onNext(weexBean);

                                WeexActivity.launch(context, weexBean, "", "event_list");
                            }
                        });
                break;
        }
    }
}
