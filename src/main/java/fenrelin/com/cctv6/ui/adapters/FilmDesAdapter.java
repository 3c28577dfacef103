/*
 * Delegate adapter that shows the film description from a FilmDetailBean.InfoBean in an
 * ExpandTextView. The fields data and inflater are not declared here, so they come from
 * BaseDelegateAdapter. This class only inflates item_film_head_des and sets the text.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.widget.ExpandTextView;

public class FilmDesAdapter extends BaseDelegateAdapter<FilmDetailBean.InfoBean> {

    public FilmDesAdapter(Context context, FilmDetailBean.InfoBean filmDetailBean) {
        super(context, filmDetailBean);
    }

    @Override
    public MainViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(inflater.inflate(R.layout.item_film_head_des, parent, false));
    }

    @Override
    public void bindItemView(MainViewHolder holder, int position) {
        ExpandTextView descTextView = (ExpandTextView) holder.getView(R.id.tv_desc);
        descTextView.setText(data.getDes());
    }

    /**
     * Returns 15 for every position, so this block's single view always carries that type.
     */
    @Override
    public int getItemViewType(int position) {
        return 15;
    }
}
