/*
 * Turns a tap on a content item into the matching screen or action on a RootView. dispatch hands
 * any non-empty action string to the router library. Otherwise it switches on the numeric type:
 * some cases open a screen at once, while others (video, picture set, subject, user box) first
 * fetch data on an io thread and open the screen from a main-thread BaseSubscriber bound to the
 * view. Many cases then call reportAction, which sends an analytics record in the background and
 * ignores its result. The only state is the view, fixed at construction.
 */
package fenrelin.com.cctv6.ui.presenter;

import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.base.RootView;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.model.event_bean.ChangeMainTab;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.BaseSubscriber;
import fenrelin.com.cctv6.model.net.DataManager;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionHandler;
import fenrelin.com.cctv6.ui.activitys.LiveRoomActivity;
import fenrelin.com.cctv6.ui.activitys.MovieDetailActivity;
import fenrelin.com.cctv6.ui.activitys.SubjectWebActivity;
import fenrelin.com.cctv6.utils.FileSizeFormatter;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ObjectUtils;
import fenrelin.com.cctv6.utils.StringUtils;
import fenrelin.com.cctv6.utils.ToastUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 点击事件的路由分发,以mView 调用rootView来处理
 */

public class ActionRouter {

    /**
     * Set once in the constructor; every branch of dispatch and every subscriber callback reaches
     * the screen through it.
     */
    private RootView mView;

    public ActionRouter(RootView rootView) {

        mView = ObjectUtils.requireNonNull(rootView);
    }

    /**
     * 路由事件的分发
     */

    public void dispatch(final String action, final int actionType, final String... args) {

        //当有具体action时直接跳转，否则按类型处理
        if (!StringUtils.isEmpty(action)) {

            // A non-empty action wins over actionType: args are ignored, no dialog is touched and
            // nothing is reported.
            Routers.open(mView.getContext(), action);

            return;

        }

        // Each case reads args by position with no length check, so the caller must pass as many
        // values as the case indexes (case 9 needs three, case 13 five). Fewer throws
        // ArrayIndexOutOfBoundsException, except for the read of args[1] in case 6, which is
        // caught. An unknown type just shows content.
        switch (actionType) {

            case 1:  //新闻详情
                // This case opens the screen directly without a request, so any waiting dialog is
                // dismissed first.
                mView.dismissWaitingDialog();
                mView.openNewsDetail(args[0], "");
                reportAction("news", args[0], "0");/*Collect*/
                break;

            case 2: //视频详情

                // Shown before the request starts; this branch has no dismiss call of its own.
                mView.showWaitingDialog();/*loadingDialog*/

                // The fetch runs on an io thread and the result is delivered on the main thread.
                // ExceptionHandler maps each response before onNext, and the cast there assumes
                // the mapped value is a VideoDetail.
                DataManager.videoDetail(args[0], "Pos/news")
                        .map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(mView) {
                            @Override
                            public void onNext(Object o) {

                                handleVideoDetail((VideoDetail) o);

                            }

                            public void handleVideoDetail(VideoDetail videoDetail) {

                                // Lets BaseSubscriber's own onNext run before the detail screen is
                                // opened.
                                super.onNext(videoDetail);

                                ActionRouter.this.mView.openVideoDetail(videoDetail);

                            }

                        });

                // Reported as soon as the request is started, not when it succeeds, so a fetch
                // that fails is still counted.
                reportAction("video", args[0], "0");
                break;

            case 3:  //电影专场
                mView.openFilmDetail(args[0]);
                mView.showContent();
                reportAction("filmmdb", args[0], "0");
                break;


            case 4:   //图集详情

                mView.showWaitingDialog();/*loadingDialog*/

                // Same fetch pattern as case 2, but no reportAction follows for picture sets.
                DataManager.picDetail(String.valueOf(args[0]), "Pos/news")
                        .map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(mView) {
                            @Override
                            public void onNext(Object o) {

                                handlePics((PicsDetail) o);

                            }

                            public void handlePics(PicsDetail picsDetail) {

                                super.onNext(picsDetail);

                                // Collects each picture's file path in list order, so the view
                                // gets plain paths alongside the full detail; an empty list still
                                // reaches loadAllPicsSuccess.
                                ArrayList<String> picsUrls = new ArrayList<>();

                                for (PicsDetail.ListBean bean : picsDetail.getList())
                                    picsUrls.add(bean.getFilepath());

                                ActionRouter.this.mView.loadAllPicsSuccess(picsUrls, picsDetail);

                            }

                        });

                break;

            case 5:  //VR
                // Only clears the loading state; nothing is opened for this type.
                mView.showContent();
                break;

            case 6:  //直播 回放

                int stat;

                try {
                    // Example: args {"88","3","r"} gives stat 3 and a replay with "r". A
                    // non-numeric or missing args[1] throws inside the try and falls back to stat
                    // 1, which starts live with args[0].
                    stat = Integer.parseInt(args[1]);
                } catch (Exception e) {
                    stat = 1;
                    e.printStackTrace();
                }

                switch (stat) {

                    case 1:
                        LiveRoomActivity.startLive(mView.getContext(), String.valueOf(args[0]));
                        mView.showContent();
                        break;

                    case 2:
                        ToastUtils.showShortToast(R.string.no_live);
                        mView.showContent();
                        break;

                    case 3:
                        mView.showContent();
                        // Replay takes its id from args[2], not args[0], so status 3 needs three
                        // args.
                        LiveRoomActivity.startReplay(mView.getContext(), String.valueOf(args[2]));
                        break;

                    // Any other status does nothing, and showContent is not called.
                    default:
                        break;

                }
                break;

