// Stand-in for the shop's backend server: the shop home (logo, WeChat config, mall service, banners,
// featured brand, mall types, new goods by page, events).
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.code;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

final class ShopRoutes {

    /** Goods a GOODSORT page holds. */
    static final int PAGE = 5;

    private ShopRoutes() {
    }

    static void register(ShopServer s) {
        s.route("LOGO", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("logo", s.url(str(s.db.setting("shopLogo"))));
            return ok(r);
        });

        s.route("WX", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("appid", str(s.db.setting("wxAppId")));
            return ok(r);
        });

        s.route("MALLSERVICE", p -> {
            Map<String, Object> r = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) s.db.setting("mallService")).entrySet()) {
                String v = str(e.getValue());
                r.put(str(e.getKey()), v.startsWith("files/") ? s.url(v) : v);
            }
            return ok(r);
        });

        s.route("BANNER", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : s.db.table("banners")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(b, "id"));
                m.put("pic", s.url(str(b, "pic")));
                list.add(m);
            }
            return ok(list);
        });

        s.route("BRANDINFO", p -> {
            Map<String, Object> store = s.db.find("stores", "uid", str(s.db.setting("brandUid")));
            return store == null ? code(1001, "") : ok(shop(s, store));
        });

        s.route("MALLTYPE", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.db.table("mallTypes")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(t, "id"));
                m.put("name", str(t, "name"));
                m.put("des", str(t, "des"));
                m.put("img", s.url(str(t, "pic")));
                list.add(m);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        // newest goods first, PAGE a page; p counts from 1
        s.route("GOODSORT", p -> {
            List<Map<String, Object>> all = new ArrayList<>(s.db.table("goods"));
            all.sort((a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
            int page = str(p, "p").isEmpty() ? 1 : Integer.parseInt(str(p, "p"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i >= 0 && i < all.size() && i < page * PAGE; i++) {
                list.add(goods(s, all.get(i)));
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("EVENTLIST", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> e : s.db.table("events")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(e, "id"));
                m.put("title", str(e, "title"));
                m.put("addtime", str(e, "addtime"));
                m.put("pic", s.url(str(e, "pic")));
                list.add(m);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("GAMELIST", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.table("games")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(g, "id"));
                m.put("name", str(g, "name"));
                m.put("pic", s.url(str(g, "pic")));
                list.add(m);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("EVENTINFO", p -> {
            Map<String, Object> e = s.db.find("events", "id", str(p, "id"));
            if (e == null) return code(1001, "");
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[] { "id", "title", "addtime", "info" }) m.put(k, str(e, k));
            m.put("pic", s.url(str(e, "pic")));
            List<Map<String, Object>> good = new ArrayList<>();
            for (Object gid : (List<?>) e.get("goods")) {
                Map<String, Object> g = s.db.find("goods", "id", str(gid));
                if (g != null) good.add(goods(s, g));
            }
            m.put("good", good);
            return ok(m);
        });
    }

    /** A goods row as the lists read it: every value a string, pictures as full URLs. */
    static Map<String, Object> goods(ShopServer s, Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : g.entrySet()) m.put(e.getKey(), str(e.getValue()));
        m.put("gid", str(g, "id"));
        m.put("pic", s.url(str(g, "pic")));
        Map<String, Object> store = s.db.find("stores", "uid", str(g, "uid"));
        m.put("app_name", store == null ? "" : str(store, "name"));
        return m;
    }

    /** A shop as the home screens read it (uid, app_name, pic, logo). */
    static Map<String, Object> shop(ShopServer s, Map<String, Object> store) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", str(store, "uid"));
        m.put("app_name", str(store, "name"));
        m.put("pic", s.url(str(store, "pic")));
        m.put("logo", s.url(str(store, "logo")));
        return m;
    }
}
