// Small working replacement of the content server's API: the path table, one small handler per kind of operation.
package com.smart.cmsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.cmsserver.CmsServer.Req;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static com.smart.cmsserver.Store.i;
import static com.smart.cmsserver.Store.now;
import static com.smart.cmsserver.Store.s;

class Routes {
    interface Handler {
        Object handle(Req q);
    }

    /** 业务上的拒绝：变成 {status:0, message} */
    static final class Fail extends RuntimeException {
        Fail(String m) {
            super(m, null, false, false);
        }
    }

    private final CmsServer srv;
    private final Store db;
    private final Map<String, Handler> map = new HashMap<>();
    private final Random rnd = new Random();

    Routes(CmsServer srv) {
        this.srv = srv;
        this.db = srv.store;
        app();
        account();
        news();
        member();
        live();
        zone();
        life();
        politicsAndHelp();
        publish();
        services();
        volunteer();
        votesAndQuiz();
        uploads();
    }

    Handler get(String key) {
        Handler h = map.get(key);
        if (h == null) return null;
        return q -> {
            try {
                return h.handle(q);
            } catch (Fail f) {
                return fail(f.getMessage());
            }
        };
    }

    private void r(Handler h, String... paths) {
        for (String p : paths) map.put(p.toLowerCase(Locale.ROOT), h);
    }

    // ---------------------------------------------------------------- envelope

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.put("message", "成功");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok() {
        return ok(null);
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("message", msg);
        return m;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String n = (String) kv[k];
            if (v instanceof JsonElement) o.add(n, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(n, (Number) v);
            else if (v instanceof Boolean) o.addProperty(n, (Boolean) v);
            else if (v instanceof List) o.add(n, arr((List<?>) v));
            else o.addProperty(n, v == null ? null : v.toString());
        }
        return o;
    }

    static JsonArray arr(List<?> l) {
        JsonArray a = new JsonArray();
        for (Object o : l) {
            if (o instanceof JsonElement) a.add((JsonElement) o);
            else if (o instanceof Number) a.add((Number) o);
            else a.add(String.valueOf(o));
        }
        return a;
    }

    // ---------------------------------------------------------------- users

    JsonObject me(Req q) {
        Integer uid = db.sessions.get(q.s("sid"));
        return uid == null ? null : db.byId("users", uid);
    }

    int uid(Req q) {
        JsonObject u = me(q);
        return u == null ? 0 : i(u, "id");
    }

    JsonObject need(Req q) {
        JsonObject u = me(q);
        if (u == null) throw new Fail("请先登录");
        return u;
    }

    JsonObject row(String table, int id) {
        JsonObject o = db.byId(table, id);
        if (o == null) throw new Fail("无数据");
        return o;
    }

    /** 带上当前用户状态的副本 */
    JsonObject view(String table, JsonObject row, int uid) {
        JsonObject o = row.deepCopy();
        int id = i(row, "id");
        switch (table) {
            case "comments":
            case "replies":
                o.addProperty("isdigg", db.has("digg", table, id, uid) ? 1 : 0);
                o.addProperty("isself", uid != 0 && i(row, "uid") == uid ? 1 : 0);
                if (table.equals("comments")) o.addProperty("replys", db.where("replies", r -> i(r, "commentid") == id).size());
                break;
            case "zones":
                o.addProperty("isdigg", db.has("digg", table, id, uid) ? 1 : 0);
                o.addProperty("replys", comments("zones", id).size());
                o.addProperty("comment", comments("zones", id).size());
                break;
            case "politics":
            case "helps":
                o.addProperty("isdigg", db.has("digg", table, id, uid) ? 1 : 0);
                o.addProperty("isfav", db.has("fav", table, id, uid) ? 1 : 0);
                o.addProperty("isfollow", db.has("follow", table, id, uid) ? 1 : 0);
                o.addProperty("isself", uid != 0 && i(row, "userid") == uid ? 1 : 0);
                break;
            case "publishers":
                o.addProperty("isFollow", db.has("follow", table, id, uid) ? 1 : 0);
                o.addProperty("follow", db.has("follow", table, id, uid) ? 1 : 0);
                o.addProperty("publishs", db.where("news", n -> i(n, "publishid") == id).size());
                break;
            case "news":
                o.addProperty("selfdigg", db.has("digg", table, id, uid) ? 1 : 0);
                o.addProperty("comment", comments("news", id).size());
                break;
            case "sides":
            case "newsides":
                o.addProperty("replys", comments(table, id).size());
                break;
            default:
        }
        return o;
    }

    List<JsonObject> views(String table, List<JsonObject> rows, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(view(table, o, uid));
        return out;
    }

    JsonObject userInfo(JsonObject u, String sid) {
        return obj("uid", i(u, "id"), "sid", sid, "name", s(u, "name"), "pwd", s(u, "pwd"), "nick", s(u, "nick"),
                "userface", s(u, "userface"), "sex", s(u, "sex"), "mail", s(u, "mail"), "mobile", s(u, "mobile"),
                "ismobilerz", s(u, "mobile").isEmpty() ? 0 : 1, "groupid", i(u, "groupid"), "agent", s(u, "agent"));
    }

    Object login(JsonObject u) {
        String sid = Store.md5hex("sid" + i(u, "id") + System.nanoTime() + rnd.nextInt());
        db.sessions.put(sid, i(u, "id"));
        int id = i(u, "id");
        return ok(obj("integral", i(u, "integral"), "zyz", db.first("volunteers", v -> i(v, "uid") == id) != null ? 1 : 0,
                "fpr", db.first("supports", v -> i(v, "uid") == id) != null ? 1 : 0,
                "bfpr", db.first("targets", v -> i(v, "uid") == id) != null ? 1 : 0,
                "groupid", i(u, "groupid"), "sid", sid));
    }

    void checkCode(String phone, String code) {
        if (phone.isEmpty() || !code.equals(db.codes.get(phone))) throw new Fail("验证码错误");
        db.codes.remove(phone);
    }

    int points(JsonObject u, int value, String why) {
        Store.add(u, "integral", value);
        db.insert("credits", obj("uid", i(u, "id"), "description", why, "time", now(), "type", value >= 0 ? "1" : "2", "value", value));
        return value;
    }

    // ---------------------------------------------------------------- generic kinds

    /** 列表：filters 为 "参数" 或 "参数:字段"；参数为空或 0 时不过滤；cursor 为“上一页最后一条 id”的参数名 */
    Handler list(String table, String cursor, String... filters) {
        return q -> ok(views(table, Store.page(filter(table, q, filters), cursor == null ? 0 : q.i(cursor)), uid(q)));
    }

    List<JsonObject> filter(String table, Req q, String... filters) {
        return db.where(table, o -> {
            for (String f : filters) {
                String[] pf = f.split(":");
                String v = q.s(pf[0]);
                if (v.isEmpty() || v.equals("0")) continue;
                if (!v.equals(s(o, pf.length > 1 ? pf[1] : pf[0]))) return false;
            }
            return true;
        });
    }

    /** 整张目录表（不分页） */
    Handler all(String table, String... filters) {
        return q -> ok(views(table, filter(table, q, filters), uid(q)));
    }

    Handler detail(String table, String idParam) {
        return q -> ok(view(table, row(table, q.i(idParam)), uid(q)));
    }

    Handler search(String table, String keyParam, String cursor, String... fields) {
        return q -> {
            String key = q.s(keyParam).trim().toLowerCase(Locale.ROOT);
            List<JsonObject> hit = db.where(table, o -> {
                for (String f : fields) if (!key.isEmpty() && s(o, f).toLowerCase(Locale.ROOT).contains(key)) return true;
                return false;
            });
            return ok(views(table, Store.page(hit, cursor == null ? 0 : q.i(cursor)), uid(q)));
        };
    }

    /** 点赞/收藏/关注：type=1 设置，0 撤销；counter 为条目上的计数字段；typeid 非负时记入“我的”列表 */
    Handler toggle(String kind, String table, String counter, int typeid) {
        return q -> {
            JsonObject u = need(q);
            int id = q.i("id");
            JsonObject o = row(table, id);
            boolean on = !q.has("type") || q.i("type") == 1;
            if (db.set(kind, table, id, i(u, "id"), on) && counter != null) Store.add(o, counter, on ? 1 : -1);
            if (typeid >= 0) track(u, kind, typeid, o, on);
            return ok(0);
        };
    }

    /** 浏览：计数，登录用户记入浏览历史 */
    Handler viewed(String table, int typeid) {
        return q -> {
            JsonObject o = row(table, q.i("id"));
            Store.add(o, "hits", 1);
            JsonObject u = me(q);
            if (u != null && typeid >= 0) track(u, "view", typeid, o, true);
            return ok(obj("hits", i(o, "hits"), "integral", 0));
        };
    }

    /** 分享：计数，首次分享奖励积分（BaseInfoPoint.data） */
    Handler shared(String table) {
        return q -> {
            JsonObject o = row(table, q.i("id"));
            Store.add(o, "share", 1);
            JsonObject u = me(q);
            if (u == null || !db.set("share", table, i(o, "id"), i(u, "id"), true)) return ok(0);
            return ok(points(u, 2, "分享"));
        };
    }

    void track(JsonObject u, String kind, int typeid, JsonObject o, boolean on) {
        int uid = i(u, "id");
        int tid = i(o, "id");
        db.t("actions").removeIf(a -> i(a, "uid") == uid && s(a, "kind").equals(kind) && i(a, "typeid") == typeid && i(a, "targetid") == tid);
        if (!on) return;
        JsonElement imgs = o.has("imgs") ? o.get("imgs") : Store.arr();
        db.insert("actions", obj("uid", uid, "kind", kind, "typeid", typeid, "targetid", tid,
                "title", s(o, "title").isEmpty() ? s(o, "content") : s(o, "title"), "targetimgs", imgs,
                "replys", i(o, "comment"), "diggs", i(o, "diggs"), "verify", 1, "isdigg", db.has("digg", table(typeid), tid, uid) ? 1 : 0,
                "ctype", i(o, "ctype"), "content", s(o, "des"), "time", now()));
    }

    List<JsonObject> comments(String target, int id) {
        return db.where("comments", c -> s(c, "target").equals(target) && i(c, "tid") == id);
    }

    Handler commentList(String target) {
        return q -> ok(views("comments", Store.page(comments(target, q.i("id")), q.i("plid")), uid(q)));
    }

    /** 发表评论：content 必填；typeid 非负时记入“我的评论” */
    Handler comment(String target, int typeid, String contentKey) {
        return q -> {
            JsonObject u = need(q);
            String content = q.s(contentKey).trim();
            if (content.isEmpty()) throw new Fail("评论内容不能为空");
            JsonObject o = row(target, q.i("id"));
            JsonObject c = db.insert("comments", obj("target", target, "tid", i(o, "id"), "uid", i(u, "id"),
                    "username", s(u, "nick"), "userface", s(u, "userface"), "content", content, "time", now(),
                    "diggs", 0, "replys", 0, "imgs", split(q.s("photos"))));
            Store.add(o, "comment", 1);
            if (typeid >= 0) {
                db.insert("actions", obj("uid", i(u, "id"), "kind", "comment", "typeid", typeid,
                        "targetid", i(o, "id"), "title", s(o, "title").isEmpty() ? s(o, "content") : s(o, "title"),
                        "targetimgs", o.has("imgs") ? o.get("imgs") : Store.arr(), "ctype", i(o, "ctype"),
                        "content", content, "commentid", i(c, "id"), "verify", 1, "time", now()));
            }
            return ok(0);
        };
    }

