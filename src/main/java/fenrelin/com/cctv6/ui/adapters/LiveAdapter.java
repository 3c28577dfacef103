/*
 * Binds LiveItem.ListBean broadcast rows into one item_live layout through BaseRecyclerAdapter.
 * Each row's status picks a background drawable and a label, with status 3 choosing between the
 * has_end and see_back labels by whether videoend_id is empty. A row click first calls the
 * listener method for that status and then onItemClick, so statuses 1 to 3 produce two callbacks
 * per click and any other status only one.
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
import fenrelin.com.cctv6.utils.DrawableUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.ui.adapters.viewholders.LiveViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;

public class LiveAdapter extends BaseRecyclerAdapter {
	private Context context;
	private List<LiveItem.ListBean> list;
	private LiveItemClickListener onItemClickListener;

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

	public LiveAdapter(Context context) {
		this.context = context;
		list = new ArrayList<>();
	}

	public void bindItem(BaseRecHolder holder, final int position, boolean isItem) {
		final LiveItem.ListBean item = list.get(position);
		LiveViewHolder viewHolder = (LiveViewHolder) holder;
		// Both stay 0 when status is not 1, 2 or 3, and are then passed on as 0 to the drawable
		// lookup and setText.
		int resBg = 0;
		int resStatus = 0;
		// 1: 直播中, 2: 未开始, 3: 已结束
		switch (item.getStatus()) {
			case 1: {
				resBg = R.drawable.shape_live_living;
				resStatus = R.string.living;
				break;
			}
			case 2: {
				resBg = R.drawable.shape_live_unbegin;
				resStatus = R.string.un_begin;
				break;
			}
			case 3: {
				resBg = R.drawable.shape_live_end;
				// The status check is always true inside case 3, so only videoend_id decides:
				// status 3 with empty videoend_id gives has_end, status 3 with an id gives
				// see_back.
				if (StringUtils.isEmpty(item.getVideoend_id()) && item.getStatus() == 3)
					resStatus = R.string.has_end;//结束并且没有回放
				else
					resStatus = R.string.see_back;
				break;
			}
		}

		if (StringUtils.isEmpty(item.getVideoend_id()) && item.getStatus() == 3) {//结束并且没有回放
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setBackground(DrawableUtils.getDrawable(context, resBg));
		} else {
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setBackground(DrawableUtils.getDrawable(context, resBg));
		}
		// statusText takes a string resource id, not text.
		viewHolder.statusText.setText(resStatus);
		viewHolder.dateText.setText(item.getLive_date());
		viewHolder.peopleText.setText(item.getNum_people());
		// Keywords are appended after " | " only when present: title "A" with keywords "B" shows
		// "A | B", with empty keywords just "A".
		viewHolder.titleText.setText(item.getTitle() + (StringUtils.isEmpty(item.getKeywords()) ? "" : " | " + item.getKeywords()));
		// Visibility is set in both branches because recycled holders keep the previous row's
		// state.
		if (StringUtils.isEmpty(item.getDuration())) {
			viewHolder.durationText.setVisibility(View.GONE);
		} else {
			viewHolder.durationText.setText(item.getDuration());
			viewHolder.durationText.setVisibility(View.VISIBLE);
		}
		ImageLoader.load(context, item.getThumb(), viewHolder.thumbImage);
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status-specific callback first, then onItemClick always; the listener must be
				// set before clicks since it is called without a check.
				switch (item.getStatus()) {
					case 1:
						onItemClickListener.onLiveClick(position, item);
						break;
					case 2:
						onItemClickListener.onUnbeginClick(position, item);
						break;
					case 3:
						onItemClickListener.onPlaybackClick(position, item);
						break;
				}
				onItemClickListener.onItemClick(position, item);
			}
		});
	}


	public void setOnItemClickListener(LiveItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public int getAdapterItemViewType(int position) {
		// A single view type, so inflateViewHolder ignores viewType and always builds a
		// LiveViewHolder.
		return 0;
	}

	@Override
	public int getAdapterItemCount() {
		return list.size();
	}

	public void setItems(List<LiveItem.ListBean> list) {
		// Keeps the caller's list object, so a later appendItems adds to it directly.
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
		v = inflater.inflate(R.layout.item_live, parent, false);
		viewHolder = new LiveViewHolder(v);
		return viewHolder;
	}

	public void appendItems(List<LiveItem.ListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * The three extra callbacks match statuses 1, 2 and 3 in the click handler's switch.
	 */
	public interface LiveItemClickListener extends BaseOnItemClickListener<LiveItem.ListBean> {
		void onUnbeginClick(int position, LiveItem.ListBean item);

		void onPlaybackClick(int position, LiveItem.ListBean item);

		void onLiveClick(int position, LiveItem.ListBean item);
	}
}
