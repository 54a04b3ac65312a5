/*
 * Stand-in for the staff API server (the real one can't be reached from here). A JDK HttpServer
 * that keeps accounts, sessions, SMS and image codes, messages and orders in memory and answers
 * every API the app sends at api.php with computed results. An SMS code is written to the log
 * (it stands in for the SMS gateway); the image code is drawn into a PNG and logged too.
 * Run alone: java -cp <classes and gson> staffserver.StaffServer [port]
 */
package staffserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class StaffServer {
    /** Messages per page of staff/mesg/items. */
    public static final int PAGE_SIZE = 10;
    /** Transfers each staff member may make. */
    public static final int TRANSFER_TIMES = 3;
    static final String CURRENT = "2", COMPLETED = "8", CANCELLED = "-1";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Everything the server did that a person would look at: SMS and image codes among them. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> smsRequests = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextId;

    static class Account {
        String staff_id, mobile, passwd, name, sex = "0", status = "1", intro = "", face = "", from = "waimai";
        Map<String, String> verify = new LinkedHashMap<>();
        Map<String, String> account_info = new LinkedHashMap<>();
        Map<String, String> group = new LinkedHashMap<>();
        transient int times = TRANSFER_TIMES;
    }

    static class Msg {
        String msg_id, title, content, is_read = "0", dateline;
        transient String staff;
    }

    static class Order {
        String order_id, contact, mobile, addr, amount, status, time, reason;
        transient String staff;
    }

    public static StaffServer start(int port) throws IOException {
        return new StaffServer(port);
    }

    private StaffServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        reset();
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Forgets every change and holds the starting accounts, messages and orders again. */
    public synchronized void reset() {
        accounts.clear(); sessions.clear(); smsCodes.clear(); smsRequests.clear(); imageCodes.clear();
        files.clear(); messages.clear(); orders.clear(); log.clear();
        nextId = 10001;
        Account a = account("13800000001", "123456", "张三", "城东配送站");
        a.sex = "1";
        a.intro = "认真负责";
        Account b = account("13800000002", "123456", "李四", "城西配送站");
        b.verify.put("verify", "1"); b.verify.put("id_name", "李四"); b.verify.put("id_number", "340101199001011234");
        b.account_info.put("account_name", "李四"); b.account_info.put("account_number", "6222020202020202");
        b.account_info.put("account_type", "工商银行");
        account("13800000003", "123456", "王五", "").status = "0";
        for (int i = 1; i <= 25; i++) {
            message(a, "系统消息" + i, "第" + i + "条消息：请及时查看新订单。", i <= 5);
        }
        message(b, "系统消息", "欢迎加入。", false);
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        order(a, CURRENT, "5.00", now);
        order(a, CURRENT, "6.00", now);
        order(a, CURRENT, "7.00", now);
        order(a, COMPLETED, "5.00", today.atTime(0, 10));
        order(a, COMPLETED, "7.50", today.atTime(0, 20));
        order(a, COMPLETED, "6.00", today.minusDays(1).atTime(12, 0));
        order(a, COMPLETED, "8.00", today.minusDays(3).atTime(12, 0));
        order(a, COMPLETED, "9.00", today.minusDays(40).atTime(12, 0));
        order(a, CANCELLED, "4.00", today.atTime(0, 30));
        order(a, CANCELLED, "4.50", today.minusDays(5).atTime(12, 0));
        order(b, CURRENT, "6.50", now);
        order(b, COMPLETED, "10.00", today.atTime(0, 40));
    }

    private Account account(String mobile, String passwd, String name, String group) {
        Account account = new Account();
        account.staff_id = String.valueOf(accounts.size() + 1);
        account.mobile = mobile;
        account.passwd = passwd;
        account.name = name;
        account.verify.put("verify", "3");
        account.account_info.put("account_name", "");
        account.group.put("group_name", group);
        accounts.put(account.staff_id, account);
        return account;
    }

    private void message(Account account, String title, String content, boolean read) {
        Msg msg = new Msg();
        msg.msg_id = String.valueOf(messages.size() + 1);
        msg.staff = account.staff_id;
        msg.title = title;
        msg.content = content;
        msg.is_read = read ? "1" : "0";
        // A later message has a later time.
        msg.dateline = LocalDateTime.now().minusDays(2).plusHours(messages.size()).format(TIME);
        messages.add(0, msg);
    }

    /** A new unread message reaching the staff member with this mobile. */
    public synchronized void message(String mobile, String title, String content) {
        message(byMobile(mobile), title, content, false);
    }

    private void order(Account account, String status, String amount, LocalDateTime time) {
        Order order = new Order();
        order.order_id = String.valueOf(nextId++);
        order.staff = account.staff_id;
        order.status = status;
        order.amount = amount;
        order.time = time.format(TIME);
        order.contact = "顾客" + order.order_id.substring(3);
        order.mobile = "1390000" + order.order_id.substring(1);
        order.addr = "幸福路" + order.order_id.substring(3) + "号";
        orders.add(order);
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[staff-server] " + line);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + "/";
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(exchange, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", files.get(path.substring(7)));
            } else if (path.startsWith("/page/")) {
                String title = path.contains("privacy") ? "隐私政策" : "用户协议";
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + title
                        + "</h1><p>本页为测试服务器提供的" + title + "。</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/api.php") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, String> fields = new HashMap<>();
                Map<String, byte[]> parts = new HashMap<>();
                readForm(exchange, fields, parts);
                api(exchange, base, fields, parts);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readForm(HttpExchange exchange, Map<String, String> fields, Map<String, byte[]> parts) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            byte[] delimiter = boundary.getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headersStart);
                if (next < 0) {
                    break;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                if (attribute(headers, "filename") != null) {
                    parts.put(name, content);
                } else {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = next;
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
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
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    // ---- API ----

    private void api(HttpExchange exchange, String base, Map<String, String> fields, Map<String, byte[]> parts) throws IOException {
        String api = String.valueOf(fields.get("API"));
        if (api.equals("magic/verify")) {
            String sid = cookie(exchange, "SID");
            if (sid == null) {
                sid = UUID.randomUUID().toString();
                exchange.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
            }
            String code = String.format("%04d", random.nextInt(10000));
            synchronized (this) {
                imageCodes.put(sid, code);
            }
            log("image code " + code);
            send(exchange, 200, "image/png", drawCode(code));
            return;
        }
        String data = fields.get("data");
        JsonObject in = data == null || data.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(data).getAsJsonObject();
        Map<String, Object> answer;
        synchronized (this) {
            answer = answer(api, in, fields.get("TOKEN"), parts, base, cookie(exchange, "SID"));
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", "0");
        answer.put("message", "success");
        answer.put("data", data == null ? new LinkedHashMap<>() : data);
        return answer;
    }

    private static Map<String, Object> fail(String error, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", error);
        answer.put("message", message);
        return answer;
    }

    private static String text(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString().trim() : "";
    }

    private Map<String, Object> answer(String api, JsonObject in, String token, Map<String, byte[]> parts, String base, String sid) {
        switch (api) {
            case "magic/privacy": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("privacy_protocol", "欢迎使用配送员端。我们仅为完成配送收集您的手机号、位置与身份信息，"
                        + "不会向第三方出售。请阅读并同意《用户协议》与《隐私政策》后使用。");
                data.put("privacy_policy", base + "page/privacy.html");
                data.put("protocol", base + "page/protocol.html");
                return ok(data);
            }
            case "magic/version": {
                Map<String, Object> data = new LinkedHashMap<>();
                String version = System.getProperty("staffserver.version", "1.0.0");
                // The package of the newest version: 32 KB, the same bytes for the same version.
                byte[] apk = new byte[32 * 1024];
                new Random(version.hashCode()).nextBytes(apk);
                files.put("staff.apk", apk);
                data.put("version", version);
                data.put("download", base + "files/staff.apk");
                return ok(data);
            }
            case "magic/sendsms":
                return sendSms(text(in, "mobile"), text(in, "img_code"), sid);
            case "staff/entry/login": {
                Account account = byMobile(text(in, "mobile"));
                if (account == null || !account.passwd.equals(text(in, "passwd"))) {
                    return fail("1", "账号或密码错误");
                }
                String newToken = UUID.randomUUID().toString().replace("-", "");
                sessions.put(newToken, account.staff_id);
                Map<String, Object> data = accountData(account);
                data.put("token", newToken);
                log("login " + account.mobile);
                return ok(data);
            }
            case "staff/entry/logout":
                sessions.remove(token);
                return ok(null);
            case "staff/entry/forgot":
            case "staff/entry/register":
                return setPassword(api.endsWith("register"), text(in, "mobile"), text(in, "passwd"), text(in, "sms_code"));
        }
        Account me = token == null ? null : accounts.get(sessions.get(token));
        if (me == null) {
            return fail("101", "登录已失效，请重新登录");
        }
        return staff(me, api, in, parts, base);
    }

    private Map<String, Object> sendSms(String mobile, String imgCode, String sid) {
        if (!mobile.matches("1\\d{10}")) {
            return fail("1", "手机号格式不正确");
        }
        int count = smsRequests.merge(mobile, 1, Integer::sum);
        Map<String, Object> data = new LinkedHashMap<>();
        // From the second request for the same mobile on, an image code comes first.
        if (count >= 2) {
            if (imgCode.isEmpty()) {
                data.put("sms_code", "1");
                return ok(data);
            }
            if (sid == null || !imgCode.equals(imageCodes.remove(sid))) {
                return fail("1", "图片验证码错误");
            }
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        log("sms " + mobile + " " + code);
        data.put("sms_code", "0");
        return ok(data);
    }

    private boolean smsMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private Map<String, Object> setPassword(boolean register, String mobile, String passwd, String code) {
        Account account = byMobile(mobile);
        if (register && account != null) {
            return fail("1", "该手机号已注册");
        }
        if (!register && account == null) {
            return fail("1", "该手机号未注册");
        }
        if (!smsMatches(mobile, code)) {
            return fail("1", "短信验证码错误");
        }
        if (passwd.length() < 6) {
            return fail("1", "密码不能小于6位");
        }
        smsCodes.remove(mobile);
        if (register) {
            account(mobile, passwd, "", "");
            log("register " + mobile);
        } else {
            account.passwd = passwd;
            sessions.values().removeIf(account.staff_id::equals);
            log("password reset " + mobile);
        }
        return ok(null);
    }

    private Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> accountData(Account account) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = gson.fromJson(gson.toJson(account), LinkedHashMap.class);
        data.remove("passwd");
        return data;
    }

    private Map<String, Object> staff(Account me, String api, JsonObject in, Map<String, byte[]> parts, String base) {
        switch (api) {
            case "staff/account/index":
                return ok(accountData(me));
            case "staff/account/set_status":
                me.status = "1".equals(text(in, "status")) ? "1" : "0";
                return ok(null);
            case "staff/account/sex":
                me.sex = text(in, "sex");
                return ok(null);
            case "staff/account/update_name":
                if (text(in, "name").isEmpty()) {
                    return fail("1", "姓名不能为空");
                }
                if ("1".equals(me.verify.get("verify"))) {
                    return fail("1", "实名认证后不能修改姓名");
                }
                me.name = text(in, "name");
                return ok(null);
            case "staff/account/update_mobile": {
                String mobile = text(in, "mobile");
                if (!smsMatches(mobile, text(in, "sms_code"))) {
                    return fail("1", "短信验证码错误");
                }
                if (byMobile(mobile) != null) {
                    return fail("1", "该手机号已注册");
                }
                smsCodes.remove(mobile);
                me.mobile = mobile;
                return ok(null);
            }
            case "staff/account/update_intro":
                me.intro = text(in, "intro");
                return ok(null);
            case "staff/account/update_face": {
                if (!parts.containsKey("face")) {
                    return fail("1", "请上传头像");
                }
                String name = "face-" + me.staff_id + "-" + nextId++ + ".png";
                files.put(name, parts.get("face"));
                me.face = base + "files/" + name;
                return ok(null);
            }
            case "staff/account/verify": {
                if (text(in, "id_name").isEmpty() || text(in, "id_number").isEmpty()
                        || !parts.containsKey("photo") || !parts.containsKey("photo2")) {
                    return fail("1", "请填写完整的认证资料");
                }
                String front = "id-" + me.staff_id + "-" + nextId++ + ".png";
                String back = "id-" + me.staff_id + "-" + nextId++ + ".png";
                files.put(front, parts.get("photo"));
                files.put(back, parts.get("photo2"));
                me.verify.put("verify", "0");
                me.verify.put("id_name", text(in, "id_name"));
                me.verify.put("id_number", text(in, "id_number"));
                me.verify.put("id_photo", base + "files/" + front);
                me.verify.put("id_photo2", base + "files/" + back);
                return ok(null);
            }
            case "staff/account/bank":
                if (text(in, "account_name").isEmpty() || text(in, "account_number").isEmpty() || text(in, "account_type").isEmpty()) {
                    return fail("1", "请填写完整的银行卡信息");
                }
                for (String key : new String[]{"account_name", "account_number", "account_type"}) {
                    me.account_info.put(key, text(in, key));
                }
                return ok(null);
            case "staff/mesg/items": {
                List<Msg> mine = new ArrayList<>();
                for (Msg msg : messages) {
                    if (msg.staff.equals(me.staff_id)) {
                        mine.add(msg);
                    }
                }
                int page = Math.max(1, in.has("page") ? in.get("page").getAsInt() : 1);
                int from = Math.min(mine.size(), (page - 1) * PAGE_SIZE);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("items", mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)));
                return ok(data);
            }
            case "staff/mesg/read":
                for (String id : text(in, "msg_id").split(",")) {
                    for (Msg msg : messages) {
                        if (msg.msg_id.equals(id.trim()) && msg.staff.equals(me.staff_id)) {
                            msg.is_read = "1";
                        }
                    }
                }
                return ok(null);
        }
        return orders(me, api, in);
    }

    private Map<String, Object> orders(Account me, String api, JsonObject in) {
        Map<String, Object> data = new LinkedHashMap<>();
        Order order = null;
        for (Order o : orders) {
            if (o.order_id.equals(text(in, "order_id")) && o.staff.equals(me.staff_id) && o.status.equals(CURRENT)) {
                order = o;
            }
        }
        switch (api) {
            case "staff/waimai/order/items":
                data.put("orders", select(me, CURRENT, null, null, ""));
                return ok(data);
            case "staff/waimai/order/history": {
                String day = text(in, "day");
                String start = day.isEmpty() ? text(in, "start") : day;
                String end = day.isEmpty() ? text(in, "end") : day;
                data.put("orders", select(me, text(in, "status"), start, end, text(in, "order_id")));
                return ok(data);
            }
            case "staff/waimai/order/rider": {
                List<Map<String, String>> riders = new ArrayList<>();
                for (Account account : accounts.values()) {
                    if (account != me && "1".equals(account.status)) {
                        Map<String, String> rider = new LinkedHashMap<>();
                        rider.put("staff_id", account.staff_id);
                        rider.put("name", account.name);
                        rider.put("mobile", account.mobile);
                        riders.add(rider);
                    }
                }
                Map<String, Object> answer = ok(null);
                answer.put("data", riders);
                return answer;
            }
            case "staff/waimai/order/is_transfer":
                data.put("times", String.valueOf(me.times));
                return ok(data);
            case "staff/tongji/index":
                return ok(statistics(me));
        }
        if (order == null) {
            return api.startsWith("staff/waimai/order/") ? fail("1", "订单不存在") : fail("1", "未知接口 " + api);
        }
        String reason = text(in, "reason");
        if (reason.isEmpty()) {
            return fail("1", "原因不能为空");
        }
        if (api.equals("staff/waimai/order/cancel")) {
            order.status = CANCELLED;
            order.reason = reason;
            order.time = LocalDateTime.now().format(TIME);
            log("cancel " + order.order_id + " " + reason);
            return ok(null);
        }
        if (api.equals("staff/waimai/order/transfer_new")) {
            if (me.times <= 0) {
                return fail("1", "转派次数已用完");
            }
            String to = text(in, "staff_id");
            if (!to.isEmpty() && (!accounts.containsKey(to) || to.equals(me.staff_id))) {
                return fail("1", "骑手不存在");
            }
            me.times--;
            order.staff = to.isEmpty() ? "0" : to;
            order.reason = reason;
            log("transfer " + order.order_id + " to " + (to.isEmpty() ? "dispatch" : to) + " " + reason);
            return ok(null);
        }
        return fail("1", "未知接口 " + api);
    }

    /** Orders of one staff member in one state, by day range (yyyy-MM-dd, both ends in) or number. */
    private List<Order> select(Account me, String status, String start, String end, String orderId) {
        List<Order> result = new ArrayList<>();
        for (Order order : orders) {
            String day = order.time.substring(0, 10);
            if (order.staff.equals(me.staff_id) && order.status.equals(status)
                    && (orderId.isEmpty() ? (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || day.compareTo(end) <= 0) : order.order_id.equals(orderId))) {
                result.add(order);
            }
        }
        return result;
    }

    private Map<String, Object> statistics(Account me) {
        String today = LocalDate.now().toString();
        String month = today.substring(0, 7);
        int[] counts = new int[3];
        BigDecimal[] income = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Order order : select(me, COMPLETED, null, null, "")) {
            boolean[] in = {order.time.startsWith(today), order.time.startsWith(month), true};
            for (int i = 0; i < 3; i++) {
                if (in[i]) {
                    counts[i]++;
                    income[i] = income[i].add(new BigDecimal(order.amount));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        String[] names = {"today", "month", "total"};
        for (int i = 0; i < 3; i++) {
            data.put("order_" + names[i], String.valueOf(counts[i]));
            data.put("income_" + names[i], income[i].setScale(2).toPlainString());
        }
        return data;
    }

    /** The code as four seven-segment digits, dark on light, so no font is needed. */
    private static byte[] drawCode(String code) throws IOException {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x1F3A60));
        String[] segments = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + i * 22, y = 6, w = 14, h = 28, t = 3;
            String on = segments[code.charAt(i) - '0'];
            if (on.contains("a")) g.fillRect(x, y, w, t);
            if (on.contains("b")) g.fillRect(x + w - t, y, t, h / 2);
            if (on.contains("c")) g.fillRect(x + w - t, y + h / 2, t, h / 2);
            if (on.contains("d")) g.fillRect(x, y + h - t, w, t);
            if (on.contains("e")) g.fillRect(x, y + h / 2, t, h / 2);
            if (on.contains("f")) g.fillRect(x, y, t, h / 2);
            if (on.contains("g")) g.fillRect(x, y + h / 2 - 1, w, t);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StaffServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[staff-server] listening at " + server.baseUrl());
    }
}
