/*
 * Sends queued byte requests over one TCP connection to a configured host and port and reports
 * each reply as text. startKeepAlive records the address and starts a worker thread that connects,
 * reports "success" or "failed" through a callback, then takes requests from the queue one at a
 * time. For each request it writes the byte arrays, waits up to about five seconds for a reply and
 * gives the decoded string or "failed" to the request's listener. send only enqueues, and close
 * clears the queue, interrupts the worker and closes the streams and socket.
 */
package com.hpplay.sdk.source.protocol;

import android.os.ParcelFileDescriptor;

import com.hpplay.common.log.Logger;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Random;

public class ProtocolSender {

    private final static String TAG = "ProtocolSender";
    private Socket socket = null;
    private boolean connected = false;
    private boolean waitReply;
    private boolean closed;
    private FileDescriptor fileDescriptor;
    private FileOutputStream outputStream;
    private ParcelFileDescriptor pfd;
    private ParcelFileDescriptor.AutoCloseInputStream inputStream;
    public boolean reading = false;
    /**
     * Each startKeepAlive call adds a random offset of 0 to 99 to the current value, so repeated
     * calls add up: 3571, then at most 3670, then at most 3769.
     */
    private int keepAlivePort = 3571;
    private String host;
    private int port;
    private int retryInterval = 100;
    private SendThread sendThread;

    /**
     * Hands requests from send callers to the worker thread, which is the only reader of the
     * queue; put and take can be interrupted, as the catch blocks show.
     */
    private RequestQueue requestQueue = new RequestQueue();
    private boolean ordered;

    public ProtocolSender() {

    }

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * host and port are set before the thread starts because connect reads them on that thread;
     * each call replaces the stored sendThread reference, so close only interrupts the latest one.
     */
    public void startKeepAlive(String host, int port, ResultCallback callback) {
        this.host = host;
        this.port = port;
        Random random = new Random();
        keepAlivePort = keepAlivePort + random.nextInt(100);
        Logger.debug(TAG, "-->" + host + "  " + port + "   keepAlive mPort " + keepAlivePort);
        sendThread = new SendThread(callback);
        sendThread.start();
    }

