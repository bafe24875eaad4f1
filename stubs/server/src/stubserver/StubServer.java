// Replacement for the app's unreachable backend (not part of the app): a small HTTPS server on
// 127.0.0.1:443 that answers every endpoint the app calls, from data.json kept in memory.
// Tests start it in-process with StubServer.start(); by hand: java -cp <classes>:<gson> stubserver.StubServer
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * The HTTP side is parsed by hand instead of com.sun.net.httpserver: the app's HttpHelper sends
 * query strings unencoded (?data={"companyCode":..}) through HttpURLConnection, which the JDK
 * server rejects with 400 before any handler runs.
 */
public final class StubServer {

    public static final int PORT = Integer.getInteger("stubserver.port", 443);
    /** Password of server.p12 and truststore.p12. */
    public static final String STORE_PASSWORD = "stubserver";

    private static SSLServerSocket sSocket;
    private static Backend sBackend;

    private StubServer() {
    }

    /** Starts the server once; later calls return at once. Returns when the socket listens. */
    public static synchronized void start() {
        if (sSocket != null) return;
        try {
            File dir = findDir();
            sBackend = new Backend(dir);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "server.p12"))) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            SSLServerSocket socket = (SSLServerSocket) ctx.getServerSocketFactory()
                    .createServerSocket(PORT, 50, InetAddress.getByName(System.getProperty("stubserver.bind", "127.0.0.1")));
            // OkHttp 3.8 cannot name TLSv1.3 in its handshake record, so the server stays on 1.2.
            socket.setEnabledProtocols(new String[]{"TLSv1.2"});
            sSocket = socket;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (true) {
                try {
                    Socket s = sSocket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Drops every change the calls made: the data is read again from data.json. */
    public static synchronized void reset() {
        start();
        try {
            sBackend = new Backend(findDir());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The running backend's data (seeded from data.json, again on reset()); a test may change it to serve another state. */
    public static com.google.gson.JsonObject data() {
        start();
        return sBackend.data();
    }

    /** The last SMS code issued to this phone (GetVerifyCode), or null. */
    public static String lastSmsCode(String phone) {
        return sBackend == null ? null : sBackend.lastSmsCode(phone);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server listening on https://127.0.0.1:" + PORT);
        Thread.currentThread().join();
    }

    // stubs/server of the checkout: -Dstubserver.dir, else searched upwards from the working dir.
    private static File findDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) return new File(prop);
        for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server");
            if (new File(f, "data.json").exists()) return f;
        }
        throw new IllegalStateException("stubs/server/data.json not found");
    }

    static final class Request {
        String method;
        String host;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        String body = "";
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;
        final List<String> setCookies = new ArrayList<>();

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // One request per connection; the reply says Connection: close.
    private static void serve(Socket s) {
        try (Socket socket = s) {
            socket.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            // Request target is raw bytes (possibly UTF-8, possibly with spaces): cut at the last " HTTP/".
            line = new String(line.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Request r = new Request();
            int a = line.indexOf(' ');
            int b = line.lastIndexOf(" HTTP/");
            r.method = line.substring(0, a).toUpperCase();
            String target = line.substring(a + 1, b > a ? b : line.length());
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            if (target.contains("://")) target = target.substring(target.indexOf('/', target.indexOf("://") + 3));
            int q = target.indexOf('?');
            r.path = decode(q < 0 ? target : target.substring(0, q));
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int e = pair.indexOf('=');
                    if (e > 0) r.query.put(decode(pair.substring(0, e)), decode(pair.substring(e + 1)));
                    else if (!pair.isEmpty()) r.query.put(decode(pair), "");
                }
            }
            String host = r.headers.getOrDefault("host", "");
            r.host = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
            String cookie = r.headers.get("cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int e = c.indexOf('=');
                    if (e > 0) r.cookies.put(c.substring(0, e).trim(), c.substring(e + 1).trim());
                }
            }
            r.body = new String(readBody(in, r.headers), StandardCharsets.UTF_8);
            Response res;
            try {
                res = sBackend.handle(r);
            } catch (Exception e) {
                e.printStackTrace();
                res = new Response(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(res.status).append(res.status == 200 ? " OK" : res.status == 401 ? " Unauthorized" : res.status == 404 ? " Not Found" : " Error")
                    .append("\r\nContent-Type: ").append(res.type)
                    .append("\r\nContent-Length: ").append(res.body.length)
                    .append("\r\nConnection: close\r\n");
            for (String c : res.setCookies) head.append("Set-Cookie: ").append(c).append("\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!"HEAD".equals(r.method)) out.write(res.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // client went away, failed the handshake or sent a malformed request
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (String size = readLine(in); size != null; size = readLine(in)) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) break;
                body.write(in.readNBytes(n));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    // Percent-decoding only: a '+' stays a '+' (the app's clients encode spaces as %20).
    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%' && i + 2 < bytes.length) {
                out.write(Integer.parseInt(new String(bytes, i + 1, 2, StandardCharsets.US_ASCII), 16));
                i += 2;
            } else {
                out.write(bytes[i]);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
