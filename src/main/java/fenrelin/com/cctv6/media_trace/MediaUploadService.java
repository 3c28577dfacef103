/*
 * Background service that uploads playback trace records. addTask checks that the map has a
 * non-empty "cid", wraps the map in UploadLogData and starts this IntentService with it as a
 * Serializable extra. onHandleIntent runs on the IntentService worker thread, one intent at a
 * time, unwraps the map and enqueues it as a Retrofit request through RetrofitHelper.
 */
package fenrelin.com.cctv6.media_trace;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import fenrelin.com.cctv6.model.net.RetrofitHelper;
import fenrelin.com.cctv6.model.net.apis.MediaCollectionApis;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.ServiceUtil;
import fenrelin.com.cctv6.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MediaUploadService extends IntentService {

    private static final String ACTION_UPLOAD_LOG = "com.m1905.mobilefree.media.watch.ACTION_UPLOAD_LOG";
    private static final String EXTRA_UPLOAD_LOG = "com.m1905.mobilefree.media.watch." + ".extra.EXTRA_UPLOAD_LOG";
    private ExecutorService fixedThreadPool = null;
    private MediaCollectionApis mediaCollectionApis = null;

    public MediaUploadService() {
        super("MediaUploadService");
    }

    /**
     * A null map, or one without a "cid" value, is dropped and nothing is sent. Failures to start
     * the service are caught and printed, so they never reach the caller.
     */
    public static void addTask(Context context, Map<String, String> datas) {
        Logger.logDebug("MediaUploadService addTask = " + datas.toString() + " StringUtil.isEmpty(datas.get(\"cid\") = " + StringUtils.isEmpty(datas.get("cid")));
        if (datas != null && !StringUtils.isEmpty(datas.get("cid"))) {
            UploadLogData data = new UploadLogData();
            data.setMap(datas);
            try{
                Intent intent = new Intent(context, MediaUploadService.class);
                intent.putExtra(EXTRA_UPLOAD_LOG, data);
                ServiceUtil.startService(context, intent);
                Logger.logDebug("MediaUploadService addTask over = " + datas.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with intents; binding to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.logDebug("MediaUploadService onHandleIntent");
        if (intent != null) {
            Logger.logDebug("MediaUploadService onHandleIntent = ");
            final String action = intent.getAction();
            // The extra key must match the one addTask used; an intent without it is ignored.
            UploadLogData dataCopy = (UploadLogData) intent.getSerializableExtra(EXTRA_UPLOAD_LOG);
            if (dataCopy != null) {
                Logger.logDebug("MediaUploadService data.getMap() = " + dataCopy.getMap().toString());
                uploadData(dataCopy.getMap());
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void uploadData(Map<String, String> params) {
        if (params != null) {
            // enqueue runs the request on Retrofit's own threads, so onHandleIntent returns
            // without waiting for the response.
            RetrofitHelper.getMediaCollectionApis().getNewspos(params)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
