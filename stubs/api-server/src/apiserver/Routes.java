/* Stand-in for the app's API servers: the paths the app calls and the work each does (see ApiServer).
 * Content comes from the data set (content.json, films.json, live.json, channel.json, start.json); votes,
 * bookings, follows and play tokens are kept in memory; accounts are in Accounts. */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static apiserver.Json.arr;
import static apiserver.Json.num;
import static apiserver.Json.obj;
import static apiserver.Json.objects;
import static apiserver.Json.str;
import static apiserver.Json.strings;

final class Routes {

    static final int NO_CONTENT = 10007;
    static final int SIGN_ERROR = 10011;
    static final int PLAY_ERROR = 10012;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter DAY_HM = DateTimeFormatter.ofPattern("MM-dd HH:mm");

    private final ApiServer api;
    private final Accounts accounts;
    private final JsonObject start;
    private final JsonObject content;
    private final JsonObject films;
    private final JsonObject channel;
    /** Every piece of content by id: articles, videos, galleries, subjects, library films, database films, live shows. */
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    /** Master and play words of the database films, which take votes too. */
    private final Map<String, JsonObject> words = new LinkedHashMap<>();
    private final Map<String, Set<String>> votes = new HashMap<>();
    private final Map<String, Set<String>> playTokens = new HashMap<>();
    private final Map<String, Integer> collected = new LinkedHashMap<>();
    final List<Map<String, String>> mediaLog = new ArrayList<>();
    private final long started = System.currentTimeMillis();
    private byte[] skinZip;
    private int starts;

    private Routes(ApiServer api) {
        this.api = api;
        this.accounts = new Accounts(api);
        start = api.object("start");
        content = api.object("content");
        films = api.object("films");
        channel = api.object("channel");
        for (JsonObject it : objects(content, "items")) items.put(str(it, "id"), it);
        for (JsonObject it : objects(films, "vod")) index(it, 9);
        for (JsonObject it : objects(films, "mdb")) {
            index(it, 3);
            int n = 0;
            for (JsonElement w : it.getAsJsonArray("master_words")) {
                words.put("w" + str(it, "id") + "-" + (++n), obj("film", str(it, "id"), "name", w.getAsJsonArray().get(0).getAsString(),
                        "role", w.getAsJsonArray().get(1).getAsString(), "text", w.getAsJsonArray().get(2).getAsString(), "kind", "master"));
            }
            n = 0;
            for (JsonElement w : it.getAsJsonArray("play_words")) {
                words.put("p" + str(it, "id") + "-" + (++n), obj("film", str(it, "id"), "name", w.getAsJsonArray().get(0).getAsString(),
                        "role", w.getAsJsonArray().get(1).getAsString(), "text", w.getAsJsonArray().get(2).getAsString(), "kind", "play"));
            }
        }
        for (JsonObject it : objects(api.object("live"), "shows")) index(it, 6);
    }

    private void index(JsonObject it, int modelid) {
        if (!it.has("modelid")) it.addProperty("modelid", modelid);
        items.put(str(it, "id"), it);
    }

    static void register(ApiServer api) {
        Routes routes = new Routes(api);
        routes.accounts.register(api);
        routes.start(api);
        routes.feed(api);
        routes.details(api);
        routes.votes(api);
        routes.library(api);
        routes.channel(api);
        routes.live(api);
        routes.search(api);
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject item(String id) throws ApiServer.ApiError {
        JsonObject it = id == null ? null : items.get(id);
        if (it == null) throw new ApiServer.ApiError(NO_CONTENT, "The content does not exist or has been removed");
        return it;
    }

    private JsonObject item(String id, int... modelids) throws ApiServer.ApiError {
        JsonObject it = item(id);
        for (int m : modelids) if (m == model(it)) return it;
        throw new ApiServer.ApiError(NO_CONTENT, "The content does not exist or has been removed");
    }

    private static int model(JsonObject it) {
        return num(it, "modelid", 1);
    }

    private static String land(String id, int shift) {
        return "{host}files/img/land" + ((Math.abs(id.hashCode()) + shift) % 3 + 1) + ".png";
    }

    private static String thumb(JsonObject it) {
        String id = str(it, "id");
        if (it.has("thumb")) return str(it, "thumb");
        int m = model(it);
        return m == 9 || m == 3 ? "{host}files/img/poster" + (Math.abs(id.hashCode()) % 2 + 1) + ".png" : land(id, 0);
    }

    private static String commentid(String id) {
        return "5" + id.replaceAll("\\D", "");
    }

    private static String page(String id) {
        return "{host}page?id=" + id;
    }

    private static String video(String id) {
        return "{host}files/video/" + id + ".mp4";
    }

    private static String des(JsonObject it) {
        if (it.has("des")) return str(it, "des");
        if (model(it) == 9) return "A film by " + str(it, "director") + ", starring " + str(it, "starring") + ".";
        return "";
    }

    /** Tags as the app's tag row reads them, split on spaces: a tag's own spaces are non-breaking, so it stays one tag. */
    private static String keywords(JsonObject it) {
        List<String> tags = new ArrayList<>();
        for (String t : strings(it, "tags")) tags.add(t.replace(' ', '\u00a0'));
        return String.join(" ", tags);
    }

    private String title(JsonObject it) {
        return it.has("ep") ? str(it, "title") + ": episode " + str(it, "ep") : str(it, "title");
    }

    private int voteCount(String id) {
        JsonObject it = items.get(id);
        return (it == null ? 0 : num(it, "vote_count", 0)) + votes.getOrDefault(id, new HashSet<>()).size();
    }

    private static long epoch(String date) {
        try {
            return LocalDate.parse(date).atStartOfDay(ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String date(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZONE).toLocalDate().toString();
    }

    private long liveStart(JsonObject show) {
        return started + num(show, "start", 0) * 60000L;
    }

    private long liveEnd(JsonObject show) {
        return liveStart(show) + num(show, "length", 60) * 60000L;
    }

    /** 1 live now, 2 not started (can be booked), 3 ended (replay). */
    private int liveStatus(JsonObject show) {
        long now = System.currentTimeMillis();
        return now < liveStart(show) ? 2 : now < liveEnd(show) ? 1 : 3;
    }

    private String liveStatusText(JsonObject show) {
        int status = liveStatus(show);
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(liveStart(show)), ZONE);
        return status == 1 ? "Live now" : status == 2 ? "Starts " + at.format(DAY_HM) : "Replay";
    }

    /** The app's content route for an item: ActionRouter's type and the args it reads for that type. */
    private String router(JsonObject it) {
        String id = str(it, "id");
        int m = model(it);
        List<String> args = m == 6 ? Arrays.asList(id, String.valueOf(liveStatus(it)), liveStatus(it) == 3 ? id : "")
                : m == 9 ? Arrays.asList(id, "9", title(it)) : Arrays.asList(id);
        StringBuilder uri = new StringBuilder("cctv6://client/content?type=").append(m);
        for (String a : args) uri.append("&arg=").append(URLEncoder.encode(a, StandardCharsets.UTF_8).replace("+", "%20"));
        return uri.toString();
    }

    private String vodName(String key, String value) {
        if ("type".equals(key)) return str(films.getAsJsonObject("types"), value);
        if ("area".equals(key)) return "1".equals(value) ? "Domestic" : "Overseas";
        return value;
    }

    /** A list entry in the shape the feed and news lists read (BaseNewsBean and its subclasses). */
    private JsonObject listItem(JsonObject it) {
        String id = str(it, "id");
        int m = model(it);
        String date = m == 6 ? date(liveStart(it)) : m == 9 ? str(it, "year") : str(it, "date");
        List<String> pics = Arrays.asList(land(id, 0), land(id, 1), land(id, 2));
        JsonObject o = obj("id", id, "contentid", id, "newsid", id, "modelid", String.valueOf(m),
                "style", it.has("style") ? str(it, "style") : m == 6 ? "8" : m == 2 ? "4" : "2",
                "title", title(it), "des", des(it), "thumb", thumb(it), "thumb1", pics.get(0), "thumb2", pics.get(1), "thumb3", pics.get(2),
                "mult_thumbs", arr(pics), "gif_thumb", "", "duration", str(it, "duration"), "date", date, "pub_date", date,
                "inputtime", (int) epoch(date), "copyfrom", str(it, "copyfrom"), "copyfrom_logo", "{host}files/img/icon.png",
                "keywords", keywords(it), "catid", m, "url", page(id), "share_url", page(id), "share_thumb", thumb(it),
                "url_router", router(it), "vote_count", voteCount(id), "comment_count", num(it, "comment_count", 0), "commentid", commentid(id), "is_vote", 0);
        if (m == 9 || m == 3) {
            Json.put(o, "score", str(it, "score"));
            Json.put(o, "filmversion", it.has("filmversion") ? str(it, "filmversion") : "2D");
        }
        if (m == 6) {
            Json.put(o, "status", liveStatus(it));
            Json.put(o, "live_status", liveStatusText(it));
            Json.put(o, "videoend_id", liveStatus(it) == 3 ? id : "");
        }
        return o;
    }

    private List<JsonObject> listItems(List<String> ids) throws ApiServer.ApiError {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) out.add(listItem(item(id)));
        return out;
    }

    /** Items of the given models that share a tag with `tags` (all of them when tags is null), in data order. */
    private List<JsonObject> related(String self, List<String> tags, int... modelids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items.values()) {
            if (str(it, "id").equals(self)) continue;
            boolean modelOk = false;
            for (int m : modelids) modelOk |= model(it) == m;
            if (!modelOk) continue;
            if (tags == null) {
                out.add(it);
                continue;
            }
            for (String t : strings(it, "tags")) {
                if (tags.contains(t)) {
                    out.add(it);
                    break;
                }
            }
        }
        return out;
    }

