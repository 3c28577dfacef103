/*
 * Declares one Retrofit GET to the collect page, sending any number of query parameters and
 * returning a String Call.
 */
package fenrelin.com.cctv6.model.net.apis;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MediaCollectionApis {

    String HOST = "http://vodlog.m1905.cn/";

    //收录媒资接口
    @GET("app/collect.html")
    Call<String> getNewspos(@QueryMap Map<String,String> map);

}
