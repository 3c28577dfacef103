/*
 * Downloads a URL into a file with OkHttp and publishes the progress as an RxJava Observable.
 * `download` builds an Observable, and each subscription runs a blocking request. A network
 * interceptor replaces the response body with `ProgressResponseBody`, whose wrapped source reports
 * cumulative bytes to a `ProgressListener` on every read, and the subscriber receives these as
 * `DownloadProgress` items. The raw stream is then buffered into 500 ms windows, reduced to the
 * first item of each window, and empty windows are dropped. The static `downloadingUrls` set holds
 * each URL from just before the request until its body is written or an `IOException` is caught.
 */
package fenrelin.com.cctv6.widget.appUpdate;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 下载apk
 */
public class ApkDownloader {

    /**
     * Static set of in-flight URLs, shared by all downloads and read by `isDownloading`. Adding
     * the same URL twice stores it once, so the first of two parallel downloads to finish removes
     * it for both.
     */
    public static Set<String> downloadingUrls = new HashSet<>();


    public static boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }

    public static Observable<DownloadProgress> download(@NonNull final String url, @NonNull final File file) {

        // Because `call.execute()` is synchronous, the whole download runs on the thread that
        // subscribes. Callers choose that thread with `subscribeOn`.
        Observable observable = Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                Subscriber subscriber = (Subscriber) o;
                doDownload(subscriber);
            }

            // Events arrive in this order: `onStart`, then zero or more `onNext` calls fired from
            // inside `writeAll` as bytes are pulled, then exactly one of `onCompleted` or
            // `onError` on these paths.
            private void doDownload(final Subscriber<? super DownloadProgress> subscriber) {
                subscriber.onStart();
                // 请求
                Request request = new Request.Builder().url(url).build();
                // 拦截器
                downloadingUrls.add(url);
                final ProgressListener listener = new ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                        subscriber.onNext(new DownloadProgress(bytesRead, contentLength));
                    }
                };
                // A fresh client is built per download. The interceptor sits at network level, so
                // the progress body wraps the bytes as they arrive. The listener it uses closes
                // over this subscriber.
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Response ab = chain.proceed(chain.request());
                                return ab.newBuilder().body(new ProgressResponseBody(ab.body(), listener)).build();
                            }
                        }).build();
                Call call = client.newCall(request);
                try {
                    Response response = call.execute();
                    // A non-2xx response closes its body and is reported through the same
                    // `onError` path as a network failure.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // 保存文件
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    // `response.body()` is the `ProgressResponseBody` swapped in by the
                    // interceptor. Every chunk `writeAll` pulls therefore produces one progress
                    // event.
                    sink.writeAll(response.body().source());
                    sink.close();
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                // Reached after completion and after a caught `IOException`, so the URL leaves the
                // set in both cases.
                downloadingUrls.remove(url);
            }
        });
        // Example: events at 100 ms, 300 ms and 600 ms give the windows [e1, e2] and [e3], which
        // map to e1 and e3. A window with no events gives an empty list, which maps to null and is
        // removed by the filter below.
        return observable
                .buffer(500L, TimeUnit.MILLISECONDS)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return pickFirst((List<DownloadProgress>) o);
                    }

                    private DownloadProgress pickFirst(List<DownloadProgress> downloadProgress) {
                        return downloadProgress.size() > 0 ? downloadProgress.get(0) : null;
                    }
                }).filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isNotNull((DownloadProgress) o);
                    }

                    private Boolean isNotNull(DownloadProgress downloadProgress) {
                        return downloadProgress != null;
                    }
                });
    }

    /**
     * `done` is true only on the read that returned -1, which is when the body is exhausted.
     */
    interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * Snapshot of cumulative bytes read and the total length reported by the response body. OkHttp
     * reports -1 when the length is unknown.
     */
    public static class DownloadProgress {
        long bytesRead;
        long contentLength;

        public DownloadProgress(long bytesRead, long contentLength) {
            this.bytesRead = bytesRead;
            this.contentLength = contentLength;
        }

        public long getBytesRead() {
            return bytesRead;
        }

        public long getContentLength() {
            return contentLength;
        }
    }

    public static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Created once on the first `source()` call, so every later call shares the same buffer
         * and the same `totalRead` counter.
         */
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // Running total across all reads of this one wrapped source.
                long totalRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalRead += bytesRead != -1 ? bytesRead : 0;
                    // Example for a 16484-byte body: reads of 8192, 8192 and 100, then -1, report
                    // 8192, 16384, 16484 and 16484, with `done` false, false, false, true.
                    progressListener.onProgress(totalRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }

            };
        }
    }


}
