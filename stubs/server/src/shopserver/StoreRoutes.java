// Stand-in for the shop's backend server: stores, goods details, favourites, message box, my orders.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static shopserver.ShopServer.code;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * Tables: "stores", "goods" (stid = the store's own category, attrs = [{id, name}], pics = more
 * gallery pictures), "storeTypes" (id, uid = store, name, pic), "week" (uid = store, gid),
 * "storeNews" (id, uid = store, title, content, time), "events" (uid = the store whose event it is), "favorites" and "messages" (as in
 * ContentRoutes), "orders" (as CHECKOUT's AOD writes them; express and trade once sent). Goods also
 * carry dprice, share_url and the description their description page shows.
 */
final class StoreRoutes {

    /** Rows a NEWGOOD / TYPEGOODS / SHOPLIST page holds. */
    static final int PAGE = 10;

    private StoreRoutes() {
    }

    static void register(ShopServer s) {
        s.route("STOREINFO", p -> {
            Map<String, Object> st = s.db.find("stores", "uid", str(p, "uid"));
            if (st == null) return code(1001, "");
            String uid = str(st, "uid");
            List<Map<String, Object>> goods = s.db.findAll("goods", "uid", uid);
            Map<String, Object> r = ShopRoutes.shop(s, st);
            r.put("pic", s.url(str(st, "logo")));
            r.put("brand", s.url(str(st, "pic")));
            r.put("fans", str(st, "fans"));
            r.put("goods", String.valueOf(goods.size()));
            r.put("newIn", String.valueOf(count(goods, g -> "1".equals(str(g, "new")))));
            r.put("discount", String.valueOf(count(goods, g -> "1".equals(str(g, "discount")))));
            r.put("news", String.valueOf(s.db.findAll("storeNews", "uid", uid).size()));
            r.put("collect", favorite(s, s.userByToken(str(p, "token")), "2", uid) != null ? "Y" : "N");
            return ok(r);
        });

        s.route("BUSINESS", p -> {
            Map<String, Object> st = s.db.find("stores", "uid", str(p, "uid"));
            return st != null && "1".equals(str(st, "business")) ? ok("") : code(1001, "打烊");
        });

        s.route("SHOPINMALL", p -> {
            Map<String, Object> st = s.db.find("stores", "uid", str(p, "sid"));
            return st != null && "1".equals(str(st, "inmall")) ? ok("") : code(1001, "");
        });

        s.route("STOREEVENT", p -> {
            Map<String, Object> e = s.db.find("events", "uid", str(p, "uid"));
            if (e == null) return code(1001, "");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", str(e, "id"));
            r.put("picture", s.url(str(e, "pic")));
            return ok(r);
        });

        s.route("WEEK", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : s.db.findAll("week", "uid", str(p, "uid"))) {
                Map<String, Object> g = s.db.find("goods", "id", str(w, "gid"));
                if (g != null) list.add(goods(s, g));
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("STORETYPE", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : s.db.findAll("storeTypes", "uid", str(p, "uid"))) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("id", str(t, "id"));
                r.put("name", str(t, "name"));
                r.put("picture", s.url(str(t, "pic")));
                list.add(r);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        // a store's new goods, PAGE a page after the goods id "id" when action is DOWN
        s.route("NEWGOOD", p -> page(s, p, "id", s.db.findAll("goods", "uid", str(p, "uid")),
                g -> "1".equals(str(g, "new")), PAGE));

        // a store's goods of one own category (tid), PAGE a page; tid "" (the all-goods tab): all of them at once
        s.route("TYPEGOODS", p -> page(s, p, "id", s.db.findAll("goods", "uid", str(p, "uid")),
                g -> str(p, "tid").isEmpty() || str(p, "tid").equals(str(g, "stid")),
                str(p, "tid").isEmpty() ? Integer.MAX_VALUE : PAGE));

        s.route("SHOPLIST", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            boolean after = !"DOWN".equals(str(p, "action"));
            for (Map<String, Object> st : s.db.table("stores")) {
                if (after && list.size() < PAGE) {
                    Map<String, Object> r = ShopRoutes.shop(s, st);
                    r.put("pic", s.url(str(st, "logo")));
                    List<Map<String, Object>> three = new ArrayList<>();
                    for (Map<String, Object> g : s.db.findAll("goods", "uid", str(st, "uid"))) {
                        if (three.size() < 3) three.add(goods(s, g));
                    }
                    r.put("threegood", three);
                    list.add(r);
                }
                if (str(st, "uid").equals(str(p, "uid"))) after = true;
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("GINFO", p -> {
            Map<String, Object> g = s.db.find("goods", "id", str(p, "gid"));
            if (g == null) return code(1001, "");
            Map<String, Object> st = s.db.find("stores", "uid", str(g, "uid"));
            Map<String, Object> r = goods(s, g);
            List<Object> pics = new ArrayList<>();
            pics.add(s.url(str(g, "pic")));
            if (g.get("pics") instanceof List) for (Object pic : (List<?>) g.get("pics")) pics.add(s.url(str(pic)));
            r.put("pics", pics);
            r.put("shop_name", st == null ? "" : str(st, "name"));
            r.put("logo", st == null ? "" : s.url(str(st, "logo")));
            r.put("phone", st == null ? "" : str(st, "phone"));
            r.put("address", st == null ? "" : str(st, "address"));
            List<Map<String, Object>> attrs = new ArrayList<>();
            if (g.get("attrs") instanceof List) {
                for (Object a : (List<?>) g.get("attrs")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) a).entrySet()) m.put(str(e.getKey()), str(e.getValue()));
                    attrs.add(m);
                }
            }
            r.put("attrs", attrs);
            r.put("pid", str(p, "pid"));
            r.put("share_title", str(g, "name"));
            r.put("share_url", s.url(str(g, "share_url")));
            return ok(r);
        });

        s.route("AFAV", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1002, "");
            String type = str(p, "type");
            String id = str(p, "oid");
            if (favorite(s, u, type, id) == null) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("uid", str(u, "uid"));
                f.put("type", type);
                f.put("id", id);
                s.db.table("favorites").add(f);
                fans(s, type, id, 1);
            }
            return ok("");
        });

        s.route("FAVDEL", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1002, "");
            Map<String, Object> f = favorite(s, u, str(p, "type"), str(p, "oid"));
            if (f != null) {
                s.db.table("favorites").remove(f);
                fans(s, str(p, "type"), str(p, "oid"), -1);
            }
            return ok("");
        });

        // the user's own questions (the first of each thread); no login, no messages
        s.route("MLIST", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : s.db.table("messages")) {
                if (u != null && str(u, "uid").equals(str(m, "uid")) && str(m, "fid").isEmpty()) list.add(strings(m));
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("STORENEWS", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : s.db.findAll("storeNews", "uid", str(p, "uid"))) list.add(strings(n));
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("ORDERSTATUS", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1002, "");
            Map<String, Object> r = new LinkedHashMap<>();
            for (String state : new String[] { "unpay", "wait", "road" }) {
                r.put(state, String.valueOf(count(orders(s, u), o -> state.equals(str(o, "state")))));
            }
            return ok(r);
        });

        // pay=0: unpaid; status=1: waiting for delivery; status=2: on the road; neither: all
        s.route("OLIST", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1002, "");
            String state = "0".equals(str(p, "pay")) ? "unpay"
                    : "1".equals(str(p, "status")) ? "wait" : "2".equals(str(p, "status")) ? "road" : "";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders(s, u)) {
                if (state.isEmpty() || state.equals(str(o, "state"))) list.add(order(s, o));
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("OINFO", p -> {
            Map<String, Object> o = userOrder(s, p);
            return o == null ? code(1001, "") : ok(order(s, o));
        });

        s.route("DELORD", p -> {
            Map<String, Object> o = userOrder(s, p);
            if (o == null) return code(1001, "");
            s.db.table("orders").remove(o);
            return ok("");
        });

        // order-state requests of the order detail: unpaid -> cancelled, on the road -> done
        s.route("CANCELORDER", p -> moveOrder(s, p, "unpay", "cancel"));
        s.route("CONFIRMORDER", p -> moveOrder(s, p, "road", "done"));
    }

    /** A goods row with the names the store screens read besides ShopRoutes'. */
    static Map<String, Object> goods(ShopServer s, Map<String, Object> g) {
        Map<String, Object> m = ShopRoutes.goods(s, g);
        m.put("picture", m.get("pic"));
        m.put("dprice", str(g, "dprice"));
        m.remove("attrs");
        return m;
    }

    /** The goods description page (GET /goods/detail/mid/MID/id/GID), or null for no such goods. */
    static String detailPage(ShopServer s, String gid) {
        Map<String, Object> g = s.db.find("goods", "id", gid);
        return g == null ? null : "<html><body><h3>" + str(g, "name") + "</h3><img src=\"" + s.url(str(g, "pic"))
                + "\" width=\"100%\"/><p>" + str(g, "description") + "</p></body></html>";
    }

    private static Map<String, Object> page(ShopServer s, Map<String, Object> p, String key,
            List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        boolean after = !"DOWN".equals(str(p, "action"));
        for (Map<String, Object> g : rows) {
            if (after && keep.test(g) && list.size() < size) list.add(goods(s, g));
            if (str(g, key).equals(str(p, key))) after = true;
        }
        return list.isEmpty() ? code(1001, "") : ok(list);
    }

    private static int count(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep) {
        int n = 0;
        for (Map<String, Object> r : rows) if (keep.test(r)) n++;
        return n;
    }

    private static Map<String, Object> strings(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) m.put(e.getKey(), str(e.getValue()));
        return m;
    }

    private static Map<String, Object> favorite(ShopServer s, Map<String, Object> u, String type, String id) {
        if (u == null) return null;
        for (Map<String, Object> f : s.db.findAll("favorites", "uid", str(u, "uid"))) {
            if (type.equals(str(f, "type")) && id.equals(str(f, "id"))) return f;
        }
        return null;
    }

    /** A followed / unfollowed store gains / loses a fan. */
    private static void fans(ShopServer s, String type, String uid, int by) {
        Map<String, Object> st = "2".equals(type) ? s.db.find("stores", "uid", uid) : null;
        if (st != null) st.put("fans", String.valueOf(Math.max(0, Integer.parseInt(str(st, "fans")) + by)));
    }

    private static List<Map<String, Object>> orders(ShopServer s, Map<String, Object> u) {
        return s.db.findAll("orders", "uid", str(u, "uid"));
    }

    private static Map<String, Object> userOrder(ShopServer s, Map<String, Object> p) {
        Map<String, Object> u = s.userByToken(str(p, "token"));
        Map<String, Object> o = s.db.find("orders", "id", str(p, "order_code"));
        return u == null || o == null || !str(u, "uid").equals(str(o, "uid")) ? null : o;
    }

    private static Map<String, Object> moveOrder(ShopServer s, Map<String, Object> p, String from, String to) {
        Map<String, Object> o = userOrder(s, p);
        if (o == null || !from.equals(str(o, "state"))) return code(1001, "");
        o.put("state", to);
        return ok("");
    }

    /** An order as the order list and detail read it; one on the road or done has a courier. */
    private static Map<String, Object> order(ShopServer s, Map<String, Object> o) {
        Map<String, Object> m = strings(o);
        Map<String, Object> st = s.db.find("stores", "uid", str(o, "store"));
        m.put("order_code", str(o, "id"));
        m.put("payid", str(o, "id"));
        m.put("uid", str(o, "store"));
        m.put("app_name", st == null ? "" : str(st, "name"));
        m.put("logo", st == null ? "" : s.url(str(st, "logo")));
        m.put("type", "unpay".equals(str(o, "state")) ? "0" : "1");
        Map<String, Object> a = o.get("address") instanceof Map ? castMap(o.get("address")) : new LinkedHashMap<>();
        for (String k : new String[] { "receiver", "phone", "address" }) m.put(k, str(a, k));
        boolean sent = "road".equals(str(o, "state")) || "done".equals(str(o, "state"));
        m.put("express", sent ? str(o, "express") : "");
        m.put("trade", sent ? str(o, "trade") : "");
        List<Map<String, Object>> goods = new ArrayList<>();
        if (o.get("goods") instanceof List) {
            for (Object line : (List<?>) o.get("goods")) goods.add(strings(castMap(line)));
        }
        m.put("goods", goods);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }
}