    /** 新建一条记录：复制请求里除鉴权外的字段，带上发布人 */
    JsonObject create(String table, Req q, JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : q.p.entrySet()) {
            String k = e.getKey();
            if (k.equals("uuid") || k.equals("apitoken") || k.equals("time") || k.equals("sid") || k.equals("id")) continue;
            o.addProperty(k, e.getValue());
        }
        if (u != null) {
            o.addProperty("uid", i(u, "id"));
            o.addProperty("userid", i(u, "id"));
            o.addProperty("username", s(u, "nick"));
            o.addProperty("userface", s(u, "userface"));
        }
        o.addProperty("time", now());
        o.addProperty("addtime", now());
        return db.insert(table, o);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> split(String s) {
        List<String> l = new ArrayList<>();
        for (String p : s.split(",")) if (!p.trim().isEmpty()) l.add(p.trim());
        return l;
    }

    List<JsonObject> mine(String table, Req q, String field) {
        int uid = i(need(q), "id");
        return db.where(table, o -> i(o, field) == uid);
    }

    // ---------------------------------------------------------------- app

    private void app() {
        r(q -> ok(CmsServer.rc4hex(srv.token, CmsServer.RC4_KEY)), "app/getapitoken");
        r(q -> ok(obj("share", srv.base + "/page", "upload", srv.base, "rmtlist", srv.base, "rmtupload", srv.base)), "app/getotherinterface");
        r(all("startimgs"), "app/getstartimgs");
        r(q -> ok(db.t("appversion").get(0)), "app/getappversion");
        r(q -> ok(db.t("appconfig").get(0)), "app/getispale", "app/getisopenvc");
        r(q -> ok(db.t("agreements").get(0).get("useragreement")), "user/getuseragreement");
        r(q -> ok(db.t("agreements").get(0).get("userprivacy")), "user/getuserprivacy");
    }

    // ---------------------------------------------------------------- account

