/*
 * Binds MoviesStoreList.ListBean entries into one item_movies_store_content_child layout through
 * BaseRecyclerAdapter. Each row shows a thumbnail loaded with a flat-colour placeholder, the
 * title, and a score that is hidden when empty. A row click passes position and item to the
 * listener set through setOnItemClickListener. setItems replaces the list by reference,
 * appendItems adds to it and clearItems empties it, each followed by a full refresh.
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
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.movies.VH_MoviesStoreContent;

public class MoviesStoreContentAdapter extends BaseRecyclerAdapter {
	private Context context;
	private List<MoviesStoreList.ListBean> list;
	private MoviesStoreItemClickListener onItemClickListener;

	@Override
	public RecyclerView.ViewHolder getViewHolder(View view) {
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

	public MoviesStoreContentAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
		final MoviesStoreList.ListBean item = list.get(position);
		VH_MoviesStoreContent viewHolder = (VH_MoviesStoreContent) holder;
		// The same colour resource is given for both resource slots, so every thumbnail falls back
		// to one flat grey.
		ImageLoader.loadWithPlaceholder(context, item.getThumb(), viewHolder.thumbImage,R.color.font_c5c5c5, R.color.font_c5c5c5);
		viewHolder.titleText.setText(item.getTitle());
		// Visibility is set in both branches because a recycled holder may still show the previous
		// item's score.
		if (StringUtils.isEmpty(item.getScore())) {
			viewHolder.scoreText.setVisibility(View.GONE);
		} else {
			viewHolder.scoreText.setText(item.getScore());
			viewHolder.scoreText.setVisibility(View.VISIBLE);
		}
		// position is captured at bind time; the listener must already be set, since it is called
		// without a null check.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickListener.onItemClick(position, item);
			}
		});
	}

	public void setOnItemClickListener(MoviesStoreItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getAdapterItemViewType(int position) {
		// Always 0, so every row uses the same layout and holder regardless of item.
		return 0;
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	public void setItems(List<MoviesStoreList.ListBean> list) {
		// Stores the caller's list itself, so appendItems and clearItems later change that list.
		this.list = list;
		notifyDataSetChanged();
	}

	public BaseRecHolder createSimpleViewHolder(View view) {
		return new SimpleAdapterViewHolder(view);
	}

	public BaseRecHolder inflateViewHolder(ViewGroup parent, int
			viewType, boolean isItem) {
		View v;
		BaseRecHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		v = inflater.inflate(R.layout.item_movies_store_content_child, parent, false);
		viewHolder = new VH_MoviesStoreContent(v);
		return viewHolder;
	}

	public void appendItems(List<MoviesStoreList.ListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void clearItems() {
		// The null check only matters if setItems was given null; the constructor always starts
		// with an empty list.
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
		}
	}

	public interface MoviesStoreItemClickListener extends BaseOnItemClickListener<MoviesStoreList.ListBean> {
	}
}
