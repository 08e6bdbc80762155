// Small working replacement of the content server's storage: tables of JSON rows loaded from data/*.json, changed by requests.
package com.smart.cmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class Store {
    static final int PAGE = 8;

    final File dir;
    final File uploadDir;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** 关系：kind|table|id|uid（点赞、收藏、关注、投票…） */
    final Set<String> rel = new HashSet<>();
    /** 手机号 -> 验证码 */
    final Map<String, String> codes = new HashMap<>();
    /** sid -> uid */
    final Map<String, Integer> sessions = new HashMap<>();

    Store(File dir) throws IOException {
        this.dir = dir;
        uploadDir = Files.createTempDirectory("cms-uploads").toFile();
        uploadDir.deleteOnExit();
        load();
    }

    /** 丢掉请求留下的状态，重新读入种子数据 */
    void load() throws IOException {
        tables.clear();
        rel.clear();
        codes.clear();
        sessions.clear();
        File[] fs = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (fs == null || fs.length == 0) throw new IOException("no seed data in " + dir.getAbsolutePath());
        Arrays.sort(fs);
        for (File f : fs) {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            // 种子里的时间以 _timebase 为“今天”，加载时平移到当前时间
            long shift = root.has("_timebase") ? now() - root.get("_timebase").getAsLong() : 0;
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> rows = t(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(shift(r.getAsJsonObject(), shift));
            }
        }
    }

    private static JsonObject shift(JsonObject o, long shift) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (shift != 0 && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                long t = v.getAsLong();
                if (t > 1000000000L && t < 4000000000L) e.setValue(new com.google.gson.JsonPrimitive(t + shift));
            }
        }
        return o;
    }

    List<JsonObject> t(String name) {
        List<JsonObject> l = tables.get(name);
        if (l == null) {
            l = new java.util.concurrent.CopyOnWriteArrayList<>(); // tests read rows while requests change them
            tables.put(name, l);
        }
        return l;
    }

    JsonObject byId(String table, int id) {
        for (JsonObject o : t(table)) if (i(o, "id") == id) return o;
        return null;
    }

    JsonObject first(String table, Predicate<JsonObject> p) {
        for (JsonObject o : t(table)) if (p.test(o)) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    int nextId(String table) {
        int max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, i(o, "id"));
        return max + 1;
    }

    JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        t(table).add(row);
        return row;
    }

    /** 按 id 倒序，取 id 小于游标（游标 <= 0 表示第一页）的 PAGE 条 */
    static List<JsonObject> page(List<JsonObject> rows, int cursor) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort((a, b) -> i(b, "id") - i(a, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            if (cursor > 0 && i(o, "id") >= cursor) continue;
            out.add(o);
            if (out.size() == PAGE) break;
        }
        return out;
    }

    boolean has(String kind, String table, int id, int uid) {
        return rel.contains(kind + "|" + table + "|" + id + "|" + uid);
    }

    /** 设置或撤销一条关系，返回是否有变化 */
    boolean set(String kind, String table, int id, int uid, boolean on) {
        String k = kind + "|" + table + "|" + id + "|" + uid;
        return on ? rel.add(k) : rel.remove(k);
    }

    int count(String kind, String table, int id) {
        String pre = kind + "|" + table + "|" + id + "|";
        int n = 0;
        for (String k : rel) if (k.startsWith(pre)) n++;
        return n;
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return (int) e.getAsDouble();
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static void add(JsonObject o, String k, int d) {
        o.addProperty(k, i(o, k) + d);
    }

    static JsonArray arr(String... v) {
        JsonArray a = new JsonArray();
        for (String s : v) a.add(s);
        return a;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String md5hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
