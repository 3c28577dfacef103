/* Stand-in for the app's API servers: accounts and what belongs to a user (codes, messages, feedback),
 * kept in memory. Codes sent by SMS and image codes are printed to standard output, the stand-in for the phone. */
package apiserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static apiserver.Json.obj;
import static apiserver.Json.str;

final class Accounts {

    static final int NEED_LOGIN = 10005;
    static final int TOKEN_ERROR = 10006;
    static final int USER_ERROR = 10000;
    static final int INPUT_CAPTURE = 10019;
    static final int LOGOUT_REFUSED = 11001;
    private static final long CAPTCHA_LIFE = 10 * 60 * 1000;
    /** Segments a..g of a seven-segment digit, for the image codes. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** What UploadImageApi writes between the three images. */
    private static final byte[] UPLOAD_SEPARATOR = "--------------------".getBytes(StandardCharsets.UTF_8);

    static final class User {
        String usercode;
        String mobile;
        String password;
        String nickname;
        String sex = "";
        String birthday = "";
        String site = "";
        String token;
        String third = "";
        boolean vip;
        byte[] avatar;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    /** purpose + ":" + mobile -> the last code sent */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** image code -> time issued; image id -> code */
    private final Map<String, Long> captchas = new LinkedHashMap<>();
    private final Map<String, String> captchaImages = new LinkedHashMap<>();
    private final Map<String, Integer> failedLogins = new HashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<String>> bookings = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    final List<Map<String, String>> deviceReports = new ArrayList<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Random random = new SecureRandom();
    private int nextUser = 100001;
    private int nextImage = 1;
    private final ApiServer api;

    Accounts(ApiServer api) {
        this.api = api;
        for (JsonObject seed : Json.objects(api.object("start"), "users")) {
            User u = add(str(seed, "mobile"), str(seed, "password"), str(seed, "nickname"));
            u.vip = seed.has("vip") && seed.get("vip").getAsBoolean();
        }
    }

