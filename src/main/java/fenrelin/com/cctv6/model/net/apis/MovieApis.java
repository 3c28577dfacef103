/*
 * Describes, as a Retrofit service interface, the HTTP endpoints the app calls for navigation,
 * film and variety listings, payments, accounts, feedback, live streams, votes, searches and
 * update checks. Each method only declares a request: Retrofit turns the annotations into a URL,
 * query or form body, and nothing is sent until the returned RxJava Observable is subscribed.
 * Every result except the WeChat token is wrapped in BaseResponse. Many account and playback calls
 * take one opaque request string that the caller builds. The three host constants are plain
 * strings, and which one is the base URL is decided wherever the interface is instantiated.
 */
package fenrelin.com.cctv6.model.net.apis;

import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenrelin.com.cctv6.model.bean.CCTV6FilmRelate;
import fenrelin.com.cctv6.model.bean.CCTV6SearchBean;
import fenrelin.com.cctv6.model.bean.CheckUpdate;
import fenrelin.com.cctv6.model.bean.CollectScore;
import fenrelin.com.cctv6.model.bean.CommenResultBean;
import fenrelin.com.cctv6.model.bean.ExclusiveBean;
import fenrelin.com.cctv6.model.bean.FilmDetailBean;
import fenrelin.com.cctv6.model.bean.FilmList;
import fenrelin.com.cctv6.model.bean.FilmPics;
import fenrelin.com.cctv6.model.bean.MasterWordMoreBean;
import fenrelin.com.cctv6.model.bean.NewsRelateBean;
import fenrelin.com.cctv6.model.bean.PicsDetail;
import fenrelin.com.cctv6.model.bean.PosNewsBean;
import fenrelin.com.cctv6.model.bean.ProductListBean;
import fenrelin.com.cctv6.model.bean.RelateNews;
import fenrelin.com.cctv6.model.bean.UserVoteBean;
import fenrelin.com.cctv6.model.bean.VideoList;
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.model.bean.cctv6.CatBean;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.model.bean.live.Live;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.model.bean.live.LivePicsBean;
import fenrelin.com.cctv6.model.bean.mine.AgreementBean;
import fenrelin.com.cctv6.model.bean.mine.Captcha;
import fenrelin.com.cctv6.model.bean.mine.CheckCode;
import fenrelin.com.cctv6.model.bean.mine.Feedback;
import fenrelin.com.cctv6.model.bean.mine.FeedbackList;
import fenrelin.com.cctv6.model.bean.mine.ImgCaptcha;
import fenrelin.com.cctv6.model.bean.mine.LogoutAccountBean;
import fenrelin.com.cctv6.model.bean.mine.MyComment;
import fenrelin.com.cctv6.model.bean.mine.MyManager;
import fenrelin.com.cctv6.model.bean.mine.MyMsgBean;
import fenrelin.com.cctv6.model.bean.mine.MyMsgNumBean;
import fenrelin.com.cctv6.model.bean.mine.MySpecialBean;
import fenrelin.com.cctv6.model.bean.mine.MySubLiveBean;
import fenrelin.com.cctv6.model.bean.mine.PayMent;
import fenrelin.com.cctv6.model.bean.mine.UploadAvatar;
import fenrelin.com.cctv6.model.bean.mine.UserDetail;
import fenrelin.com.cctv6.model.bean.mine.WeexBean;
import fenrelin.com.cctv6.model.bean.mine.WeixinToken;
import fenrelin.com.cctv6.model.bean.movies.BaseMovieBean;
import fenrelin.com.cctv6.model.bean.movies.MovieStoreHead;
import fenrelin.com.cctv6.model.bean.movies.MoviesStoreList;
import fenrelin.com.cctv6.model.bean.movies.SpecialListBean;
import fenrelin.com.cctv6.model.bean.recommend.FilmReview;
import fenrelin.com.cctv6.model.bean.recommend.FilmReviewIndex;
import fenrelin.com.cctv6.model.bean.recommend.Hot.Hot;
import fenrelin.com.cctv6.model.bean.recommend.HotFilm;
import fenrelin.com.cctv6.model.bean.recommend.NewsDetail;
import fenrelin.com.cctv6.model.bean.recommend.NewsSearch;
import fenrelin.com.cctv6.model.bean.recommend.Newspos;
import fenrelin.com.cctv6.model.bean.recommend.PosNews;
import fenrelin.com.cctv6.model.bean.recommend.RecommendV5Bean;
import fenrelin.com.cctv6.model.bean.recommend.StarPic;
import fenrelin.com.cctv6.model.bean.recommend.VideoDetail;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.skin.ServerSkinData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MovieApis {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants.
     * The trailing slash matters: Retrofit requires a base URL ending in "/", and relative paths
     * such as "Pos/news" are appended after it.
     */
    String HOST = "https://gatewaynm.1905.com/";
    /**
     * Paths below are not bound to a host, so the same method reaches whichever of these hosts the
     * Retrofit instance was built with.
     */
    String HOST1905 = "https://m.mapps.m1905.cn/";
    /**
     * The path of getTokenByWeixin is WeChat's OAuth access-token endpoint, which returns its own
     * JSON shape; that is why that method maps straight to WeixinToken instead of BaseResponse.
     */
    String WXHOST = "https://api.weixin.qq.com/";

    //获取终端皮肤
    @GET("index/nav_skin_pat")
    Observable<BaseResponse<ServerSkinData>> navSkinPat();

    //电影导航栏
    @GET("Pos/getNewspos")
    Observable<BaseResponse<List<Newspos>>> getNewspos();

    //广告位
    @GET("Pos/news")
    Observable<BaseResponse<PosNewsBean>> posMovieNews(
            @Query("pi") int pi,
            @Query("posid") String posid
    );

    //用户箱子
    @GET("/user/get_user_box")
    Observable<BaseResponse<WeexBean>> getUserBox(@Query("request") String request);

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path segment
     * of the base URL. With a base that is only a host plus "/", it gives the same URL as the
     * relative form used elsewhere.
     */
    @GET("/pos/filmvodindex")
    Observable<BaseResponse<List<BaseMovieBean>>> filmVideoIndex();

    //综艺
    @GET("Cctv6/cctv6Catlist")
    Observable<BaseResponse<FilmList>> cctv6CatList(
            @Query("catid") String catid,
            @Query("pi") int pi
    );

    //栏目导航栏
    @GET("Cctv6/indexCat")
    Observable<BaseResponse<List<CatBean>>> cctv6IndexCat();

    //综艺栏目列表
    @GET("Cctv6/index")
    Observable<BaseResponse<ShowList>> cctv6Index(@Query("request") String request);

    //综艺点播播放地址接口
    @GET("/Cctv6film/filmPlayUrl")
    Observable<BaseResponse<VideoPlayBean>> filmPlay(@Query("request") String request, @Query("sec_token") String sec_token);

    //相关剧集
    @GET("/Cctv6film/relateindex")
    Observable<BaseResponse<List<CCTV6FilmRelate>>> relatedIndex(@Query("contentid") String contentid, @Query("modelid") String modelid);

    //热门轮播
    @GET("Pos/index")
    Observable<BaseResponse<Hot>> posIndex();

    //电影导航栏
    @GET("/cctv6film/cctv6_film_nav")
    Observable<BaseResponse<List<MovieStoreHead>>> cctv6FilmNav();

    //电影商城列表
    @GET("/cctv6film")
    Observable<BaseResponse<MoviesStoreList>> cctv6Film(@QueryMap HashMap<String, String> params,
                                                          @Query("pi") int pi,
                                                          @Query("ps")  int ps
    );

    //电影商城列表没筛选条件
    @GET("/cctv6film")
    Observable<BaseResponse<MoviesStoreList>> cctv6FilmWithInit(@Query("pi") int pi,
                                                                  @Query("ps") int ps
    );

    //综艺详情
    @GET("/Cctv6film/detail")
    Observable<BaseResponse<VideoPlayDetail>> cctv6filmDetail(@QueryMap HashMap<String, String> params);

    //商品列表
    @GET("/Cctv6pay/productList")
    Observable<BaseResponse<ProductListBean>> productList();

    /**
     * Takes contentid plus the page number pi. Unlike relatedIndex, which also takes modelid and
     * returns a list, this parses into a single CCTV6FilmRelate.
     */
    @GET("/cctv6film/series_filmlist")
    Observable<BaseResponse<CCTV6FilmRelate>> seriesFilmlist(
            @Query("contentid") String contentid,
            @Query("pi") int pi
    );

    //产品支付
    @GET("/Cctv6pay/productpay")
    Observable<BaseResponse<String>> productPay(
            @Query("request") String request
    );

    //支付方式
    @GET("/cctv6pay/Payment") Observable<BaseResponse<List<PayMent>>> productPayment();

    /**
     * version is an int, so it is written into every search URL. A null title would be left out of
     * the query by Retrofit.
     */
    @GET("/cctv6film/cctv6_search")
    Observable<BaseResponse<CCTV6SearchBean>> cctv6Search(
            @Query("title") String title,
            @Query("pi") int pi,
            @Query("version") int version
    );

    @FormUrlEncoded
    @POST("/Mae/addSpecial")
    Observable<BaseResponse<Map<String,String>>> addSpecial(
            @Field("special_id") String special_id,
            @Field("user_code") String user_code
    );

    /**
     * The field name is the plural special_ids, while addSpecial uses special_id. Renaming either
     * one changes the key the server receives.
     */
    @FormUrlEncoded
    @POST("/Mae/delSpecial")
    Observable<BaseResponse<Map<String,String>>> delSpecial(
            @Field("special_ids") String special_ids,
            @Field("user_code") String user_code
    );

    /**
     * This call only passes user_code, but it still goes as a form POST, so user_code travels in
     * the body and not in the URL.
     */
    @FormUrlEncoded
    @POST("/Mae/querySpecial")
    Observable<BaseResponse<MySpecialBean>> querySpecial(
            @Field("user_code") String user_code
    );

    /**
     * Both pi and user_code are query parameters here, unlike the Mae calls, which put user_code
     * in a form body.
     */
    @GET("/special/nmindex")
    Observable<BaseResponse<SpecialListBean>> specialNmindex(@Query("pi") int pi,
                                                               @Query("user_code") String user_code);

    /**
     * Reuses NewsDetail as the response type, so the special-detail JSON is bound to that bean's
     * fields.
     */
    @GET("/special/nmdetail")
    Observable<BaseResponse<NewsDetail>> specialNmdetail(@Query("specialid") String specialid);

    //系统用户信息初始化获取
    @GET("user/getMauthUserInfo")
    Observable<BaseResponse<UserDetail>> getMauthUserInfo(@Query("request") String request);

    //错误反馈
    @GET("index/error_collection")
    Observable<BaseResponse<Feedback>>indexErrorCollection(@Query("device_name") String device_name,
                                                           @Query("onle_one_identify") String onle_one_identify,
                                                           @Query("system_name") String system_name,
                                                           @Query("system_version") String system_version,
                                                           @Query("device_model") String device_model,
                                                           @Query("loc_model") String loc_model,
                                                           @Query("device_type") String device_type,
                                                           @Query("device_token") String device_token,
                                                           @Query("usercode") String usercode
                                                            );

    @POST("index/error_collection")
    Observable<BaseResponse<Feedback>>errorCollection(@QueryMap HashMap<String, String> params);

    //反馈列表
    @GET("index/error_list")
    Observable<BaseResponse<List<FeedbackList>>>errorList(@Query("usercode") String usercode);

    //获取微信的token
    @GET("sns/oauth2/access_token")
    Observable<WeixinToken>getTokenByWeixin(@Query("appid") String appid,
                                                   @Query("secret") String secret,
                                                   @Query("code") String code,
                                                   @Query("grant_type") String grant_type);

    //用户登录
    @GET("user/login")
    Observable<BaseResponse<UserDetail>>login(@Query("request") String request);

    //第三方登录 (微信, QQ, 微博)
    @GET("user/snsLogin")
    Observable<BaseResponse<UserDetail>>snsLogin(@Query("request") String request);

    //服务协议
    @GET("func/service")
    Observable<BaseResponse<AgreementBean>>funcService();


    //找回密码获取图片验证码
    @GET("user/findPassVer")
    Observable<BaseResponse<Captcha>>findPassVer(@Query("request") String request);

    //找回密码
    @GET("user/findPass")
    Observable<BaseResponse<String>>findPass(@Query("request") String request);

    //用户注册
    @GET("User/register")
    Observable<BaseResponse<UserDetail>>userRegister(@Query("request") String request);


    //发送短信验证码
    @GET("User/sendVer")
    Observable<BaseResponse<Captcha>>sendVer(@Query("request") String request);


    //获取图片验证码
    @GET("User/get_ver")
    Observable<BaseResponse<ImgCaptcha>>userGetver();

    //收藏
    @FormUrlEncoded
    @POST("index/collectScore")
    Observable<BaseResponse<CollectScore>>collectScore(@Field("action") String action,
                                                         @Field("contentid") String contentid,
                                                         @Field("token") String token,
                                                         @Field("clear") String clear);

    /**
     * Uses the capitalised "Live/index" path, while liveIndex5 uses lower-case "live/index_5".
     * Both return LiveItem, and paths are sent exactly as written.
     */
    @GET("Live/index")
    Observable<BaseResponse<LiveItem>>liveIndex(@Query("pi") int pi);

    /**
     * Same LiveItem bean and pi paging as liveIndex, on a separate path.
     */
    @GET("live/index_5")
    Observable<BaseResponse<LiveItem>>liveIndex5(@Query("pi") int pi);

    //直播详情
    @GET("Live/detail")
    Observable<BaseResponse<Live>>liveDetail(@Query("request") String request);

    /**
     * Uses the raw BaseResponse type, so any data payload is not bound to a specific bean and
     * callers can rely only on the wrapper.
     */
    @GET("Live/sub")
    Observable<BaseResponse>addAppointment(@Query("request") String request);

    //个人中心获取用户信息
    @GET("user/my_manage")
    Observable<BaseResponse<MyManager>>my_manage();

    //用户名修改
    @GET("user/updateNick")
    Observable<BaseResponse<String>>updateNike(@Query("request") String request);

    //上传头像
    @GET("user/uploadAvatar")
    Observable<BaseResponse<UploadAvatar>>uploadAvatar(@Query("request") String request);

    //提交头像图片地址
    @GET("index/get_upload_avatar")
    Observable<BaseResponse<String>>uploadAvatarImgData(@Query("url") String url,
                                                          @Query("bigimg") String bigimg,
                                                          @Query("middleimg") String middleimg,
                                                          @Query("smallimg") String smallimg
    );

    //修改用户资料
    @GET("user/updateUserinfo")
    Observable<BaseResponse<Object>>updateUserInfo(@Query("request") String request);

    //评论历史
    @GET("changyan/get_user_comments")
    Observable<BaseResponse<MyComment>>getUserComments(@Query("userid") String userid,
                                                         @Query("pi") int pi,
                                                         @Query("ps") int ps

    );

    //获取消息中心的数量
    @GET("/message/get_msg_num")
    Observable<BaseResponse<MyMsgNumBean>>getMsgNum(@Query("userid") String userid,
                                                      @Query("msg_type") String msg_type);

    //获取消息中心列表
    @GET("/message/get_msg_list")
    Observable<BaseResponse<MyMsgBean>>getMsgList(@Query("userid") String userid,
                                                    @Query("msg_type") String msg_type,
                                                    @Query("pi") String pi
    );

    //系统退出登陆
    @GET("user/account_logout")
    Observable<BaseResponse<LogoutAccountBean>>logout(@Query("request") String request);


    //注销账户验证码
    @GET("user/send_acode")
    Observable<BaseResponse<Captcha>>logoutAcode(@Query("request") String request);

    //获取手机号对应的账号等信息
    @GET("user/get_logout_info")
    Observable<BaseResponse<Map<String,String>>>logoutInfo(@Query("request") String request);


    //获取注销服务信息
    @GET("func/logout_tips")
    Observable<BaseResponse<LogoutAccountBean>>logoutTips();


    //首页广告位获取专题
    @GET("/Pos/index_5")
    Observable<BaseResponse<RecommendV5Bean>> getRecommendV5();

    //影评
    @GET("Pos/filmreview")
    Observable<BaseResponse<FilmReview>>getFilmReview();

    //汇总影评
    @GET("filmreview/index")
    Observable<BaseResponse<FilmReviewIndex>>getFilmReviewIndex(@Query("pi") int pi,
                                                                  @Query("catid") String catid
    );

    /**
     * A Java overload on the same path as the two-argument getFilmReviewIndex. Without catid, the
     * URL carries only pi, and the reply is parsed as PosNews instead of FilmReviewIndex. The
     * choice of overload is made at compile time by argument count.
     */
    @GET("filmreview/index")
    Observable<BaseResponse<PosNews>>getFilmReviewIndex(@Query("pi") int pi);

    //电影资讯
    @GET("Pos/news")
    Observable<BaseResponse<PosNews>>posNews(@Query("pi") int pi,
                                                    @Query("posid") String posid
    );

    //影人封面
    @GET("Pos/starpic")
    Observable<BaseResponse<StarPic>>posStarPic(@Query("posid") String posid);


    /**
     * This is the third method on "Pos/news", after posMovieNews and posNews. Each parses the
     * reply into a different bean. Query keys come from the annotations, so only the order of
     * posid and pi in the URL differs, e.g. "?posid=X&pi=1" here versus "?pi=1&posid=X".
     */
    @GET("Pos/news")
    Observable<BaseResponse<ExclusiveBean>> getExclusive(@Query("posid") String posid,
                                                               @Query("pi") int pi);

    /**
     * id selects the film and pi is the page number, both sent as query keys of the same names.
     */
    @GET("Film/picList")
    Observable<BaseResponse<FilmPics>> filmPicList(@Query("id") String id,
                                                     @Query("pi") int pi);

    /**
     * Same pi and posid pair as posNews, but on the Film module path and parsed into HotFilm.
     */
    @GET("Film/hotFilm")
    Observable<BaseResponse<HotFilm>>getHotFilm(@Query("pi") int pi,
                                                  @Query("posid") String posid

    );

    //电影
    @GET("Film/detail")
    Observable<BaseResponse<FilmDetailBean>> filmDetail(@QueryMap HashMap<String, String> params,
                                                          @Query("sign") String sign);

    /**
     * Same shape as filmDetail. Retrofit writes parameters in declaration order, so the map
     * entries come first and sign is appended last as its own key. HashMap iteration order is
     * unspecified, so the order of the map's keys in the URL is not fixed between calls.
     */
    @GET("News/detail")
    Observable<BaseResponse<NewsDetail>> newsDetail(@QueryMap HashMap<String, String> params,
                                                      @Query("sign") String sign);

    /**
     * Follows the map-plus-sign form of filmDetail and newsDetail, with the result parsed into
     * PicsDetail.
     */
    @GET("Pic/detail")
    Observable<BaseResponse<PicsDetail>> picDetail(@QueryMap HashMap<String, String> params,
                                                     @Query("sign") String sign);

    /**
     * Map-plus-sign form again. Only the path and the VideoDetail result differ from the other
     * detail calls.
     */
    @GET("Video/detail")
    Observable<BaseResponse<VideoDetail>> videoDetail(@QueryMap HashMap<String, String> params,
                                                        @Query("sign") String sign);

    /**
     * Unlike the detail calls, this call takes no sign parameter. Everything goes in the single
     * request string.
     */
    @GET("Video/play")
    Observable<BaseResponse<VideoPlay>> videoPlay(@Query("request") String request);

    /**
     * Pages a film's videos by its id. pi is an int, so it is always present in the URL.
     */
    @GET("Film/videoList")
    Observable<BaseResponse<VideoList>> videoList(@Query("id") String id,
                                                    @Query("pi") int pi);

    //我的预约
    @GET("/live/my_sublive")
    Observable<BaseResponse<MySubLiveBean>> getMySubLive(@Query("userid") String usrid,
                                                           @Query("pi") int pi);

    /**
     * All three parameters are Strings. Retrofit omits any that are null, so a caller can send
     * contentid alone.
     */
    @GET("live/get_teletext")
    Observable<BaseResponse<LivePicsBean>>getTeletext(@Query("contentid") String contentid,
                                                        @Query("txtid") String txtid,
                                                        @Query("up") String up);

    /**
     * 影片相关资讯
     *
     * @param id
     * @param pi
     * @return
     */
    @GET("Film/relateNews")
    Observable<BaseResponse<RelateNews>> filmRelativeNews(@Query("id") String id,
                                                             @Query("pi") int pi);


    /**
     * 相关视频接口
     * @param id 相关视频对应的id号
     * @param pi 上拉加载页数
     * @param ps
     * @return
     */
    @GET("video/relatenews")
    Observable<BaseResponse<RelateNews>> videoRelativeNews(@Query("id") String id,
                                                              @Query("pi") int pi,
                                                              @Query("ps") int ps);

    /**
     * Shares the RelateNews bean with filmRelativeNews and videoRelativeNews, so a change to that
     * bean affects all three.
     */
    @GET("Film/relatepronews")
    Observable<BaseResponse<RelateNews>> relatepronews(@Query("id") String id,
                                                            @Query("pi") int pi);

    /**
     * Has no page parameter, so the whole related list comes back in one response.
     */
    @GET("news/relateNews")
    Observable<BaseResponse<NewsRelateBean>> newsRelate(@Query("id") String id);

    /**
     * 剧组用人
     *
     * @param request
     * @param pi
     * @return
     */
    @GET("/film/master_list")
    Observable<BaseResponse<MasterWordMoreBean>> getMasterList(@Query("id") String request,
                                                                 @Query("pi") int pi);

    /**
     * 版本更新
     *
     * @return
     */
    @GET("Index/checkUpdate")
    Observable<BaseResponse<CheckUpdate>> checkUpdate();

    /**
     * Looks up one user's vote on a content item. Both ids are query strings, and a null userid is
     * left out of the URL.
     */
    @GET("vote/news_user_vote")
    Observable<BaseResponse<UserVoteBean>> newsUserVote(@Query("contentid") String contentid,
                                                           @Query("userid") String userid);

    /**
     * The vote data comes back as an untyped string map rather than a bean.
     */
    @GET("vote/get_vote")
    Observable<BaseResponse<Map<String,String>>> getContentVote(@Query("contentid") String contentid);

    /**
     * The leading slash resolves from the host root. The vote itself is carried entirely in the
     * request string.
     */
    @GET("/vote/set_vote")
    Observable<BaseResponse<CommenResultBean>> setVote(@Query("request") String request);

    /**
     * Uses the capitalised "User/" prefix, like userRegister and sendVer. The result binds to
     * CheckCode.
     */
    @GET("User/check_code")
    Observable<BaseResponse<CheckCode>> checkCode(@Query("request") String request);

    /**
     * The query key is title even though the Java parameter is named request, because the
     * annotation, not the parameter name, sets the key. The result binds to the nested
     * NewsSearch.DataBean type.
     */
    @GET("News/search")
    Observable<BaseResponse<NewsSearch.DataBean>> newsSearch(@Query("title") String request,
                                                                  @Query("pi") int pi,
                                                                  @Query("ps") int ps);

    /**
     * is_push is an int, so it is always written into the URL alongside the token.
     */
    @GET("index/huawei_push_token")
    Observable<BaseResponse<String>> hxPushToken(@Query("token") String token,
                                                           @Query("is_push") int is_push);

    /**
     * Returns the data as a plain String, which leaves any further parsing to the caller.
     */
    @GET("/index/nav_bottom_button")
    Observable<BaseResponse<String>> navBottomButton();

}
