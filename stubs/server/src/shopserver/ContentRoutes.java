// Stand-in for the shop's backend server: news, messages, favourites and universal-service requests.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.code;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * Tables: "news" (id, title, summary, pic, time, page, content, likes = uids), "messages" (id, uid
 * of the asking user, fid = "" for a thread's first question else that question's id, ask, reply,
 * time), "favorites" (uid, type "1" goods / "2" store, id = goods id / store uid), "services"
 * (id, icon, name, content, a_name = package, apk_name, url).
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(ShopServer s) {
        s.route("NEWLIST", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.db.table("news")) list.add(newsRow(s, n));
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("NEWINFO", p -> {
            Map<String, Object> n = s.db.find("news", "id", str(p, "id"));
            if (n == null) return code(1001, "");
            Map<String, Object> u = s.userByToken(str(p, "token"));
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> o : s.db.table("news")) {
                if (o != n) others.add(newsRow(s, o));
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", str(n, "id"));
            r.put("content", str(n, "content"));
            r.put("tuijian", others);
            r.put("sharelink", s.url(str(n, "page")));
            r.put("sharepicture", s.url(str(n, "pic")));
            r.put("sharetitle", str(n, "title"));
            r.put("zan", u != null && likes(n).contains(str(u, "uid")) ? "0" : "1");
            return ok(r);
        });

        s.route("ZAN", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> n = s.db.find("news", "id", str(p, "id"));
            if (u == null || n == null) return code(1001, "");
            List<Object> likes = likes(n);
            if (!likes.contains(str(u, "uid"))) likes.add(str(u, "uid"));
            return ok("");
        });

        s.route("MESS", p -> {
            Map<String, Object> first = s.db.find("messages", "id", str(p, "id"));
            if (first == null) return code(1001, "");
            List<Map<String, Object>> thread = new ArrayList<>();
            thread.add(messageRow(first));
            for (Map<String, Object> m : s.db.findAll("messages", "fid", str(first, "id"))) thread.add(messageRow(m));
            return ok(thread);
        });

        s.route("UASK", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            String ask = str(p, "ask");
            String fid = str(p, "fid");
            if (u == null || ask.isEmpty()) return code(1001, "");
            if (!fid.isEmpty() && s.db.find("messages", "id", fid) == null) return code(1001, "");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.db.nextId("messages"));
            m.put("uid", str(u, "uid"));
            m.put("fid", fid);
            m.put("ask", ask);
            m.put("reply", "");
            m.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.db.table("messages").add(m);
            return ok("");
        });

        s.route("FAVLIST", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1002, "");
            String type = str(p, "type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : s.db.findAll("favorites", "uid", str(u, "uid"))) {
                if (!type.equals(str(f, "type"))) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("type", type);
                if ("1".equals(type)) {
                    Map<String, Object> g = s.db.find("goods", "id", str(f, "id"));
                    if (g == null) continue;
                    r.put("id", str(g, "id"));
                    r.put("uid", str(g, "uid"));
                    r.put("name", str(g, "name"));
                    r.put("price", str(g, "price"));
                    r.put("pic", s.url(str(g, "pic")));
                } else {
                    Map<String, Object> st = s.db.find("stores", "uid", str(f, "id"));
                    if (st == null) continue;
                    r.put("id", str(st, "uid"));
                    r.put("uid", str(st, "uid"));
                    r.put("name", str(st, "name"));
                    r.put("price", "");
                    r.put("pic", s.url(str(st, "logo")));
                }
                list.add(r);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("JUMP", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (!str(p, "type").equals("1")) return ok(list); // the services kept here are all of type "1"
            for (Map<String, Object> a : s.db.table("services")) {
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : new String[] { "id", "name", "content", "a_name", "apk_name" }) r.put(k, str(a, k));
                r.put("icon", s.url(str(a, "icon")));
                r.put("url", s.url(str(a, "url")));
                list.add(r);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });
    }

    private static Map<String, Object> newsRow(ShopServer s, Map<String, Object> n) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", str(n, "id"));
        r.put("title", str(n, "title"));
        r.put("summary", str(n, "summary"));
        r.put("pic", s.url(str(n, "pic")));
        r.put("time", str(n, "time"));
        return r;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> likes(Map<String, Object> n) {
        if (!(n.get("likes") instanceof List)) n.put("likes", new ArrayList<Object>());
        return (List<Object>) n.get("likes");
    }

    private static Map<String, Object> messageRow(Map<String, Object> m) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String k : new String[] { "id", "fid", "ask", "reply", "time" }) r.put(k, str(m, k));
        return r;
    }
}
