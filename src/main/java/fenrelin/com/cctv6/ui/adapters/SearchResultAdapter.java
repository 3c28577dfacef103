/*
 * Shows search results whose layout depends on each item's modelid, which is used directly as the
 * view type. Values 2, 3 and 4 get their own layouts, with 2 using VideoViewHolder. Value 1 and
 * any other value use the small-image layout with SmallImgViewHolder. createResultViewHolder picks
 * the layout from that value, and bindResultHolder switches on the same value to cast the holder
 * and fill it, so the two switches must stay in step. Every variant sets a title, a source/date
 * line, a thumbnail, a title colour from the item's click flag, and a logo that is hidden when
 * empty. A click marks the item clicked and rebinds all rows before notifying the
 * SearchResultItemClickListener.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.image.ImageLoader;
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SmallImgViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoViewHolder;

public class SearchResultAdapter extends BaseRecyclerAdapter {
    /**
     * setResults stores the caller's list by reference, and appendResults adds into that same
     * object.
     */
    private List<CCTV6SearchBean.ListBean.DataBean> list;
    private Context context;
    private SearchResultItemClickListener onItemClickListener;

    public SearchResultAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        bindResultHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createResultViewHolder(parent, viewType, isItem);
    }

    public void bindResultHolder(BaseRecHolder bHolder, final int position, boolean isItem) {
        final CCTV6SearchBean.ListBean.DataBean item = list.get(position);
        // The casts below only succeed because each case matches the holder class that
        // createResultViewHolder built for the same modelid.
        switch (getAdapterItemViewType(position)) {
            case 1:
                SmallImgViewHolder slImgHolder = (SmallImgViewHolder) bHolder;
                slImgHolder.titleText.setText(item.getTitle());
                if (!StringUtils.isEmpty(StringUtils.nullToEmpty(item.getCopyfrom())))
                    slImgHolder.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                else
                    slImgHolder.infoText.setText(StringUtils.nullToEmpty(item.getPub_date()));
                ImageLoader.load(context, item.getThumb(), slImgHolder.thumbImage, R.mipmap.pic_default, R.mipmap.pic_default);
                // Both branches set a colour so a recycled holder never keeps the previous row's
                // colour: grey2 once clicked, blue2 before.
                if (item.isClick()) {
                    slImgHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
                } else {
                    slImgHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
                }
                // The logo view is hidden when there is no logo URL, and shown and loaded
                // otherwise, so recycled rows do not keep an old logo.
                if (StringUtils.isEmpty(item.getCopyfrom_logo()))
                    slImgHolder.logoImage.setVisibility(View.GONE);
                else {
                    slImgHolder.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, item.getCopyfrom_logo(), slImgHolder.logoImage, R.color.grey, R.color.grey);
                }
                break;
            case 2://视频
                VideoViewHolder videoHolder = (VideoViewHolder) bHolder;
                videoHolder.titleText.setText(item.getTitle());
                if (!StringUtils.isEmpty(StringUtils.nullToEmpty(item.getCopyfrom()))) {
                    videoHolder.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                } else {
                    videoHolder.infoText.setText(StringUtils.nullToEmpty(item.getPub_date()));
                }
                // The duration label is hidden when the value is null or empty and shown with its
                // text otherwise.
                if (item.getDuration() == null || item.getDuration().isEmpty()) {
                    videoHolder.durationText.setVisibility(View.GONE);
                } else {
                    videoHolder.durationText.setVisibility(View.VISIBLE);
                    videoHolder.durationText.setText(item.getDuration());
                }
                ImageLoader.load(context, item.getThumb(), videoHolder.thumbImage, R.mipmap.pic_default, R.mipmap.pic_default);
                if (item.isClick()) {
                    videoHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
                } else {
                    videoHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo()))
                    videoHolder.logoImage.setVisibility(View.GONE);
                else {
                    videoHolder.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, item.getCopyfrom_logo(), videoHolder.logoImage, R.color.grey, R.color.grey);
                }
                break;
            case 3://片单
                SmallImgViewHolder slImgHolder3 = (SmallImgViewHolder) bHolder;
                slImgHolder3.titleText.setText(item.getTitle());
                // Unlike case 1 there is no empty-source check, so the separator is always
                // included between source and date.
                slImgHolder3.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                ImageLoader.load(context, item.getThumb(), slImgHolder3.thumbImage, R.mipmap.pic_default, R.mipmap.pic_default);
                if (item.isClick()) {
                    slImgHolder3.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
                } else {
                    slImgHolder3.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo()))
                    slImgHolder3.logoImage.setVisibility(View.GONE);
                else {
                    slImgHolder3.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, item.getCopyfrom_logo(), slImgHolder3.logoImage, R.color.grey, R.color.grey);
                }
                break;
            case 4://组图
                SmallImgViewHolder slImgHolder4 = (SmallImgViewHolder) bHolder;
                slImgHolder4.titleText.setText(item.getTitle());
                slImgHolder4.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                ImageLoader.load(context, item.getThumb(), slImgHolder4.thumbImage, R.mipmap.pic_default, R.mipmap.pic_default);
                // This conditional assignment replaces the one set a few lines above, so the shown
                // text follows the same rule as case 1.
                if (!StringUtils.isEmpty(StringUtils.nullToEmpty(item.getCopyfrom())))
                    slImgHolder4.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                else
                    slImgHolder4.infoText.setText(StringUtils.nullToEmpty(item.getPub_date()));
                if (item.isClick()) {
                    slImgHolder4.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
                } else {
                    slImgHolder4.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    slImgHolder4.logoImage.setVisibility(View.GONE);
                } else {
                    slImgHolder4.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, item.getCopyfrom_logo(), slImgHolder4.logoImage, R.color.grey, R.color.grey);
                }
                break;
            default:
                // Covers every modelid other than 1–4, including 0 and negatives, matching the
                // default branch of createResultViewHolder.
                SmallImgViewHolder slImgHolderDefault = (SmallImgViewHolder) bHolder;
                slImgHolderDefault.titleText.setText(item.getTitle());
                slImgHolderDefault.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                ImageLoader.load(context, item.getThumb(), slImgHolderDefault.thumbImage, R.mipmap.pic_default, R.mipmap.pic_default);
                if (!StringUtils.isEmpty(StringUtils.nullToEmpty(item.getCopyfrom())))
                    slImgHolderDefault.infoText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
                else
                    slImgHolderDefault.infoText.setText(StringUtils.nullToEmpty(item.getPub_date()));
                if (item.isClick()) {
                    slImgHolderDefault.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
                } else {
                    slImgHolderDefault.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
                }
                if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
                    slImgHolderDefault.logoImage.setVisibility(View.GONE);
                } else {
                    slImgHolderDefault.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, item.getCopyfrom_logo(), slImgHolderDefault.logoImage, R.color.grey, R.color.grey);
                }
                break;
        }
        // On click the item is marked first, and notifyDataSetChanged then rebinds rows so its
        // title turns grey2; only after that does the listener run, with the position captured at
        // bind time.
        bHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setClick(true);
                notifyDataSetChanged();
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(SearchResultItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The item's modelid is returned unchanged as the view type, so unknown values reach the
        // default branches of both switches.
        return list.get(position).getModelid();
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleViewHolder(view);
    }

    public BaseRecHolder createSimpleViewHolder(View view) {
        // Built from the shared viewholders package class, unlike the holders that
        // createResultViewHolder creates for result rows.
        return new SimpleAdapterViewHolder(view);
    }

    public void setResults(List<CCTV6SearchBean.ListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and rebinds every row rather than only the new range.
     */
    public void appendResults(List<CCTV6SearchBean.ListBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public BaseRecHolder createResultViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        BaseRecHolder baseHolder;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View mView;
        // Each viewType maps to a layout and holder class. Changing a case here without changing
        // the matching case in bindResultHolder would make its cast fail.
        switch (viewType) {
            case 1:
                mView = mInflater.inflate(R.layout.item_small_img_type, parent, false);
                baseHolder = new SmallImgViewHolder(mView);
                break;
            case 2://视频
                mView = mInflater.inflate(R.layout.item_video_type, parent, false);
                baseHolder = new VideoViewHolder(mView);
                break;
            case 3://片单
                mView = mInflater.inflate(R.layout.item_film_type, parent, false);
                baseHolder = new SmallImgViewHolder(mView);
                break;
            case 4://组图
                mView = mInflater.inflate(R.layout.item_pics_type, parent, false);
                baseHolder = new SmallImgViewHolder(mView);
                break;
            default:
                mView = mInflater.inflate(R.layout.item_small_img_type, parent, false);
                baseHolder = new SmallImgViewHolder(mView);
                break;
        }
        return baseHolder;
    }

    public interface SearchResultItemClickListener extends BaseOnItemClickListener<CCTV6SearchBean.ListBean.DataBean> {
    }
}
