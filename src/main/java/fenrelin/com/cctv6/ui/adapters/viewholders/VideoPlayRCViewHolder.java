/*
 * Binds one related-content row under the video player into a horizontal RecyclerView, choosing at
 * construction between a paged episode adapter and a related-news adapter by style. For the
 * episode style, bindData fills the list, shows the current position and total, and wires edge
 * pulls of the refresh layout to loadPage, which fetches the neighbouring page of the series and
 * prepends or appends it. The page numbers already requested are shared in hasCachePage, whose
 * smallest and largest entries decide which page comes next. Clicks go to the screen's listener,
 * and episode clicks also recompute the shown position.
 */
package fenrelin.com.cctv6.ui.adapters.viewholders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import c.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.BaseRecHolder;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.model.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.adapters.VideoPlayAdapter;
import fenrelin.com.cctv6.ui.adapters.VideoPlayRCAdapter;
import fenrelin.com.cctv6.ui.adapters.VideoPlayRCRelatedNewsAdapter;
import fenrelin.com.cctv6.ui.views.VideoPlayView;
import fenrelin.com.cctv6.widget.HorizontalRefresh.HorizontalRefreshLayout;
import fenrelin.com.cctv6.widget.HorizontalRefresh.RefreshListener;
import fenrelin.com.cctv6.widget.HorizontalRefresh.SimpleRefreshHeader;

/**
 * 视频播放底部相关视频新闻分类
 */
public class VideoPlayRCViewHolder extends BaseRecHolder {
    public TextView titleView;
    public RecyclerView recyclerView;
    public TextView totalCountView;
    public TextView currentIndexView;
    public TextView divisionView;
    public HorizontalRefreshLayout refreshLayout;
    /**
     * Only one of adapter and videoPlayRCRelatedNewsAdapter is created, depending on style, and
     * the other stays null, so code using either must check style first.
     */
    private VideoPlayRCAdapter adapter = null;
    private VideoPlayRCRelatedNewsAdapter videoPlayRCRelatedNewsAdapter = null;
    private int style;
    private CCTV6FilmRelate data;
    /**
     * Total pages of the series from the last bindData; loadPage stops at it.
     */
    private int totalPage = 1;
    private int currentPage = 1;
    /**
     * Orders page numbers from largest to smallest, so after sorting the first entry is the
     * highest page and the last is the lowest.
     */
    private Comparator comparator;
    /**
     * Page numbers requested so far, including pages whose load is still pending; a failed load
     * removes its page again.
     */
    private ArrayList<Integer> hasCachePage;
    /**
     * Item matching the playing video at bind time; null if none matched, in which case clicks
     * skip the position update.
     */
    private CCTV6FilmRelate.ListBean initListBean = null;

    public VideoPlayRCViewHolder(View itemView, int style) {
        super(itemView);
        this.style = style;
        comparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDescending((Integer) o1, (Integer) o2);
            }

