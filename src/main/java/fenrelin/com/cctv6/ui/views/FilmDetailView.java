/*
 * Shows one film's detail page: a header with poster, facts, description, actors and video/picture
 * entry points above a paged list of related news, with loading and error states around it. The
 * presenter sends data in through showFilmDetail, showRelateNews, appendRelateNews, onNoMoreData
 * and initSeeBackSuccess. The refresh listener, the tab labels and the click handlers send
 * requests back through mPresenter, using the shared id, currentPage and isRelated fields. setId
 * and setPresenter must be called before any listener fires, and initView must run before
 * initEvent, because initEvent registers listeners on the views that initView looks up.
 */
package fenrelin.com.cctv6.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.image.ImageLoadUtils;
import fenrelin.com.cctv6.presenter.BaseRouterPresenter;
import fenrelin.com.cctv6.presenter.contract.FilmDetailViewContract;
import fenrelin.com.cctv6.presenter.FilmDetailPresenterContract;
import fenrelin.com.cctv6.utils.ToastUtil;
import fenrelin.com.cctv6.utils.ContextUtils;
import fenrelin.com.cctv6.utils.DialogUtils;
import fenrelin.com.cctv6.utils.ImageLoader;
import fenrelin.com.cctv6.utils.ResourceUtils;
import fenrelin.com.cctv6.utils.DensityUtil2;
import fenrelin.com.cctv6.utils.ShareUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.recommend.FilmDetail;
import fenrelin.com.cctv6.model.net.error_stream.ApiException;
import fenrelin.com.cctv6.ui.activitys.FilmDetailVideoListActivity;
import fenrelin.com.cctv6.ui.activitys.FilmPicsActivity;
import fenrelin.com.cctv6.ui.adapters.ActorBannerAdapter;
import fenrelin.com.cctv6.ui.adapters.FilmDetailAdapter;
import fenrelin.com.cctv6.widget.XRefreshView_Footer;
import fenrelin.com.cctv6.widget.XRefreshView_Header;

/**
 * Desc:    电影详情视图
 */

public class FilmDetailView extends RootView<FilmDetailPresenterContract> implements View.OnClickListener, JCVideoPlayerStandard.b_2, FilmDetailViewContract, DialogUtils.ShareDialogListener {

    /**
     * Only one of rl_loading_root, rl_error_root and xf_content is visible at a time. showLoading,
     * showError and showContent switch between them.
     */
    private View rl_loading_root;
    private View rl_error_root;
    private TextView tv_error_message;
    private ImageView iv_error;
    private XRefreshView xf_content;
    private RecyclerView rc_content;
    /**
     * Holds the header view and the related-news rows; the item click listener treats every row's
     * data as a RelateNews.ListBean.
     */
    private FilmDetailAdapter filmDetailAdapter;
    /**
     * Returned by setHeaderView in initView; every header widget below is looked up on this view.
     */
    private View headerView;

    /**
     * Starts empty, so setId must run before any load. Every presenter request and activity launch
     * passes this id.
     */
    private String id = "";
    /**
     * Page of the related-news list: reset to 1 by the first listener override and by a tab
     * switch, incremented by the second override, and reused as-is by the error retry.
     */
    private int currentPage = 1;
    /**
     * Null until showFilmDetail runs; the iv_video click checks it before requesting playback.
     */
    private FilmDetail filmDetail = null;
    /**
     * Set by initSeeBackSuccess; while it is null, every share callback shows the retry-later
     * toast instead.
     */
    private VideoPlay videoPlay = null;

    /**
     * Chooses which list is loaded: false for the tv_major_inter tab, true for tv_relative_news.
     * It is passed to loadRelateNews and read by updateTabColor.
     */
    private boolean isRelated = false;

