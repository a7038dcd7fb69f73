// Stands in for the app's server: a small HTTP server on 127.0.0.1 keeping its state in memory (see README).
package world.example.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's server. A small HTTP server on 127.0.0.1 that keeps accounts, profiles,
 * photos and files, tags, greetings, follows, blocks, gifts and the diamond ledger, VIP state,
 * video calls, income and withdrawals, auto-replies and switches in memory, and answers each call
 * of UserApi from that state.
 * <p>
 * Requests are form or multipart POSTs to /PATH; replies are JSON: 200 with the model on success,
 * 4xx with {"isSucceed":"0","msg":...} when refused. Register and login set a session cookie.
 * Uploaded files are served at GET /files/ID. Purchases create orders that stay unpaid: only a
 * test's own call to {@link #markPaid} pays one. More handlers are added with {@link #route}.
 */
public class Backend {

    /** The system property that points the app at the backend. */
    public static final String URL_PROPERTY = "backend.url";

    private static final long DAY = 24L * 3600 * 1000;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A request: its parameters, uploaded files and session user. */
    public static final class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final HttpExchange exchange;
        User user;
        String sessionId;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value.trim();
        }

        int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        User me() {
            if (user == null) {
                throw new Refused(401, "请先登录");
            }
            return user;
        }

        String base() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host");
        }
    }

    /** Thrown by a handler to refuse a request with an HTTP status and a message. */
    public static final class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** Answers one path; the returned object is sent as JSON (a String as is). */
    public interface Handler {
        Object handle(Request request);
    }

    static final class User {
        long guid;
        String account, password, nickName, mobile = "", weixinId = "", pid = "", pushToken = "";
        String icon = "", city = "", province = "", country = "", sign = "", ownWords = "";
        String weight = "", relationshipId = "", status = "1", tags = "";
        int gender, age, height, price, audioPrice, diamonds, income, incomeBalance;
        double lat, lng;
        long vipUntil;
        boolean online, service;
        final List<JsonObject> photos = new ArrayList<>();
        final List<JsonObject> videos = new ArrayList<>();
        final List<JsonObject> incomes = new ArrayList<>();
        final List<JsonObject> withdrawals = new ArrayList<>();
        final List<JsonObject> autoReplies = new ArrayList<>();
        final Set<Long> follows = new HashSet<>(), blocks = new HashSet<>(), greeted = new HashSet<>();

        boolean anchor() {
            return gender == 1 && !service;
        }

        boolean vip(long now) {
            return vipUntil > now;
        }
    }

    static final class Call {
        User payer, payee;
        long caller, callee, created, started, ended;
        String type, state = "invited";
        int price, charged;

        boolean between(User a, User b) {
            return (caller == a.guid && callee == b.guid) || (caller == b.guid && callee == a.guid);
        }

        boolean involves(User a) {
            return caller == a.guid || callee == a.guid;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    final JsonObject switches = new JsonObject();
    private final JsonObject config = new JsonObject();
    private final Map<String, JsonObject> wechatCodes = new HashMap<>();
    private long nextId = 10000;
    private SignalRelay signals;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        seed();
        routes();
        ImRelay.register(this);
    }

    /** Starts a backend on 127.0.0.1 (port 0 = a free one) and points {@value #URL_PROPERTY} at it. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        System.setProperty(URL_PROPERTY, backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds or replaces the handler of a path ("user/login"). */
    public synchronized void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The records a kind of report left ("report", "feedback", "log", "event", ...). */
    public synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
    }

    /**
     * Grants a WeChat sign-in code as WeChat's server would after the user agrees in WeChat:
     * user/weixinUserInfo exchanges it once for this WeChat user. Tests call this, the host's WeChat
     * through wechat/grant.
     */
    public synchronized void grantWechatCode(String code, String openid, String nickname, String sex, String headimgurl) {
        JsonObject info = new JsonObject();
        info.addProperty("openid", openid);
        info.addProperty("nickname", nickname);
        info.addProperty("sex", sex);
        info.addProperty("province", "");
        info.addProperty("city", "");
        info.addProperty("headimgurl", headimgurl);
        wechatCodes.put(code, info);
    }

    /** Test hook: gives a user an approved show video (the app has no upload screen for it). */
    public synchronized void addVideoShow(long guid, String videoUrl, String thumbnailUrl) {
        JsonObject video = new JsonObject();
        video.addProperty("videoUrl", videoUrl);
        video.addProperty("thumbnailUrl", thumbnailUrl);
        video.addProperty("auditStatus", 1);
        users.get(guid).videos.add(video);
    }

    /** Sets a switch returned by config/switch. */
    public synchronized void setSwitch(String name, int value) {
        switches.addProperty(name, value);
    }

    /** The relay of the Agora stand-ins (signalling sessions, channels); tests drive a second device with it. */
    public SignalRelay signals() {
        return signals;
    }

    /**
     * Pays an order as the payment provider's notice would: diamonds or VIP days go to the buyer.
     * Only tests call this; nothing in a run can pay an order.
     */
    public synchronized void markPaid(String orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null || order.get("paid").getAsBoolean()) {
            throw new IllegalArgumentException("no unpaid order " + orderId);
        }
        order.addProperty("paid", true);
        User buyer = users.get(order.get("userId").getAsLong());
        JsonObject item = order.getAsJsonObject("item");
        if (item.has("diamonds")) {
            buyer.diamonds += item.get("diamonds").getAsInt();
        } else {
            buyer.vipUntil = Math.max(buyer.vipUntil, now()) + item.get("days").getAsInt() * DAY;
        }
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        byte[] raw = null;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                synchronized (this) {
                    raw = files.get(path.substring(6));
                }
                if (raw == null) {
                    throw new Refused(404, "文件不存在");
                }
                type = "application/octet-stream";
                body = null;
            } else {
                Request request = parse(exchange);
                Object result;
                synchronized (this) {
                    Handler handler = routes.get(path);
                    if (handler == null) {
                        throw new Refused(404, "未知接口 " + path);
                    }
                    Long guid = sessions.get(request.sessionId);
                    request.user = guid == null ? null : users.get(guid);
                    if (request.user != null) {
                        request.user.online = true;
                    }
                    result = handler.handle(request);
                }
                body = result instanceof String ? (String) result : GSON.toJson(result);
            }
        } catch (Refused e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("isSucceed", "0");
            error.addProperty("msg", e.getMessage());
            body = error.toString();
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("isSucceed", "0");
            error.addProperty("msg", String.valueOf(e));
            body = error.toString();
        }
        if (raw == null) {
            raw = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, raw.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] kv = cookie.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid")) {
                    request.sessionId = kv[1];
                }
            }
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), request);
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(body, StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    request.params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        }
        return request;
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = between(headers, "name=\"", "\"");
            if (headers.contains("filename=\"")) {
                request.files.put(name, content);
            } else {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String between(String text, String from, String to) {
        int i = text.indexOf(from) + from.length();
        return text.substring(i, text.indexOf(to, i));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- seed data: the server's dictionaries, price lists and its customer-service account

    private void seed() {
        JsonObject dictionary = new JsonObject();
        dictionary.add("1", codes(27, "单身", "恋爱中", "已婚", "离异", "保密"));
        dictionary.add("4", codes(401, "阳光", "幽默", "成熟", "稳重", "体贴", "大方", "有责任心", "上进", "温柔",
                "健身达人", "爱旅行", "美食家", "文艺", "宅男", "运动型", "游戏玩家", "音乐控", "电影迷", "爱读书",
                "事业型", "顾家", "浪漫", "细心", "绅士", "随和", "靠谱", "理工男", "摄影师", "吃货"));
        dictionary.add("5", codes(501, "温柔", "可爱", "知性", "活泼", "善良", "独立", "文艺", "御姐", "萌妹子",
                "小清新", "爱旅行", "吃货", "爱美食", "爱运动", "瑜伽", "追剧", "音乐控", "爱读书", "宅女",
                "甜美", "气质", "大长腿", "爱笑", "安静", "浪漫", "顾家", "萝莉", "时尚", "爱自拍"));
        config.add("dictionary", dictionary);

        String[] gifts = {"玫瑰", "棒棒糖", "爱心", "么么哒", "啤酒", "咖啡", "蛋糕", "巧克力", "冰淇淋", "香水", "口红", "钻戒",
                "项链", "包包", "高跟鞋", "跑车", "游艇", "飞机", "城堡", "皇冠", "火箭", "烟花", "彩虹", "流星"};
        int[] giftPrices = {1, 2, 5, 10, 10, 15, 20, 20, 25, 30, 50, 66, 88, 99, 128, 188, 288, 388, 520, 666, 888, 999, 1314, 1999};
        JsonArray giftList = new JsonArray();
        for (int i = 0; i < gifts.length; i++) {
            JsonObject gift = new JsonObject();
            gift.addProperty("giftId", String.valueOf(i + 1));
            gift.addProperty("giftName", gifts[i]);
            gift.addProperty("giftUrl", "");
            gift.addProperty("price", giftPrices[i]);
            giftList.add(gift);
        }
        config.add("gifts", giftList);

        JsonArray diamonds = new JsonArray();
        int[][] diamondPacks = {{60, 6}, {300, 30}, {680, 68}, {980, 98}, {1980, 198}, {3280, 328}};
        for (int[] pack : diamondPacks) {
            JsonObject item = pack("d" + pack[0], String.valueOf(pack[0]), pack[1], pack[0] + "钻石，可送礼物和视频聊天");
            item.addProperty("diamonds", pack[0]);
            diamonds.add(item);
        }
        config.add("diamondPacks", diamonds);
        JsonArray vips = new JsonArray();
        int[][] vipPacks = {{1, 30, 30}, {3, 78, 90}, {12, 268, 365}};
        for (int[] pack : vipPacks) {
            JsonObject item = pack("v" + pack[0], "VIP " + pack[0] + "个月", pack[1], "畅聊无限制，查找用户");
            item.addProperty("days", pack[2]);
            vips.add(item);
        }
        config.add("vipPacks", vips);
        // the WeChat app id the app registers with
        config.addProperty("wxappid", System.getProperty("backend.wxappid", "wx3c5e8a1f9b2d4706"));

        for (String name : new String[]{"allpaySwitch", "alipaySwitch", "weixinpaySwitch", "beanpaySwitch",
                "walletSwitch", "giftSwitch", "pabTest", "pay347", "closeMsgInterceptSwitch", "refundHelpSwitch",
                "alipaySort", "weixinSort"}) {
            switches.addProperty(name, 0);
        }
        switches.addProperty("weixinpay", 1);
        switches.addProperty("vippaySwitch", 1);
        switches.addProperty("isQuit", -1);
        switches.addProperty("sendVideoSwitch", 1);
        switches.addProperty("isShowVideo", 1);

        User service = newUser(1, 18);
        service.nickName = "客服";
        service.service = true;
        service.mobile = "4001234567";
        service.ownWords = "您好，我是您的专属客服，有什么问题请随时告诉我。";
    }

    private static JsonObject codes(int first, String... names) {
        JsonObject map = new JsonObject();
        for (int i = 0; i < names.length; i++) {
            map.addProperty(String.valueOf(first + i), names[i]);
        }
        return map;
    }

    private static JsonObject pack(String id, String name, int price, String desc) {
        JsonObject item = new JsonObject();
        item.addProperty("serviceId", id);
        item.addProperty("serviceName", name);
        item.addProperty("price", String.valueOf(price));
        item.addProperty("serviceDescTwo", desc);
        item.addProperty("isvalid", "1");
        return item;
    }

    // ---- helpers

    private static long now() {
        return System.currentTimeMillis();
    }

    private static JsonObject ok() {
        JsonObject json = new JsonObject();
        json.addProperty("isSucceed", "1");
        return json;
    }

    private void record(String kind, Request request, String... keys) {
        JsonObject entry = new JsonObject();
        entry.addProperty("from", request.user == null ? 0 : request.user.guid);
        entry.addProperty("time", now());
        for (String key : keys) {
            entry.addProperty(key, request.get(key));
        }
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(entry);
    }

    private User newUser(int gender, int age) {
        User user = new User();
        user.guid = nextId++;
        user.account = String.valueOf(user.guid + 800000);
        user.password = String.format("%06d", RANDOM.nextInt(1000000));
        user.nickName = "用户" + user.account;
        user.gender = gender;
        user.age = age;
        if (user.gender == 1) {
            user.price = 20;
            user.audioPrice = 10;
        }
        users.put(user.guid, user);
        return user;
    }

    User user(String guid) {
        try {
            User user = users.get(Long.parseLong(guid.trim()));
            if (user != null) {
                return user;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Refused(404, "用户不存在");
    }

    private User service() {
        return users.values().iterator().next();
    }

    private String login(Request request, User user) {
        String sid = UUID.randomUUID().toString();
        sessions.put(sid, user.guid);
        request.exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        request.user = user;
        user.online = true;
        String platform = request.get("platformInfo");
        if (platform.startsWith("{")) {
            JsonElement pid = JsonParser.parseString(platform).getAsJsonObject().get("pid");
            if (pid != null && !pid.isJsonNull()) {
                user.pid = pid.getAsString();
            }
        }
        return sid;
    }

    /** A small solid PNG. */
    private static byte[] placeholderImage() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, 0x4a90d9);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    String saveFile(Request request, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, data);
        return request.base() + "/files/" + id;
    }

    private Call activeCall(User user, User except) {
        for (Call call : calls) {
            if (call.state.equals("connected") && call.involves(user) && (except == null || !call.involves(except))) {
                return call;
            }
        }
        return null;
    }

    private Call openCall(User a, User b) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call call = calls.get(i);
            if (call.between(a, b) && (call.state.equals("invited") || call.state.equals("connected"))) {
                return call;
            }
        }
        return null;
    }

    /** Charges the call's payer for every started minute not yet paid, as far as the diamonds go. */
    private void bill(Call call) {
        int minutes = (int) ((now() - call.started) / 60000) + 1;
        int pay = Math.min(minutes * call.price - call.charged, call.payer.diamonds);
        if (pay > 0) {
            call.payer.diamonds -= pay;
            call.payee.income += pay;
            call.payee.incomeBalance += pay;
            call.charged += pay;
        }
    }

    private void endCall(Call call) {
        if (call.state.equals("connected")) {
            bill(call);
            call.state = "ended";
            if (call.charged > 0) {
                income(call.payee, "2".equals(call.type) ? 4 : 2, call.charged, "", 0);
            }
        } else {
            call.state = "cancelled";
        }
        call.ended = now();
    }

    private void income(User user, int type, int amount, String giftId, int quantity) {
        JsonObject entry = new JsonObject();
        entry.addProperty("addTime", now());
        entry.addProperty("beanAmount", amount);
        entry.addProperty("type", type);
        entry.addProperty("giftId", giftId);
        entry.addProperty("quantity", quantity);
        user.incomes.add(0, entry);
    }

    private static double distance(User a, User b) {
        if (a == null || (a.lat == 0 && a.lng == 0) || (b.lat == 0 && b.lng == 0)) {
            return 0.0;
        }
        double dLat = Math.toRadians(b.lat - a.lat), dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(12742 * Math.asin(Math.sqrt(h)) * 10) / 10.0;
    }

    private static int vipDays(User user) {
        long left = user.vipUntil - now();
        return left > 0 ? (int) ((left + DAY - 1) / DAY) : 0;
    }

    private static int page(List<?> list, Request request, int defaultSize, List<Object> out) {
        int pageNum = Math.max(1, request.getInt("pageNum", 1));
        int size = request.getInt("pageSize", defaultSize);
        for (int i = (pageNum - 1) * size; i < Math.min(list.size(), pageNum * size); i++) {
            out.add(list.get(i));
        }
        return out.size();
    }

    private static <T> JsonArray array(List<T> list) {
        return GSON.toJsonTree(list).getAsJsonArray();
    }

    private JsonObject userBase(User user, User viewer) {
        JsonObject base = new JsonObject();
        base.addProperty("guid", user.guid);
        base.addProperty("account", user.account);
        if (user == viewer) {
            base.addProperty("password", user.password);
            base.addProperty("mobile", user.mobile);
        }
        base.addProperty("nickName", user.nickName);
        base.addProperty("gender", user.gender);
        base.addProperty("age", user.age);
        base.addProperty("userType", user.anchor() ? 1 : user.vip(now()) ? 2 : 0);
        for (String key : new String[]{"icon", "iconUrl", "iconUrlMiddle", "iconUrlMininum"}) {
            base.addProperty(key, user.icon);
        }
        base.addProperty("city", user.city);
        base.addProperty("height", user.height);
        base.addProperty("distance", distance(viewer, user));
        base.addProperty("sign", user.sign);
        base.addProperty("ownWords", user.ownWords);
        base.addProperty("status", user.status);
        return base;
    }

    private JsonObject userDetail(User user, User viewer) {
        JsonObject detail = new JsonObject();
        detail.add("userBase", userBase(user, viewer));
        JsonObject host = new JsonObject();
        host.addProperty("price", user.price);
        host.addProperty("audioPrice", String.valueOf(user.audioPrice));
        if (user == viewer) {
            JsonObject bean = new JsonObject();
            bean.addProperty("counts", user.diamonds);
            detail.add("userBean", bean);
            host.addProperty("balance", user.incomeBalance);
            host.addProperty("incomeBalance", user.incomeBalance);
            host.addProperty("balanceCash", user.incomeBalance / 10f);
            long monthStart = now() - 30 * DAY;
            int monthly = 0;
            for (JsonObject entry : user.incomes) {
                monthly += entry.get("addTime").getAsLong() >= monthStart ? entry.get("beanAmount").getAsInt() : 0;
            }
            host.addProperty("monthlyIncome", monthly);
        }
        detail.add("hostInfo", host);
        detail.addProperty("vipDays", String.valueOf(vipDays(user)));
        detail.addProperty("vipShow", 0);
        detail.addProperty("distance", distance(viewer, user));
        detail.addProperty("isFollow", viewer != null && viewer.follows.contains(user.guid) ? "1" : "0");
        detail.addProperty("isSayHello", viewer != null && viewer.greeted.contains(user.guid) ? 1 : 0);
        JsonObject mend = new JsonObject();
        mend.addProperty("isLogin", activeCall(user, null) != null ? "3" : "1");
        mend.addProperty("height", user.height == 0 ? "" : String.valueOf(user.height));
        mend.addProperty("relationshipId", user.relationshipId);
        mend.addProperty("weight", user.weight);
        detail.add("userMend", mend);
        detail.add("userPhotos", array(user.photos));
        detail.add("userVideoShows", array(user.videos));
        JsonArray tags = new JsonArray();
        JsonObject names = config.getAsJsonObject("dictionary").getAsJsonObject(user.gender == 0 ? "4" : "5");
        for (String code : user.tags.split(",")) {
            if (names.has(code)) {
                JsonObject tag = new JsonObject();
                tag.addProperty("tagName", names.get(code).getAsString());
                tags.add(tag);
            }
        }
        detail.add("userTags", tags);
        return detail;
    }

    private JsonObject searchUser(User user, User viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("uesrId", user.guid);
        item.addProperty("nickName", user.nickName);
        item.addProperty("age", String.valueOf(user.age));
        item.addProperty("height", user.height);
        item.addProperty("city", user.city);
        item.addProperty("distance", distance(viewer, user));
        item.addProperty("vipDays", vipDays(user));
        item.addProperty("gender", String.valueOf(user.gender));
        item.addProperty("ownWords", user.ownWords);
        boolean inCall = activeCall(user, null) != null;
        item.addProperty("status", "3".equals(user.status) ? 3 : inCall ? 2 : 1);
        item.addProperty("onlineStatus", !user.online ? 3 : inCall ? 2 : 1);
        item.addProperty("iconUrlMiddle", user.icon);
        item.addProperty("iconUrlMininum", user.icon);
        item.addProperty("isSayHello", viewer != null && viewer.greeted.contains(user.guid) ? 1 : 0);
        return item;
    }

    /** The users a viewer may see in lists: others of the opposite sex, no staff, no blocks either way. */
    private List<User> candidates(User viewer) {
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (user != viewer && !user.service && (viewer == null
                    || (user.gender != viewer.gender && !viewer.blocks.contains(user.guid) && !user.blocks.contains(viewer.guid)))) {
                list.add(0, user);
            }
        }
        return list;
    }

    private JsonObject purchase(User me, User target, String type) {
        User payer = me.anchor() && !target.anchor() ? target : me;
        User payee = payer == me ? target : me;
        int price = payee.anchor() ? ("2".equals(type) ? payee.audioPrice : payee.price) : 0;
        JsonObject info = ok();
        info.addProperty("payIntercept", payer == me && me.diamonds < price ? 1 : 0);
        info.addProperty("beanStatus", payer.diamonds < price ? -1 : 1);
        info.addProperty("remoteStatus", "3".equals(target.status) ? 3 : activeCall(target, me) != null ? 2 : 1);
        info.addProperty("price", price);
        return info;
    }

    private JsonObject videoStop(User me, Call call) {
        JsonObject stop = ok();
        stop.addProperty("totalIncome", call != null && call.payee == me ? call.charged : 0);
        stop.addProperty("beanCount", me.diamonds);
        return stop;
    }

    private JsonObject order(Request request, String[] itemKinds) {
        User me = request.me();
        for (String kind : itemKinds) {
            for (JsonElement element : config.getAsJsonArray(kind)) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("serviceId").getAsString().equals(request.get("serviceId"))) {
                    String id = "o" + (orders.size() + 1) + "_" + UUID.randomUUID().toString().substring(0, 8);
                    JsonObject order = new JsonObject();
                    order.addProperty("orderId", id);
                    order.addProperty("userId", me.guid);
                    order.add("item", item);
                    order.addProperty("paid", false);
                    order.addProperty("created", now());
                    orders.put(id, order);
                    return order;
                }
            }
        }
        throw new Refused(400, "商品不存在");
    }

    // ---- handlers

    private void routes() {
        // account
        route("user/register", r -> {
            int gender = r.getInt("gender", -1);
            if (gender != 0 && gender != 1) {
                throw new Refused(400, "请选择性别");
            }
            User user = newUser(gender, Math.max(18, r.getInt("age", 24)));
            if (!r.get("nickName").isEmpty()) {
                user.nickName = r.get("nickName");
            }
            user.weixinId = r.get("weixinId");
            if (!r.get("mobile").isEmpty()) {
                user.mobile = r.get("mobile");
            }
            if (!r.get("password").isEmpty()) {
                user.password = r.get("password");
            }
            if (r.files.containsKey("file")) {
                user.icon = saveFile(r, r.files.get("file"));
            }
            login(r, user);
            JsonObject reply = ok();
            reply.add("userBase", userBase(user, user));
            return reply;
        });
        route("user/login", r -> {
            for (User user : users.values()) {
                if (!user.service && (user.account.equals(r.get("account")) || (!user.mobile.isEmpty() && user.mobile.equals(r.get("account"))))
                        && user.password.equals(r.get("password"))) {
                    login(r, user);
                    JsonObject reply = ok();
                    reply.addProperty("msg", "登录成功");
                    reply.add("userDetail", userDetail(user, user));
                    return reply;
                }
            }
            throw new Refused(400, "账号或密码错误");
        });
        route("user/loginByWeixin", r -> {
            for (User user : users.values()) {
                if (!r.get("weixinId").isEmpty() && user.weixinId.equals(r.get("weixinId"))) {
                    login(r, user);
                    JsonObject reply = ok();
                    reply.addProperty("msg", "登录成功");
                    reply.add("userDetail", userDetail(user, user));
                    return reply;
                }
            }
            throw new Refused(404, "该微信未注册");
        });
        route("wechat/grant", r -> {
            // WeChat's server: the user agreed in the WeChat app; its head image is a plain placeholder
            String openid = "wx-" + UUID.nameUUIDFromBytes(r.get("nickname").getBytes(StandardCharsets.UTF_8));
            grantWechatCode(r.get("code"), openid, r.get("nickname"), r.get("sex"), saveFile(r, placeholderImage()));
            return ok();
        });
        route("user/weixinUserInfo", r -> {
            // WeChat's server answers a sign-in code once; here the codes a test granted
            JsonObject info = wechatCodes.remove(r.get("code"));
            if (info == null) {
                throw new Refused(400, "微信授权码无效");
            }
            JsonObject reply = ok();
            reply.add("wxUserInfo", info);
            return reply;
        });
        route("user/logout", r -> {
            r.me().online = false;
            sessions.remove(r.sessionId);
            return ok();
        });
        route("user/activate", r -> {
            record("activate", r, "platformInfo");
            return ok();
        });
        route("user/nickName", r -> {
            Set<String> taken = new HashSet<>();
            for (User user : users.values()) {
                taken.add(user.nickName);
            }
            int n = users.size();
            while (taken.contains("用户" + n)) {
                n++;
            }
            JsonObject reply = ok();
            reply.addProperty("nickName", "用户" + n);
            return reply;
        });
        route("user/changePassword", r -> {
            User me = r.me();
            if (!me.password.equals(r.get("oldPassword"))) {
                throw new Refused(400, "原密码错误");
            }
            if (!r.get("newPassword").equals(r.get("confirm"))) {
                throw new Refused(400, "两次输入的密码不一致");
            }
            if (r.get("newPassword").length() < 6 || r.get("newPassword").length() > 12) {
                throw new Refused(400, "密码长度为6-12位");
            }
            me.password = r.get("newPassword");
            JsonObject reply = ok();
            reply.addProperty("msg", "密码修改成功");
            return reply;
        });
        route("user/bindMobile", r -> {
            User me = r.me();
            if (!r.get("mobile").matches("1\\d{10}") || r.get("password").length() < 6) {
                throw new Refused(400, "手机号或密码格式不正确");
            }
            for (User user : users.values()) {
                if (user != me && user.mobile.equals(r.get("mobile"))) {
                    throw new Refused(400, "该手机号已被绑定");
                }
            }
            me.mobile = r.get("mobile");
            me.password = r.get("password");
            return ok();
        });

        // configuration
        route("config/account", r -> {
            JsonObject reply = ok();
            reply.add("wxappid", config.get("wxappid"));
            return reply;
        });
        route("config/dataJson", r -> config.get("dictionary").toString());
        route("config/switch", r -> {
            JsonObject reply = switches.deepCopy();
            reply.addProperty("isSucceed", "1");
            reply.add("vipCustomer", userBase(service(), r.user));
            reply.addProperty("vipCustomerPhoneNum", service().mobile);
            return reply;
        });
        route("user/checkStatus", r -> {
            User me = r.me();
            JsonObject reply = ok();
            int audit = me.videos.isEmpty() ? 0 : me.videos.get(0).get("auditStatus").getAsInt();
            reply.addProperty("auditStatus", audit);
            reply.addProperty("showStatus", audit == 1 ? 1 : 0);
            return reply;
        });

        // profile
        route("user/myInfo", r -> {
            JsonObject reply = ok();
            reply.add("userDetail", userDetail(r.me(), r.me()));
            return reply;
        });
        route("user/detail", r -> {
            JsonObject reply = ok();
            reply.add("userDetail", userDetail(user(r.get("guid")), r.me()));
            return reply;
        });
        route("user/detailByAccount", r -> {
            User me = r.me();
            for (User user : users.values()) {
                if (user.account.equals(r.get("account")) || String.valueOf(user.guid).equals(r.get("account"))) {
                    JsonObject reply = ok();
                    reply.add("userDetail", userDetail(user, me));
                    return reply;
                }
            }
            JsonObject miss = new JsonObject();
            miss.addProperty("isSucceed", "0");
            return miss;
        });
        route("user/update", r -> {
            User me = r.me();
            if (r.params.containsKey("nickName")) {
                if (r.get("nickName").isEmpty()) {
                    throw new Refused(400, "昵称不能为空");
                }
                me.nickName = r.get("nickName");
            }
            me.ownWords = r.params.containsKey("ownWords") ? r.get("ownWords") : me.ownWords;
            me.height = r.params.containsKey("height") ? r.getInt("height", me.height) : me.height;
            me.age = r.params.containsKey("age") ? r.getInt("age", me.age) : me.age;
            me.weight = r.params.containsKey("weight") ? r.get("weight") : me.weight;
            me.relationshipId = r.params.containsKey("relationshipId") ? r.get("relationshipId") : me.relationshipId;
            me.sign = r.params.containsKey("sign") ? r.get("sign") : me.sign;
            JsonObject reply = ok();
            reply.add("userBase", userBase(me, me));
            return reply;
        });
        route("user/uploadUserData", r -> {
            if ("17".equals(r.get("key"))) {
                r.me().tags = r.get("value");
            } else {
                record("userData", r, "type", "key", "value");
            }
            return ok();
        });
        route("user/syncTags", r -> {
            r.me().tags = r.get("tags");
            return ok().toString();
        });
        route("photo/upload", r -> {
            User me = r.me();
            byte[] data = r.files.get("file");
            if (data == null || data.length == 0) {
                throw new Refused(400, "请选择图片");
            }
            String url = saveFile(r, data);
            JsonObject photo = new JsonObject();
            photo.addProperty("guid", nextId++);
            for (String key : new String[]{"fileUrl", "fileUrlMiddle", "fileUrlMinimum", "file"}) {
                photo.addProperty(key, url);
            }
            photo.addProperty("status", 1);
            if ("true".equals(r.get("isAvatar"))) {
                me.icon = url;
            } else {
                me.photos.add(photo);
            }
            JsonObject reply = ok();
            reply.add("userPhoto", photo);
            return reply;
        });
        route("photo/delete", r -> {
            if (!r.me().photos.removeIf(p -> p.get("guid").getAsString().equals(r.get("guid")))) {
                throw new Refused(404, "照片不存在");
            }
            return ok();
        });
        route("user/location", r -> {
            User me = r.me();
            try {
                me.lat = Double.parseDouble(r.get("latitude"));
                me.lng = Double.parseDouble(r.get("longitude"));
            } catch (NumberFormatException e) {
                throw new Refused(400, "位置无效");
            }
            me.city = r.get("city");
            me.province = r.get("province");
            me.country = r.get("country");
            return ok();
        });
        route("user/status", r -> {
            if (!r.get("status").equals("1") && !r.get("status").equals("3")) {
                throw new Refused(400, "状态无效");
            }
            r.me().status = r.get("status");
            return ok();
        });
        route("user/pushToken", r -> {
            r.me().pushToken = r.get("clientId");
            record("pushToken", r, "clientId", "type");
            return ok();
        });

        // lists, greetings, follows, blocks
        route("user/search", r -> {
            JsonObject reply = ok();
            List<Object> page = new ArrayList<>();
            page(candidates(r.me()), r, 20, page);
            JsonArray list = new JsonArray();
            for (Object user : page) {
                list.add(searchUser((User) user, r.me()));
            }
            reply.add("searchUserList", list);
            return reply;
        });
        route("user/helloCandidates", r -> {
            JsonArray list = new JsonArray();
            for (User user : candidates(r.me())) {
                if (list.size() < 9 && !r.me().greeted.contains(user.guid) && user.online) {
                    list.add(searchUser(user, r.me()));
                }
            }
            JsonObject reply = ok();
            reply.add("searchUserList", list);
            return reply;
        });
        route("user/sayHello", r -> {
            User me = r.me();
            String[] ids = r.get("userIds").split(",");
            User last = null;
            for (String id : ids) {
                last = user(id);
                me.greeted.add(last.guid);
            }
            JsonObject reply = ok();
            boolean matched = ids.length == 1 && last.greeted.contains(me.guid);
            reply.addProperty("isMatcher", matched ? "1" : "0");
            if (matched) {
                reply.add("matcherUser", userBase(last, me));
            }
            for (JsonObject hello : me.autoReplies) {
                if (ids.length == 1 && hello.get("type").getAsString().equals("2") && hello.get("useStatus").getAsString().equals("1")) {
                    reply.add("message", ImRelay.message(me, last,
                            hello.get("contentType").getAsString().equals("1") ? 1 : 2, hello.get("content").getAsString()));
                }
            }
            return reply;
        });
        route("follow/list", r -> {
            List<User> followed = new ArrayList<>();
            for (long guid : r.me().follows) {
                followed.add(0, users.get(guid));
            }
            List<Object> page = new ArrayList<>();
            page(followed, r, 10, page);
            JsonArray list = new JsonArray();
            for (Object user : page) {
                list.add(userBase((User) user, r.me()));
            }
            JsonObject reply = ok();
            reply.add("userBaseList", list);
            return reply;
        });
        route("follow/add", r -> {
            User target = user(r.get("userId"));
            if (target == r.me()) {
                throw new Refused(400, "不能关注自己");
            }
            r.me().follows.add(target.guid);
            return ok();
        });
        route("follow/remove", r -> {
            r.me().follows.remove(user(r.get("userId")).guid);
            return ok();
        });
        route("block/status", r -> {
            JsonObject reply = ok();
            reply.addProperty("isBlock", r.me().blocks.contains(user(r.get("userId")).guid) ? 1 : 0);
            return reply;
        });
        route("block/add", r -> {
            User target = user(r.get("userId"));
            r.me().blocks.add(target.guid);
            r.me().follows.remove(target.guid);
            return ok();
        });
        route("block/remove", r -> {
            r.me().blocks.remove(user(r.get("userId")).guid);
            return ok();
        });
        route("report/user", r -> {
            user(r.get("userId"));
            record("report", r, "userId", "reportType");
            return ok();
        });
        route("feedback/add", r -> {
            if (r.get("msg").isEmpty()) {
                throw new Refused(400, "内容不能为空");
            }
            record("feedback", r, "detail", "msg");
            return ok();
        });

        // chat, gifts, auto-replies
        route("user/vipCustomer", r -> {
            JsonObject reply = ok();
            User me = r.me(), service = service();
            if (me.vip(now())) {
                reply.add("message", ImRelay.message(service, me, 1, service.ownWords));
            }
            return reply;
        });
        route("chat/purchaseInfo", r -> {
            User me = r.me(), target = user(r.get("userId"));
            JsonObject info = purchase(me, target, "1");
            boolean free = me.vip(now()) || me.anchor() || target.service;
            info.addProperty("payIntercept", free ? 0 : 2);
            return info;
        });
        route("chat/upload", r -> {
            record("chat", r, "recvAccount", "baseType", "extendType", "content");
            return ok();
        });
        route("chat/qaAnswer", r -> {
            record("qa", r, "answerId", "answer", "userId");
            return ok();
        });
        route("gift/list", r -> {
            JsonObject reply = ok();
            reply.add("giftList", config.get("gifts"));
            return reply.toString();
        });
        route("gift/send", r -> {
            User me = r.me(), target = user(r.get("userId"));
            int num = r.getInt("num", 0);
            if (num <= 0) {
                throw new Refused(400, "礼物数量无效");
            }
            for (JsonElement element : config.getAsJsonArray("gifts")) {
                JsonObject gift = element.getAsJsonObject();
                if (gift.get("giftId").getAsString().equals(r.get("giftId"))) {
                    int cost = gift.get("price").getAsInt() * num;
                    JsonObject reply = ok();
                    if (me.diamonds < cost) {
                        reply.addProperty("beanStatus", -1);
                    } else {
                        me.diamonds -= cost;
                        target.income += cost;
                        target.incomeBalance += cost;
                        income(target, 3, cost, r.get("giftId"), num);
                        reply.addProperty("beanStatus", 1);
                    }
                    reply.addProperty("beanCount", me.diamonds);
                    return reply;
                }
            }
            throw new Refused(404, "礼物不存在");
        });
        route("autoReply/list", r -> {
            JsonArray type1 = new JsonArray(), type2 = new JsonArray();
            for (JsonObject reply : r.me().autoReplies) {
                (reply.get("type").getAsString().equals("1") ? type1 : type2).add(reply);
            }
            JsonObject reply = ok();
            reply.add("type1Reply", type1);
            reply.add("type2Reply", type2);
            return reply;
        });
        route("autoReply/add", r -> {
            if (!r.get("type").equals("1") && !r.get("type").equals("2") || r.get("content").isEmpty()) {
                throw new Refused(400, "自动回复无效");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("guid", String.valueOf(nextId++));
            for (String key : new String[]{"type", "contentType", "content", "audioSecond"}) {
                reply.addProperty(key, r.get(key));
            }
            reply.addProperty("auditStatus", "1");
            reply.addProperty("useStatus", "0");
            r.me().autoReplies.add(reply);
            return ok();
        });
        route("autoReply/status", r -> {
            List<JsonObject> replies = r.me().autoReplies;
            for (JsonObject reply : replies) {
                if (reply.get("guid").getAsString().equals(r.get("guid"))) {
                    if (r.get("status").equals("-1")) {
                        replies.remove(reply);
                    } else {
                        for (JsonObject other : replies) {
                            if (other.get("type").equals(reply.get("type"))) {
                                other.addProperty("useStatus", other == reply ? "1" : "0");
                            }
                        }
                    }
                    return ok();
                }
            }
            throw new Refused(404, "自动回复不存在");
        });

        // video calls
        route("agora/token", r -> {
            JsonObject reply = ok();
            // The token is a name-based UUID of guid and session id, which agoraUser recomputes to
            // find the user; Agora's services would not accept it as a token.
            reply.addProperty("token", UUID.nameUUIDFromBytes((r.me().guid + ":" + r.sessionId).getBytes(StandardCharsets.UTF_8)).toString());
            return reply;
        });
        route("agora/channelKey", r -> {
            if (r.get("channelId").isEmpty()) {
                throw new Refused(400, "频道无效");
            }
            JsonObject reply = ok();
            // The key is a name-based UUID of channel and guid, the same value channelKey returns,
            // not a key Agora issues.
            reply.addProperty("key", UUID.nameUUIDFromBytes((r.get("channelId") + ":" + r.me().guid).getBytes(StandardCharsets.UTF_8)).toString());
            return reply;
        });
        route("video/purchaseInfo", r -> purchase(r.me(), user(r.get("userId")), r.get("type")));
        route("video/invite", r -> {
            User me = r.me(), target = user(r.get("userId"));
            JsonObject info = purchase(me, target, r.get("type"));
            if (info.get("payIntercept").getAsInt() == 0 && info.get("beanStatus").getAsInt() == 1
                    && info.get("remoteStatus").getAsInt() == 1) {
                Call old = openCall(me, target);
                if (old != null) {
                    endCall(old);
                }
                Call call = new Call();
                call.caller = me.guid;
                call.callee = target.guid;
                call.type = r.get("type");
                call.payer = me.anchor() && !target.anchor() ? target : me;
                call.payee = call.payer == me ? target : me;
                call.price = info.get("price").getAsInt();
                call.created = now();
                calls.add(call);
            }
            return info;
        });
        route("video/inviteRecord", r -> {
            record("invite", r, "userId", "nickName", "price");
            return ok();
        });
        route("video/heartbeat", r -> {
            User me = r.me();
            Call call = openCall(me, user(r.get("userId")));
            JsonObject reply = ok();
            if (call == null) {
                reply.addProperty("connectStatus", "0");
                return reply;
            }
            if (call.state.equals("invited")) {
                call.state = "connected";
                call.started = now();
            }
            bill(call);
            int due = ((int) ((now() - call.started) / 60000) + 1) * call.price;
            long seconds = call.price == 0 ? Integer.MAX_VALUE
                    : (call.started + call.charged / call.price * 60000L - now()) / 1000 + call.payer.diamonds / call.price * 60L;
            reply.addProperty("connectStatus", "1");
            reply.addProperty("beanStatus", call.charged < due ? "-1" : "1");
            reply.addProperty("avalibleSeconds", (int) Math.max(0, Math.min(Integer.MAX_VALUE, seconds)));
            return reply;
        });
        route("video/close", r -> {
            User me = r.me(), peer = user(r.get("userId"));
            Call call = openCall(me, peer);
            if (call != null) {
                endCall(call);
            } else {
                for (Call c : calls) {
                    call = c.between(me, peer) ? c : call;
                }
            }
            return videoStop(me, call);
        });
        route("video/stop", r -> {
            User me = r.me();
            Call call = openCall(me, user(r.get("userId")));
            if (call != null) {
                endCall(call);
            }
            return videoStop(me, call);
        });

        // purchases and wallet
        route("pay/ways", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : config.getAsJsonArray("2".equals(r.get("type")) ? "vipPacks" : "diamondPacks")) {
                JsonObject item = element.getAsJsonObject().deepCopy();
                item.remove("diamonds");
                item.remove("days");
                list.add(item);
            }
            JsonObject reply = ok();
            reply.add("dictPayList", list);
            return reply.toString();
        });
        route("pay/alipay", r -> {
            JsonObject order = order(r, new String[]{"diamondPacks", "vipPacks"});
            JsonObject item = order.getAsJsonObject("item");
            JsonObject reply = ok();
            reply.addProperty("type", "1");
            // The order string carries only out_trade_no, subject and total_amount, with no app id
            // or signature, which an Alipay order string needs before the Alipay SDK will pay it.
            reply.addProperty("aliPayOrder", "out_trade_no=" + order.get("orderId").getAsString()
                    + "&subject=" + item.get("serviceName").getAsString() + "&total_amount=" + item.get("price").getAsString());
            return reply;
        });
        route("pay/wechat", r -> {
            JsonObject order = order(r, new String[]{"diamondPacks", "vipPacks"});
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", config.get("wxappid").getAsString());
            // partnerid and sign are empty and prepayid is the local order id, whereas a WeChat
            // Pay request needs the merchant id, a prepay id from WeChat Pay and a valid
            // signature.
            pay.addProperty("partnerid", "");
            pay.addProperty("prepayid", order.get("orderId").getAsString());
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(now() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("sign", "");
            JsonObject reply = ok();
            reply.addProperty("type", "1");
            reply.addProperty("weixinPayOrder", pay.toString());
            return reply;
        });
        route("wallet/income", r -> {
            List<Object> page = new ArrayList<>();
            page(r.me().incomes, r, 20, page);
            JsonObject reply = ok();
            reply.add("incomeFlowList", array(page));
            return reply;
        });
        route("wallet/withdrawRecords", r -> {
            List<Object> page = new ArrayList<>();
            page(r.me().withdrawals, r, 20, page);
            JsonObject reply = ok();
            reply.add("listRecord", array(page));
            return reply;
        });
        route("wallet/withdraw", r -> {
            User me = r.me();
            int amount = r.getInt("amount", 0);
            if (amount <= 0 || r.get("account").isEmpty() || r.get("name").isEmpty()) {
                throw new Refused(400, "请填写提现金额、账号和姓名");
            }
            if (amount > me.incomeBalance) {
                throw new Refused(400, "可提现余额不足");
            }
            me.incomeBalance -= amount;
            JsonObject entry = new JsonObject();
            entry.addProperty("withdrawBeanAmount", amount);
            entry.addProperty("recordTime", now());
            entry.addProperty("auditStatus", 1);
            entry.addProperty("channel", r.get("channel"));
            entry.addProperty("account", r.get("account"));
            me.withdrawals.add(0, entry);
            return ok();
        });

        // reports without further effect
        route("report/send", r -> {
            record("callReport", r, "otherId", "type", "value");
            return ok();
        });
        route("report/recall", r -> {
            record("recall", r, "recall");
            return ok();
        });
        route("report/event", r -> {
            record("event", r, "event");
            return ok();
        });
        route("report/pay", r -> {
            record("pay", r, "orderId", "type", "paySource");
            return ok();
        });
        route("report/log", r -> {
            record("log", r, "tag", "level", "extra", "msg");
            return ok();
        });

        // Further services (the IM message relay) add their handlers here or through route().
        signals = new SignalRelay(this);
    }

    // ---- lookups for SignalRelay

    User userByAccount(String account) {
        for (User user : users.values()) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    /** The user of account whose session got token from agora/token, or null. */
    User agoraUser(String account, String token) {
        for (Map.Entry<String, Long> session : sessions.entrySet()) {
            User user = users.get(session.getValue());
            if (user != null && user.account.equals(account) && UUID.nameUUIDFromBytes((user.guid + ":"
                    + session.getKey()).getBytes(StandardCharsets.UTF_8)).toString().equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** The key agora/channelKey gives guid for channel. */
    String channelKey(String channel, long guid) {
        return UUID.nameUUIDFromBytes((channel + ":" + guid).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
