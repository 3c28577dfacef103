/*
 * Generic envelope for the MovieApis replies that DataManager returns. T is the payload type named
 * in each DataManager return type, such as List<Newspos> for getNewspos.
 */
package fenrelin.com.cctv6.model.net;

/**
 * 接口返回的统一格式: res 是请求结果 (result 为 0 表示成功), data 是数据
 */
public class BaseResponse<T> {

    private Res res;
    private T data;

    public Res getRes() {
        return res;
    }

    public T getData() {
        return data;
    }

    /**
     * The server's message for this reply, or null when the reply has no res part.
     */
    public String getMessage() {
        return res == null ? null : res.getMessage();
    }

    public static class Res {

        private int result;
        private String message;
        private String ser_time;
        /**
         * Has no default, so getUser_info returns null when the reply has no user_info.
         */
        private BaseUserInfo user_info;

        public int getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public String getSer_time() {
            return ser_time;
        }

        public BaseUserInfo getUser_info() {
            return user_info;
        }
    }
}
