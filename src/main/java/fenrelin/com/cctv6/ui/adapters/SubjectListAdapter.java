/*
 * Lists subject entries in two layouts, chosen for each row by the bean's style. Style 412 gets a
 * big thumbnail with title and content, and any other style gets a three-image grid with title,
 * content and a count. getAdapterItemViewType parses the style, createViewHolder inflates the
 * matching layout and bindItemView casts the holder using the same test, so all three must keep
 * the 412 check in step. Data comes in through setDataList or appendDataList, and row taps and
 * grid cell taps go to separate listener methods.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.image.ImageLoader;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SubjectListBigImgHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SubjectListThreeImgHolder;

public class SubjectListAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * Starts as an empty ArrayList. After setDataList it is the caller's own list object, and
     * appendDataList then adds into that same object.
     */
    private List<SpecialListBean.ListBean> list;

    private SubjectListItemClickListener onItemClickListener;

    public interface SubjectListItemClickListener extends BaseOnItemClickListener<SpecialListBean.ListBean> {
        /**
         * Called with the grid's DataBean when a cell inside a three-image row is tapped. A tap on
         * the whole row goes to onItemClick instead.
         */
        void onSubItemClick(SpecialListBean.ListBean.DataBean dataBean);
    }

    public SubjectListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemView((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createViewHolder(parent, viewType, isItem);
    }

    public void bindItemView(BaseRecHolder baseRecHolder, final int position, boolean isItem) {
        final SpecialListBean.ListBean item = list.get(position);
        // Rows with style 412 were built by createViewHolder as SubjectListBigImgHolder, so this
        // cast matches; every other style holds a SubjectListThreeImgHolder.
        if (getItemViewType(position) == 412) {
            SubjectListBigImgHolder bigHolder = (SubjectListBigImgHolder) baseRecHolder;
            bigHolder.titleView.setText(item.getTitle());
            bigHolder.contentView.setText(item.getContent());
            ImageLoader.load(context, item.getThumb(), bigHolder.thumbView, R.color.font_c5c5c5, R.color.font_c5c5c5);
        } else {
            SubjectListThreeImgHolder threeHolder = (SubjectListThreeImgHolder) baseRecHolder;
            // A new grid adapter is created on each bind, from the bean currently at this
            // position.
            threeHolder.gridView.setAdapter(new SubjectListGridAdapter(context, item));
            threeHolder.titleView.setText(item.getTitle());
            threeHolder.contentView.setText(item.getContent());
            // Shows the count between 共 and 部, so a count of 5 reads 共5部.
            threeHolder.countView.setText("共" + item.getCount() + "部");
            threeHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the grid cell index, which shadows the row position; it is
                    // used as an index into item.getData().
                    onItemClickListener.onSubItemClick(item.getData().get(position));
                }
            });
        }
        baseRecHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(SubjectListItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The style string must parse as a decimal integer such as "412", or Integer.parseInt
        // throws NumberFormatException.
        return Integer.parseInt(list.get(position).getStyle());
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setDataList(List<SpecialListBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void appendDataList(List<SpecialListBean.ListBean> list){
        // New rows go after the current ones, but the whole list is redrawn rather than only the
        // inserted range.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public BaseRecHolder createSimpleViewHolder(View itemView) {
        return new SimpleAdapterViewHolder(itemView);
    }

    public BaseRecHolder createViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        BaseRecHolder baseRecHolder;
        View itemView;
        if (viewType == 412) {
            itemView = from.inflate(R.layout.item_subject_style_big_img, parent, false);
            baseRecHolder = new SubjectListBigImgHolder(itemView);
        } else {
            itemView = from.inflate(R.layout.item_subject_style_three_img, parent, false);
            baseRecHolder = new SubjectListThreeImgHolder(itemView);
        }
        return baseRecHolder;
    }
}
