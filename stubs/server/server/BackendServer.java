// Stand-in for the app's backend: a small HTTP server (the JDK's com.sun.net.httpserver) on a loopback
// port. It answers every API path of the app in the HttpEntity envelope, takes uploads and serves
// them back under files/, and serves the HTML pages and images the app opens. State lives in
// memory (server.State), seeded from seed.json beside it, optionally saved to a file.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public final JSONObject seed;
    public final State state;
    public final File files;
    private final File stateFile;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    public interface Handler {
        Reply handle(Req r) throws Exception;
    }

    /** A refusal: RtnCode 0 (business) or -1 (no user), with its message. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this(0, msg);
        }
    }

    /** A successful reply: RtnMsg, Content (a String goes verbatim, else JSON text) and Menus. */
    public static class Reply {
        final String msg;
        final Object content;
        Object menus;

        Reply(String msg, Object content) {
            this.msg = msg;
            this.content = content;
        }

        public static Reply ok(String msg, Object content) {
            return new Reply(msg, content);
        }

        public Reply menus(Object menus) {
            this.menus = menus;
            return this;
        }
    }

    public static class Part {
        public String name, filename;
        public byte[] data;
    }

    /** One request: its parameters (query, form or multipart text parts), files and caller. */
    public class Req {
        public final Map<String, String> params = new HashMap<>();
        public final List<Part> parts = new ArrayList<>();
        public int uid;

        public String str(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        public int num(String k) {
            try {
                return (int) Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public double dbl(String k, String what) {
            try {
                return Double.parseDouble(str(k));
            } catch (NumberFormatException e) {
                throw new Fail("请填写正确的" + what);
            }
        }

        /** A JSON array parameter as strings ("" = empty). */
        public List<String> list(String k) {
            List<String> out = new ArrayList<>();
            if (str(k).isEmpty()) return out;
            try {
                for (Object o : JSON.parseArray(str(k))) out.add(o == null ? "" : o.toString());
            } catch (JSONException | ClassCastException e) {
                throw new Fail("参数格式错误: " + k);
            }
            return out;
        }

        /** The Parameter filter: {key: [codes]}. */
        public Map<String, List<String>> filter() {
            Map<String, List<String>> out = new HashMap<>();
            if (str("Parameter").isEmpty()) return out;
            try {
                JSONObject o = JSON.parseObject(str("Parameter"));
                for (String key : o.keySet()) {
                    List<String> codes = new ArrayList<>();
                    for (Object c : o.getJSONArray(key)) codes.add(String.valueOf(c));
                    if (!codes.isEmpty()) out.put(key, codes);
                }
            } catch (JSONException | ClassCastException e) {
                throw new Fail("筛选参数格式错误");
            }
            return out;
        }

        /** The calling user, or a refusal when the request carries none. */
        public State.User user() {
            State.User u = state.user(uid);
            if (u == null) throw new Fail(-1, "请先登录");
            return u;
        }

        public int page() {
            return Math.max(1, num("PageIndex"));
        }

        public int size() {
            int n = num("PageSize");
            return n > 0 ? n : 20;
        }

        public <T> List<T> page(List<T> all) {
            int from = (page() - 1) * size();
            if (from >= all.size()) return new ArrayList<>();
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size())));
        }
    }

    private BackendServer(JSONObject seed, State state, File stateFile, File files) {
        this.seed = seed;
        this.state = state;
        this.stateFile = stateFile;
        this.files = files;
        new Api(this).register(routes);
        new Trade(this).register(routes);
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port (0 = a free port), loading and saving state at stateFile if given. */
    public static BackendServer start(int port, File stateFile) throws IOException {
        File seedFile = new File(System.getProperty("juecebao.seed", "stubs/server/seed.json"));
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        State state = stateFile != null && stateFile.exists()
                ? JSON.parseObject(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8), State.class)
                : State.fromSeed(seed);
        File files = stateFile != null ? new File(stateFile.getPath() + ".files")
                : Files.createTempDirectory("juecebao-files").toFile();
        files.mkdirs();
        BackendServer s = new BackendServer(seed, state, stateFile, files);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::exchange);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The live SMS code last sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            for (int i = state.sms.size() - 1; i >= 0; i--) {
                if (state.sms.get(i).mobile.equals(phone)) return state.sms.get(i).code;
            }
            return null;
        }
    }

    /** A seed-relative path ("img/..", "page/..") as a full URL on this server; full URLs stay. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return baseUrl() + path;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                File f = new File(files, path.substring(6).replaceAll("[^A-Za-z0-9._-]", ""));
                if (f.isFile()) send(ex, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/")) {
                send(ex, 200, "image/png", image(path.substring(4), query(ex.getRequestURI().getRawQuery())));
            } else if (path.startsWith("page/") || path.startsWith("h5/")) {
                String html;
                synchronized (state) {
                    html = page(path);
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                api(ex, path);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws Exception {
        Req r = new Req();
        r.params.putAll(query(ex.getRequestURI().getRawQuery()));
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = read(ex.getRequestBody());
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceFirst(".*boundary=", "").replace("\"", ""), r);
        } else if (body.length > 0) {
            r.params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        try {
            String auth = ex.getRequestHeaders().getFirst("auth");
            if (auth != null) r.uid = Integer.parseInt(JSON.parseObject(auth).getString("EmpID"));
        } catch (RuntimeException e) {
            r.uid = 0;
        }
        Handler h = routes.get(path);
        JSONObject env = new JSONObject(true);
        int status = 200;
        synchronized (state) {
            try {
                if (h == null) {
                    status = 404;
                    throw new Fail("接口不存在: " + path);
                }
                Reply reply = h.handle(r);
                env.put("RtnCode", 1);
                env.put("RtnMsg", reply.msg);
                env.put("Succeed", true);
                env.put("Content", text(reply.content));
                env.put("Menus", reply.menus == null ? "[]" : text(reply.menus));
            } catch (RuntimeException e) {
                Fail f = e instanceof Fail ? (Fail) e : new Fail("请求参数错误");
                if (f != e) e.printStackTrace();
                env.put("RtnCode", f.code);
                env.put("RtnMsg", f.getMessage());
                env.put("Succeed", false);
                env.put("Content", "");
                env.put("Menus", "[]");
            }
            if (stateFile != null) {
                Files.write(stateFile.toPath(), JSON.toJSONString(state, SerializerFeature.PrettyFormat,
                        SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
            }
        }
        send(ex, status, "application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static String text(Object o) {
        return o instanceof String ? (String) o : JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            out.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return out;
    }

    /** multipart/form-data: text parts become params, file parts (with a filename) become parts. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, next, headEnd + 4);
            if (headEnd < 0 || end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name"), filename = attr(head, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, end);
            if (filename == null) {
                r.params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Part p = new Part();
                p.name = name;
                p.filename = filename;
                p.data = data;
                r.parts.add(p);
            }
            pos = end + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "application/octet-stream";
    }

    /** Stores an uploaded file and gives its URL under files/. */
    String store(Part p) throws IOException {
        String ext = p.filename.contains(".") ? p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase() : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String name = Long.toHexString(System.nanoTime()) + Integer.toHexString(state.id()) + ext;
        Files.write(new File(files, name).toPath(), p.data);
        return baseUrl() + "files/" + name;
    }

    // Digits 0-9 in a 3x5 block font, row by row, for the text drawn on generated images.
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /** img/RRGGBB.png?w=&h=&t=digits: a plain image of that colour, with the digits drawn in white. */
    private static byte[] image(String name, Map<String, String> q) throws IOException {
        int rgb;
        try {
            rgb = Integer.parseInt(name.replace(".png", ""), 16);
        } catch (NumberFormatException e) {
            rgb = 0x999999;
        }
        int w = q.containsKey("w") ? Math.min(2000, Integer.parseInt(q.get("w"))) : 200;
        int h = q.containsKey("h") ? Math.min(2000, Integer.parseInt(q.get("h"))) : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        String t = q.containsKey("t") ? q.get("t").replaceAll("[^0-9]", "") : "";
        if (!t.isEmpty()) {
            int cell = Math.max(1, w / (t.length() * 4 + 1));
            int x0 = (w - (t.length() * 4 - 1) * cell) / 2, y0 = (h - 5 * cell) / 2;
            g.setColor(Color.WHITE);
            for (int i = 0; i < t.length(); i++) {
                String bits = DIGITS[t.charAt(i) - '0'];
                for (int b = 0; b < 15; b++) {
                    if (bits.charAt(b) == '1') g.fillRect(x0 + (i * 4 + b % 3) * cell, y0 + (b / 3) * cell, cell, cell);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** page/<key>: a seed text as HTML; h5/expert/<id>: an expert's public page (the share link). */
    private String page(String path) {
        String title;
        StringBuilder body = new StringBuilder();
        if (path.startsWith("page/")) {
            JSONObject p = seed.getJSONObject("pages").getJSONObject(path.substring(5));
            if (p == null) return null;
            title = p.getString("title");
            JSONArray text = p.getJSONArray("text");
            for (int i = 0; i < text.size(); i++) body.append("<p>").append(esc(text.getString(i))).append("</p>\n");
        } else {
            State.User u = null;
            if (path.matches("h5/expert/\\d{1,9}")) u = state.user(Integer.parseInt(path.substring(10)));
            if (!State.expert(u)) return null;
            title = u.name;
            body.append("<img src=\"").append(esc(url(u.avatarUrl))).append("\" width=\"96\">\n<p>")
                    .append(esc(u.apply.be_good_at)).append("</p>\n<p>").append(esc(u.apply.brief)).append("</p>\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head>\n<body><h1>" + esc(title) + "</h1>\n" + body + "</body></html>\n";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** java server.BackendServer [port [stateFile]]: starts alone and prints its address. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer s = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (uploads in " + s.files + ")");
    }
}
