/*
 * Static facade over the MovieApis Retrofit interface. Each public method gathers its arguments
 * and reads the stored user from PreferenceUtil when it needs one. It then passes values through
 * directly, as a Gson JSON string or as a parameter map with its MD5 sign, and returns the
 * Observable that MovieApis gives back. Nothing is sent until that Observable is subscribed, but
 * preference values are read when the method itself is called. Apart from the singleton, the class
 * keeps no state of its own.
 */
package fenrelin.com.cctv6.model.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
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
import fenrelin.com.cctv6.model.bean.VideoPlay;
import fenrelin.com.cctv6.model.bean.VideoPlayBean;
import fenrelin.com.cctv6.model.bean.VideoPlayDetail;
import fenrelin.com.cctv6.model.bean.cctv6.CatBean;
import fenrelin.com.cctv6.model.bean.cctv6.ShowList;
import fenrelin.com.cctv6.model.bean.live.Live;
import fenrelin.com.cctv6.model.bean.live.LiveItem;
import fenrelin.com.cctv6.model.bean.live.LivePicsBean;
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
import fenrelin.com.cctv6.model.net.apis.MovieApis;
import fenrelin.com.cctv6.model.skin.ServerSkinData;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.PreferenceUtil;

import rx.Observable;

/**
 * 数据接口: 每个方法对应 MovieApis 的一个请求, 返回 MovieApis 的 Observable.
 * 带 request 参数的接口, request 是本次调用参数组成的 JSON 对象字符串; 带 sign 的接口, sign 是同一
 * JSON 字符串的 MD5. 需要用户身份而调用方不传的, 取已登录用户的 usercode (未登录时不传).
 */
public class DataManager {

    /**
     * 影视库每页个数
     */
    private static final int MOVIE_STORE_PAGE_SIZE = 20;

    /**
     * 影视搜索接口版本
     */
    private static final int SEARCH_VERSION = 5;

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final DataManager INSTANCE = new DataManager();

    private DataManager() {
    }

    /**
     * The methods are static; the instance only lets them be called through it too.
     */
    public static DataManager getInstance() {
        return INSTANCE;
    }

    private static MovieApis apis() {
        // Each call fetches MovieApis through RetrofitHelper at that moment instead of holding a
        // reference in this class.
        return RetrofitHelper.getMovieApis();
    }

    /**
     * key, value, key, value... in that order
     */
    private static LinkedHashMap<String, String> params(String... keyValues) {
        // LinkedHashMap keeps insertion order, so the JSON from request and the MD5 from sign
        // follow the order in which the pairs were given. Swapping id and refer in newsDetail
        // would change the signed string.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Steps through the arguments in pairs, so an odd trailing key is dropped: params("id",
        // "7", "refer") yields {id=7}. A repeated key keeps its first position but takes the later
        // value. No arguments give an empty map.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static String request(Map<String, String> params) {
        // Uses a new Gson for each call. For example, params("contentid", "12", "refer", "home")
        // becomes {"contentid":"12","refer":"home"}.
        return new Gson().toJson(params);
    }

    private static String sign(Map<String, String> params) {
        // Hashes exactly the string that request would produce, so the map must not change between
        // computing the sign and sending the map.
        return Md5Utils.md5Hex(request(params));
    }

    /**
     * 已登录用户的 usercode, 未登录时为 null
     */
    private static String usercode() {
        // Read again on every call, so the value reflects the login state when the DataManager
        // method runs. An Observable built before logout still carries the old usercode if it is
        // subscribed later.
        UserDetail userDetail = PreferenceUtil.getUserDetail();
        return userDetail == null ? null : userDetail.getUsercode();
    }

    /**
     * 已登录用户的 token, 未登录时为 null
     */
    private static String userToken() {
        // Same lookup as usercode, but it returns the token of the stored UserDetail.
        UserDetail userDetail = PreferenceUtil.getUserDetail();
        return userDetail == null ? null : userDetail.getToken();
    }

