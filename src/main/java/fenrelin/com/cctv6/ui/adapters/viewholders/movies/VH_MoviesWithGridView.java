/*
 * Shows a section title above a grid of its entries and reports grid taps as movie clicks. bind
 * sets the column count from the view type, keeps the bean and attaches a fresh MovieGridAdapter
 * built from the same bean and type. initListener's handler reads the stored bean when a tap
 * happens, so it can be set once and still follow later binds.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;
import fenrelin.com.cctv6.ui.adapters.MovieGridAdapter;
import fenrelin.com.cctv6.widget.ChildGridView;

/**
 * 上边是标题下边是GirdView 的ViewHolder
 */
public class VH_MoviesWithGridView extends BaseRecHolder {
    /**
     * Taken from the item view and passed to each grid adapter that bind creates.
     */
    public Context context = null;
    public TextView titleText;
    public ChildGridView gridView;
    public MovieGridAdapter adapter;
    /**
     * Kept so the click handler can map a grid position back to the entry that was bound.
     */
    public BaseMovieBean bean;

    public VH_MoviesWithGridView(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_movies_title);
        gridView = (ChildGridView) itemView.findViewById(R.id.gl_movies);
        context = itemView.getContext();
    }

    /**
     * View type 402 gives two columns; every other value gives three. For example, 401 and 403
     * both get three columns.
     */
    public void bind(BaseMovieBean data, int viewType) {
        //根据不同的类型设置不同的GridView样式
        if (viewType == 402) {
            gridView.setNumColumns(2);
        } else {
            gridView.setNumColumns(3);
        }
        bean = data;
        titleText.setText(bean.getSp_title());
        // A new adapter is built on each bind, so the grid always reflects the latest bean and
        // view type.
        adapter = new MovieGridAdapter(context, data, viewType);
        gridView.setAdapter(adapter);
    }


    //添加监听
    public void initListener(final MoviesAdapter.MoviesItemClickListener listener) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as an index into the bean's list, so grid
                // cells and list entries must line up one to one.
                listener.onItemClick(position, bean.getList().get(position));
            }
        });
    }
}