    //headView
    private ImageView iv_background;
    private ImageView iv_back;
    private ImageView iv_film_pic;
    private TextView tv_title;
    private TextView tv_score;
    private TextView tv_subhead;
    private TextView tv_time;
    private TextView tv_location;
    private TextView tv_director;
    private TextView tv_type;
    private ImageView iv_video_type;
    TextView  descShort;
    /**
     * 长文简介
     */
    TextView  descLong;
    ImageView showMoreIcon;
    /**
     * 演员视图容器
     */
    View      actorsRoot;
    /**
     * 演员视图
     */
    ViewPager actorPager;
    /**
     * 演员列表
     */
    ActorBannerAdapter actorBannerAdapter;
    /**
     * 与视频、图片相关view
     */
    View videoItemRoot;
    ImageView videoThumb;
    ImageView picsThumb;
    TextView lineLabel;
    TextView videosCount;
    TextView picsCount;
    View videoPicRoot;
    private TextView tv_second_line;

    TextView majorInterLabel;
    TextView relativeNewsLabel;
    private View ll_major_related_root;
    private Dialog dialog;
    View picsRoot;
    View videosRoot;
    TextView actorLine;
    /**
     * Built in setPresenter and used only by the list item click to route to a news entry.
     */
    private BaseRouterPresenter baseRouterPresenter;


    public FilmDetailView(Context context) {
        super(context);
    }

    public FilmDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also creates the router presenter, so item clicks depend on this having been called.
     */
    @Override
    public void setPresenter(FilmDetailPresenterContract presenter) {
        this.mPresenter = presenter;
        baseRouterPresenter = new BaseRouterPresenter(this);
    }

    /**
     * Besides switching to the error state, shows the given message and the default logo in
     * iv_error. Tapping either error view retries through onClick.
     */
    @Override
    public void showError(ApiException exception, String error) {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(VISIBLE);
        rl_loading_root.setVisibility(GONE);
        xf_content.f();
        xf_content.e();
        tv_error_message.setText(error);

        ImageLoader.loadResource(iv_error, R.mipmap.logo_default);
    }

    @Override
    public void showLoading() {
        xf_content.setVisibility(GONE);
        rl_error_root.setVisibility(GONE);
        rl_loading_root.setVisibility(VISIBLE);
    }

