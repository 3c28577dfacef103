/*
 * Parsed res.user_info part of BaseResponse.Res. It carries a status, a message and a Data block
 * with VIP and account fields. No field has a setter, so all values come from the parsed reply.
 */
package fenrelin.com.cctv6.model.net;

/**
 * 接口返回中的用户状态 (res.user_info): status 200 表示正常, data 是最新的用户信息
 */
public class BaseUserInfo {

    private int status;
    private String message;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * m1905_vip and both VIP times are Strings, so any comparison or date check has to parse
         * them first.
         */
        private String m1905_vip;
        private String vip_start_time;
        private String vip_end_time;
        private String username;
        private String usercode;

        public String getM1905_vip() {
            return m1905_vip;
        }

        public String getVip_start_time() {
            return vip_start_time;
        }

        public String getVip_end_time() {
            return vip_end_time;
        }

        public String getUsername() {
            return username;
        }

        public String getUsercode() {
            return usercode;
        }
    }
}