    //----------------------------------- 启动, 皮肤, 统计 -----------------------------------

    public static Observable<BaseResponse<CheckUpdate>> checkUpdate() {
        return apis().checkUpdate();
    }

    public static Observable<BaseResponse<ServerSkinData>> navSkinPat() {
        return apis().navSkinPat();
    }

    /**
     * token 是已登录用户的 token
     */
    public static Observable<BaseResponse<CollectScore>> collectScore(String action, String contentid, String clear) {
        // clear is passed through unchanged, and a logged-out user sends a null token.
        return apis().collectScore(action, contentid, userToken(), clear);
    }

    public static Observable<BaseResponse<String>> hxPushToken(String token, int isPush) {
        // Here token comes from the caller, not from userToken(), and isPush is forwarded as an
        // int.
        return apis().hxPushToken(token, isPush);
    }

    //----------------------------------- 首页, 资讯 -----------------------------------

    public static Observable<BaseResponse<RecommendV5Bean>> getRecommendV5() {
        return apis().getRecommendV5();
    }

    public static Observable<BaseResponse<List<Newspos>>> getNewspos() {
        // The payload is a bare list of channels, so BaseResponse.getData returns List<Newspos>
        // directly.
        return apis().getNewspos();
    }

    public static Observable<BaseResponse<Hot>> posIndex() {
        return apis().posIndex();
    }

    public static Observable<BaseResponse<PosNewsBean>> posMovieNews(int pi, String posid) {
        // posMovieNews and posNews take the same pi and posid but bind to different beans,
        // PosNewsBean and PosNews.
        return apis().posMovieNews(pi, posid);
    }

    public static Observable<BaseResponse<PosNews>> posNews(int pi, String posid) {
        return apis().posNews(pi, posid);
    }

    public static Observable<BaseResponse<StarPic>> posStarPic(String posid) {
        // Takes no page number, so the star cover list arrives in a single reply.
        return apis().posStarPic(posid);
    }

    public static Observable<BaseResponse<ExclusiveBean>> getExclusive(String posid, int pi) {
        // The arguments come in the order posid, pi, the reverse of posNews. Since the two types
        // differ, a swapped call fails to compile.
        return apis().getExclusive(posid, pi);
    }

    public static Observable<BaseResponse<FilmReview>> getFilmReview() {
        return apis().getFilmReview();
    }

    public static Observable<BaseResponse<FilmReviewIndex>> getFilmReviewIndex(int pi, String catid) {
        // With a catid the reply binds to FilmReviewIndex, which adds des and imgUrl for the
        // category.
        return apis().getFilmReviewIndex(pi, catid);
    }

    public static Observable<BaseResponse<PosNews>> getFilmReviewIndex(int pi) {
        // This overload binds to PosNews rather than FilmReviewIndex. Passing a catid selects the
        // other overload, and with it a different result type.
        return apis().getFilmReviewIndex(pi);
    }

    public static Observable<BaseResponse<HotFilm>> getHotFilm(int pi, String posid) {
        return apis().getHotFilm(pi, posid);
    }

    /**
     * request 是 params 组成的 JSON
     */
    public static Observable<BaseResponse<WeexBean>> getUserBox(HashMap<String, String> params) {
        // params is serialized as given. A HashMap keeps no insertion order, so the key order in
        // the JSON is not fixed by the caller.
        return apis().getUserBox(request(params));
    }

    //----------------------------------- 详情 -----------------------------------

    /**
     * 详情接口的参数是 id 和 refer (请求来源), sign 是这两个参数的 JSON 的 MD5
     */
    public static Observable<BaseResponse<NewsDetail>> newsDetail(String id, String refer) {
        // The order id, refer fixes both the map and the signed JSON. For example, id 42 with
        // refer home signs the string {"id":"42","refer":"home"}.
        LinkedHashMap<String, String> params = params("id", id, "refer", refer);
        // The map and its sign are sent together, so the map must stay unchanged after sign is
        // computed.
        return apis().newsDetail(params, sign(params));
    }