    /** The `request` parameter's fields must give `sign` (MD5 of the JSON of the call's parameters). */
    private static void checkSign(ApiServer.Request r) throws ApiServer.ApiError {
        Map<String, String> signed = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) if (!"sign".equals(e.getKey())) signed.put(e.getKey(), e.getValue());
        if (!md5(new Gson().toJson(signed).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(String.valueOf(r.get("sign")))) {
            throw new ApiServer.ApiError(SIGN_ERROR, "Signature check failed");
        }
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ start, skin, statistics, pages

    private void start(ApiServer api) {
        // The rating prompt (go_score) comes with the update check once every `after_starts` app starts (counted by
        // collectScore "starcom"), and no more once the user has rated or reported (goodcom, badcom).
        api.route("Index/checkUpdate", r -> {
            JsonObject update = start.getAsJsonObject("update").deepCopy();
            JsonObject prompt = start.getAsJsonObject("go_score");
            if (starts >= num(prompt, "after_starts", 5) && !collected.containsKey("goodcom") && !collected.containsKey("badcom")) {
                starts = 0;
                JsonObject goScore = prompt.deepCopy();
                goScore.remove("after_starts");
                update.add("go_score", goScore);
            }
            return update;
        });
        api.route("index/nav_skin_pat", r -> {
            String pat = str(start.getAsJsonObject("skin"), "skin_pat");
            return obj("skin_pat", pat, "pat_sign", pat.isEmpty() ? "" : md5(skinZip()));
        });
        api.rawRoute("files/skin.zip", r -> new ApiServer.Blob("application/zip", skinZip()));
        api.route("index/collectScore", r -> {
            String action = r.require("action");
            int count = collected.merge(action, 1, Integer::sum);
            if ("starcom".equals(action)) starts++;
            return obj("action", action, "contentid", r.get("contentid"), "count", count);
        });
        api.rawRoute("app/collect.html", r -> {
            mediaLog.add(r.params);
            return new ApiServer.Blob("text/plain", "success".getBytes(StandardCharsets.UTF_8));
        });
        api.rawRoute("page", r -> {
            JsonObject it = items.get(r.get("id"));
            if (it == null) return new ApiServer.Blob("text/html", null);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(esc(title(it))).append("</title></head><body><h1>").append(esc(title(it))).append("</h1><p><small>")
                    .append(esc(str(it, "date"))).append(" ").append(esc(str(it, "copyfrom"))).append("</small></p><p><img src=\"")
                    .append(thumb(it)).append("\" width=\"100%\"></p><p>").append(esc(it.has("body") ? str(it, "body") : des(it))).append("</p>");
            for (String film : strings(it, "films")) {
                JsonObject f = items.get(film);
                if (f != null) html.append("<p>").append(esc(title(f))).append(" (").append(str(f, "year")).append(")</p>");
            }
            return new ApiServer.Blob("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The skin package: config.json and the images of data/skin, zipped. */
    private byte[] skinZip() throws ApiServer.ApiError {
        if (skinZip == null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    File[] files = new File(api.dataDir, "skin").listFiles();
                    Arrays.sort(files);
                    for (File f : files) {
                        ZipEntry entry = new ZipEntry(f.getName());
                        entry.setTime(0);
                        zip.putNextEntry(entry);
                        zip.write(Files.readAllBytes(f.toPath()));
                        zip.closeEntry();
                    }
                }
                skinZip = out.toByteArray();
            } catch (IOException | NullPointerException e) {
                throw new ApiServer.ApiError(10008, "The skin package is missing");
            }
        }
        return skinZip;
    }

    // ------------------------------------------------------------------ feed and news lists

    private void feed(ApiServer api) {
        api.route("Pos/index_5", r -> {
            List<JsonObject> blocks = new ArrayList<>();
            for (JsonObject b : objects(start, "feed")) {
                int style = num(b, "style", 0);
                List<JsonObject> list = new ArrayList<>();
                if (b.has("guide")) {
                    for (JsonElement g : b.getAsJsonArray("guide")) {
                        list.add(obj("title", g.getAsJsonArray().get(0).getAsString(), "url", g.getAsJsonArray().get(1).getAsString(),
                                "posid", g.getAsJsonArray().get(2).getAsString(), "thumb", "{host}files/img/icon.png", "style", "0", "modelid", "0"));
                    }
                } else {
                    list = listItems(strings(b, "ids"));
                }
                List<String> sole = strings(b, "sole");
                for (int i = 0; i < sole.size() && i < list.size(); i++) {
                    list.get(i).addProperty("sole_name", sole.get(i));
                    list.get(i).addProperty("sole_icon", "{host}files/img/icon.png");
                }
                blocks.add(obj("style", style, "title", str(b, "title"), "more", b.get("more"), "list", arr(list)));
            }
            return obj("datalist", arr(blocks));
        });

        // One path, three readers: exclusive positions give groups (ExclusiveBean), the others a list (PosNewsBean, PosNews).
        api.route("Pos/news", r -> {
            String posid = r.require("posid");
            JsonObject pos = content.getAsJsonObject("positions").getAsJsonObject(posid);
            if (pos == null) throw new ApiServer.ApiError(NO_CONTENT, "No such column: " + posid);
            int pi = r.getInt("pi", 1);
            if (pos.has("groups")) {
                List<JsonObject> groups = new ArrayList<>();
                for (JsonObject g : objects(pos, "groups")) {
                    List<JsonObject> entries = new ArrayList<>();
                    for (String id : strings(g, "ids")) {
                        JsonObject it = item(id);
                        entries.add(obj("contentid", id, "modelid", model(it), "thumb", thumb(it), "title", title(it), "url_router", router(it)));
                    }
                    groups.add(obj("title", str(g, "title"), "des", str(g, "des"), "list", arr(entries)));
                }
                return obj("pi", pi, "totalPage", ApiServer.pages(groups.size(), 2), "list", arr(ApiServer.page(groups, pi, 2)));
            }
            List<String> ids = strings(pos, "ids");
            List<JsonObject> children = new ArrayList<>();
            for (String child : strings(pos, "children")) {
                JsonObject c = content.getAsJsonObject("positions").getAsJsonObject(child);
                children.add(obj("posid", child, "title", child.equals(posid) ? str(c, "tpname") : str(c, "title"), "tpname", str(c, "title")));
            }
            return obj("pi", pi, "totalPage", ApiServer.pages(ids.size(), 6), "list", arr(listItems(ApiServer.page(ids, pi, 6))),
                    "child_posid", arr(children));
        });

        api.route("Film/hotFilm", r -> {
            if (!"hotfilm".equals(r.get("posid"))) throw new ApiServer.ApiError(NO_CONTENT, "No such column: " + r.get("posid"));
            List<JsonObject> list = new ArrayList<>();
            for (String id : strings(films, "hotfilm")) {
                JsonObject f = item(id);
                list.add(obj("contentid", id, "title", str(f, "title"), "des", str(f, "des"), "thumb", thumb(f), "score", str(f, "score"),
                        "filmversion", str(f, "filmversion")));
            }
            int pi = r.getInt("pi", 1);
            return obj("totalPage", ApiServer.pages(list.size(), 10), "list", arr(ApiServer.page(list, pi, 10)));
        });

        api.route("user/get_user_box", r -> {
            JsonObject boxes = start.getAsJsonObject("userbox");
            JsonObject box = boxes.has(String.valueOf(r.get("action"))) ? boxes.getAsJsonObject(r.get("action")) : boxes.getAsJsonObject("default");
            JsonObject reply = box.deepCopy();
            reply.addProperty("access_token", r.get("token") == null ? "" : r.get("token"));
            return reply;
        });
    }

    // ------------------------------------------------------------------ details of articles, videos, galleries, films, subjects

    private JsonObject newsDetail(JsonObject it) {
        String id = str(it, "id");
        return obj("contentid", id, "title", title(it), "show_title", title(it), "thumb", thumb(it), "keywords", String.join(",", strings(it, "tags")),
                "copyfrom", str(it, "copyfrom"), "relatevideo", "", "inputtime", str(it, "date"), "commentid", commentid(id), "url", page(id),
                "shareurl", page(id), "topicurl", page(id), "des", des(it), "is_comments_show", 1, "is_comments_submit", 1,
                "catid", String.valueOf(model(it)), "share_thumb", thumb(it), "content", it.has("body") ? str(it, "body") : des(it));
    }

    private JsonObject gallery(String id) throws ApiServer.ApiError {
        String base = id.contains("-") ? id.substring(0, id.indexOf('-')) : id;
        JsonObject it = item(base, 4, 3);
        List<String> captions = model(it) == 4 ? strings(it, "pics") : new ArrayList<>();
        if (model(it) == 3) for (int i = 1; i <= 6; i++) captions.add(str(it, "title") + ": still " + i);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < captions.size(); i++) {
            list.add(obj("title", captions.get(i), "contentid", base + "-" + (i + 1), "filepath", land(base, i)));
        }
        return obj("count", list.size(), "title", str(it, "title"), "copyfrom", str(it, "copyfrom"), "shareurl", page(base), "commentid", commentid(base),
                "inputtime", str(it, "date"), "des", des(it), "topicurl", page(base), "thumb", thumb(it), "is_comments_show", 1,
                "is_comments_submit", 1, "share_thumb", thumb(it), "list", arr(list));
    }

    private JsonObject word(String id) {
        JsonObject w = words.get(id);
        boolean master = "master".equals(str(w, "kind"));
        return obj("contentid", id, "commentid", commentid(id), "title", str(items.get(str(w, "film")), "title"), "content", str(w, "text"),
                "date", str(items.get(str(w, "film")), "fruntime"), master ? "master_name" : "play_name", str(w, "name"),
                master ? "master_role" : "play_role", str(w, "role"), master ? "master_thumb" : "play_thumb", "{host}files/img/avatar.png",
                "is_vote", 0, "vote_count", votes.getOrDefault(id, new HashSet<>()).size(), "comment_count", 0);
    }

    private List<String> wordIds(String film, String kind) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : words.entrySet()) {
            if (film.equals(str(e.getValue(), "film")) && kind.equals(str(e.getValue(), "kind"))) out.add(e.getKey());
        }
        return out;
    }

