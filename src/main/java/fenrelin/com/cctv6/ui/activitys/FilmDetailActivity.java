/*
 * Shows a film's detail page on one RecyclerView. The film id comes from the launching Intent,
 * FilmDetailPresenter loads the details, and onFilmLoaded turns the returned FilmDetailBean into
 * an ordered stack of vlayout sub-adapters held by a single DelegateAdapter. Later presenter
 * callbacks append or replace a trailing comment block (onTopicLoaded), record which comment API
 * to post through (onId), and report errors (onResult). A scroll listener fades the toolbar from
 * transparent to white, and the share callbacks and EventBus vote events read or update the cached
 * filmDetailBean. Film data must arrive before the comment block can be shown, because
 * onTopicLoaded appends to the list that onFilmLoaded creates.
 */
package fenrelin.com.cctv6.ui.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.base.BaseMVPActivity;
import fenrelin.com.cctv6.base.BasePresenter;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.model.bean.VoteEventBean;
import fenrelin.com.cctv6.ui.contract.FilmContract;
import fenrelin.com.cctv6.ui.adapters.FilmDesAdapter;
import fenrelin.com.cctv6.ui.adapters.FilmHeadInfoAdapter;
import fenrelin.com.cctv6.ui.adapters.FilmHeadMasterAdapter;
import fenrelin.com.cctv6.ui.adapters.FilmHeadPlayWordAdapter;
import fenrelin.com.cctv6.ui.adapters.FilmVideoImageAdapter;
import fenrelin.com.cctv6.ui.adapters.VLayoutLineAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentEmptyAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentHeaderAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.CommentMoreAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.RelateRootAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.StarRootAdapter;
import fenrelin.com.cctv6.ui.adapters.detail.TitleAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BigImageAdapter;
import fenrelin.com.cctv6.ui.adapters.news.BottomAdapter;
import fenrelin.com.cctv6.ui.adapters.news.ExpressAdapter;
import fenrelin.com.cctv6.ui.adapters.news.LiveAdapter;
import fenrelin.com.cctv6.ui.adapters.news.MoreImageAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendBottomAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendImgsAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendPicAndImgAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendTitleIIAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.RecommendVideoAdapter;
import fenrelin.com.cctv6.ui.adapters.recommend5.listener.ItemActionListener;
import fenrelin.com.cctv6.ui.adapters.recommend5.style.ItemStyle;
import fenrelin.com.cctv6.ui.presenter.FilmDetailPresenter;
import fenrelin.com.cctv6.utils.AppInstallUtils;
import fenrelin.com.cctv6.utils.ColorUtils;
import fenrelin.com.cctv6.utils.DensityUtils;
import fenrelin.com.cctv6.utils.DialogUtil;
import fenrelin.com.cctv6.utils.ImageUtil;
import fenrelin.com.cctv6.utils.ShareHelper;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import fenrelin.com.cctv6.widget.BottomCommentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影视详情
 */
public class FilmDetailActivity extends BaseMVPActivity implements View.OnClickListener, FilmContract.FilmCallback, DialogUtil.ShareListener {

    /**
     * Intent extra key for the film id: start() writes it and initDatas() reads it back, so both
     * must keep using this one key.
     */
    private static String KEY_ID = "key_id";
    //影视id
    private String filmId = "";
    //当前页
    private int currentPage = 1;
    //列表控件
    private RecyclerView rc_content;
    //评论布局控件
    private BottomCommentView commentView;
    //显示加载中布局的控件
    private View rl_loading_root;
    //显示错误布局的控件
    private View rl_error_root;
    //顶部标题布局控件
    private Toolbar toolbar;
    //顶部返回键控件
    private ImageView iv_left;
    //顶部分享键控件
    private ImageView iv_share;
    //标题
    private TextView tv_title;
    //错误布局下的重试文字
    private TextView tv_retry;
    //错误布局下的图标
    private ImageView iv_error;
    /**
     * 总共滑动的距离
     */
    private int overallXScroll = 0;
    //标题栏渐变的滑动距离
    private int height;
    //是否标题栏处于黑色状态
    private boolean topIsBlack = false;
    //话题id
    private long topicId = -1;
    //评论id
    private String commentId;
    //分享dialog
    private Dialog dialog;
    //数据实体
    private FilmDetailBean filmDetailBean;
    /**
     * 适配器集合
     */
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * vlayout框架的适配器实体
     */
    private DelegateAdapter adapter;
    /**
     * 视图池,为了复用
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Delegates to createPresenter. The presenter returned here becomes mPresenter, which
     * processLogic and the comment listener cast to FilmDetailPresenter, so any override must
     * still return that type or those casts throw.
     */
    @Override
    protected BasePresenter bindPresenter() {
        return createPresenter();
    }