    public static Observable<BaseResponse<VideoDetail>> videoDetail(String id, String refer) {
        // Uses the same id/refer signing as newsDetail; only the endpoint and the result bean
        // differ.
        LinkedHashMap<String, String> params = params("id", id, "refer", refer);
        return apis().videoDetail(params, sign(params));
    }

    public static Observable<BaseResponse<PicsDetail>> picDetail(String id, String refer) {
        // Same signed id/refer pair as newsDetail, bound to PicsDetail.
        LinkedHashMap<String, String> params = params("id", id, "refer", refer);
        return apis().picDetail(params, sign(params));
    }

    public static Observable<BaseResponse<FilmDetailBean>> filmDetail(String id, String refer) {
        // Same signed id/refer pair as newsDetail, bound to FilmDetailBean.
        LinkedHashMap<String, String> params = params("id", id, "refer", refer);
        return apis().filmDetail(params, sign(params));
    }

    public static Observable<BaseResponse<NewsRelateBean>> newsRelate(String id) {
        return apis().newsRelate(id);
    }

    public static Observable<BaseResponse<RelateNews>> filmRelativeNews(String id, int pi) {
        return apis().filmRelativeNews(id, pi);
    }

    public static Observable<BaseResponse<RelateNews>> videoRelativeNews(String id, int pi, int ps) {
        // Unlike filmRelativeNews, this call lets the caller set the page size ps.
        return apis().videoRelativeNews(id, pi, ps);
    }

    public static Observable<BaseResponse<FilmPics>> filmPicList(String id, int pi) {
        return apis().filmPicList(id, pi);
    }

    public static Observable<BaseResponse<MasterWordMoreBean>> getMasterList(String id, int pi) {
        return apis().getMasterList(id, pi);
    }

    /**
     * request: contentid, refer
     */
    public static Observable<BaseResponse<VideoPlay>> videoPlay(String contentid, String refer) {
        // Not signed, unlike videoDetail, even though both take contentid and refer.
        return apis().videoPlay(request(params("contentid", contentid, "refer", refer)));
    }

    public static Observable<BaseResponse<NewsDetail>> specialNmdetail(String specialid) {
        // Binds to NewsDetail, the same bean as newsDetail, but needs no refer and no sign.
        return apis().specialNmdetail(specialid);
    }

    //----------------------------------- 投票 -----------------------------------

    public static Observable<BaseResponse<Map<String, String>>> getContentVote(String contentid) {
        // The payload is a String-to-String map rather than a dedicated bean.
        return apis().getContentVote(contentid);
    }

    public static Observable<BaseResponse<UserVoteBean>> newsUserVote(String contentid) {
        // Passes a null usercode when nobody is logged in.
        return apis().newsUserVote(contentid, usercode());
    }

    /**
     * request: contentid, userid, vote (1 点赞, 0 取消)
     */
    public static Observable<BaseResponse<CommenResultBean>> setVote(String contentid, boolean vote) {
        // The userid key carries the usercode value read when this method runs.
        return apis().setVote(request(params("contentid", contentid, "userid", usercode(), "vote", vote ? "1" : "0")));
    }

    /**
     * 同 setVote, request 另带 type (如 filmreview, starreview)
     */
    public static Observable<BaseResponse<CommenResultBean>> setVoteWithType(String contentid, boolean vote, String type) {
        // type is appended after vote, so its key comes last in the JSON. Both vote methods use
        // the same setVote endpoint.
        return apis().setVote(request(params("contentid", contentid, "userid", usercode(), "vote", vote ? "1" : "0", "type", type)));
    }

    //----------------------------------- 直播 -----------------------------------

    public static Observable<BaseResponse<LiveItem>> liveIndex5(int pi) {
        return apis().liveIndex5(pi);
    }

