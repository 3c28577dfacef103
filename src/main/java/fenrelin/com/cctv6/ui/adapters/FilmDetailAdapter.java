/*
 * Feeds RelateNews.ListBean items to a RecyclerView through the refresh library's
 * BaseRecyclerAdapter, picking each row's layout from the item's modelid. onCreateViewHolder
 * inflates by view type and onBindViewHolder fills the holder, so the two switches must agree:
 * modelid 2 gets a VideoViewHolder, while 1, 4 and every other value get a SmallImgViewHolder.
 * Clicking a row marks its item clicked, redraws the list so that title turns grey, and passes
 * position and item to the listener. setItems replaces the list, appendItems extends it and
 * clearItems empties it, each followed by a full refresh.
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
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SmallImgViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.VideoViewHolder;

public class FilmDetailAdapter extends BaseRecyclerAdapter {
	private Context context;
	/**
	 * Holds the caller's list itself after setItems, so appendItems and clearItems change that
	 * same list object.
	 */
	private List<RelateNews.ListBean> list;
	/**
	 * Must be set through setOnItemClickListener before any row is clicked, because the click
	 * handler calls it directly.
	 */
	private FilmDetailItemClickListener onItemClickListener;

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
		// Wraps a view the base adapter supplies in a plain SimpleAdapterViewHolder, unlike
		// onCreateViewHolder which inflates a typed layout.
		BaseRecHolder holder = createSimpleViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
		bindItem((BaseRecHolder) holder, position, isItem);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
		BaseRecHolder holder = inflateViewHolder(parent, viewType, isItem);
		return holder;
	}

	public FilmDetailAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
		final RelateNews.ListBean item = list.get(position);
		// The type is the item's modelid; default falls through into case 1, so an unknown id such
		// as 3 binds as a small-image row, matching the layout inflateViewHolder picked for it.
		switch (getAdapterItemViewType(position)) {
			default:
			case 1: {
				SmallImgViewHolder viewHolder = (SmallImgViewHolder) holder;
				viewHolder.titleText.setText(item.getTitle());
				// The source line is copyfrom and pub_date joined by a full-width space.
				viewHolder.sourceText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
				ImageLoader.loadWithPlaceholder(context, item.getThumb(), viewHolder.thumbImage, R.mipmap.pic_default,R.mipmap.pic_default);
				// isClick is set by the row click handler below; colour is set in both branches
				// because recycled holders keep the previous row's colour.
				if (item.isClick()) {
					viewHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
				} else {
					viewHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
				}
				// Visibility is set both ways for the same reason: a recycled holder may still
				// show a logo from an earlier item.
				if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
					viewHolder.logoImage.setVisibility(View.GONE);
				} else {
					viewHolder.logoImage.setVisibility(View.VISIBLE);
					ImageLoader.loadWithPlaceholder(context, item.getCopyfrom_logo(), viewHolder.logoImage, R.color.grey, R.color.grey);
				}
				break;
			}
			case 2: {
				VideoViewHolder viewHolder = (VideoViewHolder) holder;
				viewHolder.titleText.setText(item.getTitle());
				viewHolder.sourceText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
				// Duration is hidden when it is null or empty, so video rows without a length show
				// no badge.
				if (item.getDuration() == null || item.getDuration().isEmpty()) {
					viewHolder.durationText.setVisibility(View.GONE);
				} else {
					viewHolder.durationText.setVisibility(View.VISIBLE);
					viewHolder.durationText.setText(item.getDuration());
				}
				ImageLoader.loadWithPlaceholder(context, item.getThumb(), viewHolder.thumbImage, R.mipmap.pic_default,R.mipmap.pic_default);
				if (item.isClick()) {
					viewHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
				} else {
					viewHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
				}
				if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
					viewHolder.logoImage.setVisibility(View.GONE);
				} else {
					viewHolder.logoImage.setVisibility(View.VISIBLE);
					ImageLoader.loadWithPlaceholder(context, item.getCopyfrom_logo(), viewHolder.logoImage, R.color.grey, R.color.grey);
				}
				break;
			}
			// Binds exactly like case 1; only the layout inflated for type 4 differs.
			case 4: {
				SmallImgViewHolder viewHolder = (SmallImgViewHolder) holder;
				viewHolder.titleText.setText(item.getTitle());
				viewHolder.sourceText.setText(StringUtils.nullToEmpty(item.getCopyfrom()) + "　" + StringUtils.nullToEmpty(item.getPub_date()));
				ImageLoader.loadWithPlaceholder(context, item.getThumb(), viewHolder.thumbImage, R.mipmap.pic_default,R.mipmap.pic_default);
				if (item.isClick()) {
					viewHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.grey2));
				} else {
					viewHolder.titleText.setTextColor(ResourceUtils.getColor(R.color.blue2));
				}
				if (StringUtils.isEmpty(item.getCopyfrom_logo())) {
					viewHolder.logoImage.setVisibility(View.GONE);
				} else {
					viewHolder.logoImage.setVisibility(View.VISIBLE);
					ImageLoader.loadWithPlaceholder(context, item.getCopyfrom_logo(), viewHolder.logoImage, R.color.grey, R.color.grey);
				}
				break;
			}
		}

		// position is captured when the row is bound and reused on click; notifyDataSetChanged
		// runs before the listener so every row is redrawn with the new clicked state.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setClick(true);
				notifyDataSetChanged();
				onItemClickListener.onItemClick(position, item);
			}
		});
	}

	public void setOnItemClickListener(FilmDetailItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getAdapterItemViewType(int position) {
		// modelid is returned unchanged as the view type; only 1, 2 and 4 have their own cases in
		// the two switches.
		return list.get(position).getModelid();
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	public void setItems(List<RelateNews.ListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void clearItems() {
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	public BaseRecHolder createSimpleViewHolder(View view) {
		return new SimpleAdapterViewHolder(view);
	}

	public BaseRecHolder inflateViewHolder(ViewGroup parent, int
			viewType, boolean isItem) {
		View v;
		BaseRecHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			default:
			case 1: {
				// Types 1 and 4 use different layouts but the same holder class, so both layouts
				// must provide the views SmallImgViewHolder binds.
				v = inflater.inflate(R.layout.item_tpid_comment_small_img_type, parent, false);
				viewHolder = new SmallImgViewHolder(v);
				break;
			}
			case 4: {
				v = inflater.inflate(R.layout.item_tpid_comment_pics_type, parent, false);
				viewHolder = new SmallImgViewHolder(v);
				break;
			}
			case 2: {
				v = inflater.inflate(R.layout.item_tpid_comment_video_type, parent, false);
				viewHolder = new VideoViewHolder(v);
				break;
			}
		}
		return viewHolder;
	}

	public void appendItems(List<RelateNews.ListBean> list) {
		// Adds to the current list object, which after setItems is the caller's list.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Adds nothing to BaseOnItemClickListener; it fixes the item type to RelateNews.ListBean for
	 * onItemClick.
	 */
	public interface FilmDetailItemClickListener extends BaseOnItemClickListener<RelateNews.ListBean> {
	}
}
