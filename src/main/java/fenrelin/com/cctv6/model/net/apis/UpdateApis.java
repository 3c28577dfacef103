/*
 * Downloads from any absolute address; @Url replaces the Retrofit base URL and returns the raw
 * body.
 */
package fenrelin.com.cctv6.model.net.apis;

import okhttp3.ResponseBody;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UpdateApis {
    @GET
    Observable<ResponseBody> downloadAPKFile(@Url String url);
}
