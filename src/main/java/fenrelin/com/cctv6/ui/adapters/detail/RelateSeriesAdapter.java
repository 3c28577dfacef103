/*
 * Shows one section of a series: a title, a horizontal list of episodes held by a
 * VideoPlayRCAdapter, and a current/total counter, and lets the user pull the list sideways to
 * page in more episodes. bindMainViewHolder wires everything and seeds the page bookkeeping from
 * the initial CCTV6FilmRelate. A left pull calls loadSeries to fetch the page before the lowest
 * one already loaded and prepend it; a right pull fetches the page after the highest one and
 * appends it. Episode taps go to the SeriesItemClickListener and move the counter by the tapped
 * item's distance from the opening episode.
 */
package fenrelin.com.cctv6.ui.adapters.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rx.Subscriber;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.adapters.VideoPlayRCAdapter;
import fenrelin.com.cctv6.ui.adapters.viewholders.MainViewHolder;
import fenrelin.com.cctv6.utils.ResourceUtil;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.WrapContentLinearLayoutManager;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RelateSeriesAdapter extends DelegateAdapter.Adapter {

    /**
     * Sorts from largest to smallest, so after sorting index 0 holds the highest page and the last
     * index holds the lowest.
     */
    private static Comparator comparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareDescending((Integer) o1, (Integer) o2);
        }

        public int compareDescending(Integer o1, Integer o2) {
            return o1 < o2 ? 1 : -1;   //此处为降序,若是升序则返回 o1 < o2 ? -1 : 1;
        }

    };
    /**
     * Created again on every bind; loadSeries receives it as a parameter and adds the fetched
     * pages to it.
     */
    private VideoPlayRCAdapter adapter = null;
    private CCTV6FilmRelate data;
    /**
     * These public view fields are null until the first bind, and afterwards they point at the
     * most recently bound row.
     */
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView totalCountView;
    public TextView currentIndexView;
    /**
     * Content id of the episode the screen opened with; the click handler measures how far the
     * tapped item is from it.
     */
    private String contentId;
    private Context mContext;
    public TextView divisionView;
    public fenrelin.com.cctv6.widget.HorizontalRefresh.HorizontalRefreshLayout refreshLayout;
    /**
     * Both are overwritten from the data on bind; after that, currentPage holds the last page
     * requested, whether or not that request succeeded.
     */
    private int totalPage = 1;
    private int currentPage = 1;
    /**
     * Every page number that is loaded or being loaded; its lowest and highest entries decide
     * which page a pull asks for next.
     */
    private ArrayList<Integer> hasCachePage;
    private SeriesItemClickListener onItemClickListener;

    public RelateSeriesAdapter(Context context, CCTV6FilmRelate value, String contentId) {
        data = value;
        mContext = context;
        this.contentId = contentId;
    }

    public void setOnItemClickListener(SeriesItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The single position reports the style value carried by the data.
        return data.getStyle();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }


    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_videoplay_style_with_select_recyclerview, parent, false));

    }

    public void bindMainViewHolder(MainViewHolder holder, int position) {
        holder.setText(R.id.tv_sp_title, data.getSp_title());
        titleView = holder.getView(R.id.tv_sp_title);
        recyclerView = holder.getView(R.id.rc_content);
        totalCountView = holder.getView(R.id.tv_total_count);
        currentIndexView = holder.getView(R.id.tv_current_index);
        divisionView = holder.getView(R.id.tv_division);
        // A fresh list on each bind, so the paging bookkeeping restarts from the initial page,
        // just as the episode adapter is rebuilt from the initial list.
        hasCachePage = new ArrayList<>();
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoPlayRCAdapter(mContext, data.getList());
        recyclerView.setAdapter(adapter);
        //初始化TextView
        totalCountView.setVisibility(View.VISIBLE);
        divisionView.setVisibility(View.VISIBLE);
        currentIndexView.setVisibility(View.VISIBLE);

        //时间轴部分
        currentIndexView.setText(String.valueOf(data.getPos_index()));
        totalCountView.setText(String.valueOf(data.getNum()));

        //刷新
        refreshLayout = holder.getView(R.id.refresh_layout);
        refreshLayout.setRefreshMode(0);
        fenrelin.com.cctv6.widget.HorizontalRefresh.SimpleRefreshHeader headerView = new fenrelin.com.cctv6.widget.HorizontalRefresh.SimpleRefreshHeader(mContext);
        refreshLayout.setRefreshHeader(headerView, 0);
        refreshLayout.setRefreshHeader(new fenrelin.com.cctv6.widget.HorizontalRefresh.SimpleRefreshHeader(mContext), 1);
        // Pages count from 1. totalPage bounds right pulls, and the initial page pi is recorded as
        // cached, so the first left pull asks for pi - 1 and the first right pull asks for pi + 1.
        totalPage = data.getTotalpage();
        currentPage = data.getPi();
        hasCachePage.add(data.getPi());
        refreshLayout.setRefreshCallback(new fenrelin.com.cctv6.widget.HorizontalRefresh.RefreshCallback() {
            @Override
            public void onLeftRefreshing() {
                // true means: prepend the page before the lowest page loaded.
                loadSeries(data.getSeriesid(), true, refreshLayout, adapter);
            }

            @Override
            public void onRightRefreshing() {
                // false means: append the page after the highest page loaded.
                loadSeries(data.getSeriesid(), false, refreshLayout, adapter);
            }
        });
        //项点击
        adapter.setOnItemClickListener(new VideoPlayRCAdapter.VideoPlayRCItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, CCTV6FilmRelate.ListBean itemData) {
                handleItemClick(itemPosition, (CCTV6FilmRelate.ListBean) itemData);
            }

            public void handleItemClick(int itemPosition, CCTV6FilmRelate.ListBean bean) {
                //获取当前数据
                int index = data.getPos_index();
                String startId = contentId;
                String currentId = bean.getContentid();
                List<CCTV6FilmRelate.ListBean> all = adapter.getList();
                int startPos = -1;
                int currentPos = -1;
                // Despite the names, currentPos ends as the list position of the opening episode
                // and startPos as that of the tapped one. Prepending a page shifts both by the
                // same amount, so their difference stays valid as the list grows.
                for (int i = 0; i < all.size(); i++) {
                    CCTV6FilmRelate.ListBean e = all.get(i);
                    String id = e.getContentid();
                    if (id.equals(startId)) {
                        currentPos = i;
                    }
                    if (id.equals(currentId)) {
                        startPos = i;
                    }
                }
                // Example: index 10, opening episode at position 4, tap at position 2. Then
                // currentPos 4 > startPos 2, so real = 10 - 2 = 8; a tap at position 7 gives 10 +
                // 3 = 13. An id that is not found leaves its position at -1, and that -1 still
                // enters this arithmetic.
                int real = 0;
                if (currentPos > startPos) {//向左
                    real = index - Math.abs((currentPos - startPos));
                } else {//向右
                    real = index + Math.abs((currentPos - startPos));
                }
                // The listener runs before the counter text is updated.
                if (onItemClickListener != null) {
                    onItemClickListener.onSeriesItemClick(itemPosition, bean);
                }
                currentIndexView.setText(String.valueOf(real));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMainViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The whole section is one item; the episodes live in the nested RecyclerView.
        return 1;
    }

    private void loadSeries(final String seriesid, final boolean isRefreshHead, final fenrelin.com.cctv6.widget.HorizontalRefresh.HorizontalRefreshLayout refreshLayout, final VideoPlayRCAdapter adapter) {
        if (isRefreshHead) {
            // Example: cached pages {3, 2} give page 1. Cached {1} gives 0, which stops with the
            // no_more_current toast and closes the refresh header so it does not keep spinning.
            currentPage = minCachedPage(hasCachePage) - 1;
            if (currentPage <= 0) {
                ToastUtils.showShortToast(ResourceUtil.getString(R.string.no_more_current));
                refreshLayout.onRefreshComplete();
                return;
            }
        } else {
            // Example: totalPage 5 with cached pages {4, 5} gives 6, which is past the end, so
            // nothing is requested.
            currentPage = maxCachedPage(hasCachePage) + 1;
            if (currentPage > totalPage) {
                ToastUtils.showShortToast(ResourceUtil.getString(R.string.no_more_current));
                refreshLayout.onRefreshComplete();
                return;
            }
        }
        // The page is recorded before the request is sent, and dropped again if the request fails.
        final int requestedPage = currentPage;
        // Captures the list instance in use now, so a failure removes the page from that same list
        // even if a later bind has replaced hasCachePage.
        final ArrayList<Integer> requestedPages = hasCachePage;
        // Recording the page before the request means a second pull while this one is in flight
        // asks for the next page instead of the same one.
        hasCachePage.add(currentPage);
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // adapter and refresh layout can be touched.
        DataManager.seriesFilmlist(seriesid, currentPage)
                .map(new ExceptionHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRelate((CCTV6FilmRelate) o);
                    }

                    @Override
                    public void onCompleted() {
                        refreshLayout.onRefreshComplete();
                    }


                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Integer.valueOf makes this remove the page value; remove(int) would
                        // treat the number as a list position.
                        requestedPages.remove(Integer.valueOf(requestedPage));
                        ToastUtils.showShortToast(R.string.retry_latter);
                        refreshLayout.onRefreshComplete();
                    }

                    public void handleRelate(CCTV6FilmRelate CCTV6FilmRelate) {
                        // Prepends for a left pull and appends for a right pull, matching the
                        // direction used to choose the page.
                        if (isRefreshHead) {
                            adapter.prependItems(CCTV6FilmRelate.getList());
                        } else {
                            adapter.appendItems(CCTV6FilmRelate.getList());
                        }
                    }
                });
    }

    /**
     * Both helpers sort the shared list in place with the descending comparator, leaving the
     * smallest page last and the largest first. The list always has at least one entry here,
     * because bind seeds it before any pull can start.
     */
    private int minCachedPage(ArrayList<Integer> hasCachePage) {
        Collections.sort(hasCachePage, comparator);
        return hasCachePage.get(hasCachePage.size() - 1);
    }

    private int maxCachedPage(ArrayList<Integer> hasCachePage) {
        Collections.sort(hasCachePage, comparator);
        return hasCachePage.get(0);
    }

    public interface SeriesItemClickListener {
        public void onSeriesItemClick(int pos, CCTV6FilmRelate.ListBean bean);
    }
}
