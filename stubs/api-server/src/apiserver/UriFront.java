/* Stand-in for the app's API servers: the front on the listening port. The app sends its `request` JSON in the
 * query with raw braces, as the real servers take it, but the JDK HttpServer refuses a request line that
 * java.net.URI can't parse. The front percent-encodes those characters of the request line and hands the
 * connection on to the HttpServer behind it, one exchange per connection. */
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class UriFront {

    private static final String REFUSED = "{}|\\^`<>\"";
    private final ServerSocket socket;
    private final int target;

    UriFront(int port, int target) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.target = target;
        daemon(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    daemon(() -> pass(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() throws IOException {
        socket.close();
    }

    private static void daemon(Runnable work) {
        Thread t = new Thread(work, "api-front");
        t.setDaemon(true);
        t.start();
    }

    private void pass(Socket client) {
        try (Socket server = new Socket(InetAddress.getByName("127.0.0.1"), target); Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = server.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            StringBuilder head = new StringBuilder(encode(line)).append("\r\n");
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                if (!h.toLowerCase(Locale.ROOT).startsWith("connection:")) head.append(h).append("\r\n");
            }
            out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            daemon(() -> copy(in, out));
            copy(server.getInputStream(), c.getOutputStream());
        } catch (IOException ignored) {
            // the app closed the connection
        }
    }

    /** The request line with the characters java.net.URI refuses, and stray '%', percent-encoded. */
    static String encode(String line) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            boolean strayPercent = ch == '%' && !(i + 2 < line.length() && isHex(line.charAt(i + 1)) && isHex(line.charAt(i + 2)));
            if (REFUSED.indexOf(ch) >= 0 || strayPercent) out.append(String.format("%%%02X", (int) ch));
            else out.append(ch);
        }
        return out.toString();
    }

    private static boolean isHex(char ch) {
        return Character.digit(ch, 16) >= 0;
    }

    /** A header line without its CRLF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (b != '\r') line.write(b);
        }
        return line.toString("ISO-8859-1");
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
    }
}
