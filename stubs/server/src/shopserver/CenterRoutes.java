// Stand-in for the shop's backend server: "my center" and one-yuan tab requests (points, the head
// picture, ads, headlines, the show-off posts, the records lists).
package shopserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.code;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * Tables: "users" (qmjifen = points), "oneyuanAds" (picture, link), "announced" (name of the goods,
 * winner, time), "sunPosts" (id, nick, logo, content, addtime, pictures = list, video),
 * "indianaRecords" (uid, name, count, time), "recharges" (uid, money, time).
 */
final class CenterRoutes {

    /** Show-off posts a page. */
    static final int SUN_PAGE = 5;

    private CenterRoutes() {
    }

    static void register(ShopServer s) {
        s.route("QMJF", p -> {
            Map<String, Object> u = s.db.find("users", "cid", str(p, "cid"));
            if (u == null) return code(1001, "");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("qmjifen", u.containsKey("qmjifen") ? str(u, "qmjifen") : "0");
            return ok(r);
        });

        s.route("ADURL", p -> {
            List<Map<String, Object>> ads = new ArrayList<>();
            for (Map<String, Object> a : s.db.table("oneyuanAds")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("picture", s.url(str(a, "picture")));
                m.put("link", s.url(str(a, "link")));
                ads.add(m);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("url", s.url("files/intro.html"));
            r.put("ad", ads);
            return ok(r);
        });

        // the headlines: the latest winners
        s.route("TOPNEW", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : s.db.table("announced")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("winner", str(a, "winner"));
                m.put("name", str(a, "name"));
                list.add(m);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        // newest first; "DOWN" with the last id shown gives the next page
        s.route("SUNLIST", p -> {
            boolean down = "DOWN".equals(str(p, "action"));
            long last = down ? (long) Double.parseDouble(str(p, "id")) : Long.MAX_VALUE;
            List<Map<String, Object>> rows = new ArrayList<>(s.db.table("sunPosts"));
            rows.sort((a, b) -> Long.compare(num(b, "id"), num(a, "id")));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> a : rows) {
                if (num(a, "id") >= last || page.size() == SUN_PAGE) continue;
                Map<String, Object> m = new LinkedHashMap<>(a);
                m.put("id", str(a, "id"));
                m.put("logo", s.url(str(a, "logo")));
                m.put("video", s.url(str(a, "video")));
                List<String> pics = new ArrayList<>();
                if (a.get("pictures") instanceof List) {
                    for (Object pic : (List<?>) a.get("pictures")) pics.add(s.url(str(pic)));
                }
                m.put("pictures", pics);
                page.add(m);
            }
            return page.isEmpty() ? code(1001, "") : ok(page);
        });

        s.route("IRECORD", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u != null) {
                for (Map<String, Object> a : s.db.findAll("indianaRecords", "uid", str(u, "uid"))) {
                    list.add(row(str(a, "name"), "参与 " + str(a, "count") + " 人次  " + str(a, "time")));
                }
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("ANNOUNCED", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : s.db.table("announced")) {
                list.add(row(str(a, "name"), "获得者：" + str(a, "winner") + "  " + str(a, "time")));
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("RECHARGELOG", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u != null) {
                for (Map<String, Object> a : s.db.findAll("recharges", "uid", str(u, "uid"))) {
                    list.add(row("充值 " + str(a, "money") + " 元", str(a, "time")));
                }
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        // the new head picture (base64 "pic") goes among the files; its address becomes the user's logo
        s.route("UPLOGO", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            u.put("logo", s.keepFile("logo-" + s.newToken() + ".png", Base64.getDecoder().decode(str(p, "pic"))));
            return ok(s.url(str(u, "logo")));
        });
    }

    private static long num(Map<String, Object> m, String key) {
        return (long) Double.parseDouble(str(m, key));
    }

    private static Map<String, Object> row(String title, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("info", info);
        return m;
    }
}
