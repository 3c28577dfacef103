package fenrelin.com.cctv6.model.net;

import org.junit.After;
import org.junit.Test;

import fenrelin.com.cctv6.model.net.apis.MovieApis;

import static org.junit.Assert.assertEquals;

public class RetrofitHelperTest {

    @After
    public void clearApiHost() {
        System.clearProperty("api.host");
    }

    @Test
    public void withoutApiHostTheCodesHostIsUsed() {
        assertEquals(MovieApis.HOST, RetrofitHelper.baseUrl(MovieApis.HOST));
    }

    @Test
    public void apiHostReplacesTheHostAndKeepsOnlyItsRoot() {
        System.setProperty("api.host", "http://127.0.0.1:8090/some/path");
        assertEquals("http://127.0.0.1:8090/", RetrofitHelper.baseUrl(MovieApis.HOST));
    }
}
