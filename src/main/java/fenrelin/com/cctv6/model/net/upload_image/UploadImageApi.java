/*
 * Uploads three image files (big, middle, small) in one raw octet-stream POST and emits the
 * server's response text. Creating the Observable does nothing; each subscription reads the files,
 * opens the connection and writes the bytes, blocking on whatever thread subscribes. The images
 * are simply concatenated with SEPARATOR between them rather than multipart-encoded. Headers carry
 * the channel id, device id, a device-derived key and the screen size.
 */
package fenrelin.com.cctv6.model.net.upload_image;

import rx.Observable;
import rx.Subscriber;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import fenrelin.com.cctv6.app.AppConstants;
import fenrelin.com.cctv6.app.BaseApp;
import fenrelin.com.cctv6.utils.DeviceUtils;
import fenrelin.com.cctv6.utils.Md5Utils;
import fenrelin.com.cctv6.utils.StorageUtils;

public class UploadImageApi {

    /**
     * Written between images, twice per request; its byte length counts toward Content-Length.
     */
    private static String SEPARATOR="--------------------";

    public static Observable<String> postFileData(final String uploadPath, final String bigPath, final String middlePath, final String smallPath) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    // All three files are read before any connection opens. A null for any of them
                    // emits an error and sends no request.
                    byte[] b = StorageUtils.readFileBytes(bigPath);
                    byte[] m = StorageUtils.readFileBytes(middlePath);
                    byte[] s = StorageUtils.readFileBytes(smallPath);

                    if (b == null || m == null || s == null) {
                        subscriber.onError(new Throwable("图片访问异常"));
                        return;
                    }

                    URL url = new URL(uploadPath);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    // The connect timeout is 20 000 ms.
                    httpURLConnection.setConnectTimeout(20 * 1000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setDoOutput(true);

                    String contentType = "application/octet-stream";
                    httpURLConnection.setRequestProperty("Content-Type", contentType);
                    // The sum of the three images plus two separators. For example, images of
                    // 1000, 400 and 100 bytes with a 20-byte separator give 1540.
                    httpURLConnection.setRequestProperty("Content-Length", String.valueOf(b.length + m.length + s.length + SEPARATOR.getBytes().length * 2));
                    httpURLConnection.setRequestProperty("pid", String.valueOf(DeviceUtils.getMetaDataInt(BaseApp.getInstance(), AppConstants.channelIdKey)));
                    httpURLConnection.setRequestProperty("ver", "20001/69/20150817001");
                    httpURLConnection.setRequestProperty("Did", DeviceUtils.getUniqueDeviceId());
                    // The MD5 hex of the device id with a constant appended, sent alongside the
                    // plain device id in Did.
                    httpURLConnection.setRequestProperty("key", Md5Utils.md5Hex(DeviceUtils.getUniqueDeviceId() + "YOUR_KEY_SALT"));
                    httpURLConnection.setRequestProperty("Screen", DeviceUtils.getScreenSize());

                    // The write order must stay big, separator, middle, separator, small to match
                    // how the body is split.
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(b);
                    outputStream.write(SEPARATOR.getBytes());
                    outputStream.write(m);
                    outputStream.write(SEPARATOR.getBytes());
                    outputStream.write(s);

                    String result = "";
                    // Only a 200 response is read; any other status emits an empty string instead
                    // of an error. Lines are joined without newlines.
                    if (httpURLConnection.getResponseCode() == 200) {
                        //获取网络返回的数据
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        String readLine;
                        while ((readLine = bufferedReader.readLine()) != null) {
                            result += readLine;
                        }
                    }

                    subscriber.onNext(result);
                } catch (Exception e) {
                    // Failures while reading files, connecting, writing or reading the response
                    // all arrive here.
                    subscriber.onError(e);
                }

                // The early return for a missing file skips this; the catch path falls through to
                // it.
                subscriber.onCompleted();
            }
        });
    }
}
