/*
 * Shows one day's program list in a RecyclerView and turns taps into playback requests posted on
 * EventBus as CCTVPlayUrl events: type 2 for a replay URL, type 1 for live. initView must run
 * before setData or updateWeeklist, whose adapter null checks otherwise drop the data. The last
 * week list is kept in weeklistBean, and the adapter keeps the selected show. playCurrentLive and
 * onPlayComplete read weeklistBean's current id, date and week. When a replay finishes,
 * onPlayComplete moves on to the next program with a replay URL, switches to live at the current
 * program, or posts CCTVChangeDay at the end of the list.
 */
package fenrelin.com.cctv6.ui.views.cctv6;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.andview.refreshview.XRefreshView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.model.event_bean.CCTVChangeDay;
import fenrelin.com.cctv6.model.event_bean.CCTVPlayComplete;
import fenrelin.com.cctv6.model.event_bean.CCTVPlayUrl;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.CCTV6PageAdapter;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.widget.CenterLayoutManager;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

import org.greenrobot.eventbus.EventBus;

public class CCTV6PageView extends RootView implements View.OnClickListener {
    XRefreshView refreshView;
    CCTV6PageAdapter adapter;
    RecyclerView recyclerView;
    CenterLayoutManager layoutManager;
    /**
     * Holds the day's list last passed in. It supplies the current-program id for live playback
     * and the date and week for the day-change event.
     */
    private ShowList.WeeklistBean weeklistBean;


    public CCTV6PageView(Context context) {
        super(context);
    }

    public CCTV6PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCTV6PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void getLayout() {
        inflate(ObjectUtils.resolveContext(mContext, this), R.layout.fragment_cctv6_pager_view, this);
    }