    /**
     * request: contentid
     */
    public static Observable<BaseResponse<Live>> liveDetail(String contentid) {
        // The request JSON holds only contentid, for example {"contentid":"9"}.
        return apis().liveDetail(request(params("contentid", contentid)));
    }

    /**
     * 预约直播. request: contentid, usercode, device_token (推送 token)
     */
    public static Observable<BaseResponse> addAppointment(String contentid) {
        // device_token comes from the "token" preference with an empty-string default, so that key
        // always has a value, while usercode can be null.
        return apis().addAppointment(request(params("contentid", contentid, "usercode", usercode(),
                "device_token", PreferenceUtil.getString("token", ""))));
    }

    public static Observable<BaseResponse<LivePicsBean>> getTeletext(String contentid, String txtid, String up) {
        return apis().getTeletext(contentid, txtid, up);
    }

    public static Observable<BaseResponse<MySubLiveBean>> getMySubLive(int pi) {
        // Sends the stored usercode with the page index pi.
        return apis().getMySubLive(usercode(), pi);
    }

    //----------------------------------- 影视库, 专题 -----------------------------------

    public static Observable<BaseResponse<List<BaseMovieBean>>> filmVideoIndex() {
        return apis().filmVideoIndex();
    }

    public static Observable<BaseResponse<List<MovieStoreHead>>> cctv6FilmNav() {
        return apis().cctv6FilmNav();
    }

    /**
     * 无筛选条件 (params 为 null) 时取不带条件的列表
     */
    public static Observable<BaseResponse<MoviesStoreList>> cctv6Film(HashMap<String, String> params, int pi) {
        // A null map selects cctv6FilmWithInit. Any map, even an empty one, goes to cctv6Film with
        // its filters. Both calls use the page size MOVIE_STORE_PAGE_SIZE.
        if (params == null) {
            return apis().cctv6FilmWithInit(pi, MOVIE_STORE_PAGE_SIZE);
        }
        return apis().cctv6Film(params, pi, MOVIE_STORE_PAGE_SIZE);
    }

    public static Observable<BaseResponse<VideoPlayDetail>> cctv6filmDetail(String contentid) {
        // Here the map itself is passed, neither as JSON nor signed.
        return apis().cctv6filmDetail(params("contentid", contentid));
    }

    public static Observable<BaseResponse<List<CCTV6FilmRelate>>> relatedIndex(String contentid, String modelid) {
        return apis().relatedIndex(contentid, modelid);
    }

    public static Observable<BaseResponse<CCTV6FilmRelate>> seriesFilmlist(String contentid, int pi) {
        return apis().seriesFilmlist(contentid, pi);
    }

    /**
     * 点播播放地址. request: contentid, refer
     */
    public static Observable<BaseResponse<VideoPlayBean>> filmPlay(String contentid, String secToken, String refer) {
        // secToken is sent as its own argument, outside the request JSON.
        return apis().filmPlay(request(params("contentid", contentid, "refer", refer)), secToken);
    }

    public static Observable<BaseResponse<SpecialListBean>> specialNmindex(int pi) {
        // Sends the stored usercode together with the page index.
        return apis().specialNmindex(pi, usercode());
    }

    public static Observable<BaseResponse<Map<String, String>>> addSpecial(String specialId) {
        return apis().addSpecial(specialId, usercode());
    }

    /**
     * specialIds 是 id 的 JSON 数组
     */
    public static Observable<BaseResponse<Map<String, String>>> delSpecial(String specialIds) {
        // The caller builds the JSON array, and this method forwards the string unchanged.
        return apis().delSpecial(specialIds, usercode());
    }

    public static Observable<BaseResponse<MySpecialBean>> querySpecial() {
        return apis().querySpecial(usercode());
    }

    //----------------------------------- CCTV6 -----------------------------------

    /**
     * request: refer
     */
    public static Observable<BaseResponse<ShowList>> cctv6Index(String refer) {
        // The request JSON holds refer as its only field.
        return apis().cctv6Index(request(params("refer", refer)));
    }