    private User add(String mobile, String password, String nickname) {
        User u = new User();
        u.usercode = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.password = password;
        u.nickname = nickname;
        u.token = newCode(32);
        users.put(u.usercode, u);
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    /** The user a call names by usercode; calls that need one fail without it. */
    User require(String usercode) throws ApiServer.ApiError {
        if (usercode == null || usercode.isEmpty()) throw new ApiServer.ApiError(NEED_LOGIN, "Please log in first");
        User u = users.get(usercode);
        if (u == null) throw new ApiServer.ApiError(TOKEN_ERROR, "The account no longer exists, please log in again");
        return u;
    }

    User byToken(String token) throws ApiServer.ApiError {
        for (User u : users.values()) if (u.token.equals(token)) return u;
        throw new ApiServer.ApiError(TOKEN_ERROR, "Your login has expired, please log in again");
    }

    static JsonObject detail(User u) {
        return obj("usercode", u.usercode, "username", u.mobile != null ? u.mobile : u.third, "nickname", u.nickname,
                "avatar", "{host}user/avatar?usercode=" + u.usercode, "sex", u.sex, "birthday", u.birthday, "site", u.site,
                "token", u.token, "m1905_vip", u.vip ? "1" : "0", "vip_start_time", "", "vip_end_time", "");
    }

    private String newCode(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static String checkMobile(String mobile) throws ApiServer.ApiError {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new ApiServer.ApiError(USER_ERROR, "Please enter an 11-digit mobile number");
        return mobile;
    }

    private void sendSms(String purpose, String mobile) {
        String code = newCode(6);
        smsCodes.put(purpose + ":" + mobile, code);
        System.out.println("[sms] to " + mobile + ": your code is " + code + " (" + purpose + ")");
    }

    private void checkSms(String purpose, String mobile, String code) throws ApiServer.ApiError {
        String sent = smsCodes.get(purpose + ":" + mobile);
        if (code == null || code.isEmpty()) throw new ApiServer.ApiError(USER_ERROR, "Please enter the code sent to your phone");
        if (sent == null || !sent.equals(code)) throw new ApiServer.ApiError(USER_ERROR, "The code from the text message is wrong");
    }

    private void checkCaptcha(String code, boolean use) throws ApiServer.ApiError {
        Long issued = code == null ? null : captchas.get(code);
        if (code == null || code.isEmpty()) throw new ApiServer.ApiError(INPUT_CAPTURE, "Please enter the code in the picture");
        if (issued == null || System.currentTimeMillis() - issued > CAPTCHA_LIFE) throw new ApiServer.ApiError(USER_ERROR, "The code in the picture is wrong or has expired");
        if (use) captchas.remove(code);
    }

    void message(String usercode, String type, String content) {
        messages.computeIfAbsent(usercode, k -> new ArrayList<>()).add(0, obj("type", type, "content", content,
                "add_time", String.valueOf(System.currentTimeMillis() / 1000), "read", false));
    }

    private static String sexName(String value) {
        return "1".equals(value) ? "Male" : "2".equals(value) ? "Female" : value;
    }

    void register(ApiServer api) {
        JsonObject start = api.object("start");

        api.route("User/get_ver", r -> {
            String code = newCode(4);
            String id = String.valueOf(nextImage++);
            captchas.put(code, System.currentTimeMillis());
            captchaImages.put(id, code);
            System.out.println("[captcha] image " + id + " shows " + code);
            return obj("img", "{host}user/captcha?id=" + id);
        });
        api.rawRoute("user/captcha", r -> new ApiServer.Blob("image/png", captchaPng(captchaImages.get(r.get("id")))));

        api.route("User/sendVer", r -> {
            String mobile = checkMobile(r.get("mobile"));
            if ("1".equals(r.get("type")) && byMobile(mobile) != null) throw new ApiServer.ApiError(USER_ERROR, "This number is already registered, please log in");
            sendSms("register", mobile);
            return new JsonObject();
        });
        api.route("user/findPassVer", r -> {
            String mobile = checkMobile(r.get("mobile"));
            if (byMobile(mobile) == null) throw new ApiServer.ApiError(USER_ERROR, "No account uses this number");
            sendSms("password", mobile);
            return new JsonObject();
        });
        api.route("user/send_acode", r -> {
            String mobile = checkMobile(r.get("mobile"));
            if (byMobile(mobile) == null) throw new ApiServer.ApiError(USER_ERROR, "No account uses this number");
            sendSms("delete", mobile);
            return new JsonObject();
        });
        api.route("User/check_code", r -> {
            String mobile = checkMobile(r.get("mobile"));
            String acode = r.get("acode");
            if (!(acode != null && (acode.equals(smsCodes.get("register:" + mobile)) || acode.equals(smsCodes.get("password:" + mobile))))) {
                checkSms("register", mobile, acode);
            }
            checkCaptcha(r.get("bcode"), false);
            return obj("mobile", mobile);
        });

        api.route("User/register", r -> {
            String mobile = checkMobile(r.get("mobile"));
            if (byMobile(mobile) != null) throw new ApiServer.ApiError(USER_ERROR, "This number is already registered, please log in");
            checkSms("register", mobile, r.get("acode"));
            String password = r.get("password");
            if (password == null || password.length() < 6 || password.length() > 16) throw new ApiServer.ApiError(USER_ERROR, "The password must have 6 to 16 characters");
            checkCaptcha(r.get("bcode"), true);
            smsCodes.remove("register:" + mobile);
            User u = add(mobile, password, "Viewer " + mobile.substring(7));
            message(u.usercode, "system", "Welcome! Your account has been created.");
            return detail(u);
        });
        api.route("user/login", r -> {
            String mobile = r.get("username");
            User u = byMobile(mobile);
            if (u == null) throw new ApiServer.ApiError(USER_ERROR, "No account uses this number");
            if (failedLogins.getOrDefault(mobile, 0) > 0) checkCaptcha(r.get("imgcode"), true);
            if (!u.password.equals(r.get("password"))) {
                failedLogins.merge(mobile, 1, Integer::sum);
                throw new ApiServer.ApiError(USER_ERROR, "Wrong password");
            }
            failedLogins.remove(mobile);
            u.token = newCode(32);
            return detail(u);
        });
        api.route("user/snsLogin", r -> {
            String third = r.require("third_name") + ":" + r.require("username");
            r.require("access_token");
            User found = null;
            for (User u : users.values()) if (third.equals(u.third)) found = u;
            if (found == null) {
                found = add(null, null, r.get("username"));
                found.third = third;
                message(found.usercode, "system", "Welcome! Your account has been created.");
            }
            found.token = newCode(32);
            return detail(found);
        });
        api.route("user/findPass", r -> {
            String mobile = checkMobile(r.get("mobile"));
            User u = byMobile(mobile);
            if (u == null) throw new ApiServer.ApiError(USER_ERROR, "No account uses this number");
            checkSms("password", mobile, r.get("acode"));
            String password = r.get("password");
            if (password == null || password.length() < 6 || password.length() > 16) throw new ApiServer.ApiError(USER_ERROR, "The password must have 6 to 16 characters");
            smsCodes.remove("password:" + mobile);
            u.password = password;
            u.token = newCode(32);
            failedLogins.remove(mobile);
            return "Your password has been changed, please log in";
        });

        api.route("user/updateUserinfo", r -> {
            User u = require(r.get("usercode"));
            if (!u.token.equals(r.get("token"))) throw new ApiServer.ApiError(TOKEN_ERROR, "Your login has expired, please log in again");
            String value = r.get("value") == null ? "" : r.get("value");
            switch (String.valueOf(r.get("key"))) {
                case "2": u.nickname = value; break;
                case "3": u.sex = sexName(value); break;
                case "7": u.site = value; break;
                case "8": u.birthday = value; break;
                default: throw new ApiServer.ApiError(10003, "Unknown field " + r.get("key"));
            }
            return detail(u);
        });
        api.route("user/uploadAvatar", r -> {
            User u = byToken(r.require("token"));
            return obj("src", "{host}user/avatar_upload?token=" + u.token);
        });
        api.rawRoute("user/avatar_upload", r -> {
            User u = byToken(r.require("token"));
            byte[] body = r.body;
            int cut = indexOf(body, UPLOAD_SEPARATOR);
            u.avatar = cut < 0 ? body : Arrays.copyOf(body, cut);
            return new ApiServer.Blob("text/plain", "success".getBytes(StandardCharsets.UTF_8));
        });
        api.rawRoute("user/avatar", r -> {
            User u = users.get(r.get("usercode"));
            if (u != null && u.avatar != null && u.avatar.length > 0) return new ApiServer.Blob("image/jpeg", u.avatar);
            return new ApiServer.Blob("image/png", file("files/img/avatar.png"));
        });

        api.route("func/logout_tips", r -> start.get("logout_tips"));
        api.route("user/get_logout_info", r -> {
            User u = require(r.get("usercode"));
            if (!u.token.equals(r.get("token"))) throw new ApiServer.ApiError(TOKEN_ERROR, "Your login has expired, please log in again");
            if (u.mobile == null) throw new ApiServer.ApiError(USER_ERROR, "Accounts signed in with a third party cannot be deleted here");
            return obj("mobile", u.mobile.substring(0, 3) + "****" + u.mobile.substring(7), "real_mobile", u.mobile);
        });
        api.route("user/account_logout", r -> {
            String mobile = checkMobile(r.get("mobile"));
            User u = byMobile(mobile);
            if (u == null) throw new ApiServer.ApiError(USER_ERROR, "No account uses this number");
            String usercode = r.get("usercode");
            if (usercode != null && !usercode.equals(u.usercode)) throw new ApiServer.ApiError(USER_ERROR, "This number belongs to another account");
            checkSms("delete", mobile, r.get("acode"));
            checkCaptcha(r.get("bcode"), true);
            if (u.vip) throw new ApiServer.ApiError(LOGOUT_REFUSED, "The account still has an active membership", start.get("logout_refused"));
            smsCodes.remove("delete:" + mobile);
            users.remove(u.usercode);
            follows.remove(u.usercode);
            bookings.remove(u.usercode);
            messages.remove(u.usercode);
            feedback.removeIf(f -> u.usercode.equals(str(f, "usercode")));
            System.out.println("[account] " + mobile + " deleted");
            return start.get("logout_done");
        });

        api.route("user/my_manage", r -> obj("special_num", "", "activity_list", start.get("mine")));

        // A visitor who is not logged in has no messages.
        api.route("message/get_msg_num", r -> {
            int sublive = 0;
            int system = 0;
            String userid = r.get("userid");
            for (JsonObject m : userid == null || userid.isEmpty() ? new ArrayList<JsonObject>() : messages.getOrDefault(require(userid).usercode, new ArrayList<>())) {
                if (m.get("read").getAsBoolean()) continue;
                if ("sublive".equals(str(m, "type"))) sublive++;
                else system++;
            }
            return obj("msg_num", 0, "sublive_msg_num", sublive, "sys_msg_num", system);
        });
        api.route("message/get_msg_list", r -> {
            String type = r.get("msg_type");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : messages.getOrDefault(require(r.get("userid")).usercode, new ArrayList<>())) {
                if (type == null || type.isEmpty() || type.equals(str(m, "type"))) mine.add(m);
            }
            int pi = r.getInt("pi", 1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : ApiServer.page(mine, pi, 10)) {
                m.addProperty("read", true);
                list.add(obj("content", str(m, "content"), "add_time", str(m, "add_time")));
            }
            return obj("pi", String.valueOf(pi), "totalPage", ApiServer.pages(mine.size(), 10), "list", Json.arr(list));
        });

        // Device reports (GET with the device's fields) and feedback (POST usercode, content, contact, action) share the path.
        api.route("index/error_collection", r -> {
            if (r.get("content") == null) {
                deviceReports.add(r.params);
                return obj("ip", "127.0.0.1", "sn", String.valueOf(deviceReports.size()), "message", "Device report received");
            }
            User u = require(r.get("usercode"));
            if (r.get("content").trim().isEmpty()) throw new ApiServer.ApiError(USER_ERROR, "Please describe the problem");
            feedback.add(obj("usercode", u.usercode, "content", r.get("content"), "contact", r.get("contact"), "action", r.get("action"),
                    "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
            message(u.usercode, "system", "Thank you for your feedback, we will look into it.");
            return obj("ip", "127.0.0.1", "sn", String.valueOf(feedback.size()), "message", "Thank you for your feedback");
        });
        api.route("index/error_list", r -> {
            String usercode = require(r.get("usercode")).usercode;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : feedback) {
                if (usercode.equals(str(f, "usercode"))) list.add(0, obj("content", str(f, "content"), "addtime", str(f, "addtime")));
            }
            return Json.arr(list);
        });

        // Comments are written through the comment service (userid is its id), not this server, so it has none to list.
        api.route("changyan/get_user_comments", r -> {
            r.require("userid");
            return obj("pi", r.get("pi") == null ? "1" : r.get("pi"), "total_page", 0, "comments", Json.arr(new ArrayList<>()));
        });
        api.route("index/huawei_push_token", r -> {
            pushTokens.put(r.require("token"), r.get("is_push"));
            return "1".equals(r.get("is_push")) ? "Notifications on" : "Notifications off";
        });

        // WeChat's token exchange: a granted code stands for its WeChat user, whose ids are made from it;
        // an empty code is refused as WeChat refuses an invalid one.
        api.rawRoute("sns/oauth2/access_token", r -> {
            String code = r.get("code");
            if (code == null || code.isEmpty()) throw new ApiServer.ApiError(40029, "invalid code");
            // Any non-empty code is accepted and can be exchanged again and again, unlike WeChat,
            // where a code is single-use and short-lived; appid and secret are never checked here,
            // and the reply has no refresh_token, which WeChat's includes.
            return obj("access_token", newCode(32), "expires_in", 7200, "openid", "o" + code, "unionid", "u" + code, "scope", "snsapi_userinfo");
        });
    }

    private byte[] file(String path) throws ApiServer.ApiError {
        try {
            return Files.readAllBytes(api.dataDir.toPath().resolve(path));
        } catch (IOException e) {
            throw new ApiServer.ApiError(10008, "missing " + path);
        }
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The image code drawn as seven-segment digits. */
    private static byte[] captchaPng(String code) throws ApiServer.ApiError {
        if (code == null) return null;
        BufferedImage image = new BufferedImage(20 * code.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x333366));
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 6 + 20 * i;
            int[][] rects = {{x + 2, 4, 10, 3}, {x + 12, 6, 3, 11}, {x + 12, 19, 3, 11}, {x + 2, 29, 10, 3}, {x, 19, 3, 11}, {x, 6, 3, 11}, {x + 2, 16, 10, 3}};
            for (int b = 0; b < 7; b++) if ((s & (1 << b)) != 0) g.fillRect(rects[b][0], rects[b][1], rects[b][2], rects[b][3]);
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new ApiServer.ApiError(10008, "image failed");
        }
    }
}
