/*
 * Shows a ranked section of five entries, each with an image, score, title and description under a
 * shared section title. bind takes entries 0 to 4 into five fields and fills the matching views,
 * loading images through ImageLoader. initListener makes the holder itself the click handler for
 * the five images and stores the movies listener. onClick then maps the tapped image's ID to its
 * slot and reports that slot's index and entry, so bind must have run before any tap.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;

/**
 * 资历的ViewHolder
 */
public class VH_Seniority extends BaseRecHolder implements View.OnClickListener {
    /**
     * Taken from the item view and used only as the context for image loading.
     */
    public Context context;
    public TextView spTitleText;
    public ImageView image1;
    public TextView score1;
    public TextView title1;
    public TextView desc1;
    public View layout1;

    public ImageView image2;
    public TextView score2;
    public TextView title2;
    public TextView desc2;
    public View layout2;

    public ImageView image3;
    public TextView score3;
    public TextView title3;
    public TextView desc3;
    public View layout3;

    public ImageView image4;
    public TextView score4;
    public TextView title4;
    public TextView desc4;
    public View layout4;

    public ImageView image5;
    public TextView score5;
    public TextView title5;
    public TextView desc5;
    public View layout5;

    /**
     * Set by bind and read by onClick when a tap happens, so taps report the entries of the latest
     * bind.
     */
    BaseMovieBean.ListBean item1, item2, item3, item4, item5;
    /**
     * Assigned in initListener and used by onClick, which assumes it has been set.
     */
    private MoviesAdapter.MoviesItemClickListener onItemClickListener;


    /**
     * Image and score views have a distinct ID per rank and are found from itemView. Title and
     * description share the IDs tv_title and tv_des across ranks, so they are looked up inside
     * each rank's own layout.
     */
    public VH_Seniority(View itemView) {
        super(itemView);
        context = itemView.getContext();

        spTitleText = (TextView) itemView.findViewById(R.id.tv_sp_title);

        image1 = (ImageView) itemView.findViewById(R.id.iv_seniority_1);
        score1 = (TextView) itemView.findViewById(R.id.tv_score_1);
        layout1 = itemView.findViewById(R.id.ll_seniority_title_1);
        title1 = (TextView) layout1.findViewById(R.id.tv_title);
        desc1 = (TextView) layout1.findViewById(R.id.tv_des);

        image2 = (ImageView) itemView.findViewById(R.id.iv_seniority_2);
        score2 = (TextView) itemView.findViewById(R.id.tv_score_2);
        layout2 = itemView.findViewById(R.id.ll_seniority_title_2);
        title2 = (TextView) layout2.findViewById(R.id.tv_title);
        desc2 = (TextView) layout2.findViewById(R.id.tv_des);

        image3 = (ImageView) itemView.findViewById(R.id.iv_seniority_3);
        score3 = (TextView) itemView.findViewById(R.id.tv_score_3);
        layout3 = itemView.findViewById(R.id.ll_seniority_title_3);
        title3 = (TextView) layout3.findViewById(R.id.tv_title);
        desc3 = (TextView) layout3.findViewById(R.id.tv_des);

        image4 = (ImageView) itemView.findViewById(R.id.iv_seniority_4);
        score4 = (TextView) itemView.findViewById(R.id.tv_score_4);
        layout4 = itemView.findViewById(R.id.ll_seniority_title_4);
        title4 = (TextView) layout4.findViewById(R.id.tv_title);
        desc4 = (TextView) layout4.findViewById(R.id.tv_des);

        image5 = (ImageView) itemView.findViewById(R.id.iv_seniority_5);
        score5 = (TextView) itemView.findViewById(R.id.tv_score_5);
        layout5 = itemView.findViewById(R.id.ll_seniority_title_5);
        title5 = (TextView) layout5.findViewById(R.id.tv_title);
        desc5 = (TextView) layout5.findViewById(R.id.tv_des);
    }

    /**
     * The list must hold at least five entries. Indexes 0 to 4 map to slots 1 to 5 in order, and
     * any further entries are ignored.
     */
    public void bind(BaseMovieBean data) {
        List<BaseMovieBean.ListBean> items = data.getList();
        item1 = items.get(0);
        item2 = items.get(1);
        item3 = items.get(2);
        item4 = items.get(3);
        item5 = items.get(4);

        // The header takes the section title from the bean, not from an entry.
        spTitleText.setText(data.getSp_title());

        ImageLoader.loadImage(context, item1.getThumb(), image1, R.color.font_c5c5c5, R.color.font_c5c5c5);
        score1.setText(item1.getScore());
        title1.setText(item1.getTitle());
        desc1.setText(item1.getContent());

        ImageLoader.loadImage(context, item2.getThumb(), image2, R.color.font_c5c5c5, R.color.font_c5c5c5);
        score2.setText(item2.getScore());
        title2.setText(item2.getTitle());
        desc2.setText(item2.getContent());

        ImageLoader.loadImage(context, item3.getThumb(), image3, R.color.font_c5c5c5, R.color.font_c5c5c5);
        score3.setText(item3.getScore());
        title3.setText(item3.getTitle());
        desc3.setText(item3.getContent());

        ImageLoader.loadImage(context, item4.getThumb(), image4, R.color.font_c5c5c5, R.color.font_c5c5c5);
        score4.setText(item4.getScore());
        title4.setText(item4.getTitle());
        desc4.setText(item4.getContent());

        ImageLoader.loadImage(context, item5.getThumb(), image5, R.color.font_c5c5c5, R.color.font_c5c5c5);
        score5.setText(item5.getScore());
        title5.setText(item5.getTitle());
        desc5.setText(item5.getContent());

    }

    /**
     * Only the five images are made clickable; the title and description layouts get no handler
     * here.
     */
    public void initListener(MoviesAdapter.MoviesItemClickListener listener) {
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        this.onItemClickListener = listener;
    }

    /**
     * The position passed is the slot's zero-based index, so a tap on the third image reports 2
     * with item3. A view with any other ID is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seniority_1:
                onItemClickListener.onItemClick(0, item1);
                break;
            case R.id.iv_seniority_2:
                onItemClickListener.onItemClick(1, item2);
                break;
            case R.id.iv_seniority_3:
                onItemClickListener.onItemClick(2, item3);
                break;
            case R.id.iv_seniority_4:
                onItemClickListener.onItemClick(3, item4);
                break;
            case R.id.iv_seniority_5:
                onItemClickListener.onItemClick(4, item5);
                break;
        }
    }
}
