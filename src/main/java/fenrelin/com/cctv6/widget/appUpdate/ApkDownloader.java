package fenrelin.com.cctv6.widget.appUpdate;

import a.ab;
import a.ac;
import a.t;
import a.u;
import a.w;
import a.z;

import android.support.annotation.NonNull;

import b.i;
import b.m;

import c.d_2;
import c.j;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 下载apk
 */
public class ApkDownloader {

    /**
     * URLs with a request in progress: added before the request, removed after the file is written
     * or the error is reported.
     */
    public static Set<String> downloadingUrls = new HashSet<>();


    public static boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }

    /**
     * The request runs synchronously inside the subscription callback and blocks that thread until
     * the body is written. The events come in this order: onStart, a progress item per body read,
     * then onCompleted or onError.
     */
    public static d_2<DownloadProgress> download(@NonNull final String url, @NonNull final File file) {

        d_2 observable = d_2.a(new d_2.a_2() {

            @Override
            public void call(Object o) {
                j subscriber = (j) o;
                doDownload(subscriber);
            }

            private void doDownload(final j<? super DownloadProgress> subscriber) {
                subscriber.onStart();
                // 请求
                z request = new z.a_2().url(url).build();
                // 拦截器
                downloadingUrls.add(url);
                final ProgressListener listener = new ProgressListener() {
                    @Override
                    public void onProgress(long bytesRead, long contentLength, boolean done) {
                        subscriber.onNext(new DownloadProgress(bytesRead, contentLength));
                    }
                };
                w client = new w.a_2()
                        .b(new t() {
                            @Override
                            public ab intercept(t.a_2 chain) throws IOException {
                                ab ab = chain.a(chain.a());
                                // Wrapping the response body makes every read of it report
                                // progress through listener.
                                return ab.i().body(new ProgressResponseBody(ab.h(), listener)).build();
                            }
                        }).a();
                a.e call = client.a(request);
                try {
                    ab response = call.execute();
                    // 保存文件
                    b.d sink = m.a(m.b(file));
                    sink.a(response.h().source());
                    // The sink is closed before onCompleted, so the file is complete when the MD5
                    // check reads it.
                    sink.close();
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                downloadingUrls.remove(url);
            }
        });
        // Progress items are grouped per 500 ms window. Only the first of each group is kept, and
        // empty groups become null and are filtered out. For example, 40 reads in one window give
        // one update.
        return observable
                .c(500L, TimeUnit.MILLISECONDS)
                .c(new c.c.f() {
                    @Override
                    public Object call(Object o) {
                        return pickFirst((List<DownloadProgress>) o);
                    }

                    private DownloadProgress pickFirst(List<DownloadProgress> downloadProgress) {
                        return downloadProgress.size() > 0 ? downloadProgress.get(0) : null;
                    }
                }).a(new c.c.f() {
                    @Override
                    public Object call(Object o) {
                        return isNotNull((DownloadProgress) o);
                    }

                    private Boolean isNotNull(DownloadProgress downloadProgress) {
                        return downloadProgress != null;
                    }
                });
    }

    interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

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

    /**
     * Passes type and length through from the wrapped body. The source is wrapped once and cached,
     * so all reads share one counter.
     */
    public static class ProgressResponseBody extends ac {
        private final ac responseBody;
        private final ProgressListener progressListener;
        private b.e bufferedSource;

        public ProgressResponseBody(ac responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public u contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public b.e source() {
            if (bufferedSource == null) {
                bufferedSource = m.a(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private b.t wrapSource(b.t source) {
            return new i(source) {
                long totalRead = 0L;

                @Override
                public long read(b.c_2 sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalRead += bytesRead != -1 ? bytesRead : 0;
                    // Reads of 8192, 8192 and 100 bytes and then -1 report totals of 8192, 16384,
                    // 16484 and 16484, the last one with done true.
                    progressListener.onProgress(totalRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }

            };
        }
    }


}
