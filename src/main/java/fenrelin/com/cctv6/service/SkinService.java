/*
 * Downloads a skin package described by a ServerSkinData and verifies it by MD5. start() puts the
 * parcelable into the intent; onHandleIntent reads it and passes the url and expected hash to
 * downloadSkin, which does the work on a new thread, so onHandleIntent returns at once. The file
 * goes to MainPresenter.configZipPath; on a matching hash that hash is saved under "skin_md5_key",
 * otherwise the file is deleted.
 */
package fenrelin.com.cctv6.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import fenrelin.com.cctv6.model.skin.ServerSkinData;
import fenrelin.com.cctv6.ui.presenter.MainPresenter;
import fenrelin.com.cctv6.utils.Logger;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.PreferenceUtil;
import fenrelin.com.cctv6.utils.ServiceUtil;
import fenrelin.com.cctv6.utils.StorageUtils;
import fenrelin.com.cctv6.utils.StringUtils;

/*****************************
 * 用来下载皮肤包文件
 */

public class SkinService extends IntentService {


    public static void start(Context context, ServerSkinData skinData) {
        Intent intent = new Intent(context, SkinService.class);
        intent.putExtra("params_data", skinData);
        ServiceUtil.startService(context, intent);
    }

    /**
     * Only read inside onHandleIntent; the download thread gets the url and hash as parameters.
     */
    ServerSkinData skinData;


    public SkinService() {
        super("SkinService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        skinData = (ServerSkinData) intent.getParcelableExtra("params_data");
        if (skinData != null) {
            downloadSkin(skinData.getSkin_pat(), skinData.getPat_sign());
        } else {
            // Without the extra there is nothing to download, so the service stops.
            stopSelf();
        }
    }

    /**
     * The work runs on its own thread, so it goes on after onHandleIntent has returned.
     */
    private void downloadSkin(final String url, final String md5) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logDebug("开始下载皮肤包文件...");
                    URL aurl = new URL(url);
                    URLConnection conn = aurl.openConnection();
                    HttpURLConnection connection = (HttpURLConnection) conn;

                    // 开始连接
                    connection.connect();
                    // 获取文件大小
                    connection.getContentLength();

                    InputStream is = connection.getInputStream();

                    // Creates the app cache dir if missing; mkdir makes only the last level, and
                    // the target path comes from MainPresenter, not from this dir.
                    File file = new File(StorageUtils.getAppCacheDir());

                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String fileName = MainPresenter.configZipPath;

                    File ApkFile = new File(fileName);

                    FileOutputStream fos = new FileOutputStream(ApkFile);

                    // Copies in 1 KB chunks until read returns -1 at end of stream; a 0 return
                    // also ends the loop.
                    byte buf[] = new byte[1024];

                        do {
                            int numread = is.read(buf);

                            if (numread <= 0) {
                                break;
                            }
                            // 写入文件
                            fos.write(buf, 0, numread);
                        } while (true);

                    // Reached only when the copy succeeds; an exception jumps to the catch without
                    // closing the streams.
                    fos.close();
                    is.close();

                    String fileMd5 = Md5Utils.fileMd5(ApkFile);
                    // Case-insensitive, so an uppercase server hash matches the lowercase one; on
                    // a mismatch the file is deleted and the stored hash is left unchanged.
                    if (!StringUtils.isEmpty(fileMd5) && fileMd5.equalsIgnoreCase(md5)) {
                        PreferenceUtil.putString("skin_md5_key", md5);
                        Logger.logDebug("皮肤包下载完毕了");
                    } else {
                        Logger.logDebug("皮肤包md5校验失败");
                        ApkFile.delete();
                    }

                } catch (Exception e) {
                    // Any network or IO failure is only logged, and a partly written file may
                    // remain.
                    Logger.logDebug(e.getMessage());
                    e.printStackTrace();
                }
            }


        }).start();
    }


}
