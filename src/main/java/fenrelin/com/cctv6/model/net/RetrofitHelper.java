/*
 * Builds lazily, and keeps, three Retrofit service objects that share one OkHttpClient and one
 * disk response cache. getMovieApis parses replies through GsonResponseBodyConverter,
 * getWeixinApis through the stock Gson converter, and getMediaCollectionApis reads bodies as raw
 * strings. Every public method is synchronized on the class, and that lock also guards the private
 * getOkHttpClient, since only those methods call it. resetHttp empties the cache and drops the
 * client and the services, so the next getter call rebuilds them on a fresh client over the same
 * cache.
 */
package fenrelin.com.cctv6.model.net;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.model.net.apis.MediaCollectionApis;
import fenrelin.com.cctv6.model.net.apis.MovieApis;
import fenrelin.com.cctv6.model.net.gson.GsonResponseBodyConverter;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的 Retrofit 实例.
 * 接口地址取 MovieApis.HOST / MediaCollectionApis.HOST, 设置了 Java 系统属性 api.host 时两者都改用它.
 * 基础地址只取主机部分, 因此 MovieApis 中以 '/' 开头和不以 '/' 开头的路径指向同样的位置.
 */
public class RetrofitHelper {

    /**
     * Seconds, used for each of the connect, read and write timeouts.
     */
    private static final int TIMEOUT = 15;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes for the disk cache in AppConstants.netCacheDir.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Kept across resetHttp, which only evicts its entries, so the rebuilt client reuses this same
     * object.
     */
    private static Cache cache;
    private static OkHttpClient okHttpClient;
    private static MovieApis movieApis;
    private static MovieApis weixinApis;
    private static MediaCollectionApis mediaCollectionApis;

    /**
     * 业务接口: 返回先按 BaseResponse 校验 result, 再解析为接口声明的类型
     */
    public static synchronized MovieApis getMovieApis() {
        // Built once and then reused until resetHttp sets it back to null.
        if (movieApis == null) {
            movieApis = new Retrofit.Builder()
                    .baseUrl(baseUrl(MovieApis.HOST))
                    .client(getOkHttpClient())
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            // A new Gson per converter request; this factory answers for every
                            // response type, so all MovieApis replies go through it.
                            return new GsonResponseBodyConverter<>(new Gson(), type);
                        }
                    })
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(MovieApis.class);
        }
        return movieApis;
    }

    /**
     * 微信 OAuth 接口 (getTokenByWeixin): 返回不带 BaseResponse 外壳, 直接解析
     */
    public static synchronized MovieApis getWeixinApis() {
        if (weixinApis == null) {
            // Same MovieApis interface as getMovieApis, but on MovieApis.WXHOST (or the api.host
            // override) and with the plain Gson converter.
            weixinApis = new Retrofit.Builder()
                    .baseUrl(baseUrl(MovieApis.WXHOST))
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(MovieApis.class);
        }
        return weixinApis;
    }

    /**
     * 媒资收录接口: 返回按原文读成 String
     */
    public static synchronized MediaCollectionApis getMediaCollectionApis() {
        if (mediaCollectionApis == null) {
            // No RxJava call adapter is added here, so this interface's methods cannot return
            // RxJava types.
            mediaCollectionApis = new Retrofit.Builder()
                    .baseUrl(baseUrl(MediaCollectionApis.HOST))
                    .client(getOkHttpClient())
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            // Returning null lets Retrofit fall back to its built-in converters,
                            // so this factory only handles String bodies.
                            if (type != String.class) {
                                return null;
                            }
                            return new Converter<ResponseBody, String>() {
                                @Override
                                public String convert(ResponseBody value) throws IOException {
                                    // string() reads the whole body into memory and closes it.
                                    return value.string();
                                }
                            };
                        }
                    })
                    .build()
                    .create(MediaCollectionApis.class);
        }
        return mediaCollectionApis;
    }

    /**
     * 重置网络请求 (登录, 退出登录后): 清空缓存的返回, 下次请求时重新创建客户端
     */
    public static synchronized void resetHttp() {
        // A failed eviction is only printed; the references below are cleared either way.
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Dropping the client and all three services makes each getter rebuild on its next call.
        okHttpClient = null;
        movieApis = null;
        weixinApis = null;
        mediaCollectionApis = null;
    }

    private static OkHttpClient getOkHttpClient() {
        // The cache is created once per process and outlives resetHttp.
        if (cache == null) {
            cache = new Cache(new File(AppConstants.netCacheDir), CACHE_SIZE);
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 接口的基础地址: api.host 有值时取它的主机部分, 否则取 host
     */
    static String baseUrl(String host) {
        String apiHost = System.getProperty("api.host");
        if (apiHost == null || apiHost.isEmpty()) {
            return host;
        }
        // resolve("/") keeps the scheme, host and port and replaces any path with the root, so a
        // value carrying a path such as /v2/x still yields only the host with a trailing slash.
        return HttpUrl.parse(apiHost).resolve("/").toString();
    }
}
