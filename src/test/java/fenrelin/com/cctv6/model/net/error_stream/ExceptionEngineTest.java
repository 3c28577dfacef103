/*
 * Checks how ExceptionEngine.handleException turns each kind of failure into an ApiException code
 * and user-facing message. HTTP errors of any status map to HTTP_ERROR, and server exceptions keep
 * their own code and text. JSON parse failures map to PARSE_ERROR, and unreachable hosts map to
 * NETWORD_ERROR. Timeouts and broken streams both map to TIME_OUT with different messages, and
 * anything else maps to UNKNOWN.
 */
package fenrelin.com.cctv6.model.net.error_stream;

import com.google.gson.JsonParseException;

import org.junit.Test;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;

public class ExceptionEngineTest {

    @Test
    public void httpErrorOfAnyStatusIsANetworkError() {
        // A 502 with an empty body is enough here. The status is not carried into the code, which
        // is HTTP_ERROR for any status.
        ApiException ex = ExceptionEngine.handleException(
                new HttpException(Response.error(502, ResponseBody.create(null, ""))));
        assertEquals(ExceptionEngine.HTTP_ERROR, ex.code);
        assertEquals("网络错误,请稍后重试", ex.message);
    }

    @Test
    public void serverErrorKeepsTheServersCodeAndMessage() {
        // A ServerException passes through unchanged: its code and text become the ApiException's.
        ApiException ex = ExceptionEngine.handleException(new ServerException(ExceptionEngine.TOKEN_ERROR, "token失效"));
        assertEquals(ExceptionEngine.TOKEN_ERROR, ex.code);
        assertEquals("token失效", ex.message);
    }

    @Test
    public void parseErrorIsReportedAsParseError() {
        ApiException ex = ExceptionEngine.handleException(new JsonParseException("bad json"));
        assertEquals(ExceptionEngine.PARSE_ERROR, ex.code);
        assertEquals("数据解析错误,请稍后重试", ex.message);
    }

    @Test
    public void unreachableHostIsANetworkError() {
        // ConnectException and UnknownHostException both count as no network. Only the second
        // one's message is checked.
        assertEquals(ExceptionEngine.NETWORD_ERROR, ExceptionEngine.handleException(new ConnectException()).code);
        ApiException ex = ExceptionEngine.handleException(new UnknownHostException("host"));
        assertEquals(ExceptionEngine.NETWORD_ERROR, ex.code);
        assertEquals("网络未连接,请重试", ex.message);
    }

    @Test
    public void socketTimeoutIsATimeOut() {
        ApiException ex = ExceptionEngine.handleException(new SocketTimeoutException());
        assertEquals(ExceptionEngine.TIME_OUT, ex.code);
        assertEquals("网络连接超时,请重试", ex.message);
    }

    @Test
    public void brokenStreamIsAnUnstableNetwork() {
        // This is a plain IOException, not a timeout subclass, that carries this stream message.
        // It gets the TIME_OUT code, but a different message from SocketTimeoutException.
        ApiException ex = ExceptionEngine.handleException(new IOException("unexpected end of stream on Connection{host:80}"));
        assertEquals(ExceptionEngine.TIME_OUT, ex.code);
        assertEquals("当前网络不稳定，请检查网络连接状况", ex.message);
    }

    @Test
    public void anythingElseIsUnknown() {
        ApiException ex = ExceptionEngine.handleException(new IllegalStateException("boom"));
        assertEquals(ExceptionEngine.UNKNOWN, ex.code);
        // This test reads the message through getMessage() rather than the message field the other
        // tests use.
        assertEquals("未知错误", ex.getMessage());
    }
}
