/*
 * Converts any Throwable raised by the network layer into an ApiException that carries an int code
 * and a user-facing message. Codes 1000 to 1005 are assigned here from the exception's type. Codes
 * the server reports arrive wrapped in a ServerException and are passed through unchanged. The
 * branches are tested in order, so the first matching type decides the result. Other classes
 * compare against several of these constants, such as SUCCESS, LOGOUT_ERROR and
 * USER_STATE_SUCCESS.
 */
package fenrelin.com.cctv6.model.net.error_stream;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 网络异常统一处理引擎
 */
public class ExceptionEngine {

    /**
     * PARSE_ERROR through EMPTY_DATA, together with UNKNOWN (1000), form the local range that
     * handleException assigns from exception types; UNKNOWN is the fallback when nothing matches.
     */
    public static final int PARSE_ERROR = 1001;

    public static final int NETWORD_ERROR = 1002;

    public static final int HTTP_ERROR = 1003;

    public static final int TIME_OUT = 1004;

    public static final int EMPTY_DATA = 1005;

    public static final int UNKNOWN = 1000;

    /**
     * Result value 0 is the only plain success code that GsonResponseBodyConverter lets through to
     * full parsing.
     */
    public static final int SUCCESS = 0;

    public static final int DEVIDE_ERROR = 10010;

    public static final int INPUT_CAPTURE = 10019;

    /**
     * Result 11001 is accepted like success by GsonResponseBodyConverter and LogoutHandler, while
     * ExceptionHandler still throws on it.
     */
    public static final int LOGOUT_ERROR = 11001;

    public static final int DEVELOPING = 10015;

    public static final int PLAY_ERROR = 10012;

    public static final int RETRY_AGAIN = 10013;

    /**
     * Compared with the user_info status in the response handlers; any other status that comes
     * with data fails the call.
     */
    public static final int USER_STATE_SUCCESS = 200;

    public static final int UNDER_REVIEW = 202;

    public static final int LOGIN_DELAY = 100019;

    public static final int TOKEN_ERROR = 10006;

    public static final int DONT_HAVE_RECORD = 10007;

    public static final int DONT_HAVE_DATA = 10009;

    /**
     * 服务器错误
     */
    public static final int SERVER_ERROR = 10008;

    /**
     * 签名错误
     */
    public static final int SIGN_ERROR = 10011;

    /**
     * 非法参数
     */
    public static final int NOT_LEGAL = 10004;

    /**
     * 该用户没有权限
     */
    public static final int NO_AUTH = 10005;

    /**
     * 参数错误
     */
    public static final int PARAMETER_ERROR = 10003;

    /**
     * 服务器停掉
     */
    public static final int SERVER_STOP = 10002;

    public static final int USER_CUSTOM_ERROR = 10000;

    /**
     * http 错误码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 将Throwable 转为 ApiException
     *
     * @param e 异常源
     * @return ApiException
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;

        // Every input is printed before classification, including server-reported errors.
        e.printStackTrace();

        // Every HttpException maps to HTTP_ERROR (1003) with one generic message, so a 404 and a
        // 503 look identical to callers.
        if (e instanceof HttpException) {             //HTTP 错误

            HttpException httpExc = (HttpException) e;
            ex = new ApiException(e, HTTP_ERROR);

            httpExc.code();
            ex.message = "网络错误,请稍后重试";  //均视为网络错误

        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultExc = (ServerException) e;
            // The server's own code and message are kept. For example, a result of 10006 reaches
            // the UI as code 10006 with the server's text.
            ex = new ApiException(resultExc, resultExc.code);
            ex.message = resultExc.message;
            ex.code = resultExc.code;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // Gson, org.json and java.text parse failures all collapse into PARSE_ERROR (1002 is
            // never used here).
            ex = new ApiException(e, PARSE_ERROR);
            ex.message = "数据解析错误,请稍后重试";
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            // A refused connection and a failed DNS lookup both count as no network.
            ex = new ApiException(e, NETWORD_ERROR);
            ex.message = "网络未连接,请重试";
        } else if (e instanceof SocketTimeoutException) {
            // These type checks come before the message-based IOException test below, so a timeout
            // or connect failure never reaches it.
            ex = new ApiException(e, TIME_OUT);
            ex.message = "网络连接超时,请重试";
        } else if (!TextUtils.isEmpty(e.getMessage()) && ((e instanceof IOException && e.getMessage().contains("unexpected end of stream on")) || (e instanceof SSLHandshakeException && e.getMessage().contains("Handshake failed")))) {
            // Matches an IOException whose message contains "unexpected end of stream on", or a
            // handshake failure whose message contains "Handshake failed". The isEmpty guard keeps
            // contains from running on a null message.
            ex = new ApiException(e, TIME_OUT);
            ex.message = "当前网络不稳定，请检查网络连接状况";
        } else {
            // Everything else becomes UNKNOWN, including IOExceptions whose message is null or
            // does not match.
            ex = new ApiException(e, UNKNOWN);
            ex.setMessage("未知错误");
        }
        return ex;
    }
}
