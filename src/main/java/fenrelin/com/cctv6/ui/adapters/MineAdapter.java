/*
 * Renders the "mine" page rows from MyManager.ActivityListBean: a title, content text with each
 * digit colored red, an icon, and a red dot when the item has messages. The list stays null until
 * setData supplies it, so counting, binding and addItems all rely on setData having run. An icon
 * comes either from a nonzero local resource id, loaded as a Bitmap through a Glide SimpleTarget,
 * or from a pre_icon URL. addItems inserts rows at index 1 and redraws. Row taps send the position
 * and item to the MineItemClickListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.mine.MyManager;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.StringUtils;

public class MineAdapter extends BaseRecyclerAdapter {

    private Context context;
    private MineItemClickListener onItemClickListener;

    /**
     * Null until setData is called, and held by reference, so getData returns the same list
     * object.
     */
    private List<MyManager.ActivityListBean> list;

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createMineViewHolder(parent, viewType, isItem);
    }

    public MineAdapter(Context context) {
        this.context = context;
    }

    public void bindItemHolder(BaseRecHolder holder, int position, boolean isConvert) {
        //按position获取数据
        final MyManager.ActivityListBean item = list.get(position);
        final MineViewHolder mineHolder = (MineViewHolder) holder;
        mineHolder.titleView.setText(item.getTitle());


        // Empty content clears the text so a recycled row does not keep the previous item's
        // content.
        if (!StringUtils.isEmpty(item.getContent())) {
            mineHolder.contentView.setText(highlightDigits(item.getContent()));
        } else {
            mineHolder.contentView.setText("");
        }

        // The dot and the content are mutually exclusive: a msg_number above 0 shows the dot and
        // removes the content from layout.
        if (item.getMsg_number() > 0) {
            //显示小红点
            mineHolder.dotView.setVisibility(View.VISIBLE);
            mineHolder.contentView.setVisibility(View.GONE);
        } else {
            mineHolder.dotView.setVisibility(View.GONE);
            mineHolder.contentView.setVisibility(View.VISIBLE);
        }

        // A nonzero icon is taken as a drawable resource id and set once its Bitmap is ready. Zero
        // falls back to the pre_icon URL.
        if (item.getIcon() != 0) {
            mineHolder.iconView.setVisibility(View.VISIBLE);
            ImageLoader.loadResourceIntoTarget(context, item.getIcon(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                    mineHolder.iconView.setImageBitmap(bitmap);
                }
            });

        } else {

            if (StringUtils.isEmpty(item.getPre_icon())) {
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                mineHolder.iconView.setVisibility(View.INVISIBLE);
            } else {
                mineHolder.iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, item.getPre_icon(), mineHolder.iconView, R.color.font_c5c5c5, R.color.font_c5c5c5);
            }
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check on the listener; the position is the one captured when the row was
                // bound.
                onItemClickListener.onItemClick(position, item);
            }
        });

    }

    public void setOnItemClickListener(MineItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All rows share view type 1.
        return 1;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<MyManager.ActivityListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MyManager.ActivityListBean> getData() {
        return list;
    }


    public BaseRecHolder createSimpleViewHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createMineViewHolder(ViewGroup parent, int viewType, boolean isConvert) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine, parent, false);
        return new MineViewHolder(view);
    }

    public interface MineItemClickListener extends BaseOnItemClickListener<MyManager.ActivityListBean> {
    }

    /**
     * Each element is inserted at index 1, so a batch ends up reversed right after the first row.
     * For example, [A, B] with beans [x, y] becomes [A, x, B] and then [A, y, x, B]. Index 1 needs
     * the list to hold at least one row.
     */
    public void addItems(List<MyManager.ActivityListBean> beans) {
        //逐个插入到位置1
        for (MyManager.ActivityListBean entity : beans) {
            final MyManager.ActivityListBean temp = entity;
            list.add(1, temp);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds a separate opaque red (ARGB 0xFFFF0000) span over each ASCII digit '0' to '9'. For
     * example, "3 new 12" gets spans at indexes 0, 6 and 7. With EXCLUSIVE_EXCLUSIVE, text
     * inserted at a span's edges is not colored.
     */
    public SpannableStringBuilder highlightDigits(String str) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= '0' && c <= '9')) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF0000);
                spannableString.setSpan(foregroundColorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;

    }

    /**
     * Looks up the four child views of item_mine once by id and caches them for binding.
     */
    class MineViewHolder extends BaseRecHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView contentView;
        public ImageView dotView;

        public MineViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            dotView = (ImageView) itemView.findViewById(R.id.iv_dot);
        }

    }

}