    /**
     * Each view is changed only when it is not already in its target state.
     */
    @Override
    public void showContent() {
        if (xf_content.getVisibility() != VISIBLE) {
            xf_content.setVisibility(VISIBLE);
        }
        if (rl_error_root.getVisibility() != GONE) {
            rl_error_root.setVisibility(GONE);
        }
        if (rl_loading_root.getVisibility() != GONE) {
            rl_loading_root.setVisibility(GONE);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.show(toast);
    }

    @Override
    protected void getLayout() {
        inflate(mContext, R.layout.activity_filmdetail_view, this);
    }

    /**
     * Builds the adapter first, because the header layout is inflated through it against
     * rc_content. The final updateTabColor paints the default tab (isRelated false), so
     * majorInterLabel starts grey7 and relativeNewsLabel grey10.
     */
    @Override
    protected void initView() {
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_error_message = (TextView) findViewById(R.id.tv_error_message);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        xf_content = (XRefreshView) findViewById(R.id.xf_content);
        rc_content = (RecyclerView) findViewById(R.id.rc_content);
        this.filmDetailAdapter = new FilmDetailAdapter(ContextUtils.getContext(mContext, this));

        headerView = filmDetailAdapter.setHeaderView(R.layout.activity_filmdetail_headview, rc_content);
        iv_background = (ImageView) headerView.findViewById(R.id.iv_background);
        iv_back = (ImageView) headerView.findViewById(R.id.iv_back);
        iv_film_pic = (ImageView) headerView.findViewById(R.id.iv_film_pic);
        tv_title = (TextView) headerView.findViewById(R.id.tv_title);
        tv_score = (TextView) headerView.findViewById(R.id.tv_score);
        tv_subhead = (TextView) headerView.findViewById(R.id.tv_subhead);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        tv_location = (TextView) headerView.findViewById(R.id.tv_location);
        tv_director = (TextView) headerView.findViewById(R.id.tv_director);
        tv_type = (TextView) headerView.findViewById(R.id.tv_type);
        iv_video_type = (ImageView) headerView.findViewById(R.id.iv_video_type);
        descShort = (TextView) headerView.findViewById(R.id.tv_des_short);
        descLong = (TextView) headerView.findViewById(R.id.tv_des_long);
        showMoreIcon = (ImageView) headerView.findViewById(R.id.iv_show_more);
        actorPager = (ViewPager) headerView.findViewById(R.id.vp_actors);
        actorsRoot = headerView.findViewById(R.id.ll_actors_root);
        actorLine = (TextView) headerView.findViewById(R.id.tv_actor_line);
        videoItemRoot = headerView.findViewById(R.id.rl_videos);
        videoThumb = (ImageView) headerView.findViewById(R.id.iv_video);
        picsThumb = (ImageView) headerView.findViewById(R.id.iv_imgs);
        lineLabel = (TextView) headerView.findViewById(R.id.tv_line);
        videosCount = (TextView) headerView.findViewById(R.id.tv_videos);
        picsCount = (TextView) headerView.findViewById(R.id.tv_pics);
        videoPicRoot = headerView.findViewById(R.id.ll_root_videopic);
        videosRoot = headerView.findViewById(R.id.ll_videos);
        picsRoot = headerView.findViewById(R.id.ll_pics);
        tv_second_line = (TextView) headerView.findViewById(R.id.tv_second_line);

        majorInterLabel = (TextView) headerView.findViewById(R.id.tv_major_inter);
        relativeNewsLabel = (TextView) headerView.findViewById(R.id.tv_relative_news);
        ll_major_related_root = headerView.findViewById(R.id.ll_major_related_root);

        xf_content.f(true);
        xf_content.setAutoLoadMore(true);
        rc_content.setLayoutManager(new LinearLayoutManager(ContextUtils.getContext(mContext, this)));
        rc_content.setAdapter(filmDetailAdapter);
        rc_content.setHasFixedSize(true);

        // The load-more footer is installed on the adapter, while the pull header is installed on
        // the refresh view.
        filmDetailAdapter.setCustomLoadMoreView(new XRefreshView_Footer(mContext));
        xf_content.setCustomHeaderView(new XRefreshView_Header(ContextUtils.getContext(mContext, this)));
        xf_content.setMoveForHorizontal(true);
        xf_content.setPinnedTime(500);

        updateTabColor();
    }

    /**
     * The first override restarts at page 1, reloads both the detail and the list, and calls
     * setLoadComplete(false) so loading can resume after onNoMoreData. The second requests the
     * next page, e.g. page 2 after the first page has loaded.
     */
    @Override
    protected void initEvent() {
        xf_content.setXRefreshViewListener(new XRefreshView.a_2() {
            @Override
            public void a(boolean isPullDown) {
                super.a(isPullDown);
                currentPage = 1;
                mPresenter.loadFilmDetail(id, "Pos/filmreview");
                mPresenter.loadRelateNews(id, currentPage, isRelated);
                xf_content.setLoadComplete(false);
            }

            @Override
            public void b(boolean isSilence) {
                super.b(isSilence);
                currentPage++;
                mPresenter.loadRelateNews(id, currentPage, isRelated);
            }
        });
        iv_back.setOnClickListener(this);
        showMoreIcon.setOnClickListener(this);
        videosCount.setOnClickListener(this);
        picsCount.setOnClickListener(this);
        videoThumb.setOnClickListener(this);
        picsThumb.setOnClickListener(this);
        picsRoot.setOnClickListener(this);
        videosRoot.setOnClickListener(this);
        // Routes with the item's router string, model id and news id converted to a string; the
        // last two arguments are always empty strings.
        filmDetailAdapter.setOnItemClickListener(new FilmDetailAdapter.FilmDetailItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                RelateNews.ListBean getData = (RelateNews.ListBean) data;
                baseRouterPresenter.route(getData.getUrl_router(), getData.getModelid(), String.valueOf(getData.getNewsid()), "", "");
            }
        });
        iv_error.setOnClickListener(this);
        rl_error_root.setOnClickListener(this);
        majorInterLabel.setOnClickListener(this);
        relativeNewsLabel.setOnClickListener(this);
    }

    public void stopRefresh() {
        xf_content.d();
    }

    /**
     * Must be called before the first load, since all requests read this field.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fills the header from data.getInfo(), getActor() and getVideopic(), then makes the header
     * visible.
     */
    public void showFilmDetail(FilmDetail data) {
        this.filmDetail = data;
        FilmDetail.InfoBean infoBean = data.getInfo();
        //背景图
        ImageLoadUtils.loadBackground(ContextUtils.getContext(mContext, this), infoBean.getThumb(), iv_background);
        //影片图
        ImageLoadUtils.load(ContextUtils.getContext(mContext, this), infoBean.getThumb(), iv_film_pic);
        //影片标题
        tv_title.setText(infoBean.getTitle());
        //影片评分
        if (StringUtils.isEmpty(infoBean.getScore()) || infoBean.getScore().equals("0.0")) {
            // The score is hidden when it is empty or exactly the string "0.0"; "7.5" is shown.
            // The comparison is on text, so "0" is also shown.
            tv_score.setVisibility(View.GONE);
        } else {
            tv_score.setVisibility(View.VISIBLE);
            tv_score.setText(infoBean.getScore());
        }
        //影片副标题
        tv_subhead.setText(infoBean.getForeignname());
        if (StringUtils.isEmpty(infoBean.getFruntime())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(infoBean.getFruntime() + "　" + infoBean.getClime());
        }
        // The "/mlong" suffix is added only when getMlong is non-empty: nationality "X" and mlong
        // "120" give "X/120", and an empty mlong gives just "X".
        tv_location.setText(infoBean.getNationality() + (infoBean.getMlong().equals("") ? "" : "/" + infoBean.getMlong()));
        tv_director.setText(ResourceUtils.getString(R.string.director_name) + "　" + infoBean.getDirect());
        tv_type.setText(ResourceUtils.getString(R.string.type) + "　" + infoBean.getMtype());

        // Stays "" when there is no description. descShort then shows the placeholder, while
        // descLong gets two spaces, and showMoreIcon's visibility is left unchanged.
        String showDes = "";
        if (StringUtils.isEmpty(infoBean.getDes())) {
            descShort.setText("暂无简介");
        } else {
            showDes = DensityUtil2.formatText(infoBean.getDes());
            descShort.setText("  " + showDes);
            // The check is posted to run after the new text has been laid out, so getLineCount
            // reflects it. The more icon is shown only when the short text takes more than one
            // line.
            descShort.post(new Runnable() {
                @Override
                public void run() {
                    if (descShort.getLineCount() > 1) {
                        showMoreIcon.setVisibility(View.VISIBLE);
                    } else {
                        showMoreIcon.setVisibility(View.GONE);
                    }
                }
            });
        }

        descLong.setText("  " + showDes);

        //演员列表
        if (data.getActor().size() > 0) {

            // A new adapter is built on each call, so a refresh replaces the actor pages.
            actorBannerAdapter = new ActorBannerAdapter(ContextUtils.getContext(mContext, this), data.getActor());
            actorPager.setAdapter(actorBannerAdapter);
            actorsRoot.setVisibility(VISIBLE);
            actorPager.setVisibility(View.VISIBLE);
            actorLine.setVisibility(View.VISIBLE);
        } else {
            actorsRoot.setVisibility(View.GONE);
            actorPager.setVisibility(View.GONE);
            actorLine.setVisibility(View.GONE);
        }

        FilmDetail.VideopicBean videopicBean = data.getVideopic();
        // Counts are strings compared with "0". The whole block and its separator line are hidden
        // only when both counts are "0"; videos "0" with pics "3" keeps the block visible.
        if (videopicBean.getNewsVideo().getCount().equals("0")
                && videopicBean.getPic().getCount().equals("0")) {
            videoPicRoot.setVisibility(View.GONE);
            tv_second_line.setVisibility(View.GONE);
        } else {
            videoPicRoot.setVisibility(View.VISIBLE);
            tv_second_line.setVisibility(View.VISIBLE);
        }

        // Only the zero case is handled here. Otherwise the icon's visibility and the clickable
        // flags are left as they were.
        if (videopicBean.getNewsVideo().getCount().equals("0")) {
            iv_video_type.setVisibility(View.GONE);
            videoThumb.setClickable(false);
            videosCount.setClickable(false);
        }

        ImageLoadUtils.load(ContextUtils.getContext(mContext, this), videopicBean.getNewsVideo().getThumb(), videoThumb, R.mipmap.pic_default, R.mipmap.pic_default);

        videosCount.setText(String.valueOf(videopicBean.getNewsVideo().getCount()));

        ImageLoadUtils.load(ContextUtils.getContext(mContext, this), videopicBean.getPic().getThumb(), picsThumb, R.mipmap.pic_default, R.mipmap.pic_default);

        picsCount.setText(String.valueOf(videopicBean.getPic().getCount()));

        xf_content.e();

        headerView.setVisibility(View.VISIBLE);
    }

    public void showRelateNews(RelateNews relateNews) {
        // Replaces the whole list. appendRelateNews adds to it instead and re-enables loading with
        // setLoadComplete(false).
        filmDetailAdapter.setData(relateNews.getList());
        xf_content.f();
    }

    public void appendRelateNews(RelateNews relateNews) {
        filmDetailAdapter.addData(relateNews.getList());
        xf_content.e();
        xf_content.setLoadComplete(false);
    }

    public void onNoMoreData() {
        // Marks the list as complete so no further pages load until a refresh or a tab switch
        // resets the flag.
        xf_content.setLoadComplete(true);
    }

    @Override
    public void initSeeBackSuccess(VideoPlay seeBackSuccess) {
        // Stored for the share callbacks. The video's getSoonUrl and title go to the player, and
        // this view is registered as its share click handler, which runs a() below.
        this.videoPlay = seeBackSuccess;
        JCVideoPlayerStandard.a(ContextUtils.getContext(mContext, this),JCVideoPlayerStandard.class,
                seeBackSuccess.getSoonUrl(),seeBackSuccess.getTitle());
        JCVideoPlayerStandard.setOnShareClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both tab cases reset the page, call the presenter's reset, re-enable loading and
            // request page 1. The adapter is cleared after the request is issued, so the previous
            // tab's rows disappear at once.
            case R.id.tv_major_inter:
                isRelated = false;
                currentPage = 1;
                mPresenter.reset();
                xf_content.setLoadComplete(false);
                mPresenter.loadRelateNews(id, currentPage, isRelated);
                updateTabColor();
                filmDetailAdapter.clear();
                break;
            case R.id.tv_relative_news:
                isRelated = true;
                currentPage = 1;
                mPresenter.reset();
                xf_content.setLoadComplete(false);
                mPresenter.loadRelateNews(id, currentPage, isRelated);
                updateTabColor();
                filmDetailAdapter.clear();
                break;
            case R.id.iv_show_more:
                // Toggles between the short and long description; the icon shows ic_packup while
                // the long text is open and ic_more otherwise.
                if (descLong.getVisibility() == View.VISIBLE) {
                    showMoreIcon.setImageResource(R.mipmap.ic_more);
                    descLong.setVisibility(View.GONE);
                    descShort.setVisibility(View.VISIBLE);
                } else {
                    showMoreIcon.setImageResource(R.mipmap.ic_packup);
                    descLong.setVisibility(View.VISIBLE);
                    descShort.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back:
                ((Activity) ContextUtils.getContext(mContext, this)).finish();
                break;
            case R.id.iv_video:
                if (filmDetail != null) {
                    // The video id is sent as a string with the "Film/Detail" tag. A tap before
                    // showFilmDetail has run does nothing.
                    mPresenter.loadVideoPlay(String.valueOf(filmDetail.getVideopic().getNewsVideo().getVideoid()), "Film/Detail");
                }
                break;
            // The text count and its container both open the video list; iv_video is handled
            // separately and plays a video instead.
            case R.id.tv_videos://查看影片video
            case R.id.ll_videos:
                FilmDetailVideoListActivity.launch(ContextUtils.getContext(mContext, this), id);
                break;
            // The thumbnail, count text and container for pictures all open the same picture
            // screen.
            case R.id.iv_imgs:
                FilmPicsActivity.launch(ContextUtils.getContext(mContext, this), id);
                break;
            case R.id.tv_pics:
            case R.id.ll_pics:
                FilmPicsActivity.launch(ContextUtils.getContext(mContext, this), id);
                break;
            // Retry shows the loading state and re-requests the film detail and the current page of
            // the current tab.
            case R.id.rl_error_root:
            case R.id.iv_error:
                showLoading();
                mPresenter.loadFilmDetail(id, "Pos/filmreview");
                mPresenter.loadRelateNews(id, currentPage, isRelated);
                break;
        }
    }

    /**
     * The selected tab gets grey7 and the other grey10; e.g. isRelated true colors
     * relativeNewsLabel grey7.
     */
    private void updateTabColor() {
        if (isRelated) {
            relativeNewsLabel.setTextColor(ResourceUtils.getColor(R.color.grey7));
            majorInterLabel.setTextColor(ResourceUtils.getColor(R.color.grey10));
        } else {
            relativeNewsLabel.setTextColor(ResourceUtils.getColor(R.color.grey10));
            majorInterLabel.setTextColor(ResourceUtils.getColor(R.color.grey7));
        }
    }

    @Override
    public void a() {
        // A new dialog is created on each call with this view as its listener, replacing the
        // previous dialog reference.
        dialog = DialogUtils.createShareDialog(ContextUtils.getContext(mContext, this), this);
        dialog.show();
    }

    /**
     * Two guards run in order: a null videoPlay shows the retry-later toast, and an empty share
     * URL shows the not-supported toast. Only then are the URL, thumb, title and description
     * passed on.
     */
    @Override
    public void shareToWechat() {
        if (videoPlay == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            if (StringUtils.isEmpty(videoPlay.getShareurl())) {
                ToastUtil.show(R.string.dont_support_share);
            } else {
                ShareUtils.shareToWechat(videoPlay.getShareurl(), videoPlay.getThumb(), videoPlay.getTitle(), videoPlay.getDes());
            }
        }
    }

    @Override
    public void shareToMoments() {
        if (videoPlay == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            if (StringUtils.isEmpty(videoPlay.getShareurl())) {
                ToastUtil.show(R.string.dont_support_share);
            } else {
                ShareUtils.shareToMoments(videoPlay.getShareurl(), videoPlay.getThumb(), videoPlay.getTitle(), videoPlay.getDes());
            }
        }
    }

    /**
     * Only the null check applies here: the share URL is copied even when it is empty, and the
     * success toast is shown either way.
     */
    @Override
    public void copyShareUrl() {
        if (videoPlay == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(videoPlay.getShareurl());
            ToastUtil.showSuccess(R.string.copy_success);
        }
    }

    @Override
    public void shareByIntent() {
        if (videoPlay == null) {
            ToastUtil.show(R.string.retry_latter);
        } else {
            if (StringUtils.isEmpty(videoPlay.getShareurl())) {
                ToastUtil.show(R.string.dont_support_share);
            } else {
                // Unlike the other handlers, this one casts mContext itself to Activity rather
                // than the ContextUtils result.
                ShareUtils.shareByIntent((Activity) mContext, videoPlay.getShareurl(), videoPlay.getThumb(), videoPlay.getTitle(), videoPlay.getDes());
            }
        }
    }

    public void hideRelatedRoot() {
        // Hides the container of the two tab labels; the list itself stays visible.
        ll_major_related_root.setVisibility(GONE);
    }
}
