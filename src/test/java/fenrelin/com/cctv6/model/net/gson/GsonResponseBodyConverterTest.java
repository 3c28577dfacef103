/*
 * Checks what GsonResponseBodyConverter does with each kind of reply body. A reply with result 0
 * is parsed into the requested type. The logout result 11001 is also returned to the caller. Any
 * other result throws a ServerException holding the server's code and message. An empty body
 * throws EmptyException.
 */
package fenrelin.com.cctv6.model.net.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Type;

import fenrelin.com.cctv6.model.bean.UserVoteBean;
import fenrelin.com.cctv6.model.net.BaseResponse;
import fenrelin.com.cctv6.model.net.error_stream.EmptyException;
import fenrelin.com.cctv6.model.net.error_stream.ExceptionEngine;
import fenrelin.com.cctv6.model.net.error_stream.ServerException;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class GsonResponseBodyConverterTest {

    /**
     * TYPE is shared by every test, so each conversion targets BaseResponse<UserVoteBean>.
     */
    private static final Type TYPE = new TypeToken<BaseResponse<UserVoteBean>>() {
    }.getType();

    private BaseResponse<UserVoteBean> convert(String json) throws IOException {
        // The body has a null media type, so only its JSON text matters to the converter.
        return new GsonResponseBodyConverter<BaseResponse<UserVoteBean>>(new Gson(), TYPE).convert(ResponseBody.create(null, json));
    }

    @Test
    public void successfulReplyIsParsedAsTheRequestedType() throws IOException {
        assertEquals(1, convert("{\"res\":{\"result\":0},\"data\":{\"vote\":1}}").getData().getVote());
    }

    @Test
    public void logoutResultIsAlsoPassedOn() throws IOException {
        // 11001 is LOGOUT_ERROR, and it comes back as a parsed response rather than an exception,
        // so the caller can act on it.
        assertEquals(ExceptionEngine.LOGOUT_ERROR, convert("{\"res\":{\"result\":11001},\"data\":{}}").getRes().getResult());
    }

    @Test
    public void otherResultsThrowWithTheServersCodeAndMessage() throws IOException {
        try {
            // 10011 is SIGN_ERROR. This reply has no data field at all.
            convert("{\"res\":{\"result\":10011,\"message\":\"签名错误\"}}");
            // Reaching this line means the converter returned normally, which fails the test.
            fail();
        } catch (ServerException e) {
            assertEquals(ExceptionEngine.SIGN_ERROR, e.code);
            assertEquals("签名错误", e.message);
        }
    }

    @Test(expected = EmptyException.class)
    public void emptyReplyThrowsEmptyException() throws IOException {
        // An empty string body is not parsed as null. The converter throws EmptyException instead.
        convert("");
    }
}