    @Override
    protected void initView() {
        // Created here rather than in a constructor, so onFilmClick depends on initView having
        // run.
        baseRouterPresenter = new ActionRouter(this);
        refreshView = (XRefreshView) findViewById(R.id.xf_content);
        recyclerView = (RecyclerView) findViewById(R.id.rc_content);
        adapter = new CCTV6PageAdapter(mContext);
        // Pull refresh and auto load more are both switched off, so the list changes only through
        // setData or updateWeeklist.
        refreshView.setPullRefreshEnable(false);
        refreshView.setAutoLoadMore(false);
        recyclerView.setHasFixedSize(true);
        refreshView.setPinnedTime(500);
        layoutManager = new CenterLayoutManager(ObjectUtils.resolveContext(mContext, this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshView.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext, this)));
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new CCTV6PageAdapter.CCTV6PageClickListener() {
            // A local no-op, so onItemClick below has no effect.
            public void onItemSelected(int position, ShowList.WeeklistBean.EpglistBean item) {

            }

            @Override
            public void onItemClick(int position, ShowList.WeeklistBean.EpglistBean item) {
                onItemSelected(position, (ShowList.WeeklistBean.EpglistBean) item);
            }

            @Override
            public void onFilmClick(ShowList.WeeklistBean.EpglistBean item) {
                int modeId = 0;
                // A model id that is null or not numeric leaves modeId at 0; for example, "abc"
                // dispatches with 0.
                try {
                    modeId = Integer.parseInt(item.getModelid());
                } catch (Exception e) {
                }
                baseRouterPresenter.dispatch(item.getUrl_router(), modeId, item.getContentid(), "", "");
            }

            @Override
            public void onSeeBackClick(ShowList.WeeklistBean.EpglistBean item) {
                playProgram(item);
            }

            @Override
            public void onLivingClick(String id) {
                playLive(id);
            }
        });
    }

    @Override
    protected int getTopBarViewId() {
        return 0;
    }

    @Override
    public void showError(ApiException e, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Unlike updateWeeklist, this also scrolls to the current program. Null data, or a call before
     * initView, is ignored.
     */
    public void setData(ShowList.WeeklistBean data) {
        if (this.adapter != null && data != null) {
            this.adapter.setWeekList(data);
            scrollToCurrent(data);
            weeklistBean = data;
        }
    }

    public void updateWeeklist(ShowList.WeeklistBean weeklist) {
        if (this.adapter != null && weeklist != null) {
            this.adapter.setWeekList(weeklist);
            weeklistBean = weeklist;
        }
    }

    /**
     * Re-applies the stored list only when it has at least one program.
     */
    public void reloadWeeklist() {
        if (weeklistBean != null && weeklistBean.getEpglist() != null && weeklistBean.getEpglist().size() != 0) {
            updateWeeklist(weeklistBean);
        }
    }

    public void setWeeklistBean(ShowList.WeeklistBean weeklistBean) {
        this.weeklistBean = weeklistBean;
    }

    public void scrollToCurrent(ShowList.WeeklistBean weeklistBean) {
        // Without a current id or a program list there is nothing to match, so no scroll happens.
        if (weeklistBean == null || StringUtils.isEmpty(weeklistBean.getCurrent()) || weeklistBean.getEpglist() == null)
            return;

        int length = weeklistBean.getEpglist().size();

        for (int i = 0; i < length; i++) {
            ShowList.WeeklistBean.EpglistBean item = weeklistBean.getEpglist().get(i);
            if (item != null) Log.e("Media", String.valueOf(item.getCurrent_id()));
            // Stops at the first program whose id equals the day's current id. With current "42"
            // and ids "40", "41", "42", it scrolls to position 2; with no match it does not
            // scroll.
            if (item != null && !StringUtils.isEmpty(item.getCurrent_id()) && weeklistBean.getCurrent().equals(item.getCurrent_id())) {
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(i);
                }
                break;
            }
        }
    }

    private ActionRouter baseRouterPresenter;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("Media", "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("Media", "onDetachedFromWindow");
    }

    /**
     * Switches the adapter's selection to the live entry.
     */
    public void clearAdapter() {
        if (adapter != null) {
            adapter.selectLiving();
        }
    }

    public void resetSelection() {
        if (adapter != null) {
            // An empty id leaves no program selected in the adapter.
            adapter.selectShow("");
        }
    }

    public void playProgram(ShowList.WeeklistBean.EpglistBean item) {
        if (item != null) {
            // Type 2 marks a replay, and CCTV6TabView.onPlayUrl plays the given URL and title. The
            // id is sent along so a completion event can find this program again.
            EventBus.getDefault().post(new CCTVPlayUrl(item.getLookbk_url(), 2, item.getTitle(), item.getCurrent_id()));
            adapter.selectShow(item.getCurrent_id());
        }
    }

    public void playLive(String id) {
        // The URL is left empty because the receiver substitutes its own live URL for type 1.
        EventBus.getDefault().post(new CCTVPlayUrl("", 1, "", id));
        if (adapter != null) {
            adapter.selectLiving();
        }
    }

    public void playCurrentLive() {
        String currentId = "";
        if (weeklistBean != null) {
            // With no list stored, an empty id is sent.
            currentId = weeklistBean.getCurrent();
        }
        EventBus.getDefault().post(new CCTVPlayUrl("", 1, "", currentId));
        if (adapter != null) {
            adapter.selectLiving();
        }
    }

    // Plays the next program with a replay url, or the live stream once the current program is reached
    public void onPlayComplete(CCTVPlayComplete playComplete) {
        if (playComplete != null && adapter != null) {
            List<ShowList.WeeklistBean.EpglistBean> epglist = adapter.getEpgList();
            if (epglist != null) {
                int currentIndex = -1;
                // There is no break, so if the same id appears twice the last match is used.
                for (int i = 0; i < epglist.size(); i++) {
                    if (epglist.get(i).getCurrent_id() != null && epglist.get(i).getCurrent_id().equals(playComplete.playId)) {
                        currentIndex = i;
                    }
                }

                if (currentIndex != -1) {
                    // Each pass looks at the following program. A replay URL plays it, and
                    // reaching the current program switches to live. Otherwise the scan moves on,
                    // so programs without a URL are skipped: with A finished, B without a URL and
                    // C with one, C plays.
                    for (int i = currentIndex; i < epglist.size(); i++) {
                        ShowList.WeeklistBean.EpglistBean showBean = epglist.get(i);
                        if (i < epglist.size() - 1) {
                            if (!StringUtils.isEmpty(epglist.get(i + 1).getLookbk_url())) {
                                playProgram(epglist.get(i + 1));
                                break;
                            } else if (!StringUtils.isEmpty(epglist.get(i + 1).getCurrent_id()) && epglist.get(i + 1).getCurrent_id().equals(weeklistBean.getCurrent())) {
                                playCurrentLive();
                                break;
                            }
                        } else {
                            EventBus.getDefault().post(new CCTVChangeDay(weeklistBean.getDate(), weeklistBean.getWeek()));
                            resetSelection();
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the highlighted show when a different program starts. An empty playId, or nothing
     * selected, leaves the selection as it is.
     */
    public void resetIfChanged(String playId) {
        if (StringUtils.isEmpty(playId) || adapter == null) {
            return;
        }
        String current = adapter.getCurrentId();
        if (!StringUtils.isEmpty(current) && !current.equals(playId)) {
            adapter.selectShow("");
        }
    }
}