            case 7:  //切换主页标签
                // Posted on the default EventBus for whichever subscriber switches main tabs; the
                // tab value is passed as-is.
                EventBus.getDefault().post(new ChangeMainTab(3));
                break;

            // Type 8 is accepted but does nothing, not even showContent.
            case 8:
                break;

            case 9: //电影详情
                // Needs args[0..2]; the first value is also the id reported as filmvod.
                MovieDetailActivity.start(mView.getContext(), args[0], args[1], args[2]);
                mView.showContent();
                reportAction("filmvod", args[0], "0");
                break;

            case 12:   //专题详情

                mView.showWaitingDialog();/*loadingDialog*/

                DataManager.specialNmdetail(args[0])/*获取专题详情*/
                        .map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(mView) {
                            @Override
                            public void onNext(Object o) {

                                handleNews((NewsDetail) o);

                            }

                            public void handleNews(NewsDetail newsDetail) {

                                super.onNext(newsDetail);

                                ActionRouter.this.mView.openSubjectWebView(
                                        SubjectWebActivity.createDetail(
                                                newsDetail.getThumb(),
                                                newsDetail.getUrl(),
                                                newsDetail.getShareurl(),
                                                newsDetail.getShare_thumb(),
                                                newsDetail.getContentid(),
                                                newsDetail.getTitle(),
                                                newsDetail.getContent()),
                                        "type_subject_detail"
                                );

                            }
                        });

                break;

            case 13:   //链接跳转
                NewsDetail newsBean = new NewsDetail();
                // Arguments arrive in this fixed order: page address, share link, title,
                // description, share icon.
                String pos = args[0], url = args[1], htitle = args[2], description = args[3],
                        share_thumb = args[4];

                newsBean.setUrl(pos);   //网页打开的地址
                newsBean.setShareurl(url);  //分享的链接
                newsBean.setShare_thumb(share_thumb);   //分享的小图标
                newsBean.setDes(description);
                newsBean.setTitle(htitle);
                // Comment id "0" and both comment flags 0 are fixed values, set before the web
                // screen opens.
                newsBean.setCommentid("0");

                newsBean.setIs_comments_show(0);
                newsBean.setIs_comments_submit(0);

                mView.openWebView(newsBean, "type_web");
                mView.dismissWaitingDialog();/*dismiss loadingDialog*/
                break;

            case 100:

                mView.showWaitingDialog();/*loadingDialog*/

                // Filled from the query string of args[1]; a null or empty args[1] sends the
                // request with an empty map.
                HashMap<String, String> param = new HashMap<>();

                String pic_url = args[1];

                Logger.logDebug(pic_url);

                if (!FileSizeFormatter.isNullOrEmpty(pic_url)) {

                    Uri uri = Uri.parse(pic_url);

                    // Each distinct key is visited once, and getQueryParameter returns its first
                    // value. A query of b=1&c=2 gives {b=1, c=2}, and b=1&b=2 gives {b=1}. Uri
                    // throws UnsupportedOperationException when the string is not hierarchical.
                    for (String key : uri.getQueryParameterNames()) {

                        String obj = uri.getQueryParameter(key);
                        param.put(key, obj);

                        Logger.logDebug(obj);

                    }
                }

                DataManager.getUserBox(param).map(new ExceptionHandler())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber(mView) {
                            @Override
                            public void onNext(Object o) {

                                handleWeex((WeexBean) o);

                            }

                            public void handleWeex(WeexBean weexBean) {

                                super.onNext(weexBean);

                                // Passes args[1], the string the query came from, first and
                                // args[0] second.
                                ActionRouter.this.mView.openWeex(weexBean, args[1], args[0]);

                            }
                        });

                break;

            case 1000: //分享
                // Needs four args; the report carries an empty content id, as do every report-only
                // type below.
                mView.share(args[0], args[1], args[2], args[3]);
                reportAction("shared", "", "0");
                break;

            case 1001: //跳转到指定坐标
                mView.openMap(args[0], args[1], args[2]);
                break;

            case 1002: //跳转至当前app应用市场
                mView.goMarket();
                reportAction("goodcom", "", "0");/*collect*/
                mView.showContent();
                break;

            case 1003:   //反馈bug
                mView.openFeedBack();
                mView.showContent();
                reportAction("badcom", "", "0");
                break;

            case 1004:  //下次一定
                // Only this report passes "1" as the third value; every other call passes "0".
                reportAction("nexttime", "", "1");
                mView.showContent();
                break;

            default:
                mView.showContent();
                break;

        }

    }

    /**
     * 专门上报点击过程数据分析事件
     */

    public void reportAction(String action, String contentId, String clean) {

        Logger.logDebug("action = " + action + "" + "contentid = " + contentId + " clear = " + clean);

        // The request is not added to any subscription list, the response is only logged, and
        // onError is empty, so a failed report never reaches the user or the caller. No
        // ExceptionHandler map is applied, so onNext receives the raw BaseResponse.
        DataManager.collectScore(action, contentId, clean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {

                        handleResponse((BaseResponse) o);

                    }

                    public void handleResponse(BaseResponse baseResponse) {

                        Logger.logDebug("onNext");

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

}
