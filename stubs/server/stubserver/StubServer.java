/*
 * Stand-in for the app's backend servers (and the SMS gateway), for tests and local runs: a small
 * HTTP server on 127.0.0.1 that does the real work in memory (State) from /seed.json. Not the real
 * backend.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend on 127.0.0.1. Point the app at it with
 * {@code Consts.domain = url()}, {@code Consts.h5domain = url() + "/h5"},
 * {@code Consts.xxcd_domain = url() + "/xxcd"} (charging partner: {@code /xxcd/stubGroupList}) and the
 * update URL at {@code url() + "/xzbbapp/update.json"}.
 * <p>
 * Current-version API: {@link CurrentApi} ({@code /api/...}, {@code /h5/<page>},
 * {@code /admin/pub/payok/PlatTransNo/<id>/TotalFee/<fee>}, {@code /xzbbapp/...}, {@code /store/scan?code=}
 * = the store's scanner for the pick-up/return QR codes). Served here for all versions:
 * {@code /img/<name>.png} (a solid picture per name), {@code /qr/<code>.png} (QR code of an issued
 * pick-up/return code) and {@code /photo/<id>} / {@code /photo/<id>/thumb} (uploaded car photos).
 * Paths match without regard to case. Replies are {@code {"code":int,"msg":s,"data":...}} in
 * {@code application/json; charset=utf-8}; a request needing a login without a known
 * {@code USERTOKEN} header gets code -10401.
 * <p>
 * Without a token, getMsgCount answers "0", logout answers 0, and getOrderFee/getCarByFilter give
 * personal prices; uploadCarImg (sent without a token by the app) finds the order by orderno.
 * <p>
 * SMS codes are only printed to the log and kept in memory: read them with {@link #smsCode}.
 * Payment: payType 1 takes the amount from the user's credit line (needs a real name, else
 * -10415); payType 2 opens a transaction that stays unpaid until {@link #completePayment} (tests
 * only) reports it paid. Orders: 0 待付款 → 1 已付款 → 2 待取车 (store confirms once pick-up is within
 * fees.confirmHours) → 4 用车中 (pick-up QR scanned) → 5 已完成 (return QR scanned); 3 已取消.
 * <p>
 * The JDK server answers 400 itself to a request line holding raw non-ASCII bytes, spaces or a
 * stray {@code %}; other unencoded GET values are parsed as they come. The older API ({@code /user},
 * {@code /rent1}, {@code /account}, {@code /charge}, {@code /app}, PHPSESSID session) is {@link OldApi}.
 */
public class StubServer {

    /** A route: returns the reply's data (wrapped in the envelope), an {@link Env} or a {@link Raw}. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A full envelope reply. */
    static class Env {
        final int code;
        final String msg;
        final Object data;