    private void account() {
        r(q -> {
            String phone = q.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            String code = String.format("%06d", rnd.nextInt(1000000));
            db.codes.put(phone, code);
            Map<String, Object> m = ok();
            m.put("message", "验证码已发送");
            return m;
        }, "user/getphonechecknum");
        r(q -> {
            String phone = q.s("phone");
            checkCode(phone, q.s("code"));
            if (db.first("users", u -> s(u, "mobile").equals(phone) || s(u, "name").equals(q.s("name"))) != null)
                throw new Fail("该手机号或用户名已注册");
            if (q.s("pwd").isEmpty()) throw new Fail("请输入密码");
            JsonObject u = db.insert("users", obj("name", q.s("name").isEmpty() ? phone : q.s("name"), "pwd", q.s("pwd"),
                    "nick", q.s("name").isEmpty() ? phone : q.s("name"), "mobile", phone, "userface", "{host}/media/face.png",
                    "sex", "保密", "mail", "", "groupid", 1, "integral", 0, "agent", ""));
            return login(u);
        }, "user/phoneregister");
        r(q -> {
            if (q.s("name").isEmpty() || q.s("pwd").isEmpty()) throw new Fail("请输入用户名和密码");
            if (db.first("users", u -> s(u, "name").equals(q.s("name"))) != null) throw new Fail("用户名已存在");
            return login(db.insert("users", obj("name", q.s("name"), "pwd", q.s("pwd"), "nick", q.s("name"), "mobile", "",
                    "userface", "{host}/media/face.png", "sex", "保密", "mail", "", "groupid", 1, "integral", 0, "agent", "")));
        }, "user/register");
        r(q -> {
            String n = q.s("name");
            JsonObject u = db.first("users", x -> (s(x, "name").equals(n) || s(x, "mobile").equals(n)) && s(x, "pwd").equalsIgnoreCase(q.s("pwd")));
            if (n.isEmpty() || u == null) throw new Fail("用户名或密码错误");
            return login(u);
        }, "user/login");
        r(q -> {
            String m = q.s("mobile");
            JsonObject u = db.first("users", x -> s(x, "mobile").equals(m) && s(x, "pwd").equalsIgnoreCase(q.s("pwd")));
            if (m.isEmpty() || u == null) throw new Fail("手机号或密码错误");
            return login(u);
        }, "user/phonelogin");
        r(social("qqopenid"), "user/qqlogin");
        r(social("wxopenid"), "user/wxlogin");
        r(social("sinaid"), "user/sinalogin");
        // 微信开放平台（授权登录，应用经 cms.weixin 连到这里）：授权码（微信客户端为 wxusers 里的账号登记在 wxcodes）只换一次 access_token，凭它取该账号的资料
        r(q -> {
            // Only the code is checked here; appid, secret and grant_type are ignored, unlike the
            // WeChat open platform, which rejects an unknown appid or a wrong secret with its own
            // errcode.
            JsonObject c = db.first("wxcodes", x -> s(x, "code").equals(q.s("code")) && !x.has("access_token"));
            if (c == null) return obj("errcode", 40029, "errmsg", "invalid code");
            c.addProperty("access_token", Store.md5hex(q.s("code") + now()));
            // The reply carries expires_in 7200, but this stub never expires the token and gives
            // no refresh_token, unlike WeChat, whose access_token lapses after 7200 seconds and
            // comes with a refresh_token for renewing it.
            return obj("access_token", s(c, "access_token"), "expires_in", 7200, "openid", s(c, "openid"), "scope", "snsapi_userinfo");
        }, "sns/oauth2/access_token");
        r(q -> {
            // The token alone finds the account and the openid parameter is ignored, unlike
            // WeChat, where sns/userinfo takes both access_token and openid; because the token
            // never lapses here, a token stays usable for as long as the server runs.
            JsonObject c = db.first("wxcodes", x -> q.has("access_token") && s(x, "access_token").equals(q.s("access_token")));
            JsonObject a = c == null ? null : db.first("wxusers", x -> s(x, "openid").equals(s(c, "openid")));
            return a != null ? a : obj("errcode", 40001, "errmsg", "invalid credential");
        }, "sns/userinfo");
        r(q -> ok(userInfo(need(q), q.s("sid"))), "user/userinfo");
        r(q -> ok(i(need(q), "id")), "user/get_userid");
        r(q -> {
            JsonObject u = need(q);
            checkCode(q.s("phone"), q.s("code"));
            u.addProperty("mobile", q.s("phone"));
            return ok();
        }, "user/validphone");
        r(q -> {
            checkCode(q.s("mobile"), q.s("code"));
            JsonObject u = db.first("users", x -> s(x, "mobile").equals(q.s("mobile")));
            if (u == null) throw new Fail("该手机号未注册");
            u.addProperty("pwd", q.s("pwd"));
            return ok();
        }, "user/forgetpwdandupdatenew");
        r(q -> {
            need(q).addProperty("agent", q.s("agent"));
            return ok();
        }, "subsys/agent/useragent");
        r(q -> {
            JsonObject u = need(q);
            String v = q.s("value");
            switch (q.i("type")) {
                case 1:
                    if (v.trim().isEmpty()) throw new Fail("昵称不能为空");
                    u.addProperty("nick", v);
                    break;
                case 2:
                    u.addProperty(v.contains("@") ? "mail" : "sex", v);
                    break;
                case 3:
                    u.addProperty("userface", v);
                    break;
                case 4:
                    u.addProperty("mail", v);
                    break;
                default:
                    throw new Fail("不支持的修改类型");
            }
            return ok();
        }, "user/updateinfo");
        r(q -> {
            JsonObject u = need(q);
            if (!s(u, "pwd").equalsIgnoreCase(q.s("oldpwd"))) throw new Fail("原密码错误");
            if (q.s("newpwd").isEmpty()) throw new Fail("请输入新密码");
            u.addProperty("pwd", q.s("newpwd"));
            return ok();
        }, "user/update");
        r(q -> {
            JsonObject u = need(q);
            int id = i(u, "id");
            db.t("users").remove(u);
            db.sessions.values().removeIf(v -> v == id);
            return ok();
        }, "user/cancellation");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("content").trim().isEmpty()) throw new Fail("请输入内容");
            create("reports", q, u);
            return ok();
        }, "user_new/user_jubao");
        r(q -> ok(), "user/user_lastlogintime");
        r(q -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Code", 1);
            m.put("Message", "成功");
            return m;
        }, "user/registerappuser");
        // 签到与积分
        r(q -> {
            JsonObject u = need(q);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int uid = i(u, "id");
            if (db.first("signs", x -> i(x, "uid") == uid && s(x, "day").equals(today)) != null) throw new Fail("今天已经签到过了");
            db.insert("signs", obj("uid", uid, "day", today, "signtime", now()));
            return ok(points(u, 5, "每日签到"));
        }, "subsys/sign/usersign");
        r(q -> {
            int uid = i(need(q), "id");
            String ym = String.format("%04d-%02d", q.i("year"), q.i("moth"));
            return ok(db.where("signs", x -> i(x, "uid") == uid && s(x, "day").startsWith(ym)));
        }, "subsys/sign/usersignlist");
    }

    Handler social(String idKey) {
        return q -> {
            String oid = q.s(idKey);
            if (oid.isEmpty()) throw new Fail("第三方登录失败");
            JsonObject u = db.first("users", x -> s(x, idKey).equals(oid));
            if (u == null) {
                u = db.insert("users", obj("name", idKey + "_" + oid, "pwd", "", "nick", q.s("nickname"), "mobile", "",
                        "userface", q.has("icon") ? q.s("icon") : "{host}/media/face.png", "sex", "保密", "mail", "",
                        "groupid", 1, "integral", 0, "agent", "", idKey, oid));
            }
            return login(u);
        };
    }

    // ---------------------------------------------------------------- news

    /** 公开的新闻（发布者新投的稿件待审核，verify=0，只在“我的发布”里可见） */
    List<JsonObject> news(Predicate<JsonObject> p) {
        return db.where("news", n -> (!n.has("verify") || i(n, "verify") != 0) && p.test(n));
    }

    List<JsonObject> lmNews(String lmid) {
        return news(n -> lmid.isEmpty() || lmid.equals("0") || s(n, "lmid").equals(lmid));
    }

    JsonObject lmInfor(Req q) {
        String lm = q.s("lmid");
        boolean banner = !q.s("hasbanner").equals("0");
        boolean items = !q.s("haslist").equals("0");
        return obj("banner", banner ? db.where("banners", b -> s(b, "lmid").equals(lm)) : new ArrayList<>(),
                "items", items ? views("news", Store.page(lmNews(lm), 0), uid(q)) : new ArrayList<>(),
                "lmlist", db.where("columns", c -> s(c, "pid").equals(lm)));
    }

    /** 上一条 / 下一条（type=top / next），到头时 message 为“无数据” */
    Object upDown(String table, Req q, String groupField, String groupParam) {
        String g = q.s(groupParam);
        List<JsonObject> l = db.where(table, o -> g.isEmpty() || g.equals("0") || s(o, groupField).equals(g));
        l.sort((a, b) -> i(b, "id") - i(a, "id"));
        int id = q.i("id");
        String dir = q.s("type");
        boolean next = !(dir.equals("top") || dir.equals("last") || dir.equals("up") || dir.equals("prev"));
        JsonObject hit = null;
        for (JsonObject o : l) {
            if (next && i(o, "id") < id) {
                hit = o;
                break;
            }
            if (!next && i(o, "id") > id) hit = o;
        }
        if (hit == null) return fail("无数据");
        return ok(view(table, hit, uid(q)));
    }

    private void news() {
        r(q -> ok(db.where("navs", n -> s(n, "nav").isEmpty())), "index/getindexnavlist");
        r(q -> ok(db.where("navs", n -> s(n, "nav").equals("era"))), "era/erac/getindexnavlist");
        r(q -> ok(db.where("navs", n -> s(n, "nav").isEmpty() && i(n, "fixed") == 1).size()), "subsys/moduler/getindexcolnum");
        r(q -> {
            List<JsonObject> parts = new ArrayList<>();
            for (JsonObject p : db.t("partitions")) {
                JsonObject pp = p.deepCopy();
                pp.add("items", arr(views("news", Store.page(lmNews(s(p, "id")), 0), uid(q))));
                parts.add(obj("partition", pp));
            }
            List<JsonObject> scroll = new ArrayList<>();
            for (JsonObject n : news(n -> i(n, "scroll") == 1))
                scroll.add(obj("id", i(n, "id"), "title", s(n, "title"), "ctype", i(n, "ctype"), "mtype", i(n, "mtype"), "turnurl", s(n, "turnurl")));
            return ok(obj("banner", db.where("banners", b -> s(b, "lmid").equals("0")),
                    "moduler", db.where("modules", m -> s(m, "classid").equals("0")),
                    "partitions", parts, "indeximg", Store.arr("{host}/media/pic.png"), "scroll", scroll));
        }, "index/getindexinfo");
        r(q -> ok(views("news", Store.page(lmNews(q.s("lmid")), q.i("id")), uid(q))),
                "index/getindexinfomore", "news/getlminfomore", "news/getfllminfomore", "era/erac/getlminfomore", "eb_news/getinfolistmore");
        r(q -> ok(db.where("banners", b -> s(b, "lmid").equals("0"))), "head/get_banners");
        r(q -> ok(db.where("modules", m -> s(m, "classid").equals("0"))), "head/get_moduler");
        r(q -> ok(views("news", Store.page(news(n -> i(n, "head") == 1), q.i("id")), uid(q))), "head/get_inforlist", "head/get_inforlistmore");
        r(all("modules", "classid"), "subsys/moduler/getmodulerlist");
        r(all("modules", "lmid"), "subsys/moduler/getmodulerlistforcolstyle3");
        r(q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : db.t("modulegroups"))
                out.add(obj("module", g, "items", db.where("modules", m -> s(m, "classid").equals(s(g, "id")))));
            return ok(out);
        }, "subsys/moduler/getmultilist");
        r(q -> ok(lmInfor(q)), "news/getlminfolist", "news/getsublmlist", "special/get_whereinfolist", "special/get_whereinfolistmore");
        r(q -> ok(views("news", Store.page(lmNews(q.s("lmid")), q.i("id")), uid(q))), "eb_news/getinfolist");
        r(detail("news", "id"), "news/getnewsdetail", "era/erac/getnewsdetail", "subsys/ipublish/getnewsdetail", "era/erac/getlinkdetail");
        r(q -> {
            List<JsonObject> v = news(n -> i(n, "ctype") == 3);
            if (v.isEmpty()) return fail("无数据");
            return ok(view("news", Store.page(v, 0).get(0), uid(q)));
        }, "news/getupdownfirstnews");
        r(q -> upDown("news", q, "lmid", "lmid"), "news/getnewupdown_next");
        r(q -> ok(obj("items", row("news", q.i("id")).get("photos"))), "news/getphotodetail");
        r(q -> {
            JsonObject n = row("news", q.i("id"));
            return ok(views("news", Store.page(news(o -> s(o, "lmid").equals(s(n, "lmid")) && o != n), 0), uid(q)));
        }, "news/getrelatelist", "era/erac/getrelatelist");
        r(search("news", "key", "id", "title", "des", "tags"), "news/searchinfolist", "news/searchinfomore");
        r(q -> ok(obj("updatetime", now(), "keywords", db.t("hotwords").get(0).get("keywords"))), "news/gethotsearchlist");
        r(all("weiju"), "news/getweijulist");
        r(q -> ok(views("news", lmNews(q.s("lmid")), uid(q))), "news/getweijuinfolist");
        // 专题
        r(q -> ok(db.where("specials", o -> !q.has("cid") || q.s("cid").equals("0") || s(o, "cid").equals(q.s("cid")))), "special/getspeciallist");
        r(q -> {
            JsonObject sp = row("specials", q.i("id"));
            int id = i(sp, "id");
            return ok(obj("special", sp, "items", views("news", Store.page(news(n -> i(n, "specialid") == id), q.i("infoid")), uid(q))));
        }, "special/getallspecialinfolist", "special/getldspecialinfolist", "special/getldspecialinfomore");
        r(q -> ok(views("news", Store.page(news(n -> i(n, "specialid") == q.i("id")), q.i("infoid")), uid(q))), "special/getallspecialinfomore");
        r(q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : db.where("bosses", o -> !q.has("cid") || s(o, "cid").equals(q.s("cid")))) {
                JsonObject o = b.deepCopy();
                int sp = i(b, "specialid");
                o.add("items", arr(views("news", Store.page(news(n -> i(n, "specialid") == sp), 0), uid(q))));
                out.add(o);
            }
            return ok(out);
        }, "special/getspecial_lingdao");
        // 用户与新闻
        r(q -> {
            JsonObject n = row("news", q.i("id"));
            int uid = uid(q);
            return ok(obj("digg", db.has("digg", "news", q.i("id"), uid) ? 1 : 0, "fav", db.has("fav", "news", q.i("id"), uid) ? 1 : 0,
                    "isfan", db.has("follow", "publishers", i(n, "publishid"), uid) ? 1 : 0));
        }, "news_user/getnewsuserinfo", "era/erac/getnewsuserinfo");
        r(toggle("digg", "news", "diggs", 0), "news_user/diggnews");
        r(toggle("fav", "news", "fav", 0), "news_user/favoritenews");
        r(toggle("digg", "news", "diggs", 59), "era/erac/diggnews");
        r(toggle("fav", "news", "fav", 59), "era/erac/favoritenews");
        r(shared("news"), "news_user/sharenews", "era/erac/sharenews");
        r(viewed("news", 0), "news_user/viewnews");
        r(viewed("news", 59), "era/erac/viewnews");
        r(commentList("news"), "news_user/getnewscomment", "news_user/getnewscommentmore", "era/erac/getnewscomment", "era/erac/getnewscommentmore");
        r(comment("news", 0, "content"), "news_user/commentnews");
        r(comment("news", 59, "content"), "era/erac/commentnews");
        r(q -> {
            JsonObject u = need(q);
            row("news", q.i("id"));
            // 3 = 还能领取阅读积分（详情页只在 data==3 时开始倒计时）
            return ok(db.has("read", "news", q.i("id"), i(u, "id")) ? 0 : 3);
        }, "news_user/isviewintegral");
        r(q -> {
            JsonObject u = need(q);
            row("news", q.i("id"));
            if (!db.set("read", "news", q.i("id"), i(u, "id"), true)) return ok(0);
            return ok(points(u, 1, "阅读新闻"));
        }, "news_user/viewintegral");
        // 评论与回复
        r(toggle("digg", "comments", "diggs", -1), "comment/diggcomment");
        r(toggle("digg", "replies", "diggs", -1), "reply/diggcommentreply");
        r(q -> {
            JsonObject u = need(q);
            JsonObject c = row("comments", q.i("id"));
            if (q.s("content").trim().isEmpty()) throw new Fail("回复内容不能为空");
            JsonObject to = q.i("replyid") > 0 ? db.byId("replies", q.i("replyid")) : null;
            db.insert("replies", obj("commentid", i(c, "id"), "uid", i(u, "id"), "username", s(u, "nick"), "userface", s(u, "userface"),
                    "content", q.s("content"), "time", now(), "diggs", 0, "replys", 0, "imgs", Store.arr(),
                    "replyusername", to == null ? s(c, "username") : s(to, "username"), "replycontent", to == null ? s(c, "content") : s(to, "content")));
            return ok();
        }, "reply/replycomment");
        r(q -> {
            JsonObject c = row("comments", q.i("id"));
            int uid = uid(q);
            return ok(obj("comment", view("comments", c, uid),
                    "items", views("replies", Store.page(db.where("replies", x -> i(x, "commentid") == i(c, "id")), 0), uid)));
        }, "reply/getcommentreplys");
        r(q -> ok(views("replies", Store.page(db.where("replies", x -> i(x, "commentid") == q.i("id")), q.i("replyid")), uid(q))),
                "reply/getcommentreplymore");
        // 新时代文明实践中心（era）
        r(q -> ok(obj("list", views("news", Store.page(news(n -> s(n, "area").equals("era")), 0), uid(q)),
                "moduler", db.where("modules", m -> s(m, "classid").equals("era")), "logo", "{host}/media/pic.png")), "era/erac/getindexinfo");
        r(q -> ok(views("news", Store.page(news(n -> s(n, "area").equals("era")), q.i("id")), uid(q))), "era/erac/getindexinfomore");
        r(q -> ok(obj("banner", db.where("banners", b -> s(b, "lmid").equals(q.s("lmid"))),
                "cols", db.where("columns", c -> s(c, "pid").equals(q.s("lmid"))))), "era/erac/getsublmlist");
        r(q -> {
            String lm = q.s("lmid");
            return ok(obj("classs", db.where("eraclasses", c -> s(c, "lmid").equals(lm)),
                    "banner", q.s("hasbanner").equals("0") ? new ArrayList<>() : db.where("banners", b -> s(b, "lmid").equals(lm)),
                    "items", views("news", Store.page(filter("news", q, "lmid", "classid"), 0), uid(q))));
        }, "era/erac/getlminfolist");
        r(q -> ok(linked("eralives", q.i("id"))), "era/erac/getzbacdetail");
        r(q -> ok(linked("recruits", q.i("id"))), "era/erac/getzmacdetail");
    }

    /** 新闻列表里的招募/直播条目以新闻 id 打开，“我的报名”里以自身 id 打开 */
    JsonObject linked(String table, int id) {
        JsonObject o = db.first(table, x -> i(x, "newsid") == id);
        return o != null ? o : row(table, id);
    }

    // ---------------------------------------------------------------- “我的”列表（MemberInfoService）

    private void member() {
        String[][] kinds = {{"comment", "getmycomment", "deletecomment", "clearcomment"}, {"view", "getmyview", "deleteview", "clearview"},
                {"digg", "getmydigg", "deletedigg", "cleardigg"}, {"fav", "getmyfavorite", "deletefav", "clearfav"}};
        for (String[] k : kinds) {
            String kind = k[0];
            r(q -> {
                int uid = i(need(q), "id");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : db.where("actions", a -> i(a, "uid") == uid && s(a, "kind").equals(kind))) {
                    JsonObject o = a.deepCopy();
                    // “我的评论”的行以评论 id 出现：回复、点赞和删除都拿它当评论 id
                    if (kind.equals("comment")) o.addProperty("id", i(a, "commentid"));
                    // 行上的标签：条目的类别
                    o.addProperty("type", label(i(a, "typeid")));
                    rows.add(o);
                }
                return ok(Store.page(rows, q.i("id")));
            }, "user/" + k[1], "user/" + k[1] + "more");
            r(q -> {
                int uid = i(need(q), "id");
                for (String one : split(q.s("id"))) {
                    int id = num(one);
                    JsonObject a = kind.equals("comment") ? null : db.byId("actions", id);
                    if (a != null && i(a, "uid") == uid && s(a, "kind").equals(kind)) {
                        db.t("actions").remove(a);
                        if (!kind.equals("view")) untoggle(kind, i(a, "typeid"), i(a, "targetid"), uid);
                    } else if (kind.equals("comment")) {
                        // 评论以评论 id 删除（“我的评论”和详情页都传评论 id）
                        JsonObject c = db.byId("comments", id);
                        if (c == null || i(c, "uid") != uid) throw new Fail("不能删除该评论");
                        db.t("comments").remove(c);
                        db.t("actions").removeIf(x -> i(x, "commentid") == id);
                    }
                }
                return ok();
            }, "user/" + k[2]);
            r(q -> {
                int uid = i(need(q), "id");
                for (JsonObject a : db.where("actions", a -> i(a, "uid") == uid && s(a, "kind").equals(kind))) {
                    if (!kind.equals("comment") && !kind.equals("view")) untoggle(kind, i(a, "typeid"), i(a, "targetid"), uid);
                    db.t("actions").remove(a);
                }
                return ok();
            }, "user/" + k[3]);
        }
        r(q -> {
            int uid = i(need(q), "id");
            JsonObject c = row("replies", q.i("id"));
            if (i(c, "uid") != uid) throw new Fail("不能删除该回复");
            db.t("replies").remove(c);
            return ok();
        }, "user/deletecommentreply");
        // 消息
        r(q -> ok(db.where("messages", m -> i(m, "touid") == uid(q) && i(m, "status") == 0).size()), "message/getmsgcount");
        r(q -> ok(Store.page(mine("messages", q, "touid"), q.i("lid"))), "message/getmymessage", "message/getmymessagemore");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("content").trim().isEmpty()) throw new Fail("请输入内容");
            if (db.byId("users", q.i("touid")) == null) throw new Fail("用户不存在");
            db.insert("messages", obj("touid", q.i("touid"), "fromuid", i(u, "id"), "fromuname", s(u, "nick"), "fromuserface", s(u, "userface"),
                    "title", q.s("title"), "content", q.s("content"), "time", now(), "readtime", 0, "status", 0));
            return ok();
        }, "message/send");
        r(q -> {
            int uid = i(need(q), "id");
            JsonObject m = row("messages", q.i("id"));
            if (i(m, "touid") != uid) throw new Fail("无数据");
            m.addProperty("status", 1);
            m.addProperty("readtime", now());
            return ok();
        }, "message/read");
        // 积分商城
        r(q -> {
            JsonObject u = need(q);
            int uid = i(u, "id");
            return ok(obj("integral", i(u, "integral"), "records", Store.page(db.where("credits", c -> i(c, "uid") == uid), 0)));
        }, "subsys/credit/getuserintegral");
        r(q -> {
            int uid = i(need(q), "id");
            return ok(Store.page(db.where("credits", c -> i(c, "uid") == uid && (!q.has("type") || q.s("type").equals("0") || s(c, "type").equals(q.s("type")))), q.i("id")));
        }, "subsys/credit/getintegralrecord", "subsys/credit/getintegralrecordmore");
        r(list("goods", "id"), "subsys/credit/getgoodlist", "subsys/credit/getgoodlistmore");
        r(detail("goods", "gid"), "subsys/credit/getgoodinfo");
        r(q -> {
            JsonObject u = need(q);
            JsonObject g = row("goods", q.i("goodid"));
            int n = Math.max(1, q.i("num"));
            int cost = i(g, "cost") * n;
            if (i(g, "num") < n) throw new Fail("库存不足");
            if (i(u, "integral") < cost) throw new Fail("积分不足");
            Store.add(g, "num", -n);
            points(u, -cost, "兑换" + s(g, "name"));
            db.insert("exchanges", obj("uid", i(u, "id"), "name", s(g, "name"), "imgs", g.get("imgs"), "num", n, "value", cost, "status", 0,
                    "type", "1", "gettime", 0, "addtime", now(), "endtime", i(g, "endtime"), "virtuals", Store.arr()));
            return ok(obj("count", i(u, "integral")));
        }, "subsys/credit/exchange");
        r(q -> ok(Store.page(mine("exchanges", q, "uid"), q.i("id"))), "subsys/credit/myexchangelist", "subsys/credit/myexchangelistmore");
    }

    /** “我的”列表的 typeid 所指的表：0/59 新闻，19 圈子，29 生活 */
    static String table(int typeid) {
        return typeid == 19 ? "zones" : typeid == 29 ? "sides" : "news";
    }

    /** “我的”列表行上标签所示的类别（typeid 同上） */
    static String label(int typeid) {
        return typeid == 19 ? "圈子" : typeid == 29 ? "生活" : "新闻";
    }

    /** 从“我的点赞/收藏”里删除时一并撤销点赞/收藏 */
    void untoggle(String kind, int typeid, int targetid, int uid) {
        String table = table(typeid);
        JsonObject o = db.byId(table, targetid);
        String counter = kind.equals("fav") ? "fav" : table.equals("sides") ? "digg" : "diggs";
        if (db.set(kind, table, targetid, uid, false) && o != null) Store.add(o, counter, -1);
    }

    // ---------------------------------------------------------------- live

    private void live() {
        r(q -> ok(views("live", db.where("live", c -> !q.has("type") || s(c, "kind").equals(q.s("type"))), uid(q))), "live/getlivelist");
        r(q -> {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String day = q.s("day").isEmpty() ? today : q.s("day").replace("-", "");
            Calendar c = Calendar.getInstance();
            String hm = String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
            List<JsonObject> ps = db.where("programs", p -> i(p, "channel") == q.i("id"));
            List<JsonObject> out = new ArrayList<>();
            for (int k = 0; k < ps.size(); k++) {
                JsonObject p = ps.get(k).deepCopy();
                String start = s(p, "time");
                String end = k + 1 < ps.size() ? s(ps.get(k + 1), "time") : "24:00";
                int cmp = day.compareTo(today);
                int en = cmp < 0 || (cmp == 0 && end.compareTo(hm) <= 0) ? 2 : cmp == 0 && start.compareTo(hm) <= 0 ? 1 : 0;
                p.addProperty("enabled", en);
                p.addProperty("seq", k + 1);
                out.add(p);
            }
            return ok(out);
        }, "live/getplaybill");
        r(commentList("live"), "live/getlivecomment", "live/getlivecommentmore");
        r(comment("live", -1, "content"), "live/commentlive");
        r(shared("live"), "live/sharelive");
        r(viewed("live", -1), "live/viewlive");
        r(q -> ok(obj("item", db.t("slowlive"))), "slowlive/getlivelist");
        r(commentList("slowlive"), "slowlive/getslowlivecomment", "slowlive/getslowlivecommentmore");
        r(comment("slowlive", -1, "content"), "slowlive/commentslowlive");
        // 图文直播
        r(list("gl", "id"), "subsys/gl/getgllist", "subsys/gl/getgllistmore");
        r(q -> {
            JsonObject d = view("gl", row("gl", q.i("id")), uid(q));
            d.addProperty("isdiggs", db.has("digg", "gl", q.i("id"), uid(q)) ? 1 : 0);
            return ok(obj("detail", d));
        }, "subsys/gl/getgldetail");
        r(q -> ok(Store.page(db.where("textimgs", x -> i(x, "glid") == q.i("id")), q.i("plid"))), "subsys/gl/gettextimglist", "subsys/gl/gettextimglistmore");
        r(q -> {
            List<JsonObject> d = db.where("danmu", x -> i(x, "glid") == q.i("id") && i(x, "id") > q.i("plid"));
            return ok(d.size() > Store.PAGE ? d.subList(0, Store.PAGE) : d);
        }, "subsys/gl/getgldanmumore");
        r(q -> {
            JsonObject u = need(q);
            row("gl", q.i("id"));
            if (q.s("content").trim().isEmpty()) throw new Fail("请输入内容");
            db.insert("danmu", obj("glid", q.i("id"), "uid", i(u, "id"), "content", q.s("content")));
            return ok();
        }, "subsys/gl/publishdanmu");
        r(toggle("digg", "gl", "diggs", -1), "subsys/gl/digggl");
        r(viewed("gl", -1), "subsys/gl/viewgl");
        r(shared("gl"), "subsys/gl/sharegl");
        r(q -> ok(db.where("glrelated", x -> i(x, "glid") == q.i("id"))), "subsys/gl/getglrelatelist");
        r(q -> ok(views("comments", comments("glrelated", q.i("id")), uid(q))), "subsys/gl/getglrelatedetail");
        r(commentList("gl"), "subsys/gl/getglcomment", "subsys/gl/getglcommentmore");
        r(comment("gl", -1, "content"), "subsys/gl/commentgl");
        // 互动直播（Twzb）
        r(detail("twzb", "id"), "twzb/gettwzbone");
        r(q -> {
            int min = q.i("mincontentid");
            List<JsonObject> l = Store.page(db.where("twzbcontent", x -> i(x, "twzbid") == q.i("id")), min);
            return ok(obj("mincontentid", l.isEmpty() ? min : i(l.get(l.size() - 1), "id"), "list", l));
        }, "twzb/getcontent");
        r(q -> {
            int min = q.i("mincommentid");
            List<JsonObject> l = Store.page(db.where("twzbcomments", x -> i(x, "twzbid") == q.i("id")), min);
            return ok(obj("mincommentid", l.isEmpty() ? min : i(l.get(l.size() - 1), "id"), "list", l));
        }, "twzb/getcomment");
        r(q -> {
            JsonObject u = need(q);
            row("twzb", q.i("id"));
            if (q.s("comment").trim().isEmpty()) throw new Fail("请输入评论内容");
            db.insert("twzbcomments", obj("twzbid", q.i("id"), "from", "2", "comment", q.s("comment"), "usertoken", q.s("sid"),
                    "username", s(u, "nick"), "userface", s(u, "userface"), "addtime", now(), "status", "1"));
            return ok();
        }, "twzb/sendcomment");
        r(q -> ok(db.where("twzbrelative", x -> i(x, "twzbid") == q.i("id"))), "twzb/getrelative");
        r(q -> ok(row("twzbrelative", q.i("relatviveid"))), "twzb/getrelativedetails");
    }

    // ---------------------------------------------------------------- circles (zone)

    private void zone() {
        r(all("zoneclasses"), "subsys/zone/getzoneclasslist");
        r(q -> ok(db.where("zonesubs", x -> s(x, "pid").equals(q.s("id")))), "subsys/zone/getzonesubtypelist");
        r(q -> ok(views("zones", Store.page(filter("zones", q, "zoneid", "subid"), 0), uid(q))), "subsys/zone/getzoneinfolist");
        r(q -> ok(views("zones", Store.page(filter("zones", q, "zoneid", "subid"), q.i("id")), uid(q))), "subsys/zone/getzoneinfolistmore");
        r(q -> ok(views("zones", Store.page(filter("zones", q, "zoneid", "uid"), 0), uid(q))), "epublish/getzoneinfolist");
        r(q -> ok(views("zones", Store.page(filter("zones", q, "zoneid", "uid"), q.i("lid")), uid(q))), "epublish/getzoneinfomore");
        r(detail("zones", "id"), "subsys/zone/getdetail");
        r(q -> upDown("zones", q, "zoneid", "zoneid"), "subsys/zone/getdetail_next");
        r(commentList("zones"), "subsys/zone/getzonecomment", "subsys/zone/getzonecommentmore");
        r(comment("zones", 19, "content"), "subsys/zone/commentzone");
        r(shared("zones"), "subsys/zone/sharezone");
        r(toggle("digg", "zones", "diggs", 19), "subsys/zone/diggzone");
        r(viewed("zones", 19), "subsys/zone/viewzone");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("content").trim().isEmpty() && q.s("photos").isEmpty() && q.s("media").isEmpty()) throw new Fail("请输入内容");
            JsonObject z = create("zones", q, u);
            z.addProperty("zoneid", q.s("classid"));
            z.add("imgs", arr(split(q.s("photos"))));
            z.addProperty("mediaurl", q.s("media"));
            z.addProperty("mtype", q.s("media").isEmpty() ? 1 : 2);
            return ok();
        }, "subsys/zone/publishzone");
    }

    // ---------------------------------------------------------------- local life

    private void life() {
        r(q -> ok(obj("banner", q.s("hasbanner").equals("0") ? new ArrayList<>() : db.t("sidebanners"),
                "sidelist", db.t("sideclasses"),
                "items", q.s("haslist").equals("0") ? new ArrayList<>() : views("sides", Store.page(db.t("sides"), 0), uid(q)))), "subsys/side/getsidelist");
        r(q -> ok(obj("banner", db.t("sidebanners"), "sidelist", db.t("sideclasses"),
                "items", views("sides", Store.page(filter("sides", q, "cid"), 0), uid(q)))), "subsys/side/getinfolistbycid");
        r(q -> ok(views("sides", Store.page(filter("sides", q, "cid"), q.i("id")), uid(q))), "subsys/side/getinfolistmore");
        r(search("sides", "key", "id", "title", "address", "description"), "subsys/side/searchinfolist", "subsys/side/searchinfomore");
        r(detail("sides", "id"), "subsys/side/getdetail");
        r(comment("sides", 29, "content"), "subsys/side/commentside");
        r(toggle("digg", "sides", "digg", 29), "subsys/side/diggside");
        r(toggle("fav", "sides", "fav", 29), "subsys/side/favoriteside");
        r(viewed("sides", 29), "subsys/side/viewside");
        r(commentList("sides"), "subsys/side/getsidecomment", "subsys/side/getsidecommentmore");
        r(q -> ok(obj("digg", db.has("digg", "sides", q.i("id"), uid(q)) ? 1 : 0, "fav", db.has("fav", "sides", q.i("id"), uid(q)) ? 1 : 0)),
                "subsys/side/getsideuserinfo");
        // 新版本地生活
        r(q -> ok(obj("banner", q.s("hasbanner").equals("0") ? new ArrayList<>() : db.t("newsidebanners"),
                "sidelist", db.where("newsideclasses", c -> i(c, "pid") == 0),
                "items", q.s("haslist").equals("0") ? new ArrayList<>() : views("newsides", Store.page(db.t("newsides"), 0), uid(q)))),
                "subsys/newside/getsidelist");
        r(q -> ok(db.where("newsideclasses", c -> s(c, "pid").equals(q.s("cid")))), "subsys/newside/getsidesubtypelist");
        r(q -> ok(obj("banner", q.s("hasbanner").equals("0") ? new ArrayList<>() : db.t("newsidebanners"),
                "items", views("newsides", Store.page(filter("newsides", q, "subclassid"), 0), uid(q)))), "subsys/newside/getinfolistbycid");
        r(q -> ok(views("newsides", Store.page(filter("newsides", q, "subclassid"), q.i("id")), uid(q))), "subsys/newside/getinfolistmore");
        r(search("newsides", "key", "id", "title", "address", "description", "cname"), "subsys/newside/searchinfolist", "subsys/newside/searchinfomore");
        r(q -> {
            JsonObject o = view("newsides", row("newsides", q.i("id")), uid(q));
            o.addProperty("digg", i(o, "diggs"));
            return ok(o);
        }, "subsys/newside/getdetail");
        r(comment("newsides", -1, "content"), "subsys/newside/commentside");
        r(toggle("digg", "newsides", "diggs", -1), "subsys/newside/diggside");
        r(toggle("fav", "newsides", "fav", -1), "subsys/newside/favoriteside");
        r(viewed("newsides", -1), "subsys/newside/viewside");
        r(shared("newsides"), "subsys/newside/shareside");
        r(commentList("newsides"), "subsys/newside/getsidecomment", "subsys/newside/getsidecommentmore");
        r(q -> ok(obj("digg", db.has("digg", "newsides", q.i("id"), uid(q)) ? 1 : 0, "fav", db.has("fav", "newsides", q.i("id"), uid(q)) ? 1 : 0)),
                "subsys/newside/getsideuserinfo");
    }

    // ---------------------------------------------------------------- talk posts (politics) and help

    private void politicsAndHelp() {
        for (String[] t : new String[][]{{"politics", "subsys/politics/"}, {"helps", "subsys/help/"}}) {
            String table = t[0];
            String p = t[1];
            r(all(table + "classes"), p + "getclasslist");
            r(q -> {
                JsonObject u = need(q);
                if (q.s("content").trim().isEmpty()) throw new Fail("请输入内容");
                JsonObject cls = db.byId(table + "classes", q.i("classid"));
                JsonObject o = create(table, q, u);
                o.addProperty("classname", cls == null ? "" : s(cls, "name"));
                o.add("tags", arr(split(q.s("tags"))));
                o.add("imgs", arr(split(q.s("photos"))));
                o.addProperty("mediaurl", q.s("media"));
                o.addProperty("finish", 0);
                o.addProperty("follows", 0);
                return ok();
            }, p + "publish", p + "publishhelp");
            r(q -> ok(views(table, Store.page(filter(table, q, "classid"), q.i("id")), uid(q))),
                    p + "getnewinfolist", p + "getnewinfomore", p + "gethelpinfolist", p + "gethelpinfomore");
            r(search(table, "key", "id", "content", "tags", "username"), p + "searchinfolist", p + "searchinfomore");
            r(q -> ok(views(table, Store.page(mine(table, q, "userid"), q.i("id")), uid(q))), p + "getuserpoliticslist", p + "getuserhelplist");
            r(q -> {
                int uid = i(need(q), "id");
                // 问政的“我的收藏”是收藏的帖子，帮办的是关注的
                String kind = table.equals("politics") ? "fav" : "follow";
                return ok(views(table, Store.page(db.where(table, o -> db.has(kind, table, i(o, "id"), uid)), q.i("id")), uid));
            }, p + "getpoliticsfollows", p + "getpoliticsfollowsmore", p + "gethelpfollows", p + "gethelpfollowsmore");
            r(toggle("follow", table, "follows", -1), p + "followinfo", p + "followhelp");
            r(toggle("digg", table, "diggs", -1), p + "diggpolitics");
            r(toggle("fav", table, "favs", -1), p + "favoritepolitics");
            r(shared(table), p + "sharepolitics");
            r(commentList(table), p + "getpoliticscomment", p + "getpoliticscommentmore");
            r(comment(table, -1, "content"), p + "commentpolitics");
        }
        r(q -> {
            // 按关注数排序，更多页带上一页末条的 id，从它之后取
            List<JsonObject> l = new ArrayList<>(db.t("politics"));
            l.sort((a, b) -> i(b, "follows") != i(a, "follows") ? i(b, "follows") - i(a, "follows") : i(b, "id") - i(a, "id"));
            int from = 0;
            for (int k = 0; k < l.size(); k++) if (i(l.get(k), "id") == q.i("id")) from = k + 1;
            return ok(views("politics", l.subList(from, Math.min(from + Store.PAGE, l.size())), uid(q)));
        }, "subsys/politics/gethotinfolist");
        r(q -> {
            JsonObject m = db.t("talkmain").get(0).deepCopy();
            m.addProperty("isfflow", db.has("follow", "talkmain", i(m, "id"), uid(q)) ? 1 : 0);
            m.addProperty("totalnum", db.t("politics").size());
            m.addProperty("follows", db.count("follow", "talkmain", i(m, "id")));
            m.addProperty("comments", db.where("comments", c -> s(c, "target").equals("politics")).size());
            return ok(m);
        }, "subsys/politics/getdetail");
        r(q -> {
            JsonObject u = need(q);
            int id = i(db.t("talkmain").get(0), "id");
            db.set("follow", "talkmain", id, i(u, "id"), !q.has("type") || q.i("type") == 1);
            return ok();
        }, "subsys/politics/follow");
        r(q -> {
            JsonObject o = row("politics", q.i("id"));
            return ok(obj("adminname", s(o, "adminname"), "reply", s(o, "reply"), "replytime", i(o, "replytime"), "time", i(o, "time"),
                    "assign", i(o, "assign"), "assigntime", i(o, "assigntime"), "finish", i(o, "finish")));
        }, "subsys/politics/getinfodetail");
        r(detail("helps", "id"), "subsys/help/getdetail");
    }

    // ---------------------------------------------------------------- publishers (ipublish / epublish / upublish)

    private void publish() {
        r(all("careclasses"), "ipublish/getclasslist");
        r(list("publishers", "plid"), "ipublish/getpublishlist", "ipublish/getpublishlistmore");
        r(search("publishers", "name", "plid", "name", "description"), "ipublish/searchpublishlist");
        r(q -> {
            int uid = i(need(q), "id");
            return ok(views("publishers", db.where("publishers", p -> db.has("follow", "publishers", i(p, "id"), uid)
                    && (!q.has("cid") || q.s("cid").equals("0") || s(p, "cid").equals(q.s("cid")))), uid));
        }, "ipublish/getmyfollows");
        r(q -> {
            int uid = uid(q);
            List<JsonObject> fs = db.where("publishers", p -> db.has("follow", "publishers", i(p, "id"), uid));
            return ok(obj("follows", views("publishers", fs, uid),
                    "items", views("news", Store.page(news(n -> db.has("follow", "publishers", i(n, "publishid"), uid)), 0), uid)));
        }, "ipublish/getnewmyfollows");
        r(q -> {
            int uid = uid(q);
            return ok(views("news", Store.page(news(n -> db.has("follow", "publishers", i(n, "publishid"), uid)), q.i("id")), uid));
        }, "ipublish/getnewmyfollowinfomore");
        r(q -> {
            JsonObject p = view("publishers", row("publishers", q.i("id")), uid(q));
            p.addProperty("des", s(p, "description"));
            p.addProperty("diggs", 0);
            return ok(p);
        }, "ipublish/getpublishinfo");
        r(toggle("follow", "publishers", "fans", -1), "ipublish/follow");
        r(q -> ok(fans("follow", "publishers", q.i("id"), q.i("plid"))), "ipublish/getfanslist", "ipublish/getfansmore");
        r(q -> ok(views("news", Store.page(news(n -> i(n, "publishid") == q.i("publishid")
                && (!q.has("lmid") || q.s("lmid").equals("0") || s(n, "lmid").equals(q.s("lmid")))), q.i("plid")), uid(q))),
                "ipublish/getlminfolist", "ipublish/getlminfomore");
        r(q -> ok(obj()), "ipublish/getcountinfo");
        // 用户之间的关注
        r(q -> {
            JsonObject u = need(q);
            if (q.i("id") == i(u, "id")) throw new Fail("不能关注自己");
            row("users", q.i("id"));
            db.set("follow", "users", q.i("id"), i(u, "id"), !q.has("type") || q.i("type") == 1);
            return ok();
        }, "epublish/follow");
        r(q -> ok(fans("follow", "users", q.i("id"), q.i("plid"))), "epublish/getfanslist", "epublish/getfansmore");
        r(q -> {
            List<JsonObject> out = new ArrayList<>();
            int me = q.i("id");
            for (JsonObject u : db.t("users"))
                if (db.has("follow", "users", i(u, "id"), me))
                    out.add(obj("id", i(u, "id"), "uid", i(u, "id"), "username", s(u, "nick"), "userface", s(u, "userface")));
            return ok(Store.page(out, q.i("plid")));
        }, "epublish/getfollows", "epublish/getfollowsmore");
        r(q -> {
            int me = i(need(q), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : db.t("users"))
                if (db.has("follow", "users", i(u, "id"), me)) out.add(obj("uid", i(u, "id"), "username", s(u, "nick"), "userface", s(u, "userface")));
            return ok(out);
        }, "epublish/getmyfollows");
        r(q -> ok(publishUser(row("users", q.i("uid")), uid(q))), "upublish/getuserinfo");
        r(q -> ok(publishUser(need(q), 0)), "upublish/getmyuserinfo");
        // 我要发布
        r(q -> {
            int uid = i(need(q), "id");
            JsonObject p = db.first("publishers", x -> i(x, "uid") == uid);
            if (p == null) return ok(obj("publishid", 0, "lmlist", new ArrayList<>(), "valid", 0));
            return ok(obj("publishid", i(p, "id"), "lmlist", p.get("lmlist"), "valid", i(p, "valid")));
        }, "subsys/ipublish/checkipublish");
        r(q -> {
            JsonObject u = need(q);
            int uid = i(u, "id");
            if (q.s("name").trim().isEmpty()) throw new Fail("请输入名称");
            if (db.first("publishers", x -> i(x, "uid") == uid) != null) throw new Fail("已经申请过了");
            JsonObject p = create("publishers", q, u);
            p.addProperty("description", q.s("des"));
            p.addProperty("valid", 1);
            p.addProperty("fans", 0);
            p.add("lmlist", db.t("publishlm").isEmpty() ? new JsonArray() : arr(db.t("publishlm")));
            return ok();
        }, "subsys/ipublish/regpublishuser");
        r(q -> {
            int uid = i(need(q), "id");
            JsonObject p = db.first("publishers", x -> i(x, "uid") == uid);
            if (p == null) throw new Fail("还不是发布者");
            JsonObject o = p.deepCopy();
            o.addProperty("publishs", db.where("news", n -> i(n, "publishid") == i(p, "id")).size());
            o.add("publishlist", arr(views("news", db.where("news", n -> i(n, "publishid") == i(p, "id")
                    && (q.i("lmid") == 0 || i(n, "lmid") == q.i("lmid"))), uid)));
            return ok(o);
        }, "subsys/ipublish/getuserpublishlist");
        r(q -> {
            JsonObject u = need(q);
            int uid = i(u, "id");
            JsonObject p = db.first("publishers", x -> i(x, "uid") == uid && i(x, "valid") == 1);
            if (p == null) throw new Fail("还不是发布者");
            if (q.s("title").trim().isEmpty()) throw new Fail("请输入标题");
            JsonObject n = create("news", q, u);
            n.addProperty("publishid", i(p, "id"));
            n.addProperty("publishname", s(p, "name"));
            n.addProperty("publishlogo", s(p, "logo"));
            n.addProperty("ctype", q.has("media") ? 3 : 1);
            n.addProperty("mtype", q.has("media") ? 1 : 0);
            n.addProperty("mediaurl", q.s("media"));
            n.add("imgs", arr(split(q.s("defaultpic"))));
            n.addProperty("img", q.s("defaultpic"));
            n.addProperty("author", s(p, "name"));
            n.addProperty("copyfrom", s(p, "name"));
            n.addProperty("verify", 0);
            n.addProperty("cancomment", 1);
            return ok();
        }, "subsys/ipublish/userpublishinfo");
        r(q -> {
            int uid = i(need(q), "id");
            JsonObject n = row("news", q.i("id"));
            if (i(n, "uid") != uid) throw new Fail("不能撤销该内容");
            if (i(n, "verify") != 0) throw new Fail("已审核的内容不能撤销");
            db.t("news").remove(n);
            return ok();
        }, "subsys/ipublish/usercacelpublish");
        // 融媒体矩阵
        r(all("rmtclasses"), "subsys/rmt/getrmtclasslist");
        r(all("rmt", "cid"), "subsys/rmt/getrmtlist");
        r(q -> {
            Store.add(row("rmt", q.i("id")), "hits", 1);
            return ok(new ArrayList<>());
        }, "subsys/rmt/viewrmt");
        r(shared("rmt"), "subsys/rmt/sharermt");
    }

    List<JsonObject> fans(String kind, String table, int id, int cursor) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : db.t("users"))
            if (db.has(kind, table, id, i(u, "id")) && (cursor <= 0 || i(u, "id") < cursor))
                out.add(obj("id", i(u, "id"), "uid", i(u, "id"), "username", s(u, "nick"), "userface", s(u, "userface")));
        out.sort((a, b) -> i(b, "id") - i(a, "id"));
        return out.size() > Store.PAGE ? out.subList(0, Store.PAGE) : out;
    }

    JsonObject publishUser(JsonObject u, int viewer) {
        int id = i(u, "id");
        int follows = 0;
        for (JsonObject x : db.t("users")) if (db.has("follow", "users", i(x, "id"), id)) follows++;
        return obj("id", id, "name", s(u, "nick"), "userface", s(u, "userface"), "follows", follows,
                "fans", db.count("follow", "users", id), "follow", db.has("follow", "users", id, viewer) ? 1 : 0, "integral", i(u, "integral"));
    }

    // ---------------------------------------------------------------- services tab

    private void services() {
        // 号码通
        r(all("hmtclasses"), "subsys/hmt/getclasslist");
        r(q -> ok(Store.page(filter("phones", q, "cid"), 0)), "subsys/hmt/getphonelist");
        r(q -> {
            JsonObject last = db.byId("phones", q.i("id"));
            String cid = last == null ? "" : s(last, "cid");
            return ok(Store.page(db.where("phones", p -> cid.isEmpty() || s(p, "cid").equals(cid)), q.i("id")));
        }, "subsys/hmt/getphonemore");
        r(detail("phones", "id"), "subsys/hmt/detail");
        // 供求
        r(all("supplyclasses"), "subsys/supply/getclassinfo");
        r(list("supplies", "pid", "classid"), "subsys/supply/getinfolist", "subsys/supply/getinfolistmore");
        r(detail("supplies", "id"), "subsys/supply/getdetail");
        r(q -> ok(db.t("supplyconfig").get(0)), "subsys/supply/getconfig");
        r(q -> {
            Store.add(row("supplies", q.i("id")), "calls", 1);
            return ok();
        }, "subsys/supply/call");
        r(viewed("supplies", -1), "subsys/supply/view");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("name").trim().isEmpty()) throw new Fail("请输入名称");
            if (!q.s("mobile").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            JsonObject o = create("supplies", q, u);
            List<String> files = split(q.s("fils"));
            if (q.has("defaultpic")) files.add(0, q.s("defaultpic"));
            o.add("files", arr(files));
            o.add("mobile", Store.arr(q.s("mobile")));
            return ok();
        }, "subsys/supply/publishsupply");
        // 推荐
        r(list("recommends", "id"), "subsys/recommend/getlist", "subsys/recommend/getmore");
        r(q -> ok(Store.page(mine("recommends", q, "uid"), 0)), "subsys/recommend/getmylist");
        r(detail("recommends", "id"), "subsys/recommend/getdetail");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("recommend").trim().isEmpty()) throw new Fail("请输入内容");
            JsonObject o = create("recommends", q, u);
            o.addProperty("status", 0);
            o.addProperty("reply", "");
            return ok();
        }, "subsys/recommend/submit");
        // 咨询
        r(all("consultclasses"), "subsys/consult/getclasslist");
        r(q -> {
            String k = q.s("keyword");
            return ok(Store.page(db.where("consults", c -> i(c, "type") == 1 && (q.i("classid") == 0 || i(c, "classid") == q.i("classid"))
                    && (k.isEmpty() || s(c, "consult").contains(k))), q.i("id")));
        }, "subsys/consult/getconsultlist", "subsys/consult/getconsultlistmore");
        r(q -> ok(Store.page(mine("consults", q, "uid"), q.i("id"))), "subsys/consult/getmyconsult");
        r(q -> {
            JsonObject c = row("consults", q.i("id"));
            return ok(obj("consult", s(c, "consult"), "answer", s(c, "answer")));
        }, "subsys/consult/asksys");
        r(q -> {
            JsonObject c = row("consults", q.i("id"));
            if (s(c, "answer").isEmpty()) throw new Fail("暂无回复");
            JsonObject o = c.deepCopy();
            return ok(o);
        }, "subsys/consult/viewanswer");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("consult").trim().isEmpty()) throw new Fail("请输入咨询内容");
            JsonObject o = create("consults", q, u);
            o.addProperty("type", 2);
            o.addProperty("status", 0);
            return ok();
        }, "subsys/consult/askpeople");
        // 帮扶（support）
        r(q -> ok(db.t("supportconfig").get(0)), "subsys/support/getconfig");
        r(q -> {
            need(q);
            return ok(Store.page(db.where("supports", x -> s(x, "phone").contains(q.s("phone"))), q.i("lid")));
        }, "subsys/support/searchsupports", "subsys/support/searchsupportsmore");
        r(q -> {
            JsonObject u = need(q);
            int uid = i(u, "id");
            if (q.s("name").trim().isEmpty() || q.s("phone").isEmpty()) throw new Fail("请填写姓名和电话");
            if (db.first("supports", x -> i(x, "uid") == uid) != null) throw new Fail("已经注册过了");
            create("supports", q, u);
            return ok();
        }, "subsys/support/regsupport");
        r(q -> {
            // 帮扶人添加帮扶户（直接结对）；不是帮扶人的用户登记自己为帮扶户
            JsonObject u = need(q);
            int uid = i(u, "id");
            if (q.s("name").trim().isEmpty() || q.s("phone").isEmpty()) throw new Fail("请填写姓名和电话");
            JsonObject sp = db.first("supports", x -> i(x, "uid") == uid);
            if (sp == null && db.first("targets", x -> i(x, "uid") == uid) != null) throw new Fail("已经登记过了");
            JsonObject t = create("targets", q, sp == null ? u : null);
            t.addProperty("uid", sp == null ? uid : 0);
            t.addProperty("supportid", sp == null ? 0 : i(sp, "id"));
            t.addProperty("status", sp == null ? 0 : 1);
            t.add("files", arr(split(q.s("files"))));
            return ok();
        }, "subsys/support/addtarget");
        r(q -> {
            // 用户认领帮扶人名下的帮扶户（id 为该户的 targetid），待帮扶人确认
            JsonObject u = need(q);
            JsonObject t = row("targets", q.i("id"));
            if (db.first("targets", x -> i(x, "uid") == i(u, "id") && x != t) != null) throw new Fail("您已绑定过帮扶户");
            if (i(t, "uid") != 0 && i(t, "uid") != i(u, "id")) throw new Fail("该帮扶户已被其他用户绑定");
            t.addProperty("uid", i(u, "id"));
            t.addProperty("username", s(u, "nick"));
            t.addProperty("userface", s(u, "userface"));
            t.addProperty("status", 2);
            t.addProperty("bindtime", now());
            return ok();
        }, "subsys/support/bindsupport");
        r(q -> {
            JsonObject sp = mySupport(q);
            JsonObject t = row("targets", q.i("targetid"));
            if (i(t, "supportid") != i(sp, "id") || i(t, "status") != 2) throw new Fail("该对象未申请绑定您");
            t.addProperty("status", 1);
            if (q.i("type") != 1) t.addProperty("uid", 0);
            return ok();
        }, "subsys/support/checktarget");
        r(q -> {
            // 帮扶对象自己登记帮扶成果；帮扶人登记时要带 targetid
            JsonObject u = need(q);
            JsonObject t = db.first("targets", x -> i(x, "uid") == i(u, "id"));
            if (t == null) {
                JsonObject sp = mySupport(q);
                t = row("targets", q.i("targetid"));
                if (i(t, "supportid") != i(sp, "id")) throw new Fail("该对象未与您结对");
            }
            if (i(t, "supportid") == 0 || i(t, "status") != 1) throw new Fail("尚未完成结对");
            if (q.s("title").trim().isEmpty()) throw new Fail("请输入标题");
            JsonObject p = create("products", q, u);
            p.addProperty("supportid", i(t, "supportid"));
            p.addProperty("targetid", i(t, "id"));
            p.addProperty("productid", i(p, "id"));
            p.add("files", arr(split(q.s("files"))));
            return ok();
        }, "subsys/support/addproduct");
        r(q -> {
            JsonObject sp = mySupport(q);
            return ok(obj("support", sp, "targets", targets(i(sp, "id"))));
        }, "subsys/support/getmysupportinfo");
        r(q -> ok(targets(q.i("id"))), "subsys/support/gettargetsbyfprid");
        r(q -> {
            JsonObject t = row("targets", q.i("targetid"));
            return ok(obj("target", t, "products", products(i(t, "id"))));
        }, "subsys/support/getmytargetinfo");
        r(q -> {
            JsonObject t = row("targets", q.i("targetid")).deepCopy();
            t.addProperty("targetid", i(t, "id"));
            t.addProperty("nickname", s(t, "username"));
            return ok(t);
        }, "subsys/support/getneedreltargetinfo");
        r(q -> {
            JsonObject t = myTarget(q);
            JsonObject sp = db.byId("supports", i(t, "supportid"));
            return ok(obj("support", sp == null ? new JsonObject() : sp, "products", products(i(t, "id")), "target", t));
        }, "subsys/support/gettargetselfinfo");
        r(q -> {
            JsonObject p = row("products", q.i("id"));
            JsonObject sp = db.byId("supports", i(p, "supportid"));
            JsonObject t = db.byId("targets", i(p, "targetid"));
            return ok(obj("product", p, "support", sp == null ? new JsonObject() : sp, "target", t == null ? new JsonObject() : t));
        }, "subsys/support/getproductdetail");
        // 爆料（MMP）
        r(q -> {
            JsonObject u = me(q);
            return mmp(Store.page(db.where("baoliao", b -> u != null && i(b, "uid") == i(u, "id")), q.i("id")));
        }, "ugc/getbaoliao");
        r(q -> mmp(Store.page(db.t("baoliao"), q.i("id"))), "ugc/all_ugc");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("message").trim().isEmpty() && q.s("title").trim().isEmpty()) throw new Fail("请输入爆料内容");
            List<JsonObject> att = new ArrayList<>();
            for (String name : q.files.keySet()) {
                String url = store(q, name);
                att.add(obj("filetype", CmsServer.mime(url).startsWith("video") ? "video" : "img", "filepath", url));
            }
            db.insert("baoliao", obj("uid", i(u, "id"), "ugcuname", s(u, "nick"), "ugcuface", s(u, "userface"), "addtime", now(),
                    "title", q.s("title"), "content", q.s("message"), "attachlist", att));
            return ok();
        }, "ugc/uploadbaoliao");
        // 地图服务商的天气（/v3/weather/weatherInfo，服务页经 cms.amap 连到这里）：所问城市今明两天的预报，没有的城市 status 为 "0"
        r(q -> {
            // The city is looked up by exact match and the key and extensions parameters are
            // ignored, unlike the map provider's weather API, which rejects a request without a
            // valid key with status "0" and returns live conditions under lives rather than
            // forecasts when extensions is base; the reply also leaves out the count, info and
            // infocode fields that the real service sends.
            JsonObject w = db.first("weather", x -> s(x, "city").equals(q.s("city")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", w == null ? "0" : "1");
            m.put("forecasts", w == null ? new ArrayList<>() : java.util.Collections.singletonList(w));
            return m;
        }, "v3/weather/weatherinfo");
    }

    Object mmp(List<JsonObject> l) {
        Map<String, Object> m = ok();
        m.put("list", l);
        return m;
    }

    JsonObject mySupport(Req q) {
        int uid = i(need(q), "id");
        JsonObject sp = db.first("supports", x -> i(x, "uid") == uid);
        if (sp == null) throw new Fail("请先注册为帮扶人");
        return sp;
    }

    JsonObject myTarget(Req q) {
        int uid = i(need(q), "id");
        JsonObject t = db.first("targets", x -> i(x, "uid") == uid);
        if (t == null) throw new Fail("请先登记帮扶对象信息");
        return t;
    }

    List<JsonObject> targets(int supportid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db.where("targets", x -> i(x, "supportid") == supportid)) {
            JsonObject o = t.deepCopy();
            o.addProperty("targetid", i(t, "id"));
            out.add(o);
        }
        return out;
    }

    List<JsonObject> products(int targetid) {
        return db.where("products", p -> i(p, "targetid") == targetid);
    }

    // ---------------------------------------------------------------- volunteer centre

    private void volunteer() {
        r(all("servicetypes"), "era/volunteer/getservicetypes", "era/volunteer/gethelptypes");
        r(all("orgs"), "era/volunteer/getorglist");
        r(all("towns"), "era/volunteer/gettownlist");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("name").trim().isEmpty() || q.s("phone").isEmpty()) throw new Fail("请填写联系人和电话");
            JsonObject o = create("orders", q, u);
            o.addProperty("status", 0);
            return ok();
        }, "era/volunteer/needservice");
        r(q -> ok(Store.page(db.where("orders", o -> i(o, "status") == 0), q.i("id"))), "era/volunteer/getneedservicelist");
        r(detail("orders", "id"), "era/volunteer/getservicedetail");
        r(q -> ok(Store.page(mine("orders", q, "uid"), q.i("lid"))), "era/volunteer/getmyservice", "era/volunteer/getmyservicemore");
        r(q -> ok(Store.page(mine("orders", q, "volunteerid"), q.i("lid"))), "era/volunteer/getvolservice", "era/volunteer/getvolservicemore");
        r(q -> {
            JsonObject u = need(q);
            JsonObject v = db.first("volunteers", x -> i(x, "uid") == i(u, "id"));
            if (v == null) throw new Fail("请先注册成为志愿者");
            JsonObject o = row("orders", q.i("id"));
            if (i(o, "status") != 0) throw new Fail("该需求已被接单");
            o.addProperty("status", 1);
            o.addProperty("volunteerid", i(u, "id"));
            o.addProperty("volunteer", s(v, "name"));
            o.addProperty("linkphone", s(v, "phone"));
            o.addProperty("gettime", now());
            return ok();
        }, "era/volunteer/provideservice");
        r(q -> {
            JsonObject u = need(q);
            JsonObject o = row("orders", q.i("id"));
            if (i(o, "uid") != i(u, "id") && i(o, "volunteerid") != i(u, "id")) throw new Fail("无权操作");
            if (i(o, "status") != 1) throw new Fail("该需求尚未接单");
            o.addProperty("status", 2);
            o.addProperty("finishtime", now());
            return ok();
        }, "era/volunteer/finishservice");
        r(q -> {
            JsonObject u = need(q);
            JsonObject o = row("orders", q.i("id"));
            if (i(o, "uid") != i(u, "id")) throw new Fail("无权操作");
            if (i(o, "status") != 2) throw new Fail("服务完成后才能评价");
            o.addProperty("status", 3);
            o.addProperty("result", q.i("result"));
            o.addProperty("resultcontent", q.s("msg"));
            o.addProperty("resulttime", now());
            return ok();
        }, "era/volunteer/evaluate");
        r(q -> {
            JsonObject u = need(q);
            if (db.first("volunteers", x -> i(x, "uid") == i(u, "id")) != null) throw new Fail("已经是志愿者了");
            if (q.s("name").trim().isEmpty() || q.s("phone").isEmpty()) throw new Fail("请填写姓名和电话");
            JsonObject v = create("volunteers", q, u);
            v.addProperty("mobile", q.s("phone"));
            JsonObject org = db.byId("orgs", q.i("orgid"));
            v.addProperty("orgname", org == null ? "" : s(org, "name"));
            return ok();
        }, "era/volunteer/register");
        r(q -> {
            JsonObject u = need(q);
            JsonObject v = db.first("volunteers", x -> i(x, "uid") == i(u, "id"));
            if (v == null) throw new Fail("请先注册成为志愿者");
            JsonObject o = v.deepCopy();
            List<JsonObject> sv = new ArrayList<>();
            for (String id : split(s(v, "servicetypes"))) {
                JsonObject t = db.byId("servicetypes", num(id));
                if (t != null) sv.add(t);
            }
            o.add("services", arr(sv));
            return ok(o);
        }, "era/volunteer/getvolunteerinfo");
        r(q -> {
            JsonObject u = need(q);
            JsonObject v = db.first("volunteers", x -> i(x, "uid") == i(u, "id"));
            if (v == null) throw new Fail("请先注册成为志愿者");
            // type 1 = 手机号，2 = 地址
            int t = q.i("type");
            if (t == 1 && !q.s("value").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (t == 1) v.addProperty("phone", q.s("value"));
            if (t != 1 && t != 2) throw new Fail("不支持的修改类型");
            v.addProperty(t == 1 ? "mobile" : "address", q.s("value"));
            return ok();
        }, "era/volunteer/updatevolunteer");
        r(q -> {
            JsonObject u = need(q);
            JsonObject rc = row("recruits", q.i("infoid"));
            if (db.first("signups", x -> i(x, "uid") == i(u, "id") && i(x, "infoid") == i(rc, "id")) != null) throw new Fail("您已报名");
            if (i(rc, "needs") > 0 && i(rc, "gets") >= i(rc, "needs")) throw new Fail("报名人数已满");
            db.insert("signups", obj("uid", i(u, "id"), "infoid", i(rc, "id"), "title", s(rc, "title"), "addtime", now(),
                    "resulttime", i(rc, "recruittime"), "remark", s(rc, "des"), "status", 0));
            Store.add(rc, "gets", 1);
            Store.add(rc, "signups", 1);
            return ok();
        }, "era/volunteer/signup");
        r(q -> ok(Store.page(mine("signups", q, "uid"), q.i("lid"))), "era/volunteer/getmysignup", "era/volunteer/getmysignupmore");
    }

    // ---------------------------------------------------------------- votes and quizzes

    private void votesAndQuiz() {
        r(all("votes"), "subsys/vote/getvotelist");
        r(q -> {
            JsonObject v = row("votes", q.i("id"));
            Store.add(v, "hits", 1);
            return ok(obj("detail", v, "items", voteItems(v, 0)));
        }, "subsys/vote/getvotedetail");
        r(q -> ok(voteItems(row("votes", q.i("id")), q.i("lpid"))), "subsys/vote/getvoteitemmore");
        r(q -> {
            List<JsonObject> ranked = ranked(q.i("id"));
            int from = 0;
            if (q.i("lpid") > 0) for (int k = 0; k < ranked.size(); k++) if (i(ranked.get(k), "id") == q.i("lpid")) from = k + 1;
            return ok(ranked.subList(Math.min(from, ranked.size()), Math.min(from + Store.PAGE, ranked.size())));
        }, "subsys/vote/getvoterank", "subsys/vote/getvoterankmore");
        r(q -> ok(db.where("voteitems", x -> i(x, "voteid") == q.i("acid") && (s(x, "seq").equals(q.s("seq")) || s(x, "title").contains(q.s("seq"))))),
                "subsys/vote/getvoteitembyseq");
        r(q -> ok(row("voteitems", q.i("id"))), "subsys/vote/getvoteitemdetail");
        r(q -> {
            for (JsonObject o : ranked(q.i("id"))) if (i(o, "id") == q.i("itemid")) return ok(i(o, "ranking"));
            throw new Fail("无数据");
        }, "subsys/vote/getvoteitemrank");
        r(q -> {
            JsonObject u = need(q);
            JsonObject v = row("votes", q.i("acid"));
            JsonObject it = row("voteitems", q.i("id"));
            if (i(it, "voteid") != i(v, "id")) throw new Fail("无数据");
            long t = now();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int uid = i(u, "id");
            // 投票页所示的规则：每人每天限投 limit_vote_day 票，总票数 limit_vote 票；limit_vote 为 0 时不限票数，limit_vote_day 为 0 时不限每天
            List<JsonObject> mine = db.where("uservotes", x -> i(x, "uid") == uid && i(x, "voteid") == i(v, "id"));
            int perDay = i(v, "limit_vote_day"), total = i(v, "limit_vote"), day = 0;
            for (JsonObject x : mine) if (s(x, "day").equals(today)) day++;
            String no = t < i(v, "starttime") ? "投票尚未开始"
                    : i(v, "endtime") > 0 && t > i(v, "endtime") ? "投票已结束"
                    : total > 0 && mine.size() >= total ? "每人参与投票的总票数为" + total + "票，您的票已投完"
                    : total > 0 && perDay > 0 && day >= perDay ? "每人每天限投" + perDay + "票，今天的票已投完" : null;
            if (no != null) {
                // 拒绝也带上该项当前的票数，如同计入的一票，投票页照样读 data.votecount
                Map<String, Object> m = fail(no);
                m.put("data", obj("votecount", i(it, "votecount")));
                return m;
            }
            db.insert("uservotes", obj("uid", uid, "voteid", i(v, "id"), "itemid", i(it, "id"), "day", today));
            Store.add(it, "votecount", 1);
            Store.add(v, "votecount", 1);
            return ok(obj("votecount", i(it, "votecount")));
        }, "subsys/vote/uservote");
        r(shared("votes"), "subsys/vote/shares");
        // 答题
        r(all("depts"), "subsys/answer/getdeptlist");
        r(q -> {
            JsonObject b = db.first("bindings", x -> i(x, "uid") == i(need(q), "id"));
            return ok(obj("hasbind", b == null ? 0 : 1, "userinfoid", b == null ? 0 : i(b, "id")));
        }, "subsys/answer/userhasbind");
        r(q -> {
            JsonObject u = need(q);
            if (q.s("name").trim().isEmpty() || q.s("phone").isEmpty()) throw new Fail("请填写姓名和电话");
            db.t("bindings").removeIf(x -> i(x, "uid") == i(u, "id"));
            JsonObject b = create("bindings", q, u);
            return ok(obj("hasbind", 1, "userinfoid", i(b, "id")));
        }, "subsys/answer/binduser");
        r(all("exams"), "subsys/answer/getexamlist");
        r(q -> {
            JsonObject e = row("exams", q.i("examid")).deepCopy();
            JsonObject a = attempt(q, false);
            e.addProperty("selfexam", a == null ? 0 : i(a, "endtime") > 0 ? 2 : 1);
            e.addProperty("status", i(e, "endtime") > 0 && now() > i(e, "endtime") ? 0 : 1);
            e.addProperty("subjectnum", subjects(i(e, "id")).size());
            return ok(e);
        }, "subsys/answer/getexamdetail");
        r(q -> {
            JsonObject u = need(q);
            JsonObject e = row("exams", q.i("examid"));
            if (i(e, "endtime") > 0 && now() > i(e, "endtime")) throw new Fail("答题已结束");
            JsonObject a = attempt(q, false);
            if (a != null && i(a, "endtime") > 0) throw new Fail("您已参加过本次答题");
            if (a == null) db.insert("attempts", obj("uid", i(u, "id"), "examid", i(e, "id"), "starttime", now(), "endtime", 0, "answers", new JsonObject()));
            return ok();
        }, "subsys/answer/startexam");
        r(q -> {
            JsonObject a = attempt(q, true);
            if (i(a, "endtime") > 0) return status(100, "答题已结束");
            int cur = q.i("curid");
            List<JsonObject> subs = subjects(q.i("examid"));
            int k = 0;
            if (cur > 0) for (int n = 0; n < subs.size(); n++) if (i(subs.get(n), "id") == cur) k = n + 1;
            if (k >= subs.size()) return status(100, "答题已结束");
            JsonObject sj = subs.get(k);
            return ok(obj("id", i(sj, "id"), "num", k + 1, "type", i(sj, "type"), "datitime", i(sj, "datitime"),
                    "title", s(sj, "title"), "fileurl", s(sj, "fileurl"), "options", sj.get("options")));
        }, "subsys/answer/getnextonesubject");
        r(q -> {
            JsonObject a = attempt(q, true);
            if (i(a, "endtime") > 0) throw new Fail("答题已结束");
            JsonObject sj = row("subjects", q.i("subjectid"));
            if (i(sj, "examid") != q.i("examid")) throw new Fail("无数据");
            if (q.s("answer").isEmpty()) throw new Fail("请选择答案");
            a.getAsJsonObject("answers").addProperty(String.valueOf(i(sj, "id")), q.s("answer"));
            return ok(correct(sj, q.s("answer")) ? 1 : 0);
        }, "subsys/answer/answeronesubject");
        r(q -> {
            JsonObject a = attempt(q, true);
            if (i(a, "endtime") == 0) a.addProperty("endtime", now());
            return ok(examDetails(a));
        }, "subsys/answer/completeexam");
        r(q -> ok(examDetails(attempt(q, true))), "subsys/answer/getuserexamdetails");
        r(q -> {
            JsonObject a = attempt(q, true);
            JsonObject sj = row("subjects", q.i("subjectid"));
            String ua = s(a.getAsJsonObject("answers"), String.valueOf(i(sj, "id")));
            return ok(obj("type", i(sj, "type"), "reuslt", correct(sj, ua) ? "1" : "0", "title", s(sj, "title"), "fileurl", s(sj, "fileurl"),
                    "addtime", i(a, "starttime"), "options", sj.get("options"), "answer", split(s(sj, "answer")), "useranswer", split(ua)));
        }, "subsys/answer/getonesubjectanswerdetail");
        r(q -> {
            int uid = i(need(q), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : db.where("attempts", x -> i(x, "uid") == uid)) {
                JsonObject e = db.byId("exams", i(a, "examid"));
                JsonObject d = examDetails(a);
                out.add(obj("id", i(e, "id"), "name", s(e, "name"), "defaultpic", s(e, "defaultpic"), "subjectnum", subjects(i(e, "id")).size(),
                        "corrects", i(d, "corrects"), "errors", i(d, "errors"), "starttime", i(a, "starttime"), "endtime", i(a, "endtime"),
                        "result", i(d, "corrects")));
            }
            return ok(out);
        }, "subsys/answer/getmyexamlist");
    }

    static Map<String, Object> status(int st, String msg) {
        Map<String, Object> m = fail(msg);
        m.put("status", st);
        return m;
    }

    List<JsonObject> voteItems(JsonObject v, int cursor) {
        List<JsonObject> l = db.where("voteitems", x -> i(x, "voteid") == i(v, "id") && (cursor <= 0 || i(x, "id") > cursor));
        l.sort((a, b) -> i(a, "id") - i(b, "id"));
        return l.size() > Store.PAGE ? l.subList(0, Store.PAGE) : l;
    }

    List<JsonObject> ranked(int voteid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : db.where("voteitems", o -> i(o, "voteid") == voteid)) l.add(x.deepCopy());
        l.sort((a, b) -> i(b, "votecount") != i(a, "votecount") ? i(b, "votecount") - i(a, "votecount") : i(a, "id") - i(b, "id"));
        for (int k = 0; k < l.size(); k++) l.get(k).addProperty("ranking", k + 1);
        return l;
    }

    List<JsonObject> subjects(int examid) {
        List<JsonObject> l = db.where("subjects", x -> i(x, "examid") == examid);
        l.sort((a, b) -> i(a, "id") - i(b, "id"));
        return l;
    }

    JsonObject attempt(Req q, boolean required) {
        int uid = i(need(q), "id");
        JsonObject a = db.first("attempts", x -> i(x, "uid") == uid && i(x, "examid") == q.i("examid"));
        if (a == null && required) throw new Fail("请先开始答题");
        return a;
    }

    static boolean correct(JsonObject sj, String answer) {
        List<String> a = split(answer.toUpperCase(Locale.ROOT));
        List<String> b = split(s(sj, "answer").toUpperCase(Locale.ROOT));
        a.sort(null);
        b.sort(null);
        return !a.isEmpty() && a.equals(b);
    }

    JsonObject examDetails(JsonObject a) {
        int corrects = 0;
        int errors = 0;
        List<JsonObject> ds = new ArrayList<>();
        int n = 0;
        for (JsonObject sj : subjects(i(a, "examid"))) {
            n++;
            String ua = s(a.getAsJsonObject("answers"), String.valueOf(i(sj, "id")));
            int res = !ua.isEmpty() && correct(sj, ua) ? 1 : 0;
            if (res == 1) corrects++;
            else errors++;
            ds.add(obj("orderid", n, "subjectid", i(sj, "id"), "result", res));
        }
        return obj("examid", i(a, "examid"), "corrects", corrects, "errors", errors, "starttime", i(a, "starttime"),
                "endtime", i(a, "endtime"), "details", ds);
    }

    // ---------------------------------------------------------------- uploads (/ApiUps/*)

    String store(Req q, String part) {
        String fn = q.fileNames.get(part);
        String ext = fn != null && fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".bin";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".bin";
        String name = "u" + db.nextId("uploads") + ext;
        try {
            Files.write(new File(db.uploadDir, name).toPath(), q.files.get(part));
        } catch (IOException e) {
            throw new Fail("上传失败");
        }
        db.insert("uploads", obj("name", name, "size", q.files.get(part).length));
        return srv.base + "/uploads/" + name;
    }

    private void uploads() {
        r(q -> {
            if (q.files.isEmpty()) throw new Fail("请选择文件");
            String url = store(q, q.files.keySet().iterator().next());
            return ok(obj("img", url, "imgshow", url));
        }, "apiups/userface");
        r(q -> {
            // 评论配图：每个文件一个地址，逗号分隔（imgshow 原样成为评论的 photos）；没有文件时也成功，不带图片
            List<String> urls = new ArrayList<>();
            for (String part : q.files.keySet()) urls.add(store(q, part));
            return ok(obj("img", String.join(",", urls), "imgshow", String.join(",", urls)));
        }, "apiups/articlecomment");
        r(q -> {
            if (q.files.isEmpty()) throw new Fail("请选择文件");
            return ok(obj("img", store(q, q.files.keySet().iterator().next())));
        }, "apiups/eracaudio");
        r(q -> {
            if (q.files.isEmpty()) throw new Fail("请选择文件");
            JsonObject d = new JsonObject();
            for (String part : q.files.keySet()) {
                String url = store(q, part);
                boolean video = CmsServer.mime(url).startsWith("video");
                d.add(part, obj("furl", url, "exts", url.substring(url.lastIndexOf('.') + 1), "showimg", video ? srv.base + "/media/pic.png" : url,
                        "type", video ? 2 : 1, "img", url));
            }
            return ok(d);
        }, "apiups/zone");
    }
}
