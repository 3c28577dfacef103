/*
 * Lists film reviews for one category in a vertical RecyclerView whose header shows the category
 * description and a round image, with pull-to-refresh and auto load-more from XRefreshView.
 * `setCategory` stores `cid` and the title and starts a refresh, and the refresh listener asks
 * `FilmReviewPresenter` for page 1; load-more asks for the next page. `showIndex` replaces the
 * list and fills the header, `appendReviews` adds a page and `setNoMoreData` ends paging. A review
 * tap is handed to `ActionRouter.dispatch` with the review's router value, model id and content
 * id.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import java.util.List;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.cache.ImageLoader;
import fenrelin.com.cctv6.model.bean.recommend.FilmReviewIndex;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.adapters.FilmReviewAdapter;
import fenrelin.com.cctv6.ui.contract.MasterWordView;
import fenrelin.com.cctv6.ui.presenter.ActionRouter;
import fenrelin.com.cctv6.ui.presenter.FilmReviewPresenter;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

/**
 * 影评列表
 */

public class FilmReviewView extends RootView<FilmReviewPresenter> implements View.OnClickListener,MasterWordView {
    private RecyclerView rc_content;
    private View headerView;
    private TextView tv_header;
    private ImageView iv_header,iv_back;
    private FilmReviewAdapter filmReviewAdapter;
    private TextView tv_title_text;
    private XRefreshView xf_content;
    private View rl_title_root;
    private String cid="";
    private String title="";
    /**
     * Page sent with the last request: reset to 1 on refresh and incremented before each
     * load-more.
     */
    private int currentPage=1;
    private ActionRouter baseRouterPresenter;

    public FilmReviewView(Context context) {
        super(context);
    }

    public FilmReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The presenter arrives as `Object` and is cast. The `ActionRouter` is created here, so
     * `setPresenter` must run before any review is tapped.
     */
    @Override
    public void setPresenter(Object presenter) {
        mPresenter=(FilmReviewPresenter)presenter;
        baseRouterPresenter = new ActionRouter(this);
    }

    @Override
    public void showError(ApiException ex, String errMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_filmreview_view, this);
    }

    @Override
    protected void initView() {
        rl_title_root=findViewById(R.id.rl_title_root);
        tv_title_text=(TextView)findViewById(R.id.tv_title_text);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        xf_content=(XRefreshView)findViewById(R.id.xf_content);
        rc_content=(RecyclerView)findViewById(R.id.rc_content);
        xf_content.setPullRefreshEnable(true);
        xf_content.setAutoLoadMore(true);

        filmReviewAdapter=new FilmReviewAdapter(ObjectUtils.resolveContext(mContext,this));
        // The adapter inflates the header layout and returns it; its text and image views are
        // filled later by `showIndex`.
        headerView=filmReviewAdapter.setHeaderView(R.layout.head_filmreview,rc_content);
        tv_header=(TextView)headerView.findViewById(R.id.tv_header);
        iv_header=(ImageView)headerView.findViewById(R.id.iv_header);

        rc_content.setLayoutManager(new LinearLayoutManager(ObjectUtils.resolveContext(mContext,this)));
        rc_content.setAdapter(filmReviewAdapter);
        xf_content.setCustomHeaderView(new XRefreshView_Header(ObjectUtils.resolveContext(mContext,this)));
        filmReviewAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        rc_content.setHasFixedSize(true);
        xf_content.setPinnedTime(500);
    }

    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Each refresh reloads page 1 for the current `cid` and re-enables load-more after
                // an earlier `setNoMoreData`.
                currentPage = 1;
                mPresenter.loadFilmReviews(currentPage,cid);
                xf_content.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Advances the page counter before requesting the next page.
                currentPage++;
                mPresenter.loadFilmReviews(currentPage,cid);

            }
        });
        filmReviewAdapter.setOnItemClickListener(new FilmReviewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, FilmReviewIndex.ListBean item) {
                onReviewClicked(position,item);
            }

            public void onReviewClicked(int position,FilmReviewIndex.ListBean review){
                // Routing uses only the review's router value, model id and content id; the last
                // two arguments are passed as empty strings.
                baseRouterPresenter.dispatch(review.getUrl_router(), review.getModelid(),review.getContentid(),"","");
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)ObjectUtils.resolveContext(mContext,FilmReviewView.this)).finish();
            }
        });
        rl_title_root.setOnClickListener(this);

    }

    @Override
    protected int getTopBarViewId() {
        return R.id.rl_title_root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_title_root:
                if (rc_content!=null)
                    rc_content.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Needs `initView` to have run, because it starts the refresh on `xf_content` at once.
     */
    public void setCategory(String cid,String title){
        this.cid=cid;
        this.title=title;
        xf_content.startRefresh();
        tv_title_text.setText(title);
    }

    public void appendReviews(List<FilmReviewIndex.ListBean> list){
        filmReviewAdapter.addData(list);
        // Only the load-more footer is stopped, since this result answers a load-more.
        xf_content.stopLoadMore();
    }

    public void setNoMoreData(){
        xf_content.stopLoadMore();
        // Stops the footer and marks the list complete, so auto load-more stays off until the next
        // refresh.
        xf_content.setLoadComplete(true);
    }

    public void showIndex(FilmReviewIndex index){
        // Replaces all reviews, ends the pull refresh and re-enables load-more for the new first
        // page.
        filmReviewAdapter.setData(index.getList());
        xf_content.stopRefresh();
        xf_content.setLoadComplete(false);
        // Two ideographic spaces in front of the description indent its first line.
        tv_header.setText("　　"+index.getDes());
        // The header image is loaded as a circle, with `ic_head` passed for both fallback images.
        ImageLoader.loadCircleImage(ObjectUtils.resolveContext(mContext,this),index.getImgUrl(),iv_header,R.mipmap.ic_head,R.mipmap.ic_head);
    }


}
