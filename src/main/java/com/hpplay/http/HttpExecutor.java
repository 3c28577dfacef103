/*
 * Performs an HTTP GET or POST described by HttpRequest.Options and returns the response body as
 * text. Each method retries up to tryCount times, returning the body on the first 200 response and
 * null once all attempts fail; non-200 codes and exceptions each use up one attempt. HTTPS URLs
 * first install a fresh default SSL socket factory and get the host verifier. applyHeaders sets
 * request headers and tells readResponse whether to try gzip decoding. The optional job is
 * notified after each successful connect, and the count field is reset at the start of each
 * method.
 */
package com.hpplay.http;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.hpplay.common.utils.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpExecutor {

    private final String TAG = HttpExecutor.class.getSimpleName();
    private HttpRequest.Options parameter;
    /**
     * Delegates to the platform default verifier; a null host name is rejected without being
     * passed on.
     */
    public final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            if (s != null) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            } else {
                return false;
            }
        }
    };
    /**
     * Attempt counter for the current doGet or doPost loop.
     */
    private int count = 0;
    /**
     * Optional job told about each connect; may be null.
     */
    private HttpJob mHttpJob;

    public HttpExecutor(HttpRequest.Options parameter, HttpJob info) {
        this.parameter = parameter;
        this.mHttpJob = info;
    }

    public String doGet() {
        count = 0;
        String path = parameter.url;

        // The body becomes a query string: path /a with body x=1 gives /a?x=1, while a path
        // already ending in "?" gets the body appended directly.
        if (!TextUtils.isEmpty(parameter.body)) {
            if (path.endsWith("?")) {
                path = parameter.url + parameter.body;
            } else {
                path = parameter.url + "?" + parameter.body;
            }
        }

        // Only spaces are escaped, as %20; other characters are sent as given. The rewritten path
        // is reused on every attempt.
        final String path2 = path.replaceAll(" ", "%20");

        Logger.info(TAG, path2 + "  path ");
        while (count < parameter.tryCount) {
            try {
                URL url = new URL(path2);
                HttpURLConnection httpURLConnection = null;
                // Upper-casing makes the protocol check case-insensitive; HTTPS connections get
                // the custom verifier, and any other connection is cast to HttpURLConnection.
                if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                    initSslContext();
                    HttpsURLConnection https = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    https.setHostnameVerifier(hostnameVerifier);
                    httpURLConnection = https;
                } else {
                    httpURLConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                }
                httpURLConnection.setConnectTimeout(parameter.connectTimeout);
                httpURLConnection.setReadTimeout(parameter.readTimeout);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod("GET");
                // Headers must be applied before connect(), because request properties can no
                // longer be changed once connected.
                boolean gzip = applyHeaders(httpURLConnection, parameter.headers);
                httpURLConnection.connect();
                if (mHttpJob != null) mHttpJob.onConnect();
                int respondCode = httpURLConnection.getResponseCode();
                // Only 200 counts as success; any other code falls through to count++ and another
                // attempt.
                if (respondCode == HttpURLConnection.HTTP_OK) {
                    return readResponse(httpURLConnection, gzip);
                }
            } catch (Exception e) {
                // Any failure, such as a malformed URL, a timeout or an I/O error, is logged and
                // consumes one attempt.
                Logger.warn(TAG, e.getMessage());
            }
            count++;
        }
        // Reached after tryCount attempts without a 200; for example, tryCount 3 with three
        // timeouts.
        return null;
    }

    /**
     * Sends the body as UTF-8 JSON; unlike doGet, the URL is used as given, without escaping
     * spaces.
     */
    public String doPost() {
        count = 0;
        while (count < parameter.tryCount) {
            try {
                String path = parameter.url;
                URL url = new URL(path);
                Logger.info(TAG, path + "  path post");
                HttpURLConnection conn = null;
                if (url.getProtocol().toUpperCase().equals("HTTPS")) {
                    initSslContext();
                    HttpsURLConnection https = (HttpsURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    https.setHostnameVerifier(hostnameVerifier);
                    conn = https;
                } else {
                    conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                }
                conn.setConnectTimeout(parameter.connectTimeout);
                conn.setReadTimeout(parameter.readTimeout);
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                // Set before the custom headers, so a Content-Type entry in headers replaces this
                // value.
                conn.setRequestProperty("Content-Type", "application/json");
                boolean gzip = applyHeaders(conn, parameter.headers);
                conn.connect();
                if (mHttpJob != null) mHttpJob.onConnect();
                // The body is written only when it is non-empty; HttpRequest turns a null body
                // into an empty string.
                if (!TextUtils.isEmpty(parameter.body)) {
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    String content = parameter.body;
                    byte[] data = content.getBytes("UTF-8");
                    out.write(data);
                    out.flush();
                }
                // Reading the response code completes the exchange after the body has been
                // flushed.
                int respondCode = conn.getResponseCode();
                if (respondCode == HttpURLConnection.HTTP_OK) {
                    return readResponse(conn, gzip);
                }
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            count++;
        }
        return null;
    }

    /**
     * Builds a new TLS context and installs its socket factory as the process-wide default, which
     * affects every HttpsURLConnection created afterwards; failures are only printed, and the
     * previous default is kept.
     */
    public void initSslContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers: server certificates are verified
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // returns true when a header value is "gzip", i.e. the response may be gzip-compressed
    public boolean applyHeaders(URLConnection conn, Map<String, String> headers) {
        // A header value equal to "gzip" (exact case) under any key enables decoding; a null or
        // empty map sets nothing and returns false.
        boolean gzip = false;
        if (headers != null && headers.size() > 0) {
            for (Object temp : headers.keySet()) {
                String key = temp.toString();
                String value = headers.get(key);
                if ("gzip".equals(value)) {
                    gzip = true;
                }
                conn.setRequestProperty(key, value);
            }
        }
        return gzip;
    }

    public String readResponse(URLConnection connection, boolean isUnzip) throws IOException {
        InputStream inputStream = null;
        // The stream is decompressed only when the caller asked for it and the server declared
        // gzip content encoding.
        if (isUnzip && "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            inputStream = new GZIPInputStream(connection.getInputStream());
        } else {
            inputStream = connection.getInputStream();
        }

        StringBuffer buffer = null;

        if (inputStream != null) {
            String encoding = "UTF-8";
            InputStreamReader isr = new InputStreamReader(inputStream, encoding);
            buffer = new StringBuffer();

            // Reads one char at a time until end of stream, always decoding as UTF-8 whatever
            // charset the response declares.
            int readch = isr.read();
            while (readch != -1) {
                buffer.append((char) readch);
                readch = isr.read();
            }
            inputStream.close();
            isr.close();
        }
        String readResult = null;
        if (buffer != null) {
            readResult = buffer.toString();
        }
        // A missing or empty body both come back as "", so a null result from doGet or doPost
        // always means that every attempt failed.
        if (TextUtils.isEmpty(readResult)) {
            readResult = "";
        }
        return readResult;
    }
}
