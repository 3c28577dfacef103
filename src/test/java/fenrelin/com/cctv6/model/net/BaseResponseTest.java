/*
 * Checks that Gson maps one server reply onto BaseResponse<UserVoteBean>. The res block carries
 * result, message, server time and nested user info, while the top-level data object becomes the
 * requested bean. Numeric JSON fields land in ints, and string fields such as usercode and
 * ser_time stay strings.
 */
package fenrelin.com.cctv6.model.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import fenrelin.com.cctv6.model.bean.UserVoteBean;

import static org.junit.Assert.assertEquals;

public class BaseResponseTest {

    @Test
    public void replyParsesIntoResultUserInfoAndData() {
        // In this reply, result, message, ser_time and user_info sit inside res, and data sits at
        // the top level beside it.
        String json = "{\"res\":{\"result\":0,\"message\":\"ok\",\"ser_time\":\"1700000000\","
                + "\"user_info\":{\"status\":200,\"message\":\"\",\"data\":{\"m1905_vip\":\"1\",\"vip_start_time\":\"2024-01-01\","
                + "\"vip_end_time\":\"2025-01-01\",\"username\":\"u\",\"usercode\":\"42\"}}},"
                + "\"data\":{\"vote\":1}}";

        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // UserVoteBean for data and not a plain map.
        BaseResponse<UserVoteBean> response = new Gson().fromJson(json, new TypeToken<BaseResponse<UserVoteBean>>() {
        }.getType());

        assertEquals(0, response.getRes().getResult());
        // getMessage on the response itself returns the message from inside res, here "ok".
        assertEquals("ok", response.getMessage());
        assertEquals("1700000000", response.getRes().getSer_time());
        assertEquals(200, response.getRes().getUser_info().getStatus());
        assertEquals("42", response.getRes().getUser_info().getData().getUsercode());
        assertEquals("1", response.getRes().getUser_info().getData().getM1905_vip());
        assertEquals(1, response.getData().getVote());
    }
}