    public void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * The request carries only the byte arrays and the listener; the worker decides whether to
     * wait for a reply through waitReply. If put is interrupted, the request is dropped after
     * logging and its listener is never called.
     */
    public void send(ResultListener listener, boolean serial, boolean wait, byte[]... handler) {
        this.ordered = serial;
        SendRequest request = new SendRequest();
        request.setData(handler);
        request.setListener(listener);
        try {
            requestQueue.put(request);
        } catch (InterruptedException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Connects with a five second timeout and sets a five second read timeout. The streams are
     * built on the ParcelFileDescriptor made from the socket rather than on the socket's own
     * streams. Any exception is logged and gives false, and the socket field may already hold the
     * new socket.
     */
    public boolean connect() {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 5 * 1000);
            socket.setSoTimeout(5 * 1000);
            socket.setPerformancePreferences(0, 1, 2);
            socket.setReuseAddress(true);
            pfd = ParcelFileDescriptor.fromSocket(socket);
            inputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            fileDescriptor = pfd.getFileDescriptor();
            outputStream = new FileOutputStream(fileDescriptor);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * Same steps as connect, with a traffic class also set on the socket.
     */
    public boolean connectWithTrafficClass() {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), 5 * 1000);
            socket.setSoTimeout(5 * 1000);
            socket.setPerformancePreferences(2, 1, 3);
            socket.setTrafficClass(24);

            socket.setPerformancePreferences(0, 1, 2);
            socket.setReuseAddress(true);
            pfd = ParcelFileDescriptor.fromSocket(socket);
            inputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            fileDescriptor = pfd.getFileDescriptor();
            outputStream = new FileOutputStream(fileDescriptor);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    public FileOutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Writes a single array with no queueing, then returns only the bytes available at the moment
     * the wait ends. If 12 bytes have arrived, the buffer is 12 long even if more follow later.
     * Returns null when there is no stream, no reply within about five seconds, a read of zero
     * bytes or any exception.
     */
    public byte[] sendRaw(byte[] data) {
        try {
            if (outputStream != null) {
                outputStream.write(data);
                outputStream.flush();
                Thread.sleep(20);
                int available = inputStream.available();
                if (available == 0) {
                    // poll for a reply for up to five seconds
                    long startTime = System.currentTimeMillis();
                    while (available <= 0) {
                        available = inputStream.available();
                        if (System.currentTimeMillis() - startTime > 5000) {
                            break;
                        }
                    }
                }
                if (available <= 0) {
                    Logger.debug(TAG, " receive data failed——>");
                } else {
                    Logger.debug(TAG, " start read ");
                    // The worker checks reading before connecting, so the flag marks a read in
                    // progress on this connection.
                    reading = true;
                    byte[] readBuffer = new byte[available];
                    int count = inputStream.read(readBuffer, 0, available);
                    reading = false;
                    if (count > 0) {
                        return readBuffer;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.debug(TAG, " start read " + e.toString());
        }
        return null;
    }

    /**
     * Writes all arrays back to back and flushes once, so they leave as one logical message.
     * Without wait it answers "success" as soon as the flush returns. Otherwise it answers with
     * the reply text, or "failed" for the same cases in which sendRaw returns null.
     */
    private String sendAndReadReply(boolean wait, byte[]... handler) {
        try {
            if (outputStream != null) {
                for (int i = 0; i < handler.length; i++) {
                    outputStream.write(handler[i]);
                }
                outputStream.flush();
                if (!wait) {
                    return "success";
                }
                // The short pause gives the peer time to answer before the first available check;
                // the poll below covers slower replies.
                Thread.sleep(50);
                int available = inputStream.available();
                if (available == 0) {
                    // poll for a reply for up to five seconds
                    long startTime = System.currentTimeMillis();
                    while (available <= 0) {
                        available = inputStream.available();
                        if (System.currentTimeMillis() - startTime > 5000) {
                            break;
                        }
                    }
                }
                if (available <= 0) {
                    Logger.debug(TAG, " receive data failed——>");
                } else {
                    Logger.debug(TAG, " start read ——————length——>" + available);
                    reading = true;

                    byte[] readBuffer = new byte[available];
                    int count = inputStream.read(readBuffer, 0, available);
                    reading = false;
                    if (count > 0) {
                        // Only the count bytes actually read are decoded, in case read returns
                        // fewer than available.
                        String result = new String(readBuffer, 0, count, "utf-8");
                        Logger.debug(TAG, " result " + result);
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.debug(TAG, " start read " + e.toString());
        }
        return "failed";
    }

    /**
     * Synchronized so two callers cannot close the same streams at once. The queue is cleared
     * first so pending requests are dropped, and the interrupt then wakes a worker blocked in
     * take. The fields are reset to null only when a socket exists.
     */
    public synchronized void close() {
        Logger.debug(TAG, "close socket");
        requestQueue.clear();
        if (sendThread != null) {
            sendThread.interrupt();
            sendThread = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            }

        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Logger.error(TAG, e);
            } finally {
                socket = null;
                outputStream = null;
                inputStream = null;
            }
        }
    }

    /**
     * Worker that owns the connection for one startKeepAlive call and serves requests strictly in
     * queue order, so each listener gets the reply to its own request.
     */
    class SendThread extends Thread {

        private ResultCallback callback;

        public SendThread(ResultCallback callback
        ) {
            this.callback = callback;
        }

        @Override
        public void run() {
            super.run();
            waitReply = true;
            // Connects only when there is no socket, no output stream, or a read is in progress;
            // otherwise run ends without calling the callback.
            if (socket == null || outputStream == null || reading) {
                connected = connect();
                if (connected) {
                    Logger.debug(TAG, "create local socket " + waitReply);
                    callback.onResult("success");
                    // Runs until interrupted, handling one request at a time so a reply is read
                    // before the next request is written.
                    while (true) {
                        try {
                            SendRequest request = requestQueue.take();
                            Logger.info(TAG, "---------------start send data----------------");
                            String result = sendAndReadReply(waitReply, request.getData());
                            if (request.getListener() != null) {
                                request.getListener().onResult(result);
                            }
                        } catch (InterruptedException e) {
                            Logger.error(TAG, e);
                            // interrupted by close(): stop sending
                            return;
                        }
                    }
                }
                // Reached only when connect returned false.
                callback.onResult("failed");
            }
        }
    }
}