    public static Observable<BaseResponse<List<CatBean>>> cctv6IndexCat() {
        return apis().cctv6IndexCat();
    }

    public static Observable<BaseResponse<FilmList>> cctv6CatList(String catid, int pi) {
        return apis().cctv6CatList(catid, pi);
    }

    //----------------------------------- 搜索 -----------------------------------

    public static Observable<BaseResponse<CCTV6SearchBean>> cctv6Search(String title, int pi) {
        // Every search sends SEARCH_VERSION as the version argument, so changing the constant
        // changes all searches.
        return apis().cctv6Search(title, pi, SEARCH_VERSION);
    }

    public static Observable<BaseResponse<NewsSearch.DataBean>> newsSearch(String title, int pi, int ps) {
        return apis().newsSearch(title, pi, ps);
    }

    //----------------------------------- 账户 -----------------------------------

    public static Observable<BaseResponse<ImgCaptcha>> userGetver() {
        return apis().userGetver();
    }

    /**
     * request: username, password, imgcode (图片验证码)
     */
    public static Observable<BaseResponse<UserDetail>> login(String username, String password, String imgcode) {
        // The key order username, password, imgcode fixes the layout of the request JSON.
        return apis().login(request(params("username", username, "password", password, "imgcode", imgcode)));
    }

    /**
     * 第三方登录. request: access_token, username, head_img, country, third_name (weixin, qq, weibo)
     */
    public static Observable<BaseResponse<UserDetail>> snsLogin(String accessToken, String username, String headImg, String country, String thirdName) {
        // accessToken here is the third-party token passed by the caller, separate from the user
        // token that userToken() reads.
        return apis().snsLogin(request(params("access_token", accessToken, "username", username, "head_img", headImg,
                "country", country, "third_name", thirdName)));
    }

    /**
     * 微信 OAuth: 用授权 code 换 access_token
     */
    public static Observable<WeixinToken> getTokenByWeixin(String appid, String secret, String code, String grantType) {
        // Goes through getWeixinApis instead of MovieApis and returns WeixinToken without the
        // BaseResponse envelope, so there is no res.result to check.
        return RetrofitHelper.getWeixinApis().getTokenByWeixin(appid, secret, code, grantType);
    }

    /**
     * 注册短信验证码. request: mobile, type
     */
    public static Observable<BaseResponse<Captcha>> sendVer(String mobile, String type) {
        // type is forwarded as a String; logoutAcode sends the same mobile/type pair to its own
        // endpoint.
        return apis().sendVer(request(params("mobile", mobile, "type", type)));
    }

    /**
     * 找回密码短信验证码. request: mobile
     */
    public static Observable<BaseResponse<Captcha>> findPassVer(String mobile) {
        return apis().findPassVer(request(params("mobile", mobile)));
    }

    /**
     * 校验验证码. request: mobile, acode (短信验证码), bcode (图片验证码)
     */
    public static Observable<BaseResponse<CheckCode>> checkCode(String mobile, String acode, String bcode) {
        return apis().checkCode(request(params("mobile", mobile, "acode", acode, "bcode", bcode)));
    }

    /**
     * request: mobile, password, acode, bcode, type
     */
    public static Observable<BaseResponse<UserDetail>> userRegister(String mobile, String password, String acode, String bcode, String type) {
        // The result binds to UserDetail, the same bean that login and snsLogin return.
        return apis().userRegister(request(params("mobile", mobile, "password", password, "acode", acode, "bcode", bcode, "type", type)));
    }

    /**
     * request: mobile, acode, password
     */
    public static Observable<BaseResponse<String>> findPass(String mobile, String acode, String password) {
        // The payload of the reply is a plain String.
        return apis().findPass(request(params("mobile", mobile, "acode", acode, "password", password)));
    }

    public static Observable<BaseResponse<MyManager>> myManager() {
        // The public name myManager maps to MovieApis.my_manage.
        return apis().my_manage();
    }

