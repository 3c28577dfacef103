/*
 * Feeds a RecyclerView home list from section beans whose style string picks one of three row
 * kinds: 200 for a banner carousel, 201 for an appointment list and 202 for a playback grid.
 * getAdapterItemViewType parses that style, inflateViewHolder builds the matching holder, and
 * bindItemHolder casts the holder and fills it, sending each nested adapter's clicks to one
 * HomeItemClickListener. setDatas replaces the list and counts banner and appointment sections
 * into playbackShowPosition, which binding uses to decide which playback rows show a header. The
 * constructor precomputes moveDis, which setupPager applies as a negative page margin with a scale
 * transformer on each banner pager.
 */
package fenrelin.com.cctv6.ui.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.ui.adapters.viewholders.LiveAppointMentViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.LiveBannerViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.LivePlayBackViewHolder;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.widget.ScalePagerTransformer;

/**
 * Holds the section list and the click listener; the nested banner, appointment and playback
 * adapters are created again on every bind.
 */
public class LiveHomeAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<LiveItem.DatalistBean> datas;
    private HomeItemClickListener onItemClickListener;
    private boolean isFirstRefresh = true;
    /**
     * Pixel overlap between neighbouring banner pages, fixed once in the constructor from the
     * screen width and scalingRatio.
     */
    private int moveDis;
    /**
     * Number of banner (200) and appointment (201) sections counted by setDatas; playback rows at
     * or before this position show their title and divider.
     */
    private int playbackShowPosition = 0;

    /**
     * Field initializers run before this body, so scalingRatio is already 0.96 here even though it
     * is declared below. Worked example: if the screen is 1080 px, dp2px(10) gives 30 and dp2px(4)
     * gives 12, then width is 1020, scrollDis is 1020 * 0.04 / 2 = 20.4, pageMargin is 12 + 18 * 2
     * = 48, and moveDis is (int) 68.4 = 68.
     */
    public LiveHomeAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
        int space = DensityUtils.dp2px(10);
        int width = DensityUtils.getScreenWidth() - space * 2;
        int leftRightMargin = DensityUtils.dp2px(10);
        float scrollDis = width * (1 - scalingRatio) / 2;
        int renderRange = DensityUtils.dp2px(4);
        int pageMargin = renderRange + (leftRightMargin - renderRange) * 2;

        moveDis = (int) (scrollDis + pageMargin);
    }

    /**
     * 中间需要轮替的缩小倍率
     */
    private float scalingRatio = 0.96F;

    public void setOnItemClickListener(HomeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Builds a plain holder around an already-made view, with no binding of its own.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createBaseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return inflateViewHolder(parent, viewType, isItem);
    }

    /**
     * Only view types 200, 201 and 202 get a holder; any other type, including the 0 that
     * getAdapterItemViewType returns for an empty style, leaves holder null.
     */
    public BaseRecHolder inflateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        BaseRecHolder holder = null;
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 200:  //轮播
                View live_banner = mLayoutInflater.inflate(R.layout.item_live_banner, parent, false);
                holder = new LiveBannerViewHolder(live_banner);
                break;
            case 201://直播预告
                View live_appoint = mLayoutInflater.inflate(R.layout.item_live_appointment_list, parent, false);
                holder = new LiveAppointMentViewHolder(live_appoint);
                break;
            case 202: //回放
                View live_playback = mLayoutInflater.inflate(R.layout.item_live_play_back, parent, false);
                holder = new LivePlayBackViewHolder(live_playback);
                break;
        }
        return holder;
    }

    /**
     * Wraps the view in an empty anonymous subclass of BaseRecHolder.
     */
    public BaseRecHolder createBaseHolder(View view) {
        return new BaseRecHolder(view) {
        };
    }

    public void bindItemHolder(BaseRecHolder holder, int position, boolean isItem) {
        // The same style string that chose the holder type in inflateViewHolder decides which cast
        // below is made.
        int itemViewType = Integer.parseInt(datas.get(position).getStyle());
        LiveItem.DatalistBean item = datas.get(position);
        switch (itemViewType) {
            case 200:     //轮播
                LiveBannerViewHolder bannerHolder = (LiveBannerViewHolder) holder;
                bannerHolder.bannerTitleView.setText(item.getTitle());

                // A banner section with exactly one entry shows a static poster in place of the
                // pager.
                if (item.getList().size() == 1) {
                    bannerHolder.bannerPager.setVisibility(View.GONE);
                    bannerHolder.bannerContainer.setVisibility(View.VISIBLE);
                    Object toSingleObj = item.getList().get(0);
                    LiveItem.DatalistBean.ListBean toSingleBean = (LiveItem.DatalistBean.ListBean) toSingleObj;
                    ImageLoader.loadRoundedImageWithListener(context, toSingleBean.getThumb(),
                            bannerHolder.posterImage, R.color.cr_c5c5c5, R.color.cr_c5c5c5, null);
                    bannerHolder.titleView.setText(toSingleBean.getTitle());
                    bannerHolder.bannerContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // Reads the first entry again when the click happens and always
                                // reports it as position 0.
                                onItemClickListener.onBannerClicked((LiveItem.DatalistBean.ListBean) item.getList().get(0), 0);
                            }

                        }
                    });
                    // Returning here skips all of the pager setup below.
                    return;
                }
                bannerHolder.bannerPager.setVisibility(View.VISIBLE);
                bannerHolder.bannerContainer.setVisibility(View.GONE);
                final LiveBannerAdapter adapter = new LiveBannerAdapter(bannerHolder.bannerPager);
                adapter.setOnItemClickListener(new LiveBannerAdapter.OnLiveBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position, LiveItem.DatalistBean.ListBean object) {
                        notifyBannerItemClick(position, (LiveItem.DatalistBean.ListBean) object);
                    }

                    public void notifyBannerItemClick(int position, LiveItem.DatalistBean.ListBean object) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onBannerClicked(object, position);
                        }
                    }
                });

                // Clears the banner's hint view before the pager is configured.
                bannerHolder.bannerPager.setHintView(null);
                ViewPager viewPager = bannerHolder.bannerPager.getViewPager();
                // Keeps three pages on each side attached, so the overlapping and scaled
                // neighbours stay drawn while paging.
                viewPager.setOffscreenPageLimit(3);
                // The margin and transformer are applied before the adapter and its data are set.
                setupPager(viewPager);
                bannerHolder.bannerPager.setAdapter(adapter);
                adapter.setData(item);
                break;
            case 201: //直播预告
                LiveAppointMentViewHolder appointHolder = (LiveAppointMentViewHolder) holder;
                appointHolder.titleView.setText(item.getTitle());
                LiveAppointmentAdapter liveAppointmentAdapter = new LiveAppointmentAdapter(context, item.getList());
                appointHolder.appointmentList.setAdapter(liveAppointmentAdapter);
                appointHolder.appointmentList.setFocusable(false);
                liveAppointmentAdapter.setListener(new LiveAppointmentAdapter.LiveAppointmentClickListener() {
                    @Override
                    public void onItemClick(LiveItem.DatalistBean.ListBean bean, int position) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onAppointClicked(bean, position);
                        }
                    }
                });
                break;
            case 202:  //回放
                LivePlayBackViewHolder livePlayBackViewHolder = (LivePlayBackViewHolder) holder;
                // Example: for styles [200, 201, 202, 202], playbackShowPosition is 2, so the row
                // at position 2 shows the title and divider and the row at position 3 hides them.
                if (position > playbackShowPosition) {
                    livePlayBackViewHolder.titleView.setVisibility(View.GONE);
                    livePlayBackViewHolder.dividerView.setVisibility(View.GONE);
                } else {
                    livePlayBackViewHolder.titleView.setVisibility(View.VISIBLE);
                    livePlayBackViewHolder.dividerView.setVisibility(View.VISIBLE);
                }
                livePlayBackViewHolder.titleView.setText(item.getTitle());
                livePlayBackViewHolder.gridView.setColumnWidth(2);
                // A ColorDrawable with colour 0 is fully transparent, so pressed grid cells show
                // no highlight.
                livePlayBackViewHolder.gridView.setSelector(new ColorDrawable(0));
                LivePlaybackAdapter livePlaybackAdapter = new LivePlaybackAdapter(context, item);
                livePlayBackViewHolder.gridView.setAdapter(livePlaybackAdapter);
                livePlayBackViewHolder.gridView.setFocusable(false);
                livePlayBackViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Takes the grid position as an index into this section's own list.
                        LiveItem.DatalistBean.ListBean bean = (LiveItem.DatalistBean.ListBean) item.getList().get(position);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClicked(bean);
                        }
                    }
                });
                break;
        }
    }

    /**
     * A null or empty style becomes 0; any other text that is not a number makes parseInt throw.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        String style = datas.get(position).getStyle();
        if (style == null || style.equals("")) {
            style = "0";
        }
        return Integer.parseInt(style);
    }

    @Override
    public int getAdapterItemCount() {
        return datas.size();
    }

    /**
     * A null argument becomes an empty list; any other list is kept by reference rather than
     * copied. The loop counts banner and appointment sections anywhere in the list, and a style
     * that is not a number is skipped by the catch.
     */
    public void setDatas(List<LiveItem.DatalistBean> mdatas) {
        if (mdatas == null) {
            datas = new ArrayList<>();
        } else {
            datas = mdatas;
        }
        isFirstRefresh = true;
        playbackShowPosition = 0;
        for (LiveItem.DatalistBean item : datas) {
            try {
                int tag = Integer.parseInt(item.getStyle());
                switch (tag) {
                    case 200:   //轮播
                        playbackShowPosition += 1;
                        break;
                    case 201:    //直播预告
                        playbackShowPosition += 1;
                        break;
                }
            } catch (NumberFormatException e) {
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which may be the caller's list kept by setDatas;
     * playbackShowPosition is not recomputed here.
     */
    public void addDatas(List<LiveItem.DatalistBean> mdatas) {
        datas.addAll(mdatas);
        isFirstRefresh = false;
        notifyDataSetChanged();
    }

    /**
     * The negative margin pulls each neighbour in by moveDis so that its edge shows beside the
     * current page; passing true to setPageTransformer makes the pager draw its pages in reverse
     * order.
     */
    private void setupPager(ViewPager pager) {
        pager.setPageMargin(-moveDis);
        pager.setPageTransformer(true, new ScalePagerTransformer(scalingRatio));
    }

    /**
     * Single sink for clicks from all three row kinds: playback grid cells, banner pages and
     * appointment entries.
     */
    public interface HomeItemClickListener {
        void onItemClicked(LiveItem.DatalistBean.ListBean bean);

        void onBannerClicked(LiveItem.DatalistBean.ListBean bean, int position);

        void onAppointClicked(LiveItem.DatalistBean.ListBean bean, int position);
    }

    /**
     * Returns the live list itself, so changes made by the caller act on this adapter's data.
     */
    public List<LiveItem.DatalistBean> getDatas() {
        return datas;
    }
}
