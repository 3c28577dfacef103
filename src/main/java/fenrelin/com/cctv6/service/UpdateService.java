/*
 * Downloads an update APK over Wi-Fi into the app files dir and announces it by local broadcast
 * after an MD5 check. onHandleIntent reads the extras into fields, then either verifies an
 * existing file for that version or, on Wi-Fi only, starts downloadApk on a new thread.
 * verifyAndNotify compares the file's MD5 with the server value and on a match sends a local
 * broadcast with status 1, the message and the file path; otherwise it deletes the file and stops.
 * Both the handler and the download thread end in verifyAndNotify.
 */
package fenrelin.com.cctv6.service;

import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import fenrelin.com.cctv6.utils.DeviceUtils;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StringUtils;

/*****************************
 * 用来下载更新Apk文件
 */

public class UpdateService extends IntentService {

    /**
     * Filled by readIntent from the downUrl, message, versionName, md5code and force extras.
     */
    String downloadUrl;
    String message;
    String versionName;
    String md5Code ;
    boolean force=false;
    private String savePath;
    /**
     * Replaced in readIntent before onHandleIntent uses it.
     */
    private String saveFileName = savePath + "/cctv6.apk";
    private AlertDialog alertDialog;


    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readIntent(intent);

        // The name includes versionName, so a file already downloaded for the same version is
        // reused; for example "5.1" gives files/cctv6_5.1.apk.
        File file=new File(saveFileName);
        if(file.exists()){
            Logger.logDebug("本地文件存在 "+saveFileName);
            verifyAndNotify();
        }else{
            // Downloads only when the network type string equals "wifi"; otherwise the service
            // stops without downloading.
            if(DeviceUtils.getNetworkType(this).equals("wifi")){
                downloadApk();
                Logger.logDebug("开始去下载"+saveFileName);
            }else{
                stopSelf();
                Logger.logDebug("不是wifi网络,停止自己");
            }
        }

    }

    private void readIntent(Intent intent){
        downloadUrl=intent.getStringExtra("downUrl");
        message= intent.getStringExtra("message");
        versionName=intent.getStringExtra("versionName");
        md5Code=intent.getStringExtra("md5code");
        force=intent.getBooleanExtra("force",false);

        // App-internal files dir, which needs no storage permission.
        savePath = getFilesDir().toString();
        saveFileName = savePath + "/cctv6_" +versionName+".apk";
    }

    private static final int DOWNLOADED=2;
    /**
     * Created during construction, which runs on the main thread, so handleMessage runs on the
     * main looper.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case DOWNLOADED:
                    Logger.logDebug("已经下载完毕了");
                    verifyAndNotify();

                    break;
            }
        }
    };

    /**
     * Case-sensitive comparison with the server hash.
     */
    private void verifyAndNotify(){
        File file=new File(saveFileName);
        String verifyMd5=Md5Utils.fileMd5(file);
        Logger.logDebug("核对信息:  "+verifyMd5+"  服务端的数据  "+md5Code);
        if (!StringUtils.isEmpty(verifyMd5)&&verifyMd5.equals(md5Code)) {
            // Local broadcast: only receivers registered with LocalBroadcastManager in this
            // process get it.
            Intent localIntent = new Intent("fenrelin.com.cctv6.BROADCAST").putExtra("fenrelin.com.cctv6.STATUS", 1)
                    .putExtra("fenrelin.com.cctv6.message", message).putExtra("fenrelin.com.cctv6.filename",saveFileName);
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        }else{
            // On a mismatch the file is deleted and the service stopped; if no file exists,
            // nothing happens.
            if(file!=null&&file.exists()){
                Logger.logDebug("本地文件存在，需要删除文件");
                file.delete();
                stopSelf();
            }
        }
    }

    private void downloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Logger.logDebug("开始下载apk文件...");
                    URL aurl = new URL(downloadUrl);
                    URLConnection conn = aurl.openConnection();
                    HttpURLConnection connection = (HttpURLConnection) conn;

                    // 开始连接
                    connection.connect();
                    // 获取文件大小
                    connection.getContentLength();

                    InputStream is = connection.getInputStream();

                    File file = new File(savePath);

                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String fileName = saveFileName;

                    File ApkFile = new File(fileName);

                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    // Readable by all users, so an installer outside the app can open the file
                    // from the private files dir.
                    ApkFile.setReadable(true, false);

                    byte buf[] = new byte[1024];

                    // On end of stream verifyAndNotify runs inside the loop, before the streams
                    // below are closed.
                    do {
                        int numread = is.read(buf);

                        if (numread <= 0) {
                            verifyAndNotify();
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (true);

                    fos.close();
                    is.close();

                } catch (Exception e) {
                    Logger.logDebug(e.getMessage());
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