            public int compareDescending(Integer lhs, Integer rhs) {
                return lhs < rhs ? 1 : -1;
            }
        };

        titleView = (TextView) itemView.findViewById(R.id.tv_sp_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rc_content);
        totalCountView = (TextView) itemView.findViewById(R.id.tv_total_count);
        currentIndexView = (TextView) itemView.findViewById(R.id.tv_current_index);
        divisionView = (TextView) itemView.findViewById(R.id.tv_division);
        hasCachePage = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // 样式 414 为可分页的剧集列表，其他样式显示相关新闻
        if (style == 414) {
            adapter = new VideoPlayRCAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        } else {
            videoPlayRCRelatedNewsAdapter = new VideoPlayRCRelatedNewsAdapter(itemView.getContext());
            recyclerView.setAdapter(videoPlayRCRelatedNewsAdapter);
        }
    }

    public void bindData(CCTV6FilmRelate relate) {
        data = relate;
        if (style == 414) {
            adapter.setData(data.getList());
            totalCountView.setVisibility(View.VISIBLE);
            divisionView.setVisibility(View.VISIBLE);
            currentIndexView.setVisibility(View.VISIBLE);
            // There is no break, so if several items share the current id the last one wins.
            for (CCTV6FilmRelate.ListBean listBean : relate.getList()) {
                if (listBean.getContentid().equals(VideoPlayView.currentVideoId)) {
                    initListBean = listBean;
                }
            }
            currentIndexView.setText(String.valueOf(relate.getPos_index()));
            totalCountView.setText(String.valueOf(relate.getNum()));
            refreshLayout = (HorizontalRefreshLayout) itemView.findViewById(R.id.refresh_layout);
            refreshLayout.setRefreshMode(0);
            // A header is installed for each of the two ends, indexed 0 and 1, since both
            // directions can load a page.
            refreshLayout.setRefreshHeader(new SimpleRefreshHeader(itemView.getContext()), 0);
            refreshLayout.setRefreshHeader(new SimpleRefreshHeader(itemView.getContext()), 1);
            totalPage = relate.getTotalpage();
            currentPage = relate.getPi();
            // Seeds the cache with the bound page, so hasCachePage is never empty when a pull
            // later sorts it.
            hasCachePage.add(relate.getPi());
            refreshLayout.setRefreshCallback(new RefreshListener() {
                @Override
                public void onLeftRefreshing() {
                    loadPage(relate.getSeriesid(), true, refreshLayout, adapter);
                }

                @Override
                public void onRightRefreshing() {
                    loadPage(relate.getSeriesid(), false, refreshLayout, adapter);
                }
            });
        } else {
            videoPlayRCRelatedNewsAdapter.setData(data.getList());
        }
    }

    public void initListener(final VideoPlayAdapter.VideoPlayItemClickListener listener) {
        if (style == 414) {
            adapter.setOnItemClickListener(new VideoPlayRCAdapter.RcItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    handleItemClick(position, (CCTV6FilmRelate.ListBean) data);
                }

                public void handleItemClick(int position, CCTV6FilmRelate.ListBean listBean) {
                    // Without a starting item there is no baseline to count from, so the click is
                    // only forwarded.
                    if (initListBean == null) {
                        listener.onRelateItemClick(position, listBean);
                        return;
                    }
                    // The new position is the bound pos_index shifted by the row distance between
                    // the starting item and the clicked one. Example: pos_index 5, start at row 3,
                    // click at row 6 gives 5 + 3 = 8; a click at row 1 gives 5 - 2 = 3.
                    int originIndex = data.getPos_index();
                    String originId = initListBean.getContentid();
                    String clickId = listBean.getContentid();
                    int originIdIndex = -1;
                    int clickIdIndex = -1;
                    // Rows are searched in the adapter's current list, so pages added since
                    // binding count in the distance; an id not found leaves its index at -1.
                    List<CCTV6FilmRelate.ListBean> list = adapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        String id = list.get(i).getContentid();
                        if (id.equals(originId)) {
                            originIdIndex = i;
                        }
                        if (id.equals(clickId)) {
                            clickIdIndex = i;
                        }
                    }
                    int newIndex = originIdIndex > clickIdIndex ? originIndex - Math.abs(originIdIndex - clickIdIndex)
                            : originIndex + Math.abs(originIdIndex - clickIdIndex);
                    listener.onRelateItemClick(position, listBean);
                    currentIndexView.setText(String.valueOf(newIndex));
                }
            });
        } else {
            videoPlayRCRelatedNewsAdapter.setOnItemClickListener(new VideoPlayRCRelatedNewsAdapter.RelatedNewsItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    handleItemClick(position, (CCTV6FilmRelate.ListBean) data);
                }

                public void handleItemClick(int position, CCTV6FilmRelate.ListBean listBean) {
                    // Related-news clicks go to onItemClick rather than onRelateItemClick and do
                    // not touch the position text.
                    listener.onItemClick(position, listBean);
                }
            });
        }
    }

    /**
     * Picks one below the lowest or one above the highest requested page, stopping with a toast at
     * either bound. Example: requested {3}, totalPage 5: left pulls ask for 2, then 1, and the
     * third stops because 0 <= 0.
     */
    private void loadPage(String seriesId, final boolean isPre, final HorizontalRefreshLayout refreshLayout, final VideoPlayRCAdapter adapter) {
        if (isPre) {
            currentPage = getMinPage(hasCachePage) - 1;
            if (currentPage <= 0) {
                ToastUtil.show(ResourceUtils.getString(R.string.no_more_current));
                refreshLayout.onRefreshComplete();
                return;
            }
        } else {
            currentPage = getMaxPage(hasCachePage) + 1;
            if (currentPage > totalPage) {
                ToastUtil.show(ResourceUtils.getString(R.string.no_more_current));
                refreshLayout.onRefreshComplete();
                return;
            }
        }
        // Recorded before the response arrives, so another pull while this one is pending moves on
        // to the next page instead of repeating this one.
        hasCachePage.add(currentPage);
        // Later pulls may change currentPage before this request fails, so the page to remove on
        // error is copied here.
        final int requestPage = currentPage;
        DataManager.seriesFilmlist(seriesId, currentPage)
                .a(new ExceptionHandler())
                .b(c.g.a_2.b())
                .a(c.a.b.a_2.a())
                .b(new i<CCTV6FilmRelate>() {
                    @Override
                    public void onNext(CCTV6FilmRelate cctv6FilmRelate) {
                        applyRelate(cctv6FilmRelate);
                    }

                    @Override
                    public void onCompleted() {
                        // The refresh is ended on both completion and error, so the layout does
                        // not stay refreshing.
                        refreshLayout.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Removing the page lets the same pull be retried; Integer.valueOf makes
                        // this remove the value, not the element at that index.
                        hasCachePage.remove(Integer.valueOf(requestPage));
                        ToastUtil.showRes(R.string.retry_latter);
                        refreshLayout.onRefreshComplete();
                    }

                    // Earlier pages go to the front and later pages to the end, keeping rows in
                    // page order.
                    public void applyRelate(CCTV6FilmRelate cctv6FilmRelate) {
                        if (isPre) {
                            adapter.prependData(cctv6FilmRelate.getList());
                        } else {
                            adapter.appendData(cctv6FilmRelate.getList());
                        }

                    }
                });
    }

    /**
     * Sorts hasCachePage in place; after the descending sort the last element is the smallest
     * page.
     */
    private int getMinPage(ArrayList<Integer> list) {
        Collections.sort(list, comparator);
        return list.get(list.size() - 1);
    }

    private int getMaxPage(ArrayList<Integer> list) {
        Collections.sort(list, comparator);
        return list.get(0);
    }

}
