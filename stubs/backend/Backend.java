/*
 * A working replacement for the app's server, which can't be had: for the tests and the start, not
 * product code. JDK only (com.sun.net.httpserver). Plain http on 127.0.0.1:80 and https on
 * 127.0.0.1:443 answer every host name in stubs/hosts; the https certificate for those names is made
 * with keytool at start, together with a truststore for the app's JVM (password changeit).
 * State lives in memory, seeded from stubs/backend/seed.json (dates relative to now); every reply is
 * computed from the request and that state.
 *
 * Run from the project root: java stubs/backend/Backend.java [outDir, default target/stubs]
 * outDir gets server.p12, truststore.jks, "ready" (while listening) and sms/<mobile>, the last code
 * the SMS route sent to that phone (the stand-in for the phone itself).
 * When a server already listens on port 80 it only copies that server's truststore into outDir and exits.
 */
import com.sun.net.httpserver.*;

import javax.net.ssl.*;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Backend {
    static final String FILES = "http://files.example/";
    static final String HOSTS = "portal.example,backend.example,api.example,sms.example,img.upload.api.example,files.example";
    static final List<String> SLOTS = List.of("09:00-11:00", "13:00-15:00", "15:30-17:30", "19:00-21:00");
    static final Set<String> EDITABLE = Set.of("nick_name", "image_url", "company_name", "province", "city",
            "introduce", "work_start", "work_end", "ca_first_id", "ca_second_id", "phone");
    static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Random RND = new Random();

    static M app;
    static List<M> users, auths, cities, cats, places, kejian, courses, bookings, assess, follows, messages;
    static List<M> orders = new ArrayList<>(), feedback = new ArrayList<>();
    static Map<String, byte[]> files = new HashMap<>();
    static Map<String, String> smsCodes = new HashMap<>();
    static Set<String> verified = new HashSet<>(), tokens = new HashSet<>();
    static int seq = 1000;
    static Path out;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        out = Path.of(args.length > 0 ? args[0] : "target/stubs");
        Files.createDirectories(out.resolve("sms"));
        try (Socket s = new Socket("127.0.0.1", 80)) {
            System.out.println("backend: port 80 answers already, not starting another; taking its truststore");
            try (InputStream in = new URL("http://127.0.0.1/stubs/truststore.jks").openStream()) {
                Files.copy(in, out.resolve("truststore.tmp"), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(out.resolve("truststore.tmp"), out.resolve("truststore.jks"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            return;
        } catch (ConnectException notRunning) {
            // go on
        }
        Files.deleteIfExists(out.resolve("ready"));
        load(Path.of(System.getProperty("seed", "stubs/backend/seed.json")));
        Path ks = out.resolve("server.p12");
        if (!Files.exists(ks) || !Files.exists(out.resolve("truststore.jks"))) keys(ks);
        char[] pw = "changeit".toCharArray();
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            k.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpServer http;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (BindException e) {
            System.out.println("backend: port 80 or 443 in use, not starting another");
            return;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : List.of(http, https)) {
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
        Path ready = out.resolve("ready");
        Files.writeString(ready, ProcessHandle.current().pid() + "\n");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> ready.toFile().delete()));
        System.out.println("backend: listening on 127.0.0.1:80 and :443, ready file " + ready);
    }

    static void keys(Path ks) throws Exception {
        String kt = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Path cer = out.resolve("server.cer"), tmp = out.resolve("truststore.tmp");
        Files.deleteIfExists(ks);
        Files.deleteIfExists(tmp);
        String san = "SAN=ip:127.0.0.1,dns:" + HOSTS.replace(",", ",dns:");
        run(kt, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=portal.example", "-ext", san, "-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", "changeit");
        run(kt, "-exportcert", "-rfc", "-alias", "backend", "-keystore", ks.toString(), "-storepass", "changeit", "-file", cer.toString());
        run(kt, "-importcert", "-noprompt", "-alias", "backend", "-file", cer.toString(), "-storetype", "JKS",
                "-keystore", tmp.toString(), "-storepass", "changeit");
        Files.move(tmp, out.resolve("truststore.jks"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + "\n" + log);
    }

    // ---- seed ----

    static void load(Path seed) throws Exception {
        M s = (M) new Json(Files.readString(seed)).read();
        app = (M) s.get("app");
        users = s.l("users"); auths = s.l("auths"); cities = s.l("cities"); cats = s.l("categories");
        places = s.l("places"); kejian = s.l("kejian"); courses = s.l("courses"); bookings = s.l("bookings");
        assess = s.l("assess"); follows = s.l("follows"); messages = s.l("messages");
        LocalDateTime now = now().withSecond(0);
        for (M u : users) u.put("password", md5(u.s("password")));
        for (M k : kejian) k.put("add_time", fmt(now.plusDays(k.i("day"))));
        for (M c : courses) {
            M k = find(kejian, "id", c.s("kejian_id"));
            c.with("teacher_id", k.s("teacher_id"), "category_id", k.s("category_id"), "subcategory_id", k.s("subcategory_id"));
            c.putIfAbsent("auth_status", "1");
            if (c.containsKey("start_min")) {
                LocalDateTime st = now.plusMinutes(c.i("start_min"));
                times(c, st, st.plusMinutes(c.i("minutes")));
            } else times(c, LocalDate.now().plusDays(c.i("day")), c.s("slot"));
        }
        for (M a : assess) a.put("operate_time", fmt(now.plusDays(a.i("day"))));
        for (M x : messages) x.with("id", id(), "add_time", fmt(now.plusDays(x.i("day"))));
        for (M b : bookings) {
            M c = find(courses, "id", b.s("course_id"));
            String t = fmt(start(c).minusDays(7).isBefore(now) ? start(c).minusDays(7) : now);
            M o = order(b.s("user_id"), "course", c.s("id"), c.s("money"), b.s("seat"), t).with("status", "1");
            b.put("order_id", o.s("order_id"));
        }
        for (M o : s.<M>l("orders"))
            order(o.s("user_id"), o.s("type"), o.s("course_id"), o.s("money"), "", fmt(now.plusDays(o.i("day")))).with("status", "1", "remark", o.s("remark"));
        Set<String> pics = new TreeSet<>();
        for (M u : users) pics.add(u.s("image_url"));
        for (M a : auths) pics.add(a.s("idcard_url"));
        for (M p : places) pics.addAll(p.l("pics").stream().map(Object::toString).collect(Collectors.toList()));
        for (M k : kejian) pics.addAll(k.l("pics").stream().map(Object::toString).collect(Collectors.toList()));
        pics.remove("");
        for (String p : pics) files.put(p, picture(p));
        files.put(app.s("file"), ("stand-in update package, version " + app.s("versionName") + "\n").getBytes());
    }

    /** A plain coloured PNG standing in for a seeded picture. */
    static byte[] picture(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 120, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((name.hashCode() & 255) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 160, 120);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.drawString(name, 8, 64);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---- HTTP ----

    static void handle(HttpExchange x) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8", path = x.getRequestURI().getPath();
        try {
            byte[] in = x.getRequestBody().readAllBytes();
            String ct = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "");
            M p = new M();
            form(x.getRequestURI().getRawQuery(), p);
            Object r;
            synchronized (Backend.class) {
                if (ct.startsWith("multipart/")) r = upload(multipart(in, ct));
                else {
                    String b = new String(in, StandardCharsets.UTF_8).trim();
                    if (b.startsWith("{")) p.putAll((M) new Json(b).read());
                    else form(b, p);
                    r = route(path, p);
                }
            }
            if (r instanceof byte[]) {
                body = (byte[]) r;
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            } else body = Json.write(r).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            status = f.http;
            body = Json.write(m("code", 400, "message", f.getMessage(), "msg", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.write(m("code", 500, "message", "服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    static void form(String s, M p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    static Object route(String path, M p) throws Exception {
        if (path.equals("/interface.php")) return portal(p.s("c") + "/" + p.s("a"), p);
        if (path.equals("/saas")) return saas(p);
        if (path.startsWith("/interface/Sms/")) return sms(path, p);
        if (path.equals("/stubs/truststore.jks")) return Files.readAllBytes(out.resolve("truststore.jks"));
        if (path.equals("/token")) {
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.add(t);
            return m("code", 200, "message", "ok", "token", t);
        }
        byte[] f = files.get(path.substring(1));
        if (f == null) throw new Fail("没有这个文件", 404);
        return f;
    }

    // ---- backend.example/saas: login, register, password reset (JSON body) ----

    static Object saas(M p) {
        String acc = p.s("account"), pw = p.s("password");
        M u = users.stream().filter(x -> !acc.isEmpty() && (acc.equals(x.s("phone")) || acc.equals(x.s("email")))).findFirst().orElse(null);
        switch (p.s("cmd")) {
            case "login":
                need(u != null && u.s("password").equalsIgnoreCase(pw), "账号或密码错误");
                return m("code", 200, "message", "登录成功", "user_id", u.s("user_id"), "data", m("user_id", u.s("user_id")));
            case "register":
                need(acc.matches("1\\d{10}"), "请输入正确的手机号");
                need(u == null, "该手机号已注册");
                need(pw.length() == 32, "请输入密码");
                need(smsChecked(acc, p.s("code")), "请先验证手机号");
                u = m("user_id", id(), "phone", acc, "password", pw, "nick_name", acc.substring(0, 3) + "****" + acc.substring(7),
                        "image_url", "", "pass_balance", "0.00", "is_teacher", "0", "is_auth", "");
                users.add(u);
                return m("code", 200, "message", "注册成功", "user_id", u.s("user_id"), "data", m("user_id", u.s("user_id")));
            case "resetPassword":
                need(u != null, "该手机号未注册");
                need(pw.length() == 32, "请输入新密码");
                need(smsChecked(acc, p.s("code")), "请先验证手机号");
                u.put("password", pw);
                return m("code", 200, "message", "密码已重置", "user_id", u.s("user_id"));
        }
        throw new Fail("未知的cmd: " + p.s("cmd"));
    }

    static boolean smsChecked(String mobile, String code) {
        return verified.remove(mobile) || !code.isEmpty() && code.equals(smsCodes.remove(mobile));
    }

    // ---- SMS: /interface/Sms/sendVerifitionCode/key/<md5> and .../verifyCode/key/<md5>, replies code 0 or msg ----

    static Object sms(String path, M p) throws IOException {
        String mobile = p.s("mobile"), code = p.s("code");
        if (!mobile.matches("1\\d{10}")) return m("code", 1, "msg", "手机号格式不正确", "message", "手机号格式不正确");
        if (!path.matches(".*/key/[0-9a-fA-F]{32}")) return m("code", 2, "msg", "签名错误", "message", "签名错误");
        if (path.contains("/sendVerifitionCode/")) {
            String c = String.format("%06d", RND.nextInt(1000000));
            smsCodes.put(mobile, c);
            Files.writeString(out.resolve("sms").resolve(mobile), c + "\n");
            System.out.println("backend: SMS code " + c + " to " + mobile);
            return m("code", 0, "msg", "验证码已发送", "message", "验证码已发送");
        }
        if (path.contains("/verifyCode/") && !code.isEmpty() && code.equals(smsCodes.get(mobile))) {
            smsCodes.remove(mobile);
            verified.add(mobile);
            return m("code", 0, "msg", "验证成功", "message", "验证成功");
        }
        return m("code", 3, "msg", "验证码错误", "message", "验证码错误");
    }

    // ---- img.upload.api.example/upload (multipart: token and file parts) ----

    static Object upload(M parts) {
        if (!tokens.contains(parts.s("token"))) throw new Fail("上传凭证无效", 403);
        M got = new M();
        for (Map.Entry<String, Object> e : parts.entrySet())
            if (e.getValue() instanceof Object[]) {
                Object[] f = (Object[]) e.getValue();
                String fn = ((String) f[0]).toLowerCase(), name = "up" + id() + (fn.matches(".*\\.(png|jpg|jpeg|gif)") ? fn.substring(fn.lastIndexOf('.')) : ".png");
                files.put(name, (byte[]) f[1]);
                got.put(e.getKey(), m("url", FILES + name));
            }
        if (got.isEmpty()) throw new Fail("没有收到文件", 400);
        return m("code", 200, "message", "上传成功", "files", got);
    }

    static M multipart(byte[] b, String ct) {
        byte[] d = ("--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        M parts = new M();
        for (int at = indexOf(b, d, 0), next; at >= 0; at = next) {
            int from = at + d.length + 2;
            next = indexOf(b, d, from);
            if (next < 0) break;
            int he = indexOf(b, "\r\n\r\n".getBytes(), from);
            String head = new String(b, from, he - from, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, he + 4, next - 2);
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            parts.put(name, head.contains("filename=\"") ? new Object[]{head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), data}
                    : new String(data, StandardCharsets.UTF_8));
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- portal.example/interface.php?c=..&a=.. (and the same path on api.example) ----

    static Object portal(String ca, M p) {
        String uid = p.s("user_id");
        switch (ca) {
            case "user/getUserInfo":
                return ok("", userView(user(uid)));
            case "user/getUserId": {
                M u = users.stream().filter(x -> x.s("user_id").equals(p.s("login_id")) || x.s("phone").equals(p.s("login_id"))).findFirst().orElse(null);
                need(u != null, "用户不存在");
                return ok("", m("user_id", u.s("user_id")));
            }
            case "user/checkAppVersion":
                return ok("", m("versionCode", app.get("versionCode"), "versionName", app.s("versionName"),
                        "downloadUrl", FILES + app.s("file"), "description", app.s("description")));
            case "user/getUnreadNums":
                return ok("", m("unread_nums", "" + messages.stream().filter(x -> x.s("user_id").equals(uid) && x.s("is_read").equals("0")).count()));
            case "user/getCityList":
                return ok("", cities);
            case "user/updateUserInfo":
                return updateUser(user(uid), p);
            case "user/getUserAuthInfo": {
                M a = find(auths, "user_id", user(uid).s("user_id"));
                need(a != null, "尚未提交实名认证");
                M v = new M();
                v.putAll(a);
                return ok("", v.with("idcard_url", url(a.s("idcard_url")), "is_auth", user(uid).s("is_auth")));
            }
            case "user/updateUserAuthInfo": {
                M u = user(uid);
                need(!p.s("real_name").trim().isEmpty(), "请输入真实姓名");
                need(p.s("idcard").matches("\\d{17}[\\dXx]"), "身份证号格式不正确");
                need(!p.s("idcard_url").isEmpty(), "请上传身份证照片");
                auths.removeIf(a -> a.s("user_id").equals(uid));
                auths.add(m("user_id", uid, "real_name", p.s("real_name").trim(), "idcard", p.s("idcard"), "idcard_url", p.s("idcard_url"),
                        "audit_time", "", "reason", "", "submit_time", fmt(now())));
                u.put("is_auth", "0");
                return ok("提交成功，等待审核", null);
            }
            case "user/getMessageList": {
                List<M> all = sorted(messages, x -> x.s("user_id").equals(uid), "add_time", true), pg = page(all, p);
                for (M x : pg) x.put("is_read", "1");
                return ok("", pg).with("count", all.size());
            }
            case "user/getOrderList": {
                List<M> all = sorted(orders, o -> o.s("user_id").equals(uid) && o.s("status").equals("1"), "bill_time", true);
                return ok("", page(all, p).stream().map(Backend::bill).collect(Collectors.toList())).with("count", all.size());
            }
            case "user/getOrderInfo": {
                M o = find(orders, "order_id", p.s("order_id"));
                need(o != null && o.s("user_id").equals(uid), "订单不存在");
                M c = find(courses, "id", o.s("course_id")), k = c == null ? new M() : find(kejian, "id", c.s("kejian_id"));
                return ok("", bill(o).with("remark", o.s("remark"), "course_id", o.s("course_id"), "init_money", c == null ? o.s("money") : c.s("money"),
                        "charge_type", "余额支付", "order_time", o.s("order_time"), "course_name", k.s("kj_name"), "kj_name", k.s("kj_name"),
                        "kj_content", k.s("kj_content"), "name", user(uid).s("nick_name")));
            }
            case "user/addFankui":
                user(uid);
                need(!p.s("remark").trim().isEmpty(), "请输入反馈内容");
                need(p.s("remark").length() <= 500, "反馈内容不能超过500字");
                feedback.add(m("user_id", uid, "remark", p.s("remark"), "add_time", fmt(now())));
                return ok("感谢您的反馈", null);
            case "user/addAssess": {
                M u = user(uid), c = course(p.s("course_id")), b = booking(uid, c.s("id"));
                need(b != null, "您没有报名这门课程");
                need(!now().isBefore(end(c)), "课程结束后才能评价");
                need(assess.stream().noneMatch(a -> a.s("user_id").equals(uid) && a.s("course_id").equals(c.s("id"))), "您已评价过这门课程");
                // star_level comes in half stars (RatingActivity sends stars * 2) and is kept in stars
                need(p.i("star_level") >= 1 && p.i("star_level") <= 10, "请选择评分");
                need(p.s("content").length() <= 140, "评价不能超过140字");
                assess.add(m("user_id", u.s("user_id"), "course_id", c.s("id"), "star_level", "" + p.i("star_level") / 2.0, "content", p.s("content"), "operate_time", fmt(now())));
                return ok("评价成功", null);
            }
            case "user/getAssessList": {
                List<M> all = sorted(assess, a -> a.s("course_id").equals(p.s("course_id")), "operate_time", true);
                return ok("", page(all, p).stream().map(a -> {
                    M u = find(users, "user_id", a.s("user_id"));
                    return m("user_id", a.s("user_id"), "nick_name", u.s("nick_name"), "image_url", url(u.s("image_url")), "content", a.s("content"),
                            "star_level", a.s("star_level"), "operate_time", a.s("operate_time"));
                }).collect(Collectors.toList())).with("count", all.size());
            }
            case "user/applyTeacherBondOrder": {
                M u = user(p.s("teacher_id"));
                BigDecimal money = num(p.s("bond_money"));
                need(money.signum() > 0, "保证金金额不正确");
                return ok("", m("order_id", order(u.s("user_id"), "bond", "", money.toPlainString(), "", fmt(now())).with("remark", p.s("remark")).s("order_id")));
            }
            case "user/applyTeacherBond": {
                M u = user(p.s("teacher_id"));
                BigDecimal money = num(p.s("bond_money"));
                need(money.signum() > 0, "保证金金额不正确");
                M o = orders.stream().filter(x -> x.s("user_id").equals(u.s("user_id")) && x.s("type").equals("bond") && x.s("status").equals("0"))
                        .reduce((a, b) -> b).orElseGet(() -> order(u.s("user_id"), "bond", "", money.toPlainString(), "", fmt(now())));
                pay(u, money);
                o.with("status", "1", "money", money.toPlainString(), "bill_time", fmt(now()), "remark", p.s("remark"));
                u.with("baozheng", money.toPlainString(), "teacher_auth_state", 0);
                message(u, "保证金已缴纳", "您的讲师申请已提交，请等待审核。");
                return ok("支付成功", null);
            }
            case "user/getKejianList": {
                List<M> ks = kejian.stream().filter(k -> k.s("teacher_id").equals(p.s("teacher_id"))).collect(Collectors.toList());
                Map<String, List<M>> g = new LinkedHashMap<>();
                for (String key : List.of("zhengshi_list", "shijiang_list", "review_list")) g.put(key, new ArrayList<>());
                for (M k : ks)
                    g.get(k.s("zhengshi_status").equals("2") ? "zhengshi_list" : k.s("shijiang_status").equals("2") ? "shijiang_list" : "review_list").add(kejianView(k));
                return ok("", g).with("count", ks.size());
            }
            case "user/authKejian": {
                M k = find(kejian, "id", p.s("kejian_id"));
                need(k != null && k.s("teacher_id").equals(p.s("teacher_id")), "课件不存在");
                if (p.s("status").equals("1")) {
                    need(!k.s("shijiang_status").matches("[12]"), "该课件已提交审核");
                    k.put("shijiang_status", "1");
                } else {
                    need(k.s("shijiang_status").equals("2") && !k.s("zhengshi_status").matches("[12]"), "该课件暂不能提交审核");
                    k.put("zhengshi_status", "1");
                }
                return ok("已提交审核", null);
            }
            case "user/addKejian": {
                M t = teacher(p.s("teacher_id"));
                need(!p.s("kj_name").trim().isEmpty(), "请输入课件名称");
                need(p.s("kj_content").length() <= 200, "课件简介不能超过200字");
                List<Object> pics = new ArrayList<>();
                for (int i = 1; p.containsKey("image_url" + i); i++) pics.add(p.s("image_url" + i));
                kejian.add(m("id", id(), "teacher_id", t.s("user_id"), "kj_name", p.s("kj_name").trim(), "kj_content", p.s("kj_content"), "pics", pics,
                        "category_id", t.s("ca_first_id"), "subcategory_id", t.s("ca_second_id"), "shijiang_status", "0", "zhengshi_status", "0", "add_time", fmt(now())));
                return ok("课件已保存，等待提交审核", null);
            }
            case "user/getTeacherCourseList": {
                M t = teacher(p.s("teacher_id"));
                List<M> mine = sorted(courses, c -> c.s("teacher_id").equals(t.s("user_id")), "course_start_time", false);
                Predicate<M> over = c -> !now().isBefore(end(c));
                List<M> cur = view(mine.stream().filter(over.negate()), uid), past = view(mine.stream().filter(over).filter(Backend::approved), uid);
                if (p.s("type").matches("0?")) return ok("", m("now_list", cur, "history_list", past)).with("count", cur.size() + past.size());
                return ok("", p.s("type").equals("1") ? past : cur);
            }
            case "user/applyTeacherCourse":
                return applyCourse(p);
            case "course/getCourse":
                return getCourse(p);
            case "course/getCategory":
                return ok("", cats);
            case "course/getPlace": {
                List<M> all = places.stream().filter(x -> matches(x, p)).map(Backend::placeView).collect(Collectors.toList());
                return ok("", page(all, p)).with("count", all.size());
            }
            case "course/getPlacePaike": {
                M pl = place(p.s("place_id"));
                LocalDate d = LocalDate.parse(day(p.s("paike_time")));
                return ok("", SLOTS.stream().map(s -> m("paike_time", d.toString(), "paike_str", s, "paike_str_time", s,
                        "is_user", used(pl, d, s) || slotStart(d, s).isBefore(now()) ? 1 : 0)).collect(Collectors.toList()));
            }
            case "course/getCourseInfo":
                return ok("", courseView(course(p.s("course_id")), uid));
            case "course/getCourseSearch": {
                String kw = p.s("keyword").trim(), st = p.s("search_type");
                need(!kw.isEmpty(), "请输入搜索内容");
                return ok("", view(upcoming().filter(c -> {
                    M k = find(kejian, "id", c.s("kejian_id")), t = find(users, "user_id", c.s("teacher_id")), pl = find(places, "place_id", c.s("place_id"));
                    return st.matches("0?|1") && (k.s("kj_name") + k.s("kj_content")).contains(kw) || st.matches("0?|2") && t.s("nick_name").contains(kw)
                            || st.matches("0?|3") && (pl.s("place_name") + pl.s("address")).contains(kw);
                }), uid));
            }
            case "course/getCourseSeatInfo":
                return ok("", seatView(course(p.s("course_id")), null));
            case "course/showSeatInfo": {
                M c = course(p.s("course_id")), b = booking(user(uid).s("user_id"), c.s("id"));
                need(b != null, "您没有报名这门课程");
                return ok("", seatView(c, b));
            }
            case "course/addCourseOrder": {
                M u = user(uid), c = course(p.s("course_id"));
                String seat = p.s("xy_num");
                need(now().isBefore(start(c)), "课程已开始，不能报名");
                need(booking(uid, c.s("id")) == null, "您已报名这门课程");
                checkSeat(c, seat);
                return ok("", m("order_id", order(u.s("user_id"), "course", c.s("id"), c.s("money"), seat, fmt(now())).s("order_id")));
            }
            case "course/payCourseOrderByPass": {
                M u = user(uid), o = find(orders, "order_id", p.s("order_id"));
                need(o != null && o.s("user_id").equals(uid) && o.s("type").equals("course"), "订单不存在");
                need(o.s("status").equals("0"), "订单已支付");
                M c = course(o.s("course_id"));
                need(booking(uid, c.s("id")) == null, "您已报名这门课程");
                checkSeat(c, o.s("seat"));
                pay(u, num(c.s("money")));
                o.with("status", "1", "bill_time", fmt(now()));
                bookings.add(m("user_id", uid, "course_id", c.s("id"), "seat", o.s("seat"), "order_id", o.s("order_id"), "signed", false));
                message(u, "报名成功", "您已成功报名《" + find(kejian, "id", c.s("kejian_id")).s("kj_name") + "》，上课时间 " + c.s("course_start_time") + "。");
                return ok("支付成功", null);
            }
            case "teacher/getTeacher": {
                List<M> all = users.stream().filter(t -> t.s("is_teacher").equals("1") && teacherMatches(t, p)).collect(Collectors.toList());
                if (p.s("guanzhu").equals("1")) all.sort(Comparator.comparing(t -> follows(uid, t.s("user_id")) ? 0 : 1));
                return ok("", page(all, p).stream().map(t -> teacherView(t, uid)).collect(Collectors.toList())).with("count", all.size());
            }
            case "teacher/getTeacherInfo":
                return ok("", teacherView(teacher(p.s("teacher_id")), uid));
            case "teacher/followTeacher": {
                M u = user(uid), t = teacher(p.s("teacher_id"));
                need(!u.s("user_id").equals(t.s("user_id")), "不能关注自己");
                follows.removeIf(f -> f.s("user_id").equals(uid) && f.s("teacher_id").equals(t.s("user_id")));
                if (p.s("status").equals("1")) follows.add(m("user_id", uid, "teacher_id", t.s("user_id")));
                else need(p.s("status").equals("2"), "参数错误");
                return ok(p.s("status").equals("1") ? "关注成功" : "取消关注成功", null);
            }
            case "plan/getCoursePlanList": {
                String ym = month(p.s("order_date"));
                List<M> all = view(myCourses(uid).filter(c -> c.s("course_date").startsWith(ym)), uid);
                return ok("", page(all, p)).with("count", all.size());
            }
            case "plan/getCoursePlanStatus": {
                String ym = month(p.s("order_date"));
                Map<String, String> days = new TreeMap<>();
                myCourses(uid).filter(c -> c.s("course_date").startsWith(ym))
                        .forEach(c -> days.merge(c.s("course_date"), now().isBefore(end(c)) ? "1" : "2", (a, b) -> a.equals("1") ? a : b));
                return ok("", days.entrySet().stream().map(e -> m("order_date", e.getKey(), "order_status", e.getValue())).collect(Collectors.toList()));
            }
            case "plan/getCoursePlanListByDay": {
                String day = day(p.s("order_date"));
                return ok("", view(myCourses(uid).filter(c -> c.s("course_date").equals(day)), uid));
            }
            case "plan/getCourseQiandao": {
                M c = course(p.s("course_id")), b = booking(user(uid).s("user_id"), c.s("id"));
                need(b != null, "您没有报名这门课程");
                need(!b.b("signed"), "您已签到");
                need(state(c, b) == 3, "现在不是签到时间");
                need(p.s("qiandao_key").trim().equals(c.s("qiandao_key")), "签到码错误");
                b.put("signed", true);
                return ok("签到成功", null);
            }
            case "plan/getCourseTuiding": {
                M u = user(uid), c = course(p.s("course_id")), b = booking(uid, c.s("id"));
                need(b != null, "您没有报名这门课程");
                need(state(c, b) == 1, "开课前24小时内不能退订");
                BigDecimal back = num(c.s("money")).divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_UP);
                bookings.remove(b);
                u.put("pass_balance", num(u.s("pass_balance")).add(back).toPlainString());
                order(uid, "refund", c.s("id"), back.toPlainString(), b.s("seat"), fmt(now())).with("status", "1", "remark", "退订退还一半费用");
                message(u, "退订成功", "已退订课程，" + back.toPlainString() + "元已退回余额。");
                return ok("退订成功，" + back.toPlainString() + "元已退回余额", null);
            }
        }
        throw new Fail("未知的接口: " + ca);
    }

    static Object updateUser(M u, M p) {
        for (String k : p.keySet()) {
            if (!EDITABLE.contains(k)) continue;
            String v = k.equals("city") ? p.s(k).trim().replaceAll("\\s*[，,]\\s*", "###") : p.s(k).trim();
            if (k.equals("nick_name")) need(!v.isEmpty() && v.length() <= 20, "昵称应为1到20个字");
            if (k.equals("introduce")) need(v.length() <= 500, "简介不能超过500字");
            if (k.equals("city")) need(v.split("###").length <= 3, "最多选择三个城市");
            if (k.equals("work_start")) need(v.isEmpty() || v.matches("\\d{4}-\\d{2}.*") && v.substring(0, 7).compareTo(LocalDate.now().toString()) <= 0, "工作时间不能晚于本月");
            if (k.equals("phone")) {
                need(v.matches("1\\d{10}"), "请输入正确的手机号");
                need(users.stream().noneMatch(x -> x != u && v.equals(x.s("phone"))), "该手机号已被使用");
            }
            u.put(k, v);
        }
        u.put("update_time", fmt(now()));
        return ok("修改成功", userView(u));
    }

    static Object getCourse(M p) {
        String uid = p.s("user_id"), type = p.s("type");
        List<M> all = view(sorted(courses, c -> approved(c)
                && (p.s("teacher_id").isEmpty() || c.s("teacher_id").equals(p.s("teacher_id")))
                && (!type.equals("1") || !now().isBefore(end(c))) && (!type.equals("2") || now().isBefore(end(c)))
                && matches(place(c.s("place_id")), p)
                && (p.s("place_id").isEmpty() || c.s("place_id").equals(p.s("place_id")))
                && (p.s("category_id").isEmpty() || c.s("category_id").equals(p.s("category_id")))
                && (p.s("subcategory_id").isEmpty() || c.s("subcategory_id").equals(p.s("subcategory_id")))
                && (!p.s("is_try").equals("1") || c.i("is_audition") == 1)
                && (!p.s("is_all").equals("0") || booking(uid, c.s("id")) != null), "course_start_time", type.equals("1")).stream(), uid);
        if (p.s("guanzhu").equals("1")) all.sort(Comparator.comparing(c -> follows(uid, c.s("user_id")) ? 0 : 1));
        return ok("", page(all, p)).with("count", all.size());
    }

    static Object applyCourse(M p) {
        M t = teacher(p.s("teacher_id")), k = find(kejian, "id", p.s("kejian_id")), pl = place(p.s("place_id"));
        need(k != null && k.s("teacher_id").equals(t.s("user_id")), "请选择课件");
        String slot = p.s("course_str");
        need(SLOTS.contains(slot) && p.s("course_date").matches("\\d{4}-\\d{2}-\\d{2}"), "请选择上课时间");
        LocalDate d = LocalDate.parse(p.s("course_date"));
        need(slotStart(d, slot).isAfter(now()), "请选择以后的时间");
        need(!used(pl, d, slot), "该时间段已被占用");
        need(p.s("money").matches("\\d+(\\.\\d{1,2})?"), "请输入正确的费用");
        M c = m("id", id(), "kejian_id", k.s("id"), "place_id", pl.s("place_id"), "money", p.s("money"), "auth_status", "0",
                "teacher_id", t.s("user_id"), "category_id", k.s("category_id"), "subcategory_id", k.s("subcategory_id"),
                "qiandao_key", String.format("%04d", RND.nextInt(10000)));
        times(c, d, slot);
        courses.add(c);
        return ok("申请已提交，等待审核", m("course_id", c.s("id")));
    }

    // ---- views: the shapes the app's models read ----

    static M userView(M u) {
        M v = new M();
        for (String k : "company_name province city work_start work_end introduce ca_first_id ca_second_id is_teacher level update_time image_url nick_name baozheng phone is_auth pass_balance".split(" "))
            v.put(k, "");
        v.putAll(u);
        v.remove("password");
        // teacher_auth_state is an int the app always reads (a missing one is stored as 0, under
        // review): a user who never applied gets 3, as for an application that ran out.
        v.putIfAbsent("teacher_auth_state", 3);
        String ph = u.s("phone"), ws = u.s("work_start");
        return v.with("id", u.s("user_id"), "user_phone", ph.length() == 11 ? ph.substring(0, 3) + "****" + ph.substring(7) : ph,
                "image_url", url(u.s("image_url")), "category_name", catName(u), "city", u.s("city").replace("###", "，"),
                "work_start", ws.matches("\\d{4}-\\d{2}") ? ws + "-01" : ws, "work_year", ws.matches("\\d{4}-\\d{2}.*") ? "" + Period.between(LocalDate.parse(ws.substring(0, 7) + "-01"), LocalDate.now()).getYears() : "");
    }

    static M teacherView(M t, String uid) {
        String id = t.s("user_id");
        return m("id", id, "user_id", id, "nick_name", t.s("nick_name"), "image_url", url(t.s("image_url")), "level", t.s("level"),
                "category_name", catName(t), "company_name", t.s("company_name"), "work_start", t.s("work_start"), "introduce", t.s("introduce"),
                "city", t.s("city").replace("###", "，"), "star_level", stars(a -> teacherOf(a).equals(id)), "is_guanzhu", follows(uid, id) ? 1 : 0);
    }

    static M courseView(M c, String uid) {
        M k = find(kejian, "id", c.s("kejian_id")), pl = place(c.s("place_id")), t = find(users, "user_id", c.s("teacher_id"));
        List<M> bs = bookings.stream().filter(b -> b.s("course_id").equals(c.s("id"))).collect(Collectors.toList());
        M mine = booking(uid, c.s("id")), v = m("id", c.s("id"), "course_name", k.s("kj_name"), "course_date", c.s("course_date"),
                "course_start_time", c.s("course_start_time"), "course_end_time", c.s("course_end_time"), "course_str", c.s("course_str"),
                "money", c.s("money"), "user_id", t.s("user_id"), "place_id", pl.s("place_id"), "kejian_id", k.s("id"),
                "address", pl.s("address"), "place_name", pl.s("place_name"), "city", pl.s("city"), "area", pl.s("area"),
                "x_seat", pl.s("x_seat"), "y_seat", pl.s("y_seat"), "kj_name", k.s("kj_name"), "kj_content", k.s("kj_content"),
                "nick_name", t.s("nick_name"), "level", t.s("level"), "category_name", catName(t), "company_name", t.s("company_name"),
                "work_start", t.s("work_start"), "introduce", t.s("introduce"), "image_url", url(t.s("image_url")),
                "pingjia_level", stars(a -> a.s("course_id").equals(c.s("id"))),
                "pingjia_num", "" + assess.stream().filter(a -> a.s("course_id").equals(c.s("id"))).count(),
                "join_num", "" + bs.size(), "last_num", "" + (pl.i("x_seat") * pl.i("y_seat") - bs.size()), "server_time", fmt(now()),
                "is_audition", c.i("is_audition"), "is_signup", mine == null ? 0 : 1, "is_guanzhu", follows(uid, t.s("user_id")) ? 1 : 0,
                "auth_status", c.s("auth_status"),
                "ppt_url", k.l("pics").stream().map(x -> m("image_url", url(x.toString()))).collect(Collectors.toList()),
                "place_url", pl.l("pics").stream().map(x -> m("pre_url", url(x.toString()))).collect(Collectors.toList()),
                "user_head", bs.stream().map(b -> m("user_id", b.s("user_id"), "image_url", url(find(users, "user_id", b.s("user_id")).s("image_url"))))
                        .collect(Collectors.toList()));
        if (mine != null) {
            boolean rated = assess.stream().anyMatch(a -> a.s("course_id").equals(c.s("id")) && a.s("user_id").equals(uid));
            v.with("course_status", state(c, mine), "qiandao_status", mine.b("signed") ? "2" : "1", "pinglun_status", rated ? "2" : "1", "tuiding_status", "1");
        }
        return v;
    }

    static M seatView(M c, M mine) {
        M v = courseView(c, null);
        List<String> sold = bookings.stream().filter(b -> b.s("course_id").equals(c.s("id")) && b != mine).map(b -> b.s("seat")).collect(Collectors.toList());
        M s = m("course_id", c.s("id"), "course_name", v.s("course_name"), "money", c.s("money"), "course_date", c.s("course_date"),
                "course_start_time", c.s("course_start_time"), "course_str", c.s("course_str"), "user_id", c.s("teacher_id"),
                "x_seat", v.s("x_seat"), "y_seat", v.s("y_seat"), "address", v.s("address"), "nick_name", v.s("nick_name"));
        return mine == null ? s.with("buy_list", sold) : s.with("solded_list", sold, "selected_already", mine.s("seat"));
    }

    static M kejianView(M k) {
        List<Object> pics = k.l("pics");
        return m("id", k.s("id"), "teacher_id", k.s("teacher_id"), "kj_name", k.s("kj_name"), "kj_content", k.s("kj_content"),
                "kj_url", pics.isEmpty() ? "" : url(String.valueOf(pics.get(0))), "add_time", k.s("add_time"), "is_over", "0",
                "shijiang_status", k.s("shijiang_status"), "zhengshi_status", k.s("zhengshi_status"),
                "shijiang_remark", k.s("shijiang_remark"), "zhengshi_remark", k.s("zhengshi_remark"));
    }

    static M placeView(M p) {
        return m("place_id", p.s("place_id"), "place_name", p.s("place_name"), "address", p.s("address"), "province", p.s("province"),
                "city", p.s("city"), "area", p.s("area"), "x_seat", p.s("x_seat"), "y_seat", p.s("y_seat"),
                "pre_url", p.l("pics").isEmpty() ? "" : url(String.valueOf(p.l("pics").get(0))));
    }

    static M bill(M o) {
        M c = find(courses, "id", o.s("course_id"));
        String type = o.s("type");
        return m("id", o.s("order_id"), "order_id", o.s("order_id"), "title", c == null ? "讲师保证金" : find(kejian, "id", c.s("kejian_id")).s("kj_name"),
                "sub_title", type.equals("refund") ? "退订退款" : type.equals("bond") ? "保证金缴纳" : "课程报名", "bill_type", type.equals("refund") ? "0" : "1",
                "money", o.s("money"), "bill_time", o.s("bill_time"));
    }

    // ---- state helpers ----

    /** 1 refundable, 2 counting down, 3 sign-in window (an hour either side of the start), 4 in class, 5 over, 6 over and rated. */
    static int state(M c, M b) {
        LocalDateTime n = now(), s = start(c);
        if (n.isBefore(s.minusHours(24))) return 1;
        if (n.isBefore(s.minusHours(1))) return 2;
        if (n.isBefore(s.plusHours(1)) && n.isBefore(end(c))) return 3;
        if (n.isBefore(end(c))) return 4;
        return assess.stream().anyMatch(a -> a.s("course_id").equals(c.s("id")) && a.s("user_id").equals(b.s("user_id"))) ? 6 : 5;
    }

    static void checkSeat(M c, String seat) {
        M pl = place(c.s("place_id"));
        need(seat.matches("\\d+\\|\\d+"), "请选择座位");
        String[] rc = seat.split("\\|");
        int r = Integer.parseInt(rc[0]), col = Integer.parseInt(rc[1]);
        need(r >= 1 && r <= pl.i("x_seat") && col >= 1 && col <= pl.i("y_seat"), "座位不存在");
        need(bookings.stream().noneMatch(b -> b.s("course_id").equals(c.s("id")) && b.s("seat").equals(seat)), "该座位已售出，请选择其他座位");
    }

    static void pay(M u, BigDecimal amount) {
        BigDecimal bal = num(u.s("pass_balance"));
        need(bal.compareTo(amount) >= 0, "余额不足，当前余额" + bal.toPlainString() + "元");
        u.put("pass_balance", bal.subtract(amount).toPlainString());
    }

    static M order(String uid, String type, String cid, String money, String seat, String time) {
        M o = m("order_id", id(), "user_id", uid, "type", type, "course_id", cid, "money", money, "seat", seat, "status", "0",
                "order_time", time, "bill_time", time, "remark", "");
        orders.add(o);
        return o;
    }

    static void message(M u, String title, String content) {
        messages.add(m("id", id(), "user_id", u.s("user_id"), "title", title, "content", content, "is_read", "0", "add_time", fmt(now())));
    }

    static boolean matches(M place, M p) {
        String city = p.s("city").replaceAll("市$", "");
        return (city.isEmpty() || place.s("city").equals(city)) && (p.s("area").isEmpty() || place.s("area").equals(p.s("area")));
    }

    static boolean teacherMatches(M t, M p) {
        String city = p.s("city").replaceAll("市$", ""), id = t.s("user_id");
        List<M> where = courses.stream().filter(c -> c.s("teacher_id").equals(id) && approved(c)).map(c -> place(c.s("place_id"))).collect(Collectors.toList());
        return (p.s("category_id").isEmpty() || p.s("category_id").equals(t.s("ca_first_id")))
                && (p.s("se_category_id").isEmpty() || p.s("se_category_id").equals(t.s("ca_second_id")))
                && (city.isEmpty() || Arrays.asList(t.s("city").split("###")).contains(city) || where.stream().anyMatch(x -> x.s("city").equals(city)))
                && (p.s("area").isEmpty() || where.stream().anyMatch(x -> x.s("area").equals(p.s("area"))));
    }

    static boolean used(M pl, LocalDate d, String slot) {
        LocalDateTime s = slotStart(d, slot), e = LocalDateTime.of(d, LocalTime.parse(slot.substring(6)));
        return courses.stream().anyMatch(c -> c.s("place_id").equals(pl.s("place_id")) && start(c).isBefore(e) && s.isBefore(end(c)));
    }

    static Stream<M> myCourses(String uid) {
        return bookings.stream().filter(b -> b.s("user_id").equals(uid)).map(b -> find(courses, "id", b.s("course_id")))
                .sorted(Comparator.comparing(c -> c.s("course_start_time")));
    }

    static Stream<M> upcoming() {
        return sorted(courses, c -> approved(c) && now().isBefore(end(c)), "course_start_time", false).stream();
    }

    static List<M> view(Stream<M> cs, String uid) {
        return cs.map(c -> courseView(c, uid)).collect(Collectors.toList());
    }

    static List<M> sorted(List<M> l, Predicate<M> f, String key, boolean desc) {
        Comparator<M> by = Comparator.comparing(x -> x.s(key));
        return l.stream().filter(f).sorted(desc ? by.reversed() : by).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> l, M p) {
        if (p.s("start").isEmpty() || p.i("limit") <= 0) return l;
        int n = p.i("limit"), from = Math.min(l.size(), p.i("start") * n);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    static String stars(Predicate<M> which) {
        OptionalDouble a = assess.stream().filter(which).mapToDouble(x -> Double.parseDouble(x.s("star_level"))).average();
        return a.isPresent() ? "" + Math.round(a.getAsDouble() * 2) / 2.0 : "0";
    }

    static String teacherOf(M assessment) {
        M c = find(courses, "id", assessment.s("course_id"));
        return c == null ? "" : c.s("teacher_id");
    }

    static String catName(M u) {
        for (M c : cats) {
            for (M s : c.<M>l("se_list")) if (s.s("se_category_id").equals(u.s("ca_second_id"))) return s.s("se_name");
            if (c.s("category_id").equals(u.s("ca_first_id"))) return c.s("name");
        }
        return "";
    }

    static boolean follows(String uid, String tid) {
        return follows.stream().anyMatch(f -> f.s("user_id").equals(uid) && f.s("teacher_id").equals(tid));
    }

    static boolean approved(M c) {
        return c.s("auth_status").equals("1");
    }

    static M booking(String uid, String cid) {
        return bookings.stream().filter(b -> b.s("user_id").equals(uid) && b.s("course_id").equals(cid)).findFirst().orElse(null);
    }

    static M user(String id) {
        M u = find(users, "user_id", id);
        need(u != null, id.isEmpty() ? "请先登录" : "用户不存在");
        return u;
    }

    static M teacher(String id) {
        M t = find(users, "user_id", id);
        need(t != null && t.s("is_teacher").equals("1"), "讲师不存在");
        return t;
    }

    static M course(String id) {
        M c = find(courses, "id", id);
        need(c != null, "课程不存在");
        return c;
    }

    static M place(String id) {
        M p = find(places, "place_id", id);
        need(p != null, "场地不存在");
        return p;
    }

    static M find(List<M> l, String k, String v) {
        return l.stream().filter(x -> x.s(k).equals(v)).findFirst().orElse(null);
    }

    static void times(M c, LocalDate d, String slot) {
        times(c, slotStart(d, slot), LocalDateTime.of(d, LocalTime.parse(slot.substring(6))));
    }

    static void times(M c, LocalDateTime s, LocalDateTime e) {
        c.with("course_date", s.toLocalDate().toString(), "course_start_time", fmt(s), "course_end_time", fmt(e), "course_str", s.toLocalTime() + "-" + e.toLocalTime());
    }

    static LocalDateTime slotStart(LocalDate d, String slot) {
        return LocalDateTime.of(d, LocalTime.parse(slot.substring(0, 5)));
    }

    static LocalDateTime start(M c) {
        return LocalDateTime.parse(c.s("course_start_time"), F);
    }

    static LocalDateTime end(M c) {
        return LocalDateTime.parse(c.s("course_end_time"), F);
    }

    /** "201706", "2017-06" or "2017-6" as "2017-06". */
    static String month(String s) {
        String[] p = s.split("\\D+");
        need(s.matches("\\d{6}") || p.length >= 2, "日期格式不正确");
        return p.length >= 2 ? String.format("%s-%02d", p[0], Integer.parseInt(p[1])) : s.substring(0, 4) + "-" + s.substring(4, 6);
    }

    /** "20170605", "2017-06-05" or "2017-6-5" as "2017-06-05". */
    static String day(String s) {
        String[] p = s.split("\\D+");
        need(s.matches("\\d{8}") || p.length >= 3, "日期格式不正确");
        return p.length >= 3 ? String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]))
                : s.substring(0, 4) + "-" + s.substring(4, 6) + "-" + s.substring(6, 8);
    }

    static BigDecimal num(String s) {
        String d = s.replaceAll("[^0-9.]", "");
        return (d.matches("\\d+(\\.\\d+)?") ? new BigDecimal(d) : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    static String url(String name) {
        return name.isEmpty() || name.startsWith("http") ? name : FILES + name;
    }

    static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String fmt(LocalDateTime t) {
        return t.format(F);
    }

    static String id() {
        return "" + ++seq;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    static M ok(String msg, Object list) {
        M r = m("code", 200, "message", msg.isEmpty() ? "成功" : msg, "data", m("list", list == null ? new M() : list));
        if (list instanceof List) r.put("count", ((List<?>) list).size());
        return r;
    }

    static void need(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    static M m(Object... kv) {
        return new M().with(kv);
    }

    static class Fail extends RuntimeException {
        final int http;

        Fail(String msg) {
            this(msg, 200);
        }

        Fail(String msg, int http) {
            super(msg);
            this.http = http;
        }
    }

    static class M extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean b(String k) {
            return Boolean.TRUE.equals(get(k));
        }

        @SuppressWarnings("unchecked")
        <T> List<T> l(String k) {
            Object v = get(k);
            return v instanceof List ? (List<T>) v : new ArrayList<>();
        }

        M with(Object... kv) {
            for (int j = 0; j < kv.length; j += 2) put((String) kv[j], kv[j + 1]);
            return this;
        }
    }

    /** A small JSON reader (objects as M, arrays as ArrayList, integers as Long) and writer. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object read() {
            ws();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                i++;
                M o = new M();
                List<Object> a = new ArrayList<>();
                ws();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '{') {
                            String k = (String) read();
                            ws();
                            i++;
                            o.put(k, read());
                        } else a.add(read());
                        ws();
                    } while (s.charAt(i++) == ',');
                }
                return c == '{' ? o : a;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; b.append(c))
                    if (c == '\\') {
                        c = s.charAt(i++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        } else if ("nrtbf".indexOf(c) >= 0) c = "\n\r\t\b\f".charAt("nrtbf".indexOf(c));
                    }
                return b.toString();
            }
            int j = i;
            while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(j, i);
            return w.equals("null") ? null : w.equals("true") || w.equals("false") ? (Object) Boolean.valueOf(w)
                    : w.matches("-?\\d+") ? (Object) Long.valueOf(w) : Double.valueOf(w);
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        static void write(Object o, StringBuilder b) {
            if (o == null || o instanceof Number || o instanceof Boolean) b.append(o);
            else if (o instanceof Map) {
                b.append('{');
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (b.charAt(b.length() - 1) != '{') b.append(',');
                    write(e.getKey().toString(), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                for (Object e : (Collection<?>) o) {
                    if (b.charAt(b.length() - 1) != '[') b.append(',');
                    write(e, b);
                }
                b.append(']');
            } else {
                b.append('"');
                for (char c : o.toString().toCharArray())
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                b.append('"');
            }
        }
    }
}
