// Stand-in for the shop's backend server: account requests (login, register, passwords, SMS codes,
// areas, enabled functions, update check, the door ads of the start).
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.code;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ShopServer s) {
        // seed users may carry the app's "pwd" (MD5 hex) in plain; keep only a salted hash of it
        for (Map<String, Object> u : s.db.table("users")) {
            if (u.containsKey("pwd") && !u.containsKey("pwdHash")) {
                setPassword(s, u, str(u.remove("pwd")));
            }
        }

        ShopServer.Route login = p -> {
            Map<String, Object> u = s.db.find("users", "phone", str(p, "phone"));
            if (u == null || !passwordMatches(u, str(p, "pwd"))) return code(1001, "");
            u.put("token", s.newToken());
            return ok(userReply(s, u));
        };
        s.route("ULOGIN", login);
        s.route("QMSGLOGIN", login);

        s.route("LOCATION", p -> {
            String where = str(p, "string");
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> a : s.db.table("areas")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(a, "id"));
                m.put("name", str(a, "name"));
                String name = str(a, "name");
                if (!name.isEmpty() && where.contains(name)) areas.add(0, m); else areas.add(m);
            }
            return ok(areas);
        });

        s.route("FUNCTION", p -> ok(str(s.db.setting("functions"))));

        s.route("VERSION", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("version", System.getProperty("shop.server.version", str(s.db.setting("version"))));
            r.put("url", s.baseUrl() + "files/shop.apk");
            r.put("note", str(s.db.setting("versionNote")));
            return ok(r);
        });

        s.route("DOORAD", p -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> a : s.db.table("doorAds")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("picture", s.url(str(a, "picture")));
                m.put("link", s.url(str(a, "link")));
                ads.add(m);
            }
            return ads.isEmpty() ? code(1001, "") : ok(ads);
        });

        // 1000: this shop requires the SMS code at registration; 1001: it does not
        s.route("SENDCODE", p -> smsRequired(s) ? ok("") : code(1001, ""));

        s.route("MSGCODE", p -> {
            String phone = str(p, "phone");
            String type = str(p, "type");
            if (phone.isEmpty()) return code(1001, "");
            boolean known = s.db.find("users", "phone", phone) != null;
            if ("1".equals(type) && known) return code(1055, "");
            if ("4".equals(type) && !known) return code(1055, "");
            s.sendSms(phone);
            return ok("");
        });

        s.route("UREG", p -> register(s, p, false));
        s.route("NEWREG", p -> register(s, p, true));

        s.route("UPU", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1002, "");
            if (!passwordMatches(u, str(p, "opwd"))) return code(1001, "");
            setPassword(s, u, str(p, "npwd"));
            return ok("");
        });

        s.route("FORGETPWD", p -> {
            String phone = str(p, "phone");
            if (!s.useSmsCode(phone, str(p, "code"))) return code(1054, "");
            Map<String, Object> u = s.db.find("users", "phone", phone);
            if (u == null) return code(1001, "");
            setPassword(s, u, str(p, "npwd"));
            return ok("");
        });
    }

    private static Object register(ShopServer s, Map<String, Object> p, boolean withCode) {
        String phone = str(p, "phone");
        String pwd = str(p, "pwd");
        if (phone.isEmpty() || pwd.isEmpty()) return code(1003, "");
        if (s.db.find("users", "phone", phone) != null) return code(1001, "");
        if (withCode && !s.useSmsCode(phone, str(p, "code"))) return code(1054, "");
        Map<String, Object> u = new LinkedHashMap<>();
        String uid = s.db.nextId("users", "uid");
        u.put("uid", uid);
        u.put("phone", phone);
        setPassword(s, u, pwd);
        u.put("token", "");
        u.put("cid", uid);
        u.put("logo", "files/avatar.png");
        u.put("nick", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.put("mid", str(p, "mid"));
        s.db.table("users").add(u);
        return ok("");
    }

    static boolean smsRequired(ShopServer s) {
        return Boolean.parseBoolean(str(s.db.setting("smsRequired")));
    }

    /** What the app gets on login: every value a string; logo as a full URL. */
    static Map<String, Object> userReply(ShopServer s, Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", str(u, "token"));
        m.put("cid", str(u, "cid"));
        m.put("logo", s.url(str(u, "logo")));
        m.put("phone", str(u, "phone"));
        m.put("nick", str(u, "nick"));
        m.put("uid", str(u, "uid"));
        return m;
    }

    private static void setPassword(ShopServer s, Map<String, Object> u, String pwd) {
        byte[] b = new byte[8];
        s.random.nextBytes(b);
        String salt = Db.hex(b);
        u.put("salt", salt);
        u.put("pwdHash", Db.sha256(salt + pwd));
    }

    private static boolean passwordMatches(Map<String, Object> u, String pwd) {
        return !pwd.isEmpty() && Db.sha256(str(u, "salt") + pwd).equals(str(u, "pwdHash"));
    }
}
