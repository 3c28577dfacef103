/*
 * Shows up to four category tags from a section's entries and turns a tag tap into a subject
 * request with that entry's parameter key and value. bind stores the entry list and fills or hides
 * the tags to match its size. initListener attaches one click handler per tag, and each handler
 * reads the stored list when the tap happens, so handlers set once keep working across later
 * binds.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders.movies;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.ui.adapters.MoviesAdapter;

/**
 * 分类Item的ViewHolder
 */
public class VH_Category extends BaseRecHolder {
    /**
     * Replaced on each bind; the click handlers index into whatever list is stored here at tap
     * time.
     */
    public List<BaseMovieBean.ListBean> items = new ArrayList<BaseMovieBean.ListBean>();
    public TextView tag1Text;
    public TextView tag2Text;
    public TextView tag3Text;
    public TextView tag4Text;

    public VH_Category(View itemView) {
        super(itemView);
        tag1Text = (TextView) itemView.findViewById(R.id.tv_tag_1);
        tag2Text = (TextView) itemView.findViewById(R.id.tv_tag_2);
        tag3Text = (TextView) itemView.findViewById(R.id.tv_tag_3);
        tag4Text = (TextView) itemView.findViewById(R.id.tv_tag_4);
    }

    /**
     * The list must hold at least one entry. Entries past the fourth are not shown.
     */
    public void bind(BaseMovieBean data) {
        //根据分类数量设置标签，多余的标签隐藏
        items = data.getList();
        // Recycled holders may carry tags hidden by an earlier bind. If a one-entry bind hid tags
        // 2–4 and the next bind has three entries, tags 2 and 3 must be visible again.
        tag2Text.setVisibility(View.VISIBLE);
        tag3Text.setVisibility(View.VISIBLE);
        tag4Text.setVisibility(View.VISIBLE);
        // Sizes 1 to 3 fill that many tags and hide the rest; any other size takes the default
        // branch, which reads four entries. With six entries, tags show entries 0 to 3 and entries
        // 4 and 5 are ignored.
        switch (items.size()) {
            case 1:
                tag1Text.setText(items.get(0).getTitle());
                tag2Text.setVisibility(View.GONE);
                tag3Text.setVisibility(View.GONE);
                tag4Text.setVisibility(View.GONE);
                break;
            case 2:
                tag1Text.setText(items.get(0).getTitle());
                tag2Text.setText(items.get(1).getTitle());
                tag3Text.setVisibility(View.GONE);
                tag4Text.setVisibility(View.GONE);
                break;
            case 3:
                tag1Text.setText(items.get(0).getTitle());
                tag2Text.setText(items.get(1).getTitle());
                tag3Text.setText(items.get(2).getTitle());
                tag4Text.setVisibility(View.GONE);
                break;
            default:
                tag1Text.setText(items.get(0).getTitle());
                tag2Text.setText(items.get(1).getTitle());
                tag3Text.setText(items.get(2).getTitle());
                tag4Text.setText(items.get(3).getTitle());
        }
    }

    /**
     * A tag hidden with GONE receives no taps, so a handler never indexes past the size that bind
     * used to decide visibility.
     */
    public void initListener(final MoviesAdapter.MoviesItemClickListener listener) {
        tag1Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the tapped entry's parameter key and value, not its title, to
                // onSubjectClick.
                listener.onSubjectClick(items.get(0).getParam_key(), items.get(0).getParam_value());
            }
        });
        tag2Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSubjectClick(items.get(1).getParam_key(), items.get(1).getParam_value());
            }
        });
        tag3Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSubjectClick(items.get(2).getParam_key(), items.get(2).getParam_value());
            }
        });
        tag4Text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSubjectClick(items.get(3).getParam_key(), items.get(3).getParam_value());
            }
        });

    }
}