    /**
     * 影视详情入口
     * @param id id
     */
    public static void start(Context context,String id) {
        // Builds an explicit Intent that carries only the film id; every other piece of page state
        // is fetched after launch.
        Intent starter = new Intent(context, FilmDetailActivity.class);
        starter.putExtra(KEY_ID,id);
        context.startActivity(starter);
    }

    /**
     * 创建影视详情Presenter
     */
    protected FilmDetailPresenter createPresenter() {
        // Passes this activity as the FilmContract callback, so the presenter reports results
        // through onFilmLoaded, onTopicLoaded, onId, onFlag and onResult below.
        return new FilmDetailPresenter(this);
    }
    @Override
    public int setContentLayout() {
        return R.layout.activity_film_detail;
    }

    /**
     * Sets up the first status-bar style with the toolbar as title bar; setDarkTopBar and
     * setLightTopBar later reset and rebuild this same configuration as the user scrolls.
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
    }

    /**
     * Opening the activity again with a new Intent either finishes a pending share callback or
     * loads a different film into the same screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //处理分享回调
        if(!ShareHelper.handleWeiboResult(intent)){
            // setIntent must come before initDatas, because initDatas reads the film id from
            // getIntent(); without it the old id would be reloaded.
            setIntent(intent);
            initDatas();
            // Clears the previous film's comment target and cached data, so a comment sent before
            // the new topic id arrives goes through postComment and is not attached to the old
            // topic.
            topicId = -1;
            commentId = "";
            filmDetailBean = null;
            // TextUtils.isEmpty also treats null as empty, which matters because getStringExtra
            // returns null when the extra is missing.
            if(TextUtils.isEmpty(filmId)){
                finish();
            }
            processLogic();
        }

    }

    /**
     * 获取控件
     */
    @Override
    public void findView() {
        // Binds widgets from activity_film_detail; every later method uses these fields without
        // null checks, so this must run before initView and initListener.
        toolbar = findViewById(R.id.toolbar);
        iv_left = findViewById(R.id.iv_left);
        iv_share = findViewById(R.id.iv_share);
        tv_title = findViewById(R.id.tv_title);
        rc_content = findViewById(R.id.rc_content);
        commentView = findViewById(R.id.view_comment);
        rl_loading_root = findViewById(R.id.rl_loading_root);
        rl_error_root = findViewById(R.id.rl_error_root);
        tv_retry = findViewById(R.id.tv_retry);
        iv_error = findViewById(R.id.iv_error);
    }

    /**
     * 获取数据
     */
    @Override
    public void initDatas() {
        // filmId stays null if the Intent has no KEY_ID extra.
        if(getIntent() != null){
            filmId = getIntent().getStringExtra(KEY_ID);
        }
        /**标题栏从透明渐变到不透明所需的滑动距离*/
        height = UIUtil.dip2px(this,131f);
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        //初始化可复用控件池
        viewPool = new RecyclerView.RecycledViewPool();
        // setup VLayout
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        // Lets nested horizontal lists inside the rows (stars, play words, related films) prefetch
        // up to 6 items ahead.
        layoutManager.setInitialPrefetchItemCount(6);

        // The same viewPool is also passed to FilmHeadPlayWordAdapter, StarRootAdapter and
        // RelateRootAdapter, so their inner lists and this outer list recycle views from one
        // shared pool.
        rc_content.setLayoutManager(layoutManager);
        rc_content.setRecycledViewPool(viewPool);
        //开启此功能，实现多个Item之间的复用
        ((VirtualLayoutManager) rc_content.getLayoutManager()).setRecycleOffset(300);
        //设置适配器
        adapter = new DelegateAdapter(layoutManager, true);
        // The true flag tells vlayout's DelegateAdapter to use each sub-adapter's own view type
        // values instead of remapping them, so type ids are shared across sub-adapters and the
        // pool caps in configureViewPool apply to those raw ids.
        rc_content.setAdapter(adapter);
        //配置多个Item之间的复用对应范围
        configureViewPool();
    }