    private JsonObject videoPlay(JsonObject it) throws ApiServer.ApiError {
        String id = str(it, "id");
        boolean live = model(it) == 6;
        if (live && liveStatus(it) != 3) throw new ApiServer.ApiError(PLAY_ERROR, "The replay is not ready yet");
        return obj("title", title(it), "des", des(it), "duration", live ? String.valueOf(num(it, "length", 60) * 60) : str(it, "duration"),
                "thumb", thumb(it), "thumb_flack", thumb(it), "shareurl", page(id), "share_thumb", thumb(it), "num_people", num(it, "people", 0),
                "teleid", live ? id : "", "txt_commentid", commentid(id), "status", live ? "3" : "1", "txt_looptime", "30", "cmt_looptime", "30",
                "live_type", live ? "video" : "0", "soon_filesize", "", "is_vr", "0", "vr_soon_url", "", "topicCategoryId", "", "live_id", live ? id : "",
                "dm_init_set", obj("open", 0, "color", "#FFFFFF", "size", "16", "mode", 0, "opacity", "1", "border", "0", "border_color", ""),
                "dm_source_fr", "", "play_audio_url", "", "soonUrl", video(live ? "replay-" + id : id));
    }

    private void details(ApiServer api) {
        api.route("News/detail", r -> {
            checkSign(r);
            return newsDetail(item(r.get("id"), 1));
        });
        api.route("special/nmdetail", r -> newsDetail(item(r.get("specialid"), 12)));
        api.route("Video/detail", r -> {
            checkSign(r);
            JsonObject it = item(r.get("id"), 2);
            String id = str(it, "id");
            String file = video(id);
            return obj("contentid", id, "title", title(it), "thumb", thumb(it), "keywords", String.join(",", strings(it, "tags")), "url", page(id),
                    "copyfrom", str(it, "copyfrom"), "duration", str(it, "duration"), "inputtime", str(it, "date"), "relatefilm", "", "relatestar", "",
                    "videofilesizes", obj("mp4ifile", file, "hdmp4ifile", file, "m3u8iphone", file, "m3u8ipad", file, "hdm3u8", file, "flvfile", "",
                            "v360pflv", "", "mcfile", "", "wsplayerurl", "", "vsource", "", "v360pcut", "", "v480pcut", "", "v720pcut", ""),
                    "copyfrom_logo", "{host}files/img/icon.png", "commentid", Long.parseLong(commentid(id)), "share_thumb", thumb(it), "sourceurl", file,
                    "type_name", "Video", "topicurl", page(id), "shareurl", page(id), "tag_word", String.join(",", strings(it, "tags")), "ch_word", "",
                    "des", des(it), "is_comments_show", 1, "is_comments_submit", 1, "catid", "2", "nmapptype", "");
        });
        api.route("Pic/detail", r -> {
            checkSign(r);
            return gallery(r.require("id"));
        });
        api.route("Video/play", r -> videoPlay(item(r.require("contentid"), 2, 6)));

        api.route("Film/detail", r -> {
            checkSign(r);
            JsonObject f = item(r.get("id"), 3);
            String id = str(f, "id");
            String trailer = str(f, "video");
            List<JsonObject> news = related(id, Arrays.asList(str(f, "title")), 1, 2, 4);
            List<JsonObject> newsVideos = related(id, Arrays.asList(str(f, "title")), 2);
            List<JsonObject> actors = new ArrayList<>();
            int n = 0;
            for (JsonElement a : f.getAsJsonArray("actor")) {
                actors.add(obj("starid", id + "-a" + (++n), "name", a.getAsJsonArray().get(0).getAsString(), "rolename", a.getAsJsonArray().get(1).getAsString(),
                        "thumb", "{host}files/img/avatar.png"));
            }
            List<JsonObject> plays = new ArrayList<>();
            for (String w : wordIds(id, "play")) plays.add(word(w));
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject o : objects(films, "mdb")) {
                if (str(o, "id").equals(id)) continue;
                others.add(obj("contentid", str(o, "id"), "modelid", 3, "title", str(o, "title"), "content", str(o, "des"), "thumb", thumb(o),
                        "score", str(o, "score"), "filmversion", str(o, "filmversion"), "url_router", ""));
            }
            List<String> masters = wordIds(id, "master");
            List<JsonObject> newsList = new ArrayList<>();
            for (JsonObject it : news) newsList.add(listItem(it));
            return obj("info", obj("title", str(f, "title"), "foreignname", str(f, "foreignname"), "des", str(f, "des"), "thumb", thumb(f),
                            "back_thumb", land(id, 0), "score", str(f, "score"), "mtype", str(f, "mtype"), "filmversion", str(f, "filmversion"),
                            "clime", str(f, "clime"), "mlong", str(f, "mlong"), "fruntime", str(f, "fruntime"), "commentid", commentid(id)),
                    "videopic", obj("advanceVideo", obj("videoid", trailer.isEmpty() ? "0" : trailer, "thumb", land(id, 1)),
                            "newsVideo", obj("videoid", newsVideos.isEmpty() ? "0" : str(newsVideos.get(0), "id"), "thumb", land(id, 2),
                                    "count", String.valueOf(newsVideos.size())),
                            "pic", obj("thumb", land(id, 0), "count", "6")),
                    "master_words", masters.isEmpty() ? null : word(masters.get(0)),
                    "play_words", obj("title", "Memorable lines", "list", arr(plays)),
                    "actor", arr(actors), "relate_news", obj("title", "Related news", "list", arr(newsList)),
                    "relate_film", obj("title", "More films", "list", arr(others)),
                    "shareurl", page(id), "is_comments_show", 1, "is_comments_submit", 1);
        });
        api.route("film/master_list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String w : wordIds(str(item(r.get("id"), 3), "id"), "master")) list.add(word(w));
            return obj("totalpage", ApiServer.pages(list.size(), 10), "list", arr(ApiServer.page(list, r.getInt("pi", 1), 10)));
        });
        api.route("Film/picList", r -> {
            JsonObject g = gallery(str(item(r.get("id"), 3), "id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : g.getAsJsonArray("list")) {
                JsonObject p = e.getAsJsonObject();
                list.add(obj("contentid", str(p, "contentid"), "thumb", str(p, "filepath"), "small_thumb", str(p, "filepath")));
            }
            return obj("totalPage", ApiServer.pages(list.size(), 4), "list", arr(ApiServer.page(list, r.getInt("pi", 1), 4)));
        });
        api.route("Film/relateNews", r -> {
            JsonObject f = item(r.get("id"), 3);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject it : related(str(f, "id"), Arrays.asList(str(f, "title")), 1, 2, 4)) list.add(listItem(it));
            int pi = r.getInt("pi", 1);
            return obj("pi", pi, "totalPage", ApiServer.pages(list.size(), 5), "list", arr(ApiServer.page(list, pi, 5)));
        });
        api.route("video/relatenews", r -> {
            JsonObject v = item(r.get("id"), 2);
            // Videos and news sharing a tag first, then the other videos.
            Set<JsonObject> found = new LinkedHashSet<>(related(str(v, "id"), strings(v, "tags"), 1, 2, 4));
            found.addAll(related(str(v, "id"), null, 2));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject it : found) list.add(listItem(it));
            int pi = r.getInt("pi", 1);
            int ps = r.getInt("ps", 10);
            return obj("pi", pi, "totalPage", ApiServer.pages(list.size(), ps), "list", arr(ApiServer.page(list, pi, ps)));
        });
        api.route("news/relateNews", r -> {
            JsonObject n = item(r.get("id"), 1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject it : related(str(n, "id"), strings(n, "tags"), 1, 2, 4)) {
                if (list.size() == 5) break;
                list.add(obj("newsid", str(it, "id"), "modelid", String.valueOf(model(it)), "title", title(it), "keywords",
                        keywords(it), "thumb", thumb(it), "vote_count", voteCount(str(it, "id")),
                        "comment_count", num(it, "comment_count", 0)));
            }
            return obj("title", "Related", "list", arr(list));
        });
    }

    // ------------------------------------------------------------------ votes

    private void votes(ApiServer api) {
        api.route("vote/get_vote", r -> {
            JsonObject counts = new JsonObject();
            for (String id : r.require("contentid").split(",")) counts.addProperty(id, String.valueOf(voteCount(id)));
            return counts;
        });
        api.route("vote/news_user_vote", r -> {
            String user = r.get("userid");
            return obj("vote", user != null && votes.getOrDefault(r.require("contentid"), new HashSet<>()).contains(user) ? 1 : 0);
        });
        api.route("vote/set_vote", r -> {
            String id = r.require("contentid");
            String user = accounts.require(r.get("userid")).usercode;
            if (!items.containsKey(id) && !words.containsKey(id)) throw new ApiServer.ApiError(NO_CONTENT, "The content does not exist or has been removed");
            Set<String> voters = votes.computeIfAbsent(id, k -> new LinkedHashSet<>());
            if ("1".equals(r.get("vote"))) {
                if (!voters.add(user)) return obj("status", 201, "message", "You have already liked this");
                return obj("status", 200, "message", "Liked", "vote_count", voteCount(id));
            }
            if (!voters.remove(user)) return obj("status", 202, "message", "You have not liked this");
            return obj("status", 200, "message", "Like removed", "vote_count", voteCount(id));
        });
    }

    // ------------------------------------------------------------------ film library, subjects, play

    private List<JsonObject> vods() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : objects(films, "vod")) if (num(f, "ep", 1) == 1) out.add(items.get(str(f, "id")));
        return out;
    }

    private List<JsonObject> episodes(String series) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : objects(films, "vod")) if (series.equals(str(f, "series"))) out.add(items.get(str(f, "id")));
        return out;
    }

    private JsonObject movieEntry(JsonObject f) {
        String id = str(f, "id");
        return obj("contentid", id, "modelid", model(f), "title", str(f, "title"), "content", des(f), "thumb", thumb(f),
                "score", str(f, "score"), "url_router", "");
    }

    private JsonObject relateEntry(JsonObject f) {
        String id = str(f, "id");
        return obj("title", str(f, "title"), "content", des(f), "contentid", id, "thumb", thumb(f), "modelid", model(f),
                "score", str(f, "score"), "score_icon", "", "flag_title", str(f, "flag"), "flag_icon", "", "url", page(id), "shareurl", page(id),
                "url_router", "", "share_thumb", thumb(f), "commentid", Integer.parseInt(commentid(id)), "is_comments_show", 1,
                "is_comments_submit", 1, "filmversion", "2D", "play_title", episode(f));
    }

    private static String episode(JsonObject f) {
        return f.has("ep") ? "Episode " + str(f, "ep") : "";
    }

    private JsonObject seriesPage(String series, int pi, int pos) {
        List<JsonObject> eps = episodes(series);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : ApiServer.page(eps, pi, 5)) list.add(relateEntry(e));
        return obj("num", eps.size(), "pos_index", pos, "pi", pi, "ps", 5, "totalpage", ApiServer.pages(eps.size(), 5), "seriesid", series,
                "sp_title", eps.isEmpty() ? "" : str(eps.get(0), "title"), "style", 414, "list", arr(list));
    }

    private JsonObject subject(JsonObject s, String user) {
        String id = str(s, "id");
        List<JsonObject> data = new ArrayList<>();
        for (String f : strings(s, "films")) data.add(obj("contentid", f, "url_router", ""));
        int followers = 0;
        for (Set<String> f : accounts.follows.values()) if (f.contains(id)) followers++;
        boolean mine = user != null && accounts.follows.getOrDefault(user, new HashSet<>()).contains(id);
        return obj("id", id, "contentid", id, "style", "1", "title", str(s, "title"), "content", des(s), "thumb", thumb(s), "url", page(id),
                "url_router", "", "share_url", page(id), "share_thumb", thumb(s), "count", String.valueOf(num(s, "collected", 0) + followers),
                "collected", mine ? 1 : 0, "data", arr(data), "category", str(s, "category"), "type", "12");
    }

    private List<JsonObject> subjects() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items.values()) if (model(it) == 12) out.add(it);
        return out;
    }

    private void library(ApiServer api) {
        api.route("pos/filmvodindex", r -> {
            List<JsonObject> blocks = new ArrayList<>();
            for (JsonObject b : objects(films, "index")) {
                List<JsonObject> list = new ArrayList<>();
                for (String id : strings(b, "ids")) list.add(movieEntry(item(id)));
                for (String id : strings(b, "subjects")) {
                    JsonObject s = item(id, 12);
                    JsonObject e = movieEntry(s);
                    e.addProperty("snum", String.valueOf(strings(s, "films").size()));
                    list.add(e);
                }
                if (b.has("categories")) {
                    for (JsonElement c : b.getAsJsonArray("categories")) {
                        list.add(obj("title", c.getAsJsonArray().get(2).getAsString(), "param_key", c.getAsJsonArray().get(0).getAsString(),
                                "param_value", c.getAsJsonArray().get(1).getAsString(), "thumb", "{host}files/img/icon.png", "modelid", 0));
                    }
                }
                blocks.add(obj("style", num(b, "style", 0), "posid", "vod" + num(b, "style", 0), "sp_title", str(b, "sp_title"),
                        "desc", str(b, "desc"), "icon", "{host}files/img/icon.png", "list", arr(list)));
            }
            return arr(blocks);
        });
        api.route("cctv6film/cctv6_film_nav", r -> films.get("nav"));
        api.route("cctv6film", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject f : vods()) {
                boolean ok = true;
                for (String key : new String[]{"type", "area", "year"}) {
                    String want = r.get(key);
                    ok &= want == null || want.isEmpty() || want.equals(str(f, key));
                }
                if (ok) found.add(f);
            }
            if ("2".equals(r.get("or"))) found.sort((a, b) -> str(b, "score").compareTo(str(a, "score")));
            else found.sort((a, b) -> ("older".equals(str(b, "year")) ? "0" : str(b, "year")).compareTo("older".equals(str(a, "year")) ? "0" : str(a, "year")));
            int pi = r.getInt("pi", 1);
            int ps = r.getInt("ps", 20);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : ApiServer.page(found, pi, ps)) {
                list.add(obj("modelid", 9, "contentid", str(f, "id"), "title", str(f, "title"), "pre_icon", "", "back_icon", land(str(f, "id"), 0),
                        "thumb", thumb(f), "flag_title", str(f, "flag"), "flag_icon", "", "score", str(f, "score"), "score_icon", "", "url_router", router(f)));
            }
            return obj("pi", String.valueOf(pi), "ps", ps, "totalpage", ApiServer.pages(found.size(), ps), "num", String.valueOf(found.size()), "list", arr(list));
        });
        api.route("Cctv6film/detail", r -> {
            JsonObject f = item(r.get("contentid"), 9);
            String id = str(f, "id");
            String token = UUID.randomUUID().toString().replace("-", "");
            playTokens.computeIfAbsent(id, k -> new HashSet<>()).add(token);
            List<JsonObject> stars = new ArrayList<>();
            for (String name : str(f, "starring").split(" / ")) {
                stars.add(obj("starid", name.replace(' ', '-').toLowerCase(Locale.ROOT), "name", name, "rolename", "", "pic", "{host}files/img/avatar.png"));
            }
            return obj("contentid", id, "modelid", "9", "movieid", id, "commentid", commentid(id), "title", title(f), "content", des(f),
                    "thumb", thumb(f), "clime", vodName("area", str(f, "area")), "mtype", vodName("type", str(f, "type")), "score", str(f, "score"),
                    "shareurl", page(id), "share_thumb", thumb(f), "topicurl", page(id), "sec_token", token, "is_comments_show", 1,
                    "is_comments_submit", 1, "star", arr(stars));
        });
        api.route("Cctv6film/filmPlayUrl", r -> {
            String id = str(item(r.get("contentid"), 9), "id");
            if (!playTokens.getOrDefault(id, new HashSet<>()).contains(r.get("sec_token"))) {
                throw new ApiServer.ApiError(PLAY_ERROR, "The play link has expired, please open the film again");
            }
            String file = video(id);
            return obj("soonurl", file, "hdurl", file, "sdurl", file, "playurl", file, "turnoff", "0", "drmcontent", "",
                    "soon_filesize", "", "hd_filesize", "", "sd_filesize", "");
        });
        api.route("Cctv6film/relateindex", r -> {
            JsonObject f = item(r.get("contentid"), 9);
            List<JsonObject> groups = new ArrayList<>();
            if (f.has("series")) {
                int ep = num(f, "ep", 1);
                groups.add(seriesPage(str(f, "series"), (ep - 1) / 5 + 1, ep));
            }
            List<JsonObject> alike = new ArrayList<>();
            for (JsonObject o : vods()) {
                boolean sameSeries = f.has("series") && str(f, "series").equals(str(o, "series"));
                if (alike.size() < 6 && o != f && !sameSeries && str(o, "type").equals(str(f, "type"))) {
                    alike.add(relateEntry(o));
                }
            }
            groups.add(obj("style", 413, "sp_title", "You may also like", "list", arr(alike)));
            List<JsonObject> news = new ArrayList<>();
            for (JsonObject it : related(str(f, "id"), Arrays.asList(str(f, "title")), 1, 2)) {
                JsonObject e = relateEntry(it);
                e.addProperty("modelid", model(it));
                news.add(e);
            }
            if (!news.isEmpty()) groups.add(obj("style", 412, "sp_title", "Related news", "list", arr(news)));
            return arr(groups);
        });
        api.route("cctv6film/series_filmlist", r -> {
            String series = r.require("contentid");
            if (episodes(series).isEmpty()) throw new ApiServer.ApiError(NO_CONTENT, "No such series");
            return seriesPage(series, r.getInt("pi", 1), -1);
        });

        api.route("special/nmindex", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : subjects()) list.add(subject(s, r.get("user_code")));
            return obj("totalpage", ApiServer.pages(list.size(), 2), "list", arr(ApiServer.page(list, r.getInt("pi", 1), 2)));
        });
        api.route("Mae/addSpecial", r -> {
            String user = accounts.require(r.get("user_code")).usercode;
            String id = str(item(r.get("special_id"), 12), "id");
            accounts.follows.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(id);
            return obj("status", "200", "special_id", id, "collected", "1", "count", str(subject(items.get(id), user), "count"));
        });
        api.route("Mae/delSpecial", r -> {
            String user = accounts.require(r.get("user_code")).usercode;
            String ids = r.require("special_ids").replaceAll("[\\[\\]\" ]", "");
            Set<String> mine = accounts.follows.computeIfAbsent(user, k -> new LinkedHashSet<>());
            for (String id : ids.split(",")) {
                if (!id.isEmpty()) mine.remove(str(item(id, 12), "id"));
            }
            return obj("status", "200", "special_ids", ids, "collected", "0");
        });
        api.route("Mae/querySpecial", r -> {
            String user = accounts.require(r.get("user_code")).usercode;
            List<JsonObject> list = new ArrayList<>();
            for (String id : accounts.follows.getOrDefault(user, new LinkedHashSet<>())) {
                JsonObject s = items.get(id);
                list.add(obj("id", id, "title", str(s, "title"), "thumb", thumb(s), "focused", true));
            }
            return obj("list", arr(list));
        });

        api.route("Cctv6pay/productList", r -> obj("data", start.get("products")));
        api.route("cctv6pay/Payment", r -> start.get("payments"));
    }

    // ------------------------------------------------------------------ the channel tab

    private void channel(ApiServer api) {
        api.route("Cctv6/index", r -> {
            List<JsonObject> schedule = objects(channel, "schedule");
            LocalDate today = LocalDate.now(ZONE);
            LocalDateTime now = LocalDateTime.now(ZONE);
            List<JsonObject> days = new ArrayList<>();
            String airing = "";
            String airingDate = "";
            for (int d = -5; d <= 1; d++) {
                LocalDate day = today.plusDays(d);
                List<JsonObject> epg = new ArrayList<>();
                for (int i = 0; i < schedule.size(); i++) {
                    JsonObject p = schedule.get(i);
                    LocalDateTime begin = day.atTime(LocalTime.parse(str(p, "time")));
                    LocalDateTime end = i + 1 < schedule.size() ? day.atTime(LocalTime.parse(str(schedule.get(i + 1), "time")))
                            : day.plusDays(1).atTime(LocalTime.parse(str(schedule.get(0), "time")));
                    String id = day.toString().replace("-", "") + (i + 1);
                    String film = str(p, "film");
                    boolean past = end.isBefore(now);
                    if (!begin.isAfter(now) && end.isAfter(now)) {
                        airing = id;
                        airingDate = day.toString();
                    }
                    epg.add(obj("current_id", id, "contentid", film, "modelid", film.isEmpty() ? "" : "9", "title", str(p, "title"),
                            "time", str(p, "time"), "url_router", "", "supt_lookbk", !film.isEmpty() ? 2 : past ? 1 : 0,
                            "lookbk_url", past && film.isEmpty() ? video("channel-" + id) : ""));
                }
                days.add(obj("date", day.toString(), "date_md", day.format(DateTimeFormatter.ofPattern("MM-dd")),
                        "week", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                        "current", "", "epglist", arr(epg)));
            }
            for (JsonObject d : days) {
                if (str(d, "date").equals(airingDate)) d.addProperty("current", airing);
            }
            return obj("liveurl", "{host}files/video/channel-live.m3u8", "notice_str", str(channel, "notice"), "weeklist", arr(days));
        });
        api.route("Cctv6/indexCat", r -> {
            List<JsonObject> cats = new ArrayList<>();
            for (JsonObject c : objects(channel, "cats")) {
                cats.add(obj("catid", str(c, "catid"), "word", str(c, "word"), "icon", "{host}files/img/icon.png"));
            }
            return arr(cats);
        });
        api.route("Cctv6/cctv6Catlist", r -> {
            JsonObject cat = null;
            for (JsonObject c : objects(channel, "cats")) if (str(c, "catid").equals(r.get("catid"))) cat = c;
            if (cat == null) throw new ApiServer.ApiError(NO_CONTENT, "No such column");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject it : items.values()) {
                if (!str(it, "cat").equals(str(cat, "catid"))) continue;
                list.add(0, obj("contentid", str(it, "id"), "title", title(it), "catname", str(cat, "word"), "date", str(it, "date"),
                        "time", str(it, "duration"), "thumb", thumb(it)));
            }
            int pi = r.getInt("pi", 1);
            return obj("totalPage", ApiServer.pages(list.size(), 4), "des", str(cat, "des"), "icon", "{host}files/img/icon.png",
                    "cctv6Array", arr(ApiServer.page(list, pi, 4)));
        });
    }

    // ------------------------------------------------------------------ live shows

    private List<JsonObject> shows(int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject it : items.values()) if (model(it) == 6 && liveStatus(it) == status) out.add(it);
        if (status == 3) out.sort((a, b) -> Long.compare(liveStart(b), liveStart(a)));
        return out;
    }

    private JsonObject liveEntry(JsonObject s) {
        String id = str(s, "id");
        int status = liveStatus(s);
        String begin = String.valueOf(liveStart(s) / 1000);
        return obj("title", str(s, "title"), "live_id", id, "teleid", id, "subtable_id", "", "duration", String.valueOf(num(s, "length", 60) * 60),
                "filmno", "", "share_url", page(id), "shareurl", page(id), "wechat_thumb", thumb(s), "share_thumb", thumb(s), "thumb", thumb(s),
                "thumb_flack", thumb(s), "live_status", liveStatusText(s), "stream_type", "1", "create_time", begin, "update_time", begin,
                "start_time", begin, "end_time", String.valueOf(liveEnd(s) / 1000), "live_start", begin, "live_date", date(liveStart(s)),
                "des", des(s), "cstatus", String.valueOf(status), "keywords", "", "screen_type", "0", "review_url", status == 3 ? video("replay-" + id) : "",
                "url_router", router(s), "videostart_id", "", "videoend_id", status == 3 ? id : "", "status", String.valueOf(status),
                "num_people", String.valueOf(num(s, "people", 0)), "live_type", "video", "modelid", "6", "txt_commentid", commentid(id),
                "txt_looptime", String.valueOf(num(s, "looptime", 30)), "cmt_looptime", String.valueOf(num(s, "looptime", 30)));
    }

    private void live(ApiServer api) {
        ApiServer.Handler index = r -> {
            int pi = r.getInt("pi", 1);
            List<JsonObject> ended = shows(3);
            List<JsonObject> blocks = new ArrayList<>();
            if (pi == 1) {
                List<JsonObject> now = shows(1);
                if (!now.isEmpty()) blocks.add(obj("posid", 200, "title", "Live now", "style", "200", "list", arr(entries(now))));
                blocks.add(obj("posid", 201, "title", "Coming up", "style", "201", "list", arr(entries(shows(2)))));
            }
            List<JsonObject> replays = ApiServer.page(ended, pi, 4);
            if (!replays.isEmpty()) blocks.add(obj("posid", 202, "title", "Replays", "style", "202", "list", arr(entries(replays))));
            return obj("totalpages", Math.max(1, ApiServer.pages(ended.size(), 4)), "pi", pi, "ps", 4, "datalist", arr(blocks));
        };
        api.route("live/index_5", index);
        api.route("Live/index", index);
        api.route("Live/detail", r -> {
            JsonObject s = item(r.require("contentid"), 6);
            String id = str(s, "id");
            JsonObject live = liveEntry(s);
            String stream = liveStatus(s) == 3 ? video("replay-" + id) : "{host}files/video/live-" + id + ".m3u8";
            for (Object[] kv : new Object[][]{{"id", id}, {"description", des(s)}, {"content", des(s)}, {"soonUrl", stream}, {"live_http", stream},
                    {"live_rtmp", ""}, {"live_mms", ""}, {"is_vr", "0"}, {"live_vr_http", ""}, {"vr_soon_url", ""}, {"commentid", commentid(id)},
                    {"vote_count", voteCount(id)}, {"topicCategoryId", ""}, {"play_audio_url", ""}, {"dm_source_fr", ""}, {"review_stream", ""},
                    {"dm_init_set", obj("open", 0, "color", "#FFFFFF", "size", "16", "mode", 0, "opacity", "1", "border", "0", "border_color", "")},
                    {"live_data_all", arr(new ArrayList<>())}}) {
                Json.put(live, (String) kv[0], kv[1]);
            }
            live.addProperty("num_people", num(s, "people", 0));
            return live;
        });
        api.route("Live/sub", r -> {
            String user = accounts.require(r.get("usercode")).usercode;
            JsonObject s = item(r.require("contentid"), 6);
            String id = str(s, "id");
            Set<String> booked = accounts.bookings.computeIfAbsent(user, k -> new LinkedHashSet<>());
            if (booked.remove(id)) return new ApiServer.Done("Booking cancelled", obj("live_id", id, "booked", "0"));
            if (liveStatus(s) != 2) throw new ApiServer.ApiError(10000, liveStatus(s) == 1 ? "The show is already live" : "The show has ended");
            booked.add(id);
            accounts.message(user, "sublive", "You booked \"" + str(s, "title") + "\" (" + liveStatusText(s) + "). We will remind you before it starts.");
            return new ApiServer.Done("Booked, we will remind you before it starts", obj("live_id", id, "booked", "1"));
        });
        api.route("live/my_sublive", r -> {
            String user = accounts.require(r.get("userid")).usercode;
            List<JsonObject> list = new ArrayList<>();
            int n = 0;
            for (String id : accounts.bookings.getOrDefault(user, new LinkedHashSet<>())) {
                JsonObject s = items.get(id);
                JsonObject e = liveEntry(s);
                e.addProperty("id", user + "-" + (++n));
                e.addProperty("usercode", user);
                e.addProperty("description", des(s));
                e.addProperty("show_time", LocalDateTime.ofInstant(Instant.ofEpochMilli(liveStart(s)), ZONE).format(DAY_HM));
                if (liveStatus(s) == 2) e.addProperty("status", "4");
                list.add(e);
            }
            int pi = r.getInt("pi", 1);
            return obj("pi", String.valueOf(pi), "ps", "10", "totalPage", ApiServer.pages(list.size(), 10), "num", String.valueOf(list.size()),
                    "list", arr(ApiServer.page(list, pi, 10)));
        });
        // Picture-text posts, newest first: up=1 gives the page older than txtid, otherwise the newest page
        // (empty when txtid is already the newest post).
        api.route("live/get_teletext", r -> {
            JsonObject s = item(r.require("contentid"), 6);
            String id = str(s, "id");
            List<String> texts = strings(s, "posts");
            List<JsonObject> posts = new ArrayList<>();
            for (int i = texts.size(); i >= 1; i--) {
                posts.add(obj("txtid", id + "-" + i, "content", texts.get(i - 1), "hostness", "Host", "style", i % 4 == 0 ? 1 : 0,
                        "thumb", land(id, i), "thumb1", land(id, i), "thumb2", land(id, i + 1), "thumb3", land(id, i + 2), "thumb4", "",
                        "avatar", "{host}files/img/avatar.png", "isstick", "0", "addtime", String.valueOf(liveStart(s) / 1000 + i * 300)));
            }
            String txtid = r.get("txtid");
            List<JsonObject> list = new ArrayList<>();
            if ("1".equals(r.get("up"))) {
                boolean older = txtid == null || txtid.isEmpty();
                for (JsonObject p : posts) {
                    if (older && list.size() < 5) list.add(p);
                    if (str(p, "txtid").equals(txtid)) older = true;
                }
            } else if (!(txtid != null && !posts.isEmpty() && str(posts.get(0), "txtid").equals(txtid))) {
                list = ApiServer.page(posts, 1, 5);
            }
            return obj("default_msg", posts.isEmpty() ? "No updates yet" : "", "status", liveStatus(s) == 1 ? 1 : 0, "msg", "", "contentid", id,
                    "commentid", Long.parseLong(commentid(id)), "looptime", "30", "pi", "1", "num", posts.size(), "ps", 5, "list", arr(list));
        });
    }

    private List<JsonObject> entries(List<JsonObject> shows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shows) out.add(liveEntry(s));
        return out;
    }

    // ------------------------------------------------------------------ search

    private static boolean matches(String query, String... fields) {
        String text = String.join(" ", fields).toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!text.contains(word)) return false;
        return true;
    }

    private void search(ApiServer api) {
        api.route("cctv6film/cctv6_search", r -> {
            String q = r.get("title") == null ? "" : r.get("title").trim();
            int pi = r.getInt("pi", 1);
            List<JsonObject> movies = new ArrayList<>();
            Map<String, List<JsonObject>> series = new LinkedHashMap<>();
            List<JsonObject> news = new ArrayList<>();
            if (!q.isEmpty()) {
                for (JsonObject it : items.values()) {
                    int m = model(it);
                    if (m == 9 && matches(q, str(it, "title"), str(it, "director"), str(it, "starring"))) {
                        JsonObject e = listItem(it);
                        for (String k : new String[]{"director", "starring"}) e.addProperty(k, str(it, k));
                        e.addProperty("clime", vodName("area", str(it, "area")));
                        e.addProperty("online_year", str(it, "year"));
                        e.addProperty("back_icon", land(str(it, "id"), 0));
                        e.addProperty("flag_title", str(it, "flag"));
                        e.addProperty("play_title", episode(it));
                        if (it.has("series")) series.computeIfAbsent(str(it, "series"), k -> new ArrayList<>()).add(e);
                        else movies.add(e);
                    } else if ((m == 1 || m == 2 || m == 4) && matches(q, str(it, "title"), des(it), String.join(" ", strings(it, "tags")))) {
                        news.add(listItem(it));
                    }
                }
            }
            List<JsonObject> groups = new ArrayList<>();
            if (pi == 1 && !movies.isEmpty()) groups.add(obj("title", "Films", "search_lt_title", "Films", "pre_icon", "", "search_style", "410", "data", arr(movies)));
            if (pi == 1) {
                for (List<JsonObject> eps : series.values()) {
                    groups.add(obj("title", str(eps.get(0), "title"), "search_lt_title", "Episodes", "pre_icon", "", "search_style", "412", "data", arr(eps)));
                }
            }
            List<JsonObject> newsPage = ApiServer.page(news, pi, 5);
            if (!newsPage.isEmpty()) groups.add(obj("title", "News", "search_lt_title", "News", "pre_icon", "", "search_style", "411", "data", arr(newsPage)));
            int total = movies.size() + news.size();
            for (List<JsonObject> eps : series.values()) total += eps.size();
            return obj("num", total, "totalpage", Math.max(1, ApiServer.pages(news.size(), 5)), "pi", String.valueOf(pi), "ps", 5, "list", arr(groups));
        });
        api.route("News/search", r -> {
            String q = r.get("title") == null ? "" : r.get("title").trim();
            List<JsonObject> hot = new ArrayList<>();
            for (String word : strings(content, "hot_search")) if (q.isEmpty() || matches(q, word)) hot.add(obj("title", word));
            return obj("hotlist", arr(ApiServer.page(hot, r.getInt("pi", 1), r.getInt("ps", 10))));
        });
    }
}
