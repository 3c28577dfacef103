/*
 * Shows a horizontal pager of film actors, with one card per actor holding a round head image, the
 * actor's name and role name. Taps on a card go to an optional listener. The pager calls
 * instantiateItem to build and attach a card and destroyItem to take it away. The card view is
 * also the key object, which is why isViewFromObject can compare by identity. Narrow page widths
 * let several cards show at once.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;

public class ActorBannerAdapter extends PagerAdapter {

    private Context mContext;

    private List<FilmDetailBean.ActorBean> data;

    public ActorBannerAdapter(Context context, List<FilmDetailBean.ActorBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setOnItemClickListener(ActorClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Null until setOnItemClickListener is called, so taps made before then do nothing because of
     * the check in the click handler.
     */
    private ActorClickListener onItemClickListener;

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        LayoutInflater m_Inflater = LayoutInflater.from(mContext);

        final FilmDetailBean.ActorBean bean = data.get(position);

        ViewGroup layout = (ViewGroup) m_Inflater.inflate(R.layout.item_banner_actor, container, false);

        ImageView headView = (ImageView) layout.findViewById(R.id.iv_actor);

        TextView nameView = (TextView) layout.findViewById(R.id.tv_name);

        TextView figName = (TextView) layout.findViewById(R.id.tv_figure_name);

        ImageLoader.loadCircleImage(mContext, bean.getThumb(), headView, R.mipmap.ic_head, R.mipmap.ic_head);

        nameView.setText(bean.getName());

        figName.setText(bean.getRolename());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, bean);
                }
            }
        });

        // The pager needs instantiateItem to add the view to the container itself, and the
        // returned layout is the key that isViewFromObject matches and destroyItem removes.
        container.addView(layout);
        return layout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public float getPageWidth(int position) {
        // Widths are fractions of the pager width: the first card takes 0.23 and each later card
        // 0.22. Positions 0 to 3 fill 0.23 + 3 × 0.22 = 0.89 of the width, so part of a fifth card
        // shows.
        return position == 0 ? 0.23f : 0.22f;
    }

    public interface ActorClickListener extends BaseOnItemClickListener<FilmDetailBean.ActorBean> {
    }
}