    /**
     * 初始化监听器
     */
    @Override
    public void initListener() {
        /**注册事件总线*/
        EventBus.getDefault().register(this);
        // Tapping anywhere on the error layout retries the load (see onClick).
        rl_error_root.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // Pauses Glide image loads while the list moves and tracks the vertical offset that drives
        // the toolbar fade.
        rc_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide rejects requests for an activity that is already destroyed, so the scroll
                // callback skips it then; isDestroyed exists only from API 17, so older devices
                // check isFinishing alone.
                if(!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())){
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(FilmDetailActivity.this).resumeRequests();
                    } else {
                        Glide.with(FilmDetailActivity.this).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Despite its name, overallXScroll adds up the vertical dy deltas, so it estimates
                // how far the content has scrolled from the top.
                overallXScroll = overallXScroll + dy;
                // Three bands: at or above the top the toolbar is fully transparent, inside the
                // fade height its alpha follows the offset, and past the fade height it is opaque
                // white.
                if (overallXScroll <= 0) {
                    setLightTopBar();
                    toolbar.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 0f));
                } else if (overallXScroll > 0 && overallXScroll <= height) {
                    // Example: with a fade height of 393 px (131 dp at density 3.0) and an offset
                    // of 200, percent is about 0.51, so the bar switches to dark icons and gets
                    // 51% white.
                    float percent = (float) overallXScroll / height;
                    // The icon style flips at the halfway point, so the dark icons appear only
                    // once the white background is dense enough to show them.
                    if (percent > 0.5) {
                        setDarkTopBar();
                    } else {
                        setLightTopBar();
                    }
                    toolbar.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), (float) percent));
                } else {
                    setDarkTopBar();
                    toolbar.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 1f));
                }
                // Once the list cannot scroll further up it is at the real top, so the running sum
                // is set back to 0 there even if the added deltas did not come out to exactly
                // zero.
                if (!rc_content.canScrollVertically(-1)) {
                    overallXScroll = 0;
                    setLightTopBar();
                    toolbar.setBackgroundColor(ColorUtils.getColorWithAlpha(getResources().getColor(R.color.white), 0f));
                }
            }
        });
        commentView.setOnCommentNumClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list keyed by commentId, which is filled in from the film
                // info in onFilmLoaded.
                AllCommentActivity.start(FilmDetailActivity.this,commentId);
            }
        });
        commentView.setOnCommentSendListener(new DialogUtil.CommentSubmitListener() {
            @Override
            public void onCommentSubmit(String msg) {
                // topicId stays at -1 until the presenter calls onId, so comments go through
                // postComment keyed by commentId before then and through submitComment keyed by
                // the topic id after.
                if (topicId == -1) {
                    ((FilmDetailPresenter) mPresenter).postComment(commentId, msg);
                } else {
                    ((FilmDetailPresenter) mPresenter).submitComment(topicId, msg);
                }
            }
        });
    }

    /**
     * 处理逻辑
     */
    @Override
    public void processLogic() {
        // Shows the loading layout first; if mPresenter is null no load starts and the loading
        // layout stays up.
        showLoading();
        if(mPresenter != null){
            ((FilmDetailPresenter) mPresenter).loadFilmDetail(filmId,"Video/detail");
        }
    }

    /**
     * Unregisters from EventBus before super.onDestroy, pairing the register call in initListener
     * so vote events stop reaching this activity once it is gone.
     */
    @Override
    protected void onDestroy() {
        /**取消注册事件总线*/
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResult(String msg, int requestCode) {
        // Code 1 replaces the page with the error layout, and an empty message leaves the current
        // layout as it is. Code 2 rebuilds the comment block as empty by passing null to
        // onTopicLoaded, then shows any message as a toast.
        switch (requestCode) {
            case 1:
                if (!TextUtils.isEmpty(msg)) {
                    showErrorView(msg);
                }
                break;
            case 2:
                onTopicLoaded(null);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Rebuilds the whole page from the loaded bean. Each section below is added only when its data
     * is present, and the order of the adds is the on-screen order.
     */
    @Override
    public void onFilmLoaded(FilmDetailBean filmDetailBean) {
        // Switches away from the loading layout first, so a null bean then ends on the error
        // layout rather than on the spinner.
        showContent();
        if(filmDetailBean == null){
            showErrorView("\u6570\u636e\u4e3a\u7a7a");
            return;
        }

        this.filmDetailBean = filmDetailBean;
        // The same list instance is reused across reloads, because removeCommentAdapters and
        // onTopicLoaded keep editing this object after it has been handed to the DelegateAdapter.
        if(adapters == null){
            adapters = new LinkedList<>();
        }else {
            adapters.clear();
        }
        // Clears the DelegateAdapter too, so nothing from a previous film stays on screen if the
        // rebuild below stops partway.
        adapter.clear();

        if(filmDetailBean.getInfo() != null){
            // Stores the comment id used by the bottom comment bar, postComment and
            // CommentMoreAdapter.
            commentId = filmDetailBean.getInfo().getCommentid();
            tv_title.setText(filmDetailBean.getInfo().getTitle());
            try {
                // hasVideo is true when videopic exists and either the advance video or the news
                // video has a non-zero id; any exception from a missing nested object falls to the
                // catch and gives false.
                filmDetailBean.getInfo().setHasVideo(
                        this.filmDetailBean.getVideopic() != null && (
                                ((!TextUtils.isEmpty("" + this.filmDetailBean.getVideopic()
                                        .getAdvanceVideo().getVideoid())) && this.filmDetailBean.getVideopic()
                                        .getAdvanceVideo().getVideoid() !=0) ||
                                        ((!TextUtils.isEmpty("" + this.filmDetailBean.getVideopic()
                                                .getNewsVideo().getVideoid())) && this.filmDetailBean.getVideopic()
                                                .getNewsVideo().getVideoid() !=0)));
            }catch (Exception e){
                filmDetailBean.getInfo().setHasVideo(false);
            }

            // The header reacts only to the thumbnail view id and opens the full-screen player.
            adapters.add(new FilmHeadInfoAdapter(this, filmDetailBean.getInfo(), new ItemActionListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_thumb_icon:
                            if(FilmDetailActivity.this.filmDetailBean != null && FilmDetailActivity.this.filmDetailBean.getVideopic()!= null){
                                // Prefers the advance video and falls back to the news video; the
                                // numeric id is turned into a String by concatenating it with "".
                                if(FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo() != null && (!TextUtils.isEmpty("" + FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo().getVideoid())) && FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo().getVideoid() !=0) {
                                    FullVideoActivity.start(FilmDetailActivity.this,""+FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo().getVideoid());
                                }else if(FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo() != null && (!TextUtils.isEmpty("" + FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo().getVideoid())) && FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo().getVideoid() !=0) {
                                    FullVideoActivity.start(FilmDetailActivity.this,""+FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo().getVideoid());
                                }
                            }
                            break;
                    }
                }
            }));
        }

        // The master-words block and its divider appear whenever the object exists, even if its
        // fields are empty.
        if (filmDetailBean.getMaster_words() != null) {
            adapters.add(new FilmHeadMasterAdapter(this, filmDetailBean.getMaster_words()
                    , new ItemActionListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_more:
                            // The "more" view opens the full master-words list for this film id.
                            MasterWordMoreActivity.start(FilmDetailActivity.this,filmId);
                            break;
                    }
                }
            }));
            adapters.add(new VLayoutLineAdapter(this));
        }

        // Play words need a non-empty list, unlike master words, which need only a non-null
        // object.
        if (filmDetailBean.getPlay_words() != null && filmDetailBean.getPlay_words().getList() != null && filmDetailBean.getPlay_words().getList().size() > 0) {
            adapters.add(new FilmHeadPlayWordAdapter(this,filmDetailBean.getPlay_words(),viewPool));
        }

        // The description block is skipped when the text is null or empty.
        if(filmDetailBean.getInfo() != null && !TextUtils.isEmpty(filmDetailBean.getInfo().getDes())){
            adapters.add(new FilmDesAdapter(this,filmDetailBean.getInfo()));
            adapters.add(new VLayoutLineAdapter(this));
        }

        // Converts actor beans into StarBean so the shared StarRootAdapter can show them.
        if (filmDetailBean.getActor() != null && filmDetailBean.getActor().size() > 0) {
            adapters.add(new TitleAdapter(this, "\u6f14\u804c\u4eba\u5458"));
            List<VideoPlayDetail.StarBean> list = new ArrayList<>();
            int i = 0;
            for (FilmDetailBean.ActorBean info : filmDetailBean.getActor()) {
                VideoPlayDetail.StarBean bean = new VideoPlayDetail.StarBean();
                bean.setName(info.getName());
                bean.setPic(info.getThumb());
                bean.setStarid(info.getStarid());
                bean.setRolename(info.getRolename());
                list.add(bean);
                i++;
                // Caps the row at 15 stars: i counts the beans already added, so with 20 actors
                // the loop stops after the 15th and the last 5 are dropped.
                if (i >= 15){
                    break;
                }

            }
            adapters.add(new StarRootAdapter(this, list,viewPool));
            adapters.add(new VLayoutLineAdapter(this));
        }

        // This block is added when any one of the advance video, news video or pictures exists;
        // its click handler below checks each video id again before opening the player.
        if(filmDetailBean.getVideopic() != null && ((filmDetailBean.getVideopic().getAdvanceVideo() != null)|| (filmDetailBean.getVideopic().getNewsVideo() != null) || (filmDetailBean.getVideopic().getPic() != null))){
            adapters.add(new FilmVideoImageAdapter(this, filmDetailBean.getVideopic(), new ItemActionListener() {
                @Override
                public void onItemLongClick(View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_video:
                            if(FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo() != null && (!TextUtils.isEmpty("" + FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo().getVideoid())) && FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo().getVideoid() !=0) {
                                FullVideoActivity.start(FilmDetailActivity.this,""+FilmDetailActivity.this.filmDetailBean.getVideopic().getAdvanceVideo().getVideoid());
                            }else if(FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo() != null && (!TextUtils.isEmpty("" + FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo().getVideoid())) && FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo().getVideoid() !=0) {
                                FullVideoActivity.start(FilmDetailActivity.this,""+FilmDetailActivity.this.filmDetailBean.getVideopic().getNewsVideo().getVideoid());
                            }
                            break;
                        // Both the "more" view and an image open the picture gallery for this film
                        // id.
                        case R.id.tv_more:
                        case R.id.iv_image:
                            FilmPicsActivity.start(FilmDetailActivity.this,filmId);
                            break;
                    }
                }
            }));
            adapters.add(new VLayoutLineAdapter(this));
        }

        // Related news gets a title row with a "more" link, then one group of sub-adapters per
        // item, chosen by the item's style.
        if (filmDetailBean.getRelate_news() != null && filmDetailBean.getRelate_news().getList() != null && filmDetailBean.getRelate_news().getList().size() > 0) {
            /**相关新闻标题*/
            TitleAdapter titleAdapter = new TitleAdapter(this, filmDetailBean.getRelate_news().getTitle(),"\u66f4\u591a");
            titleAdapter.setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelateNewsActivity.start(FilmDetailActivity.this,filmId);
                }
            });
            adapters.add(titleAdapter);
            /**相关新闻内容*/
            for (FilmDetailBean.RelateNewsBean.ListBean listBean : filmDetailBean.getRelate_news().getList()) {
                // Each recognised style adds its own group of sub-adapters, ending with a divider;
                // any style outside 1 to 8 adds nothing, so that item does not appear.
                switch (listBean.getStyle()) {
                    case 1://标题 + 三图网格 + 底部信息
                    {
                        // Title limited to one line with 19 dp above and 14 dp below.
                        adapters.add(new RecommendTitleIIAdapter(FilmDetailActivity.this, listBean, new ItemStyle.Builder().setMaxLines(1).setMarginTop(DensityUtils.dp2px(19.0F)).setMarginBottom(DensityUtils.dp2px(14.0F)).build()));
                        // Three equal columns with a 3 dp horizontal gap between the images.
                        GridLayoutHelper gridHelper = new GridLayoutHelper(3);
                        gridHelper.setHGap(DensityUtils.dp2px(3.0F));
                        adapters.add(new RecommendImgsAdapter(FilmDetailActivity.this, gridHelper, listBean));
                        adapters.add(new RecommendBottomAdapter(FilmDetailActivity.this, listBean));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 2://标题 + 大图 + 底部信息
                    {
                        // This is the news-package TitleAdapter, not the detail TitleAdapter
                        // imported above, so it needs its fully qualified name.
                        adapters.add(new fenrelin.com.cctv6.ui.adapters.news.TitleAdapter(FilmDetailActivity.this,listBean,23));
                        adapters.add(new BigImageAdapter(FilmDetailActivity.this, listBean));
                        adapters.add(new BottomAdapter(FilmDetailActivity.this, listBean,17,22));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 3://新闻图集
                    {
                        adapters.add(new RecommendPicAndImgAdapter(FilmDetailActivity.this, listBean));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 4://标题 + 视频 + 底部信息
                    {
                        adapters.add(new RecommendTitleIIAdapter(FilmDetailActivity.this, listBean, new ItemStyle.Builder().setMaxLines(1).setMarginTop(DensityUtils.dp2px(19.0F)).setMarginBottom(DensityUtils.dp2px(14.0F)).build()));
                        adapters.add(new RecommendVideoAdapter(FilmDetailActivity.this, listBean));
                        adapters.add(new RecommendBottomAdapter(FilmDetailActivity.this, listBean));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 5://标题 + 底部信息
                    {
                        adapters.add(new fenrelin.com.cctv6.ui.adapters.news.TitleAdapter(FilmDetailActivity.this,listBean,23));
                        adapters.add(new BottomAdapter(FilmDetailActivity.this, listBean,14,23));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 6://快讯
                    {
                        adapters.add(new ExpressAdapter(FilmDetailActivity.this,listBean));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 7://标题 + 多图 + 底部信息
                    {
                        adapters.add(new fenrelin.com.cctv6.ui.adapters.news.TitleAdapter(FilmDetailActivity.this,listBean,23));
                        adapters.add(new MoreImageAdapter(FilmDetailActivity.this,listBean));
                        adapters.add(new BottomAdapter(FilmDetailActivity.this, listBean,17,22));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    case 8://直播布局
                    {
                        adapters.add(new LiveAdapter(this, listBean));
                        adapters.add(new VLayoutLineAdapter(this));
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        // Related films are converted by FilmDetailBean.RelateFilmBean.getFilmRelateBean into the
        // form RelateRootAdapter takes, and shown as one row that uses the shared pool.
        if (filmDetailBean.getRelate_film() != null && filmDetailBean.getRelate_film().getList() != null && filmDetailBean.getRelate_film().getList().size() > 0) {
            adapters.add(new TitleAdapter(FilmDetailActivity.this, filmDetailBean.getRelate_film().getTitle()));
            adapters.add(new RelateRootAdapter(this, FilmDetailBean.RelateFilmBean.getFilmRelateBean(filmDetailBean.getRelate_film().getList()),viewPool));
            adapters.add(new VLayoutLineAdapter(this));
        }
        // Hands over the whole rebuilt list at once; the comment block is added to the same list
        // later by onTopicLoaded.
        adapter.setAdapters(adapters);

        // Only the value 1 shows the bottom comment bar; any other value hides it.
        if(filmDetailBean.getIs_comments_show() == 1){
            commentView.setVisibility(View.VISIBLE);
        }else {
            commentView.setVisibility(View.GONE);
        }

        // Only the value 1 allows sending comments; the bar can be visible while sending is
        // disabled.
        if(filmDetailBean.getIs_comments_submit() == 1){
            commentView.setAllowComment(true);
        }else {
            commentView.setAllowComment(false);
        }

    }

    @Override
    public void onId(long id) {
        // A non -1 id switches the comment listener from postComment to submitComment.
        this.topicId = id;
    }

    /**
     * Reports only success or failure as a toast; the comment list itself is not reloaded here.
     */
    @Override
    public void onFlag(boolean flag) {
        if(flag){
            ToastUtils.showShortToast("\u8bc4\u8bba\u6210\u529f\uff0c\u6b63\u5728\u5ba1\u6838");
        }else {
            ToastUtils.showShortToast("\u8bc4\u8bba\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    /**
     * Does nothing until onFilmLoaded has created both the list and the DelegateAdapter, so
     * comments cannot appear before the film page exists.
     */
    @Override
    public void onTopicLoaded(TopicLoadResp topicLoadResp) {
        if(adapters == null || adapter == null){
            return;
        }
        // Drops any earlier comment block first, so calling this again replaces the block instead
        // of adding a second one.
        removeCommentAdapters();
        if(topicLoadResp != null && topicLoadResp.comments != null && topicLoadResp.comments.size() != 0){
            commentView.setCommentNum(topicLoadResp.cmt_sum);
            // Shows at most 3 comments: with 7 returned, indexes 0 to 2 are used; with 2, both
            // are. subList is a view backed by the response's own list.
            List<Comment> comments = topicLoadResp.comments.subList(0,Math.min(3,topicLoadResp.comments.size()));
            adapters.add(new CommentHeaderAdapter(this));
            adapters.add(new CommentAdapter(this,comments,topicLoadResp.topic_id));
            // The comment adapters are always added last, so the comment block sits at the bottom
            // of the page. A later onFilmLoaded clears the whole list and removes this block
            // again.
            adapters.add(new CommentMoreAdapter(this,commentId,"\u67e5\u770b\u66f4\u591a\u5f71\u8bc4"));
        }else {
            // With a null response or an empty comment list, the block shows only a header and an
            // empty-state row.
            adapters.add(new CommentHeaderAdapter(this));
            adapters.add(new CommentEmptyAdapter(this));
        }
        adapter.setAdapters(adapters);
    }

    /**
     * 移除所有影评
     */
    private void removeCommentAdapters(){
        // Filters a copy while looping over the original, because removing from the list being
        // iterated would throw ConcurrentModificationException.
        List<DelegateAdapter.Adapter> list = new ArrayList<>();
        list.addAll(adapters);
        for(DelegateAdapter.Adapter temp : adapters){
            if(temp instanceof CommentHeaderAdapter || temp instanceof CommentEmptyAdapter || temp instanceof CommentAdapter || temp instanceof CommentMoreAdapter){
                list.remove(temp);
            }
        }
        // Refills the original list in place instead of replacing the field, so the instance
        // onFilmLoaded created and later setAdapters calls use stays the same.
        adapters.clear();
        adapters.addAll(list);
    }

    @Override
    public void onClick(View v) {
        // Back leaves through onBackPressed, the error layout retries the load, and share builds a
        // new dialog each time, with this activity as its ShareListener.
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.rl_error_root:
                processLogic();
                break;
            case R.id.iv_share:
                dialog = DialogUtil.createShareDialog(this, this);
                dialog.show();
                break;
        }
    }

    /**
     * 展示加载布局
     */
    public void showLoading(){
        // Each of the three state methods leaves exactly one of loading, error and content
        // visible.
        rc_content.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rl_loading_root.setVisibility(View.VISIBLE);
    }

    /**
     * 展示内容布局
     */
    public void showContent(){
        rl_loading_root.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.GONE);
        rc_content.setVisibility(View.VISIBLE);
    }

    /**
     * 展示错误布局
     */
    private void showErrorView(String text){
        // Besides switching layouts, puts the message into the retry text and sets a fixed error
        // image.
        rl_loading_root.setVisibility(View.GONE);
        rl_error_root.setVisibility(View.VISIBLE);
        rc_content.setVisibility(View.GONE);
        tv_retry.setText(text);
        ImageUtil.setImageFromResource(iv_error,R.mipmap.logo_default);
    }


    /**
     * 配置View的复用池
     */
    private void configureViewPool(){
        // Caps how many recycled views of each view type id the shared pool keeps. Type 10016 is
        // set twice, and the later call (1) is the value that stays in effect.
        viewPool.setMaxRecycledViews(100,2);
        viewPool.setMaxRecycledViews(10016,2);
        viewPool.setMaxRecycledViews(16,2);
        viewPool.setMaxRecycledViews(10014,2);
        viewPool.setMaxRecycledViews(10012,5);
        viewPool.setMaxRecycledViews(15,2);
        viewPool.setMaxRecycledViews(13,2);
        viewPool.setMaxRecycledViews(14,2);
        viewPool.setMaxRecycledViews(12,2);
        viewPool.setMaxRecycledViews(11,2);
        viewPool.setMaxRecycledViews(10005,5);
        viewPool.setMaxRecycledViews(1,5);
        viewPool.setMaxRecycledViews(2,5);
        viewPool.setMaxRecycledViews(3,5);
        viewPool.setMaxRecycledViews(4,5);
        viewPool.setMaxRecycledViews(5,5);
        viewPool.setMaxRecycledViews(6,5);
        viewPool.setMaxRecycledViews(7,5);
        viewPool.setMaxRecycledViews(8,5);
        viewPool.setMaxRecycledViews(10007,5);
        viewPool.setMaxRecycledViews(10008,5);
        viewPool.setMaxRecycledViews(10015,5);
        viewPool.setMaxRecycledViews(10016,1);
        viewPool.setMaxRecycledViews(10017,1);
        viewPool.setMaxRecycledViews(10018,8);
        viewPool.setMaxRecycledViews(10019,1);
        viewPool.setMaxRecycledViews(10020,1);
        viewPool.setMaxRecycledViews(10013,6);
    }

    /**
     * Called on every scroll event past the halfway point, so topIsBlack makes it rebuild the
     * status bar and swap icons only on the change from light to dark.
     */
    private void setDarkTopBar() {
        if (!topIsBlack) {
            topIsBlack = true;
            // Resets before rebuilding so the dark-font setting replaces the earlier ImmersionBar
            // configuration instead of being merged into it.
            ImmersionBar.with(this).reset();
            ImmersionBar.with(this)
                    .titleBar(R.id.toolbar)
                    .transparentStatusBar()
                    .statusBarDarkFont(true,0.2f).init();
            iv_left.setImageResource(R.drawable.ic_back);
            iv_share.setImageResource(R.drawable.ic_share);
            // The title text appears only in the dark, opaque state.
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * topIsBlack starts false, so this does nothing until the bar has turned dark once; the first
     * look comes from initImmersionBar and the layout.
     */
    private void setLightTopBar() {
        if (topIsBlack) {
            topIsBlack = false;
            ImmersionBar.with(this).reset();
            ImmersionBar.with(this)
                    .titleBar(R.id.toolbar)
                    .transparentStatusBar().init();
            iv_left.setImageResource(R.drawable.ic_back2);
            iv_share.setImageResource(R.drawable.ic_share2);
            tv_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWeixinParentClick() {
        // Every share action needs the loaded bean and its info; before onFilmLoaded succeeds it
        // only shows a retry-later toast.
        if(filmDetailBean == null || filmDetailBean.getInfo() == null){
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }

        // Checks for the app before sharing and shows an install prompt instead of sharing when it
        // is missing.
        if(!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())){
            ToastUtils.showShortToast(R.string.install_weixin);
        }else {
            // Falls back to the title when the description is empty, so the share card always has
            // some text.
            String description = filmDetailBean.getInfo().getDes();
            if(StringUtils.isEmpty(description)){
                description = filmDetailBean.getInfo().getTitle();
            }
            ShareHelper.shareWebpageToSession(filmDetailBean.getShareurl(), filmDetailBean.getInfo().getThumb(), filmDetailBean.getInfo().getTitle(),description);
        }
    }

    @Override
    public void onWeixinTimeLineClick() {
        if(filmDetailBean == null || filmDetailBean.getInfo() == null){
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Same checks and description fallback as the session share, but the page is sent to the
        // timeline.
        if(!AppInstallUtils.isWeixinInstalled(BaseApp.getInstance())){
            ToastUtils.showShortToast(R.string.install_weixin);
        }else {
            String description = filmDetailBean.getInfo().getDes();
            if(StringUtils.isEmpty(description)){
                description = filmDetailBean.getInfo().getTitle();
            }
            ShareHelper.shareWebpageToTimeline(filmDetailBean.getShareurl(),filmDetailBean.getInfo().getThumb(),filmDetailBean.getInfo().getTitle(),description);
        }
    }

    @Override
    public void onCopyClick() {
        if(filmDetailBean == null || filmDetailBean.getInfo() == null){
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Copies only the share URL, using the older android.text ClipboardManager.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(filmDetailBean.getShareurl());
        ToastUtils.showLongToast(R.string.copy_success);
    }

    @Override
    public void onWeiBoClick() {
        if(filmDetailBean == null || filmDetailBean.getInfo() == null){
            ToastUtils.showShortToast(R.string.retry_latter);
            return;
        }
        // Uses the same description fallback as the other share paths; this path has no
        // installed-app check before calling ShareHelper.
        String description = filmDetailBean.getInfo().getDes();
        if(StringUtils.isEmpty(description)){
            description = filmDetailBean.getInfo().getTitle();
        }
        ShareHelper.shareToWeibo(this,filmDetailBean.getShareurl(), filmDetailBean.getInfo().getThumb(), filmDetailBean.getInfo().getTitle(),description);
    }

    /**
     * 投票事件订阅
     * @param voteEventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteEvent(VoteEventBean voteEventBean){
        // Ignores events whose fromClass is this activity's simple name, and does nothing if no
        // film is loaded yet.
        if(voteEventBean.getFromClass().equals(FilmDetailActivity.class.getSimpleName())){
            return;
        }else if(filmDetailBean == null){
            return;
        }else {
            // The master words are checked first, so when their content id matches, the play-word
            // list is not searched.
            if(filmDetailBean.getMaster_words() != null && voteEventBean.getContentId().equals(filmDetailBean.getMaster_words().getContentid())){
                try {
                    // is_vote takes the event's vote value as it is, while vote_count is parsed;
                    // if parsing fails, the count stays as it was, and finally still refreshes the
                    // list.
                    filmDetailBean.getMaster_words().setIs_vote(voteEventBean.getVote());
                    filmDetailBean.getMaster_words().setVote_count(Integer.parseInt(voteEventBean.getVoteNum()));
                }catch (NumberFormatException e){

                }finally {
                    adapter.notifyDataSetChanged();
                }
            }else if(filmDetailBean.getPlay_words() != null && filmDetailBean.getPlay_words().getList() != null){
                // Only the first play word whose content id matches is updated; the return stops
                // the loop there.
                for(FilmDetailBean.PlayWordsBean.ListBeanXX item : filmDetailBean.getPlay_words().getList()){
                    if(item.getContentid().equals(voteEventBean.getContentId())){
                        try {
                            // Both values are parsed here. If the count fails after the vote has
                            // parsed, is_vote is already changed but the list is not refreshed
                            // before returning.
                            item.setIs_vote(Integer.parseInt(voteEventBean.getVote()));
                            item.setVote_count(Integer.parseInt(voteEventBean.getVoteNum()));
                            adapter.notifyDataSetChanged();
                            return;
                        }catch (NumberFormatException e) {
                            return;
                        }
                    }
                }
            }
        }
    }
}