        Env(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A reply that is not an envelope (pictures, pages, update.json). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Raw html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + body + "</body></html>";
            return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One uploaded multipart field. */
    static class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** A parsed request: query and form/multipart fields merged in {@code params}. */
    static class Req {
        String method, path;
        Headers headers;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final Headers reply = new Headers();

        String p(String name) {
            return params.get(name);
        }

        String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        Double d(String name) {
            try {
                return Double.valueOf(params.get(name).trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        String token() {
            return headers.getFirst("USERTOKEN");
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state = new State();
    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String url;

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.url = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.routes();
        new CurrentApi(s).register();
        new OldApi(s).register();
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        System.out.println("[stubserver] listening on " + s.url);
        return s;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stubserver] Consts.domain=" + s.url() + "  h5domain=" + s.url() + "/h5  xxcd_domain=" + s.url()
                + "/xxcd  update=" + s.url() + "/xzbbapp/update.json");
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to this mobile and not yet used, or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            State.Sms s = state.sms.get(mobile);
            return s == null ? null : s.code;
        }
    }

    /** Offers this version in update.json (the app updates when versionCode is above its own). */
    public void offerUpdate(int versionCode, String versionName, String description) {
        synchronized (state) {
            state.update.versionCode = versionCode;
            state.update.versionName = versionName;
            state.update.description = description;
        }
    }

    /** Reports an online payment (a transaction_id the server issued) as paid; false if unknown or already paid. */
    public boolean completePayment(String transactionId) {
        synchronized (state) {
            return state.completePayment(transactionId);
        }
    }

    /** The open online payment (transaction_id) for an order number, unpaid costId or charging order id, or null. */
    public String pendingPayment(String ref) {
        synchronized (state) {
            for (State.Tran t : state.trans.values()) if (!t.paid && t.ref.equals(ref)) return t.id;
            return null;
        }
    }

    // ---- routing ----
    void route(String path, Handler h) {
        exact.put(path.toLowerCase(Locale.ROOT), h);
    }

    void prefix(String prefix, Handler h) {
        prefixes.put(prefix.toLowerCase(Locale.ROOT), h);
    }

    String abs(String path) {
        return url + path;
    }

    private void routes() {
        prefix("/img/", r -> png(solid(r.path.substring(5).replaceAll("\\.png$", ""))));
        prefix("/qr/", r -> {
            String code = r.path.substring(4).replaceAll("\\.png$", "");
            if (!state.knownQr(code)) return new Raw(404, "text/plain", "no such code".getBytes(StandardCharsets.UTF_8));
            return png(qr(code));
        });
        prefix("/photo/", r -> {
            String[] p = r.path.substring(7).split("/");
            State.Photo ph = state.photo(p[0]);
            if (ph == null) return new Raw(404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
            return p.length > 1 && p[1].equals("thumb") ? thumb(ph) : new Raw(200, ph.contentType, ph.data);
        });
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = parse(ex);
            Handler h = exact.get(r.path.toLowerCase(Locale.ROOT));
            if (h == null) {
                String best = null;
                for (String p : prefixes.keySet()) {
                    if (r.path.toLowerCase(Locale.ROOT).startsWith(p) && (best == null || p.length() > best.length())) best = p;
                }
                if (best != null) h = prefixes.get(best);
            }
            if (h == null) {
                out = json(new Env(404, "接口不存在: " + r.path, null), 404);
            } else {
                Object res;
                try {
                    synchronized (state) {
                        res = h.handle(r);
                    }
                } catch (State.Fail f) {
                    res = new Env(f.code, f.getMessage(), null);
                }
                out = res instanceof Raw ? (Raw) res : json(res instanceof Env ? (Env) res : new Env(0, "success", res), 200);
            }
            System.out.println("[stubserver] " + r.method + " " + r.path + " -> " + out.status
                    + (res(out) != null ? " " + res(out) : ""));
            ex.getResponseHeaders().putAll(r.reply);
        } catch (Exception e) {
            e.printStackTrace();
            out = json(new Env(500, "服务器错误: " + e, null), 500);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        if (out.body.length > 0) ex.getResponseBody().write(out.body);
        ex.close();
    }

    /** For the log: the start of a JSON reply. */
    private static String res(Raw out) {
        if (!out.type.startsWith("application/json")) return null;
        String s = new String(out.body, StandardCharsets.UTF_8);
        return s.length() > 120 ? s.substring(0, 120) + "..." : s;
    }

    private static Raw json(Env e, int status) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    // ---- request parsing (lenient: the app appends "?" to every URL and does not encode GET values) ----
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.headers = ex.getRequestHeaders();
        r.path = latin1ToUtf8(ex.getRequestURI().getRawPath());
        r.path = decode(r.path);
        form(latin1ToUtf8(ex.getRequestURI().getRawQuery()), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(body, type, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            into.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The JDK reads the request line as ISO-8859-1: raw UTF-8 bytes in it come back as such chars. */
    private static String latin1ToUtf8(String s) {
        if (s == null) return null;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0x7f) {
                if (s.charAt(i) > 0xff) return s;
                return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        return s;
    }

    private static void multipart(byte[] body, String type, Req r) {
        String b = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition")) {
                    p.name = line.replaceAll("(?i).*[; ]name=\"([^\"]*)\".*", "$1");
                    if (l.contains("filename=")) p.filename = line.replaceAll("(?i).*filename=\"([^\"]*)\".*", "$1");
                } else if (l.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            r.parts.put(p.name, p);
            if (p.filename == null) r.params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- pictures ----
    static Raw png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    /** A 240x160 picture in one colour chosen by the name (mid tones, so text on it stays readable). */
    static BufferedImage solid(String name) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 160);
        g.dispose();
        return img;
    }

    static BufferedImage qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
        }
        return img;
    }

    /** A 120 px wide copy of an uploaded photo, or the photo itself when it is no readable picture. */
    private static Raw thumb(State.Photo ph) throws IOException {
        BufferedImage src = ImageIO.read(new ByteArrayInputStream(ph.data));
        if (src == null) return new Raw(200, ph.contentType, ph.data);
        int h = Math.max(1, src.getHeight() * 120 / Math.max(1, src.getWidth()));
        BufferedImage img = new BufferedImage(120, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.drawImage(src, 0, 0, 120, h, null);
        g.dispose();
        return png(img);
    }
}
