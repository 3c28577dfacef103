/*
 * Lists a CCTV6 programme schedule and marks three things: which show is selected, which is live
 * now, and whether a show can be replayed or watched as a film. setWeekList loads the entries and
 * the live show id. selectShow and selectLiving set the selected id and whether the selection
 * follows the live show. bindHolder styles each row from these three pieces of state. Taps on a
 * row's badge go to the listener's replay, live, film and item callbacks. Each state change ends
 * with notifyDataSetChanged, so every row is redrawn.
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
import fenrelin.com.cctv6.base.BaseOnItemClickListener;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.click.ThrottledClickListener;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.ui.adapters.viewholders.CCTV6TabViewHolder;
import fenrelin.com.cctv6.ui.adapters.viewholders.SimpleAdapterViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

public class CCTV6PageAdapter extends BaseRecyclerAdapter {

    /**
     * Values of an entry's supt_lookbk field: 0 shows no badge, 1 shows the replay badge and 2
     * shows the film badge.
     */
    private static final int SUPT_LOOKBK_DONT_SUPPORT = 0;
    private static final int SUPT_LOOKBK_CURRENT_VIEW = 1;
    private static final int SUPT_LOOKBK_FILM = 2;

    private Context context;
    private List<ShowList.WeeklistBean.EpglistBean> list;
    private CCTV6PageClickListener onItemClickListener;

    public CCTV6PageAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return createSimpleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((BaseRecHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row, whatever viewType, is inflated from the same tab layout.
        return createTabHolder(parent, viewType, isItem);
    }

    public void bindHolder(BaseRecHolder holder, final int position, boolean isItem) {
        final ShowList.WeeklistBean.EpglistBean item =  list.get(position);
        CCTV6TabViewHolder tabHolder = (CCTV6TabViewHolder) holder;
        tabHolder.titleView.setText(item.getTitle());
        tabHolder.timeView.setText(item.getTime());

        // The selected row wins over every other style. If the entry supports any replay and its
        // id equals currentId, it shows the playing badge with orange text on white, even when it
        // is also live.
        if (item.getSupt_lookbk() != SUPT_LOOKBK_DONT_SUPPORT && !StringUtils.isEmpty(currentId) && currentId.equals(item.getCurrent_id())) {
            tabHolder.seebackView.setVisibility(View.VISIBLE);
            tabHolder.seebackView.setText(R.string.playing);
            tabHolder.seebackView.setBackground(ResourceUtil.getDrawable(R.drawable.shape_cctv6_playing));

            tabHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.orange10));
            tabHolder.timeView.setTextColor(ResourceUtil.getColor(R.color.orange10));

            tabHolder.rootView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
        } else {
            tabHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey));
            tabHolder.timeView.setTextColor(ResourceUtil.getColor(R.color.grey));

            // Otherwise the badge follows supt_lookbk first, and the live check below can then
            // overwrite it.
            if (item.getSupt_lookbk() == SUPT_LOOKBK_CURRENT_VIEW) {
                tabHolder.seebackView.setText(R.string.seeback_film);
                tabHolder.seebackView.setBackground(ResourceUtil.getDrawable(R.drawable.shape_cctv6_seeback));
                tabHolder.seebackView.setVisibility(View.VISIBLE);
            } else if (item.getSupt_lookbk() == SUPT_LOOKBK_FILM) {
                tabHolder.seebackView.setText(R.string.view_film);
                tabHolder.seebackView.setBackground(ResourceUtil.getDrawable(R.drawable.shape_cctv6_seeback_film));
                tabHolder.seebackView.setVisibility(View.VISIBLE);
            } else {
                tabHolder.seebackView.setVisibility(View.GONE);
            }

            // isLiving is false while currentLivingId is null, empty or "-1", so no row gets the
            // live style until setWeekList supplies a live id.
            if (isLiving() && currentLivingId.equals(item.getCurrent_id())) {
                tabHolder.rootView.setBackgroundColor(ResourceUtil.getColor(R.color.grey9));
                tabHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey7));
                tabHolder.timeView.setTextColor(ResourceUtil.getColor(R.color.grey7));

                tabHolder.seebackView.setText(R.string.liveing);
                tabHolder.seebackView.setBackground(ResourceUtil.getDrawable(R.drawable.shape_cctv6_living));
                tabHolder.seebackView.setVisibility(View.VISIBLE);
            } else {
                tabHolder.rootView.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                tabHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.grey));
                tabHolder.timeView.setTextColor(ResourceUtil.getColor(R.color.grey));
            }

            // This is reached only when the live, selected entry has supt_lookbk 0, because
            // otherwise the first branch would have handled it. Its text turns orange on the grey
            // live row.
            if (!StringUtils.isEmpty(currentId) && isLiving() && currentLivingId.equals(item.getCurrent_id()) && currentId.equals(currentLivingId)) {
                tabHolder.titleView.setTextColor(ResourceUtil.getColor(R.color.orange10));
                tabHolder.timeView.setTextColor(ResourceUtil.getColor(R.color.orange10));
            }
        }

        tabHolder.seebackView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Replay takes priority over live: an entry with supt_lookbk 1 calls
                // onSeeBackClick and never onLivingClick. The film check is separate, so a live
                // entry with supt_lookbk 2 gets both onLivingClick and onFilmClick, and
                // onItemClick follows in every case.
                if (item.getSupt_lookbk() == SUPT_LOOKBK_CURRENT_VIEW) onItemClickListener.onSeeBackClick(item);
                else if (isLiving() && currentLivingId.equals(item.getCurrent_id())) onItemClickListener.onLivingClick(currentLivingId);

                if (item.getSupt_lookbk() == SUPT_LOOKBK_FILM) onItemClickListener.onFilmClick(item);

                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    public void setOnItemClickListener(CCTV6PageClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every item reports the same view type, which matches the single tab layout used in
        // onCreateViewHolder.
        return SUPT_LOOKBK_CURRENT_VIEW;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setWeekList(ShowList.WeeklistBean list) {
        if (this.list == null) this.list = new ArrayList<>();
        this.list.clear();
        this.list.addAll(list.getEpglist());
        // The week list's current field becomes the live show id used by isLiving and bindHolder.
        this.currentLivingId = list.getCurrent();
        // If the user was following live and a selection exists, the selection moves to the new
        // live id, so the highlight tracks the live show across reloads. After selectShow it stays
        // where it is.
        if (!StringUtils.isEmpty(currentId) && watchingLiving)
            currentId = currentLivingId;
        notifyDataSetChanged();
    }

    public List<ShowList.WeeklistBean.EpglistBean> getEpgList() {
        // Never returns null, and the stored list itself is returned, so a caller that changes it
        // changes the adapter's rows.
        return this.list != null ? this.list : new ArrayList<ShowList.WeeklistBean.EpglistBean>();
    }

    public void selectShow(String id) {
        this.currentId = id;
        // Picking a specific show stops the selection from following the live show on the next
        // setWeekList.
        watchingLiving = false;
        notifyDataSetChanged();
    }

    public void selectLiving() {
        // Selects whichever show is live now and makes later setWeekList calls move the selection
        // along with it.
        this.currentId = currentLivingId;
        watchingLiving = true;
        notifyDataSetChanged();
    }

    /**
     * True only from selectLiving until the next selectShow, and read by setWeekList.
     */
    private boolean watchingLiving = false;

    public String getCurrentId() {
        return currentId;
    }
    private String currentLivingId = "-1";
    private String currentShowingUrl = "";

    /**
     * 当前点击的item，和上面的这两个都不一样
     */
    private String currentId = "";

    public BaseRecHolder createSimpleHolder(View view) {
        return new SimpleAdapterViewHolder(view);
    }

    public BaseRecHolder createTabHolder(ViewGroup parent, int viewType, boolean isFooterItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cctv6_tab, parent, false);
        return new CCTV6TabViewHolder(view);
    }

    public boolean isLiving() {
        // null, "" and the initial "-1" all mean there is no live show.
        return !(currentLivingId == null || currentLivingId.equals("") || currentLivingId.equals("-1"));
    }

    public interface CCTV6PageClickListener extends BaseOnItemClickListener<ShowList.WeeklistBean.EpglistBean> {
        void onLivingClick(String showId);

        void onFilmClick(ShowList.WeeklistBean.EpglistBean show);

        void onSeeBackClick(ShowList.WeeklistBean.EpglistBean show);
    }
}
