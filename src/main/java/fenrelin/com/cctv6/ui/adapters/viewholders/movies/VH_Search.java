/*
 * Wires the top search field and the all row to the movies click listener. Tapping the search
 * field reports position 0 with the first entry of the held bean. Tapping the row calls
 * onCategoryClick with no arguments.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;

/**
 * 顶部搜索框和分类的ViewHolder
 */
public class VH_Search extends BaseRecHolder {
    public EditText searchText;
    public LinearLayout allLayout;
    private BaseMovieBean data;

    public VH_Search(View itemView) {
        super(itemView);
        searchText = (EditText) itemView.findViewById(R.id.et_search);
        allLayout = (LinearLayout) itemView.findViewById(R.id.ll_all);
    }

    //添加监听
    public void initListener(final MoviesAdapter.MoviesItemClickListener listener) {
        // Clicks on the field are handled by this listener, which passes the first entry of the
        // held bean at position 0.
        searchText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(0, data.getList().get(0));
            }
        });
        // This callback carries no entry or position.
        allLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCategoryClick();
            }
        });
    }
}
