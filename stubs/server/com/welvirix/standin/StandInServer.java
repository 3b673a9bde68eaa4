// Stand-in for the app's servers (api.example, apihost.example, app-host.example, tuition.example):
// a small JDK-only HTTP and HTTPS server on 127.0.0.1:80 and :443. Every reply is computed from
// stubs/data/standin.txt, the files under stubs/files/ and what earlier requests stored (in memory).
package com.welvirix.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    static final String NEERTHA_API = "/apps/neertha-api/index.php/api/", QUIZ_API = "/apps/quiz-api/index.php/api/";
    static final String JSON = "application/json; charset=UTF-8", TEXT = "text/plain; charset=UTF-8";
    // Message texts the app compares with (its utill.Constant values)
    static final String INSERT_SUCCESS = "Student Registration Success", INSERT_FAILED = "Please Try Again Later",
            EXISTS_USER = "Student Already Exisist", INVALIDATE_LOGIN = "invalid login", NO_QUESTION = "No question",
            NO_PAPERS = "No papers", SUBMIT_SUCCESS = "Data Inserted Successfully", SUBMIT_FAILED = "Try Again";

    record Reply(int code, String type, byte[] body) {}

    private static boolean started;
    private static Path dir;
    /** Data file sections by name; each row maps column name to value. Requests add rows here. */
    private static final Map<String, List<Map<String, String>>> db = new HashMap<>();
    /** Uploaded files by "folder/name". */
    private static final Map<String, byte[]> uploads = new HashMap<>();

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void startOnce() {
        if (started) return;
        try {
            dir = Paths.get(System.getProperty("standin.dir", "stubs"));
            load(dir.resolve("data/standin.txt"));
            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("standin.keystore", "target/standin/server.p12")))) {
                ks.load(in, pw);
            }
            // The JDK's own TLS, also when another provider (Conscrypt under Robolectric) comes first
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);

            InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
            HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
            var pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            });
            for (HttpServer s : new HttpServer[]{http, https}) {
                s.createContext("/", StandInServer::handle);
                s.setExecutor(pool);
            }
            // Started from a daemon thread, whose daemon status the servers' own threads inherit,
            // so the server never keeps a test JVM alive
            Thread starter = new Thread(() -> {
                http.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Runs the server as its own process until killed. */
    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("Stand-in server on 127.0.0.1:80 (http) and 127.0.0.1:443 (https)");
        new CountDownLatch(1).await();
    }

    static void load(Path file) throws Exception {
        List<Map<String, String>> section = null;
        String[] cols = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                section = rows(line.substring(1, line.indexOf(']')));
                cols = null;
                continue;
            }
            String[] v = line.split("\\|", -1);
            if (cols == null) {
                cols = v;
                continue;
            }
            if (v.length != cols.length) throw new IllegalArgumentException(file + ": wrong number of fields: " + line);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < v.length; i++) row.put(cols[i], v[i]);
            section.add(row);
        }
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            Reply r;
            try {
                byte[] body = ex.getRequestBody().readAllBytes();
                synchronized (db) {
                    r = route(ex, body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                r = new Reply(500, TEXT, "Server error".getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Reply route(HttpExchange ex, byte[] body) throws Exception {
        String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath();
        String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        Map<String, String> f = form(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) f.putAll(form(new String(body, StandardCharsets.UTF_8)));
        if (type.startsWith("multipart/form-data")) f = multipart(type, body);

        if (p.startsWith(NEERTHA_API)) return api(m, p.substring(NEERTHA_API.length()).split("/"), f);
        if (p.startsWith(QUIZ_API)) return api(m, p.substring(QUIZ_API.length()).split("/"), f);
        if (p.equals("/Tution/submitPaper.php") && m.equals("POST")) {
            if (f.getOrDefault("paper_id", "").isEmpty()) return text(200, SUBMIT_FAILED);
            rows("submissions").add(f);
            return text(200, SUBMIT_SUCCESS);
        }
        if (m.equals("GET")) {
            if (p.startsWith("/neertha_app/uploads/")) return file(p.substring("/neertha_app/uploads/".length()));
            if (p.startsWith("/smartuitiondashboard/mcq_images/")) return file("mcq_images/" + p.substring("/smartuitiondashboard/mcq_images/".length()));
            if (p.startsWith("/apps/api/public/")) return file("profile_IMG/" + p.substring("/apps/api/public/".length()));
        }
        return notFound();
    }

    /** s = path after the API base, e.g. [Quiz_winners, load, 2]; f = query and form fields. */
    static Reply api(String m, String[] s, Map<String, String> f) throws Exception {
        if (s.length < 2) return notFound();
        // Method, controller/action, and the number of path arguments after them
        switch (m + " " + s[0] + "/" + s[1] + "/" + (s.length - 2)) {
            case "GET Paper/load/0": return papers("model_papers", f.get("exam"));
            case "GET Past_paper/load/0": return papers("past_papers", f.get("exam"));
            case "GET Past_paper/exams/0":
                return json(200, rows("past_papers").stream().map(r -> r.get("P_exam")).distinct().collect(Collectors.toList()));
            case "GET Short_puestion/load/0": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : where("short_questions", "P_ID", f.get("pid")))
                    list.add(pick(r, "question", "s_h_ID", "answer", "question_imag", "explanation_img", "P_ID"));
                return list.isEmpty() ? message(404, NO_QUESTION) : json(200, list);
            }
            case "GET Time_table/load/0": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("time_table"))
                    list.add(pick(r, "day", "date", "month", "institute_name", "time", "location", "location_description"));
                return json(200, list);
            }
            case "GET Result/load/0": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("results")) list.add(pick(r, "result_image", "P_year"));
                return json(200, list);
            }
            case "GET Quiz/exams_active/0": {
                List<Map<String, String>> active = where("quizzes", "active", "yes");
                return active.isEmpty() ? message(404, "No active quiz") : json(200, quiz(active.get(0)));
            }
            case "GET Quiz/exams/0": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rows("quizzes")) list.add(quiz(r));
                return json(200, list);
            }
            case "POST QuizUser/add/0":
            case "POST QuizUser/done/0": {
                if (!isInt(f.get("quizId")) || !isInt(f.get("userId"))) return message(400, INSERT_FAILED);
                rows("quiz_users").add(row("quiz_ID", f.get("quizId"), "user_id", f.get("userId"), "state", s[1].equals("add") ? "started" : "done"));
                return message(200, "Success");
            }
            case "GET QuizUser/check/2": {
                boolean started = rows("quiz_users").stream().anyMatch(r -> r.get("quiz_ID").equals(s[2]) && r.get("user_id").equals(s[3]));
                return text(200, String.valueOf(started));
            }
            case "POST Quiz_result/result/0": {
                if (!isInt(f.get("qid")) || !isInt(f.get("sid")) || !isInt(f.get("result")) || !f.getOrDefault("time", "").matches("\\d+"))
                    return message(400, INSERT_FAILED);
                rows("quiz_results").add(row("quiz_ID", f.get("qid"), "user_id", f.get("sid"), "result", f.get("result"), "time", f.get("time")));
                return message(200, "Success");
            }
            case "GET Quiz_winners/load/1": return winners(s[2]);
            case "POST App_user/login/0": {
                for (Map<String, String> u : rows("users"))
                    if (u.get("user_name").equals(f.get("name")) && u.get("password").equals(f.get("password"))) return json(200, user(u));
                return message(401, INVALIDATE_LOGIN);
            }
            case "POST App_user/create/0": {
                String name = f.getOrDefault("user_name", ""), contact = f.getOrDefault("contact_nu", "");
                if (name.isEmpty() || f.getOrDefault("password", "").isEmpty()) return message(200, INSERT_FAILED);
                if (!where("users", "user_name", name).isEmpty() || !where("users", "contact_nu", contact).isEmpty())
                    return message(200, EXISTS_USER);
                int id = rows("users").stream().mapToInt(u -> Integer.parseInt(u.get("id"))).max().orElse(0) + 1;
                rows("users").add(row("id", String.valueOf(id), "user_name", name, "password", f.get("password"),
                        "email", f.getOrDefault("email", ""), "contact_nu", contact, "address", f.getOrDefault("address", ""), "image", ""));
                return message(200, INSERT_SUCCESS);
            }
            case "POST App_user/checkMobile/0":
                return message(200, where("users", "contact_nu", f.get("mobile")).isEmpty() ? INVALIDATE_LOGIN : EXISTS_USER);
            case "GET App_user/load/0": {
                List<Map<String, String>> u = where("users", "id", f.get("id"));
                return u.isEmpty() ? message(404, "No user") : json(200, user(u.get(0)));
            }
            case "POST App_user/usersedit/0": {
                List<Map<String, String>> u = where("users", "id", f.get("user_id"));
                if (u.isEmpty()) return message(404, "No user");
                if (!f.containsKey("@file")) return message(400, "No file");
                String name = "user" + f.get("user_id") + "_" + f.get("@filename").replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put("profile_IMG/" + name, f.get("@file").getBytes(StandardCharsets.ISO_8859_1));
                u.get(0).put("image", name);
                return message(200, "Success");
            }
            case "GET Mcq/load/0": return mcqs(where("mcq", "P_ID", f.get("pid")));
            case "GET Quiz_mcq/load/0": return mcqs(where("quiz_mcq", "quiz_ID", f.get("qid")));
            default: return notFound();
        }
    }

    static Reply papers(String section, String exam) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : where(section, "P_exam", exam))
            list.add(pick(r, "#P_ID", "P_name", "paper_type", "P_pdf_path", "#P_time_hours", "#P_time_minutes",
                    "P_category", "P_exam", "P_publish_date", "P_year"));
        return list.isEmpty() ? message(404, NO_PAPERS) : json(200, list);
    }

    static Reply mcqs(List<Map<String, String>> rows) {
        if (rows.isEmpty()) return json(200, NO_QUESTION);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> r : rows)
            list.add(pick(r, "question_number", "question", "answer1", "answer2", "answer3", "answer4", "answer5", "correct_answer",
                    "question_img", "answers_img", "explanation_img"));
        return json(200, list);
    }

    /** Results of one quiz, best first: most answered right, then least time. */
    static Reply winners(String quizId) {
        int questions = where("quiz_mcq", "quiz_ID", quizId).size();
        List<Map<String, String>> results = new ArrayList<>(where("quiz_results", "quiz_ID", quizId));
        results.sort(Comparator.comparingInt((Map<String, String> r) -> -Integer.parseInt(r.get("result")))
                .thenComparingLong(r -> Long.parseLong(r.get("time"))));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            Map<String, String> r = results.get(i);
            List<Map<String, String>> u = where("users", "id", r.get("user_id"));
            double marks = questions == 0 ? 0 : Integer.parseInt(r.get("result")) * 100.0 / questions;
            list.add(obj("name", u.isEmpty() ? "" : u.get(0).get("user_name"), "image", u.isEmpty() ? "" : u.get(0).get("image"),
                    "marks", String.valueOf(marks), "place", i < 3 ? i + 1 : 0, "time", r.get("time")));
        }
        return json(200, list);
    }

    static Map<String, Object> quiz(Map<String, String> r) {
        return pick(r, "#quiz_ID", "title", "date");
    }

    static Map<String, Object> user(Map<String, String> r) {
        return pick(r, "#id", "user_name", "email", "contact_nu", "address", "image");
    }

    /** A stored file, uploads first; "folder/name". */
    static Reply file(String rel) throws Exception {
        String[] s = rel.split("/");
        if (s.length != 2 || s[0].startsWith(".") || s[1].startsWith(".")) return notFound();
        byte[] b = uploads.get(rel);
        Path f = dir.resolve("files").resolve(s[0]).resolve(s[1]);
        if (b == null && Files.isRegularFile(f)) b = Files.readAllBytes(f);
        if (b == null) return notFound();
        String name = s[1].toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, type, b);
    }

    // ---- data helpers

    static List<Map<String, String>> rows(String section) {
        return db.computeIfAbsent(section, k -> new ArrayList<>());
    }

    static List<Map<String, String>> where(String section, String column, String value) {
        return rows(section).stream().filter(r -> r.get(column).equals(value)).collect(Collectors.toList());
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The named columns of a row; a key written "#key" is sent as a number. */
    static Map<String, Object> pick(Map<String, String> r, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            if (k.startsWith("#")) m.put(k.substring(1), Long.parseLong(r.get(k.substring(1))));
            else m.put(k, r.get(k));
        }
        return m;
    }

    static boolean isInt(String s) {
        return s != null && s.matches("-?\\d{1,9}");
    }

    // ---- request bodies

    static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** Text parts by name (UTF-8); the file part's bytes (as ISO-8859-1 chars) under "@file", its name under "@filename". */
    static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> m = new LinkedHashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return m;
        // ISO-8859-1 maps each byte to one char, so binary parts survive the round trip
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                m.put("@file", data);
                m.put("@filename", file.group(1).isEmpty() ? "upload" : file.group(1));
            } else if (name.find()) {
                m.put(name.group(1), new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    // ---- replies

    static Reply notFound() {
        return text(404, "Not found");
    }

    static Reply text(int code, String s) {
        return new Reply(code, TEXT, s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply message(int code, String message) {
        return json(code, obj("message", message));
    }

    static Reply json(int code, Object o) {
        return new Reply(code, JSON, json(o).getBytes(StandardCharsets.UTF_8));
    }

    /** JSON text of a Map, Collection, Number, Boolean, null or (as a string) anything else. */
    static String json(Object o) {
        if (o == null) return "null";
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        if (o instanceof Map<?, ?> map) {
            return map.entrySet().stream().map(e -> json(e.getKey().toString()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (o instanceof Collection<?> c) return c.stream().map(StandInServer::json).collect(Collectors.joining(",", "[", "]"));
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : o.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}