    /**
     * request: token
     */
    public static Observable<BaseResponse<UploadAvatar>> uploadAvatar(String token) {
        // The token comes from the caller; this method does not read userToken().
        return apis().uploadAvatar(request(params("token", token)));
    }

    /**
     * request: usercode, key (修改项), value, token
     */
    public static Observable<BaseResponse<Object>> updateUserInfo(String usercode, String key, String value, String token) {
        // Unlike logoutInfo, usercode and token come from the caller, so they can differ from the
        // stored user.
        return apis().updateUserInfo(request(params("usercode", usercode, "key", key, "value", value, "token", token)));
    }

    public static Observable<BaseResponse<LogoutAccountBean>> logoutTips() {
        return apis().logoutTips();
    }

    /**
     * request: usercode, token (已登录用户)
     */
    public static Observable<BaseResponse<Map<String, String>>> logoutInfo() {
        // Both values are read from the stored UserDetail, so both are null when nobody is logged
        // in.
        return apis().logoutInfo(request(params("usercode", usercode(), "token", userToken())));
    }

    /**
     * 注销账户短信验证码. request: mobile, type
     */
    public static Observable<BaseResponse<Captcha>> logoutAcode(String mobile, String type) {
        return apis().logoutAcode(request(params("mobile", mobile, "type", type)));
    }

    /**
     * 注销账户. request: mobile, acode, bcode, usercode
     */
    public static Observable<BaseResponse<LogoutAccountBean>> logout(String mobile, String acode, String bcode) {
        // mobile, acode and bcode come from the caller, while usercode is the stored one and is
        // added as the last key.
        return apis().logout(request(params("mobile", mobile, "acode", acode, "bcode", bcode, "usercode", usercode())));
    }

    //----------------------------------- 我的 -----------------------------------

    public static Observable<BaseResponse<MyMsgNumBean>> getMsgNum(String msgType) {
        // Sends the stored usercode together with msgType.
        return apis().getMsgNum(usercode(), msgType);
    }

    public static Observable<BaseResponse<MyMsgBean>> getMsgList(String msgType, int pi) {
        // pi is sent as text, so page 3 becomes "3".
        return apis().getMsgList(usercode(), msgType, String.valueOf(pi));
    }

    public static Observable<BaseResponse<MyComment>> getUserComments(String userid, int pi, int ps) {
        // userid comes from the caller rather than from usercode(), and ps sets the page size.
        return apis().getUserComments(userid, pi, ps);
    }

    /**
     * 反馈. 参数: usercode, content, contact, action
     */
    public static Observable<BaseResponse<Feedback>> errorCollection(String usercode, String content, String contact, String action) {
        // FeedbackActivity.start leaves action null, which a query map can't carry
        HashMap<String, String> params = params("usercode", usercode, "content", content, "contact", contact, "action", action == null ? "" : action);
        // Any other null argument is passed on as it is; only action gets the empty-string
        // default.
        return apis().errorCollection(params);
    }

    public static Observable<BaseResponse<Feedback>> indexErrorCollection(String deviceName, String onleOneIdentify, String systemName,
                                                                        String systemVersion, String deviceModel, String locModel,
                                                                        String deviceType, String deviceToken, String usercode) {
        // The nine String fields are forwarded by position, so their order must match
        // MovieApis.indexErrorCollection. A swap between two of them still compiles.
        return apis().indexErrorCollection(deviceName, onleOneIdentify, systemName, systemVersion, deviceModel, locModel,
                deviceType, deviceToken, usercode);
    }

    public static Observable<BaseResponse<List<FeedbackList>>> errorList(String usercode) {
        // The usercode comes from the caller instead of the stored user.
        return apis().errorList(usercode);
    }

    //----------------------------------- VIP -----------------------------------

    public static Observable<BaseResponse<ProductListBean>> productList() {
        return apis().productList();
    }

    public static Observable<BaseResponse<List<PayMent>>> productPayment() {
        // Payment methods come back as a bare list inside BaseResponse.
        return apis().productPayment();
    }
}
