/* Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk): the comment service, kept in a local SQLite store so that posted comments and replies list back for their topic. Callbacks arrive on the main thread. */
package com.sohu.cyan.android.sdk.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sohu.cyan.android.sdk.entity.AccessToken;
import com.sohu.cyan.android.sdk.entity.AccountInfo;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.sohu.cyan.android.sdk.http.response.UserInfoResp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CyanSdk {

    public enum CommentActionType {
        DING, CAI
    }

    private static final int ERROR_NOT_LOGGED_IN = 10207;
    private static final int ERROR_BAD_PARAM = 10001;
    private static final int ERROR_NOT_FOUND = 10404;

    private static final String PREFS = "cyan_sdk_account";
    private static final String COMMENT_COLUMNS =
            "c.comment_id, c.topic_id, c.reply_id, c.content, c.create_time, c.support_count, c.oppose_count,"
                    + " c.metadata, u.user_id, u.nickname, u.img_url, u.isv_refer_id";

    private static CyanSdk instance;

    private final Store store;
    private final SharedPreferences prefs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CyanSdk(Context context) {
        store = new Store(context);
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CyanSdk(app != null ? app : context);
        }
        return instance;
    }

    /** Signs the app's user in to the comment service. */
    public void setAccountInfo(AccountInfo info, final CallBack callBack) {
        if (info == null || TextUtils.isEmpty(info.isv_refer_id)) {
            final CyanException e = new CyanException(ERROR_BAD_PARAM, "isv_refer_id is empty");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.error(e);
                }
            });
            return;
        }
        // Unlike the SDK, which signs the user in with the Changyan server, this stub only updates
        // or inserts the user row locally and keeps a random UUID as the access token; elsewhere
        // in this class the token is only ever tested for null, never compared.
        long userId = store.saveUser(info);
        prefs.edit()
                .putLong("user_id", userId)
                .putString("access_token", UUID.randomUUID().toString())
                .apply();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    /** The token of the signed-in user, null when nobody is signed in. */
    public AccessToken getAccessToken() {
        String token = prefs.getString("access_token", null);
        if (token == null) {
            return null;
        }
        AccessToken accessToken = new AccessToken();
        accessToken.access_token = token;
        return accessToken;
    }

    /** The signed-in user. Throws when nobody is signed in. */
    public void getUserInfo(CyanRequestListener<UserInfoResp> listener) throws CyanException {
        long userId = prefs.getLong("user_id", 0);
        if (getAccessToken() == null || userId == 0) {
            throw new CyanException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        UserInfoResp resp = new UserInfoResp();
        resp.user_id = userId;
        succeed(listener, resp);
    }

    public void logOut() throws CyanException {
        prefs.edit().clear().apply();
    }

    /**
     * This stub ignores orderBy, style, subSize and topicCategoryId, which the SDK passes on to
     * the Changyan server; here comments always come newest first, hots most praised first, and
     * depth only bounds how many parent comments are attached to each comment.
     */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String topicCategoryId,
                          int pageSize, int hotSize, String orderBy, String style, int depth, int subSize,
                          CyanRequestListener<TopicLoadResp> listener) {
        String key = !TextUtils.isEmpty(topicSourceId) ? topicSourceId : topicUrl;
        if (TextUtils.isEmpty(key)) {
            fail(listener, new CyanException(ERROR_BAD_PARAM, "topic source id and url are empty"));
            return;
        }
        TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = store.topicId(key, topicUrl, topicTitle);
        resp.cmt_sum = store.count(resp.topic_id);
        resp.total_page_no = pageSize > 0 ? (resp.cmt_sum + pageSize - 1) / pageSize : 0;
        resp.comments = store.comments(resp.topic_id, false, pageSize, 0, depth);
        resp.hots = store.comments(resp.topic_id, true, hotSize, 0, depth);
        succeed(listener, resp);
    }

    /**
     * As in loadTopic, orderBy, style and subSize are ignored by this stub rather than sent to the
     * server.
     */
    public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String style,
                                 int depth, int subSize, CyanRequestListener<TopicCommentsResp> listener) {
        if (!store.topicExists(topicId)) {
            fail(listener, new CyanException(ERROR_NOT_FOUND, "topic " + topicId + " not found"));
            return;
        }
        int page = Math.max(pageNo, 1);
        TopicCommentsResp resp = new TopicCommentsResp();
        resp.topic_id = topicId;
        resp.cmt_sum = store.count(topicId);
        resp.comments = store.comments(topicId, false, pageSize, (page - 1) * Math.max(pageSize, 0), depth);
        succeed(listener, resp);
    }

    public void getCommentCount(String topicSourceId, String topicUrl, long topicId,
                                CyanRequestListener<TopicCountResp> listener) {
        long id = topicId;
        if (id <= 0) {
            id = store.findTopic(!TextUtils.isEmpty(topicSourceId) ? topicSourceId : topicUrl);
        }
        TopicCountResp resp = new TopicCountResp();
        resp.count = id > 0 ? store.count(id) : 0;
        succeed(listener, resp);
    }

    /** Posts a comment, or a reply when replyId is not 0. Throws when nobody is signed in. */
    public void submitComment(long topicId, String content, long replyId, String attachUrl, int fromType,
                              float score, String metadata, CyanRequestListener<SubmitResp> listener)
            throws CyanException {
        // attachUrl, fromType and score are ignored by this stub, while the SDK sends them to the
        // server with the comment; only content, replyId and metadata are stored.
        long userId = prefs.getLong("user_id", 0);
        if (getAccessToken() == null || userId == 0) {
            throw new CyanException(ERROR_NOT_LOGGED_IN, "not logged in");
        }
        if (content == null || content.trim().isEmpty()) {
            fail(listener, new CyanException(ERROR_BAD_PARAM, "content is empty"));
            return;
        }
        if (!store.topicExists(topicId)) {
            fail(listener, new CyanException(ERROR_NOT_FOUND, "topic " + topicId + " not found"));
            return;
        }
        if (replyId != 0 && store.comment(replyId, 0) == null) {
            fail(listener, new CyanException(ERROR_NOT_FOUND, "comment " + replyId + " not found"));
            return;
        }
        SubmitResp resp = new SubmitResp();
        resp.create_time = System.currentTimeMillis();
        resp.id = store.insertComment(topicId, userId, content, replyId, metadata, resp.create_time);
        succeed(listener, resp);
    }

    /** Praises (DING) or opposes (CAI) a comment. */
    public void commentAction(long topicId, long commentId, CommentActionType actionType,
                              CyanRequestListener<CommentActionResp> listener) throws CyanException {
        Comment comment = store.comment(commentId, 0);
        if (comment == null || comment.topic_id != topicId) {
            fail(listener, new CyanException(ERROR_NOT_FOUND, "comment " + commentId + " not found"));
            return;
        }
        CommentActionResp resp = new CommentActionResp();
        resp.count = store.addAction(commentId, actionType == CommentActionType.DING ? "support_count" : "oppose_count");
        succeed(listener, resp);
    }

    private <T> void succeed(final CyanRequestListener<T> listener, final T response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSucceeded(response);
            }
        });
    }

    private void fail(final CyanRequestListener<?> listener, final CyanException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestFailed(e);
            }
        });
    }

    /** The local comment store. */
    private static class Store extends SQLiteOpenHelper {

        Store(Context context) {
            super(context, "cyan_comments.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE user (user_id INTEGER PRIMARY KEY AUTOINCREMENT, isv_refer_id TEXT UNIQUE,"
                    + " nickname TEXT, img_url TEXT)");
            db.execSQL("CREATE TABLE topic (topic_id INTEGER PRIMARY KEY AUTOINCREMENT, source_id TEXT UNIQUE,"
                    + " url TEXT, title TEXT)");
            db.execSQL("CREATE TABLE comment (comment_id INTEGER PRIMARY KEY AUTOINCREMENT, topic_id INTEGER,"
                    + " user_id INTEGER, reply_id INTEGER, content TEXT, metadata TEXT, create_time INTEGER,"
                    + " support_count INTEGER DEFAULT 0, oppose_count INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized long saveUser(AccountInfo info) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("nickname", info.nickname);
            values.put("img_url", info.img_url);
            if (db.update("user", values, "isv_refer_id = ?", new String[]{info.isv_refer_id}) == 0) {
                values.put("isv_refer_id", info.isv_refer_id);
                return db.insert("user", null, values);
            }
            return queryLong("SELECT user_id FROM user WHERE isv_refer_id = ?", info.isv_refer_id);
        }

        synchronized long findTopic(String sourceId) {
            if (TextUtils.isEmpty(sourceId)) {
                return 0;
            }
            return queryLong("SELECT topic_id FROM topic WHERE source_id = ?", sourceId);
        }

        synchronized long topicId(String sourceId, String url, String title) {
            long id = findTopic(sourceId);
            if (id > 0) {
                return id;
            }
            ContentValues values = new ContentValues();
            values.put("source_id", sourceId);
            values.put("url", url);
            values.put("title", title);
            return getWritableDatabase().insert("topic", null, values);
        }

        synchronized boolean topicExists(long topicId) {
            return queryLong("SELECT COUNT(*) FROM topic WHERE topic_id = ?", String.valueOf(topicId)) > 0;
        }

        synchronized int count(long topicId) {
            return (int) queryLong("SELECT COUNT(*) FROM comment WHERE topic_id = ?", String.valueOf(topicId));
        }

        synchronized long insertComment(long topicId, long userId, String content, long replyId, String metadata,
                                         long time) {
            ContentValues values = new ContentValues();
            values.put("topic_id", topicId);
            values.put("user_id", userId);
            values.put("reply_id", replyId);
            values.put("content", content);
            values.put("metadata", metadata);
            values.put("create_time", time);
            return getWritableDatabase().insert("comment", null, values);
        }

        synchronized int addAction(long commentId, String column) {
            String id = String.valueOf(commentId);
            getWritableDatabase().execSQL("UPDATE comment SET " + column + " = " + column + " + 1 WHERE comment_id = ?",
                    new Object[]{commentId});
            return (int) queryLong("SELECT " + column + " FROM comment WHERE comment_id = ?", id);
        }

        /**
         * Comments of a topic, newest first, or only the praised ones, most praised first (hot). A limit
         * below 1 means no limit.
         */
        synchronized List<Comment> comments(long topicId, boolean hot, int limit, int offset, int depth) {
            String sql = "SELECT " + COMMENT_COLUMNS + " FROM comment c LEFT JOIN user u ON u.user_id = c.user_id"
                    + " WHERE c.topic_id = ?" + (hot ? " AND c.support_count > 0" : "")
                    + " ORDER BY " + (hot ? "c.support_count DESC, c.comment_id DESC" : "c.create_time DESC, c.comment_id DESC")
                    + " LIMIT ? OFFSET ?";
            List<Comment> list = new ArrayList<>();
            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(topicId),
                    String.valueOf(limit > 0 ? limit : -1), String.valueOf(Math.max(offset, 0))});
            try {
                while (cursor.moveToNext()) {
                    list.add(read(cursor));
                }
            } finally {
                cursor.close();
            }
            for (Comment comment : list) {
                addParents(comment, depth);
            }
            return list;
        }

        /** One comment with up to depth comments of the chain it replies to. */
        synchronized Comment comment(long commentId, int depth) {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COMMENT_COLUMNS
                            + " FROM comment c LEFT JOIN user u ON u.user_id = c.user_id WHERE c.comment_id = ?",
                    new String[]{String.valueOf(commentId)});
            Comment comment = null;
            try {
                if (cursor.moveToFirst()) {
                    comment = read(cursor);
                }
            } finally {
                cursor.close();
            }
            if (comment != null) {
                addParents(comment, depth);
            }
            return comment;
        }

        private void addParents(Comment comment, int depth) {
            long parentId = comment.reply_id;
            while (parentId != 0 && comment.comments.size() < depth) {
                Comment parent = comment(parentId, 0);
                if (parent == null) {
                    break;
                }
                comment.comments.add(parent);
                parentId = parent.reply_id;
            }
        }

        private static Comment read(Cursor c) {
            Comment comment = new Comment();
            comment.comment_id = c.getLong(0);
            comment.topic_id = c.getLong(1);
            comment.reply_id = c.getLong(2);
            comment.content = c.getString(3);
            comment.create_time = c.getLong(4);
            comment.support_count = c.getInt(5);
            comment.oppose_count = c.getInt(6);
            comment.metadata = c.getString(7);
            // Always empty in this stub; with the SDK this field comes from the server's response.
            comment.ip_location = "";
            Passport passport = new Passport();
            passport.user_id = c.getLong(8);
            passport.nickname = c.getString(9);
            passport.img_url = c.getString(10);
            passport.isv_refer_id = c.getString(11);
            comment.passport = passport;
            return comment;
        }

        private long queryLong(String sql, String arg) {
            Cursor cursor = getReadableDatabase().rawQuery(sql, new String[]{arg});
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }
}
