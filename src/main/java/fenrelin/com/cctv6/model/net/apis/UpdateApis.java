package fenrelin.com.cctv6.model.net.apis;

import a.ac;

import c.d_2;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UpdateApis {
    @GET
    d_2<ac> downloadAPKFile(@Url String url);
}
