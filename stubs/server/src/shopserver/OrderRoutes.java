// Stand-in for the shop's backend server: goods lists and search, cart, checkout, orders, payment,
// gold, addresses and the panic-buy orders.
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
 * Tables: "cart" (id, uid = user, gid, sid = store uid, count, pid), "orders" (id = order code,
 * uid = user, store, goods = lines {gid, name, price, count, pid, pic}, sum, freight, paytype,
 * state "unpay"/"wait"/"road"/"done"/"cancel", address {aid, receiver, phone, address}, remark,
 * addtime, bid for a panic-buy order), "addresses" (aid, uid, receiver, phone, address,
 * isdefault), "pbItems" (bid, name, pic, price = gold a share, remain, min, max), "recharges" (uid,
 * money, time). Users carry "gold". Settings "orderPaytype", "freeShipping" (ORDERCHECK),
 * "pbPaytype" (CHECHORDER) and "rechargePaytype" (MONEY) name the ways to pay. Lists page by the
 * last id sent with action "DOWN"; an empty page answers 1001.
 */
final class OrderRoutes {
    static final int PAGE = 2;
    /** Goods sums from this much on ship free. */
    static final double FREE_FROM = 99;
    static final double FREIGHT = 8;

    private OrderRoutes() {
    }

    static void register(ShopServer s) {
        s.route("GLIST", p -> {
            String flag = "2".equals(str(p, "type")) ? "new" : "discount";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.findAll("goods", "uid", str(p, "uid"))) {
                if ("1".equals(str(g, flag))) list.add(goodsRow(s, g));
            }
            return page(list, p, "id");
        });

        s.route("MTGOOD", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.findAll("goods", "tid", str(p, "id"))) list.add(goodsRow(s, g));
            return page(list, p, "gid");
        });

        s.route("HUNTGOOD", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.table("goods")) {
                if (str(g, "name").contains(str(p, "keyword"))) list.add(goodsRow(s, g));
            }
            return page(list, p, "id");
        });

        s.route("SHOP", p -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> st : s.db.table("stores")) {
                if (!str(p, "name").isEmpty() && str(st, "name").contains(str(p, "name"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", str(st, "uid"));
                    m.put("uid", str(st, "uid"));
                    m.put("app_name", str(st, "name"));
                    m.put("pic", s.url(str(st, "logo")));
                    m.put("address", str(st, "address"));
                    list.add(m);
                }
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        // ---- cart ----
        s.route("ADDCAR", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> g = s.db.find("goods", "id", str(p, "gid"));
            if (u == null || g == null) return code(1001, "");
            for (Map<String, Object> c : s.db.findAll("cart", "uid", str(u, "uid"))) {
                if (str(c, "gid").equals(str(g, "id")) && str(c, "pid").equals(str(p, "pid"))) {
                    c.put("count", String.valueOf(Integer.parseInt(str(c, "count")) + 1));
                    return ok("");
                }
            }
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", s.db.nextId("cart"));
            c.put("uid", str(u, "uid"));
            c.put("gid", str(g, "id"));
            c.put("sid", str(g, "uid"));
            c.put("count", "1");
            c.put("pid", str(p, "pid"));
            s.db.table("cart").add(c);
            return ok("");
        });

        // the cart grouped by store: [{uid, app_name, cartList: [{cid, id, name, price, count, pid, pic}]}]
        s.route("CARLIST", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> c : s.db.findAll("cart", "uid", str(u, "uid"))) {
                Map<String, Object> g = s.db.find("goods", "id", str(c, "gid"));
                if (g == null) continue;
                Map<String, Object> group = groups.computeIfAbsent(str(c, "sid"), sid -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    Map<String, Object> st = s.db.find("stores", "uid", sid);
                    m.put("uid", sid);
                    m.put("app_name", st == null ? "" : str(st, "name"));
                    m.put("cartList", new ArrayList<Object>());
                    return m;
                });
                Map<String, Object> line = goodsRow(s, g);
                line.put("cid", str(c, "id"));
                line.put("count", str(c, "count"));
                line.put("pid", str(c, "pid"));
                ((List<Object>) group.get("cartList")).add(line);
            }
            return groups.isEmpty() ? code(1001, "") : ok(new ArrayList<>(groups.values()));
        });

        s.route("DELCAR", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            s.db.table("cart").removeIf(c -> str(c, "uid").equals(str(u, "uid")) && str(c, "id").equals(str(p, "id")));
            return ok("");
        });

        // ---- checkout ----
        s.route("ORDERCHECK", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            List<Map<String, Object>> lines = lines(s, p.get("goods"));
            if (lines == null) return code(1001, "");
            double sum = sum(lines);
            Map<String, Object> r = new LinkedHashMap<>();
            Map<String, Object> a = defaultAddress(s, u);
            r.put("address", a == null ? "" : addressRow(a));
            r.put("good", lines);
            r.put("kd", money(freight(sum)));
            r.put("full", str(s.db.setting("freeShipping")));
            r.put("sum", money(sum));
            r.put("money", gold(u) >= sum + freight(sum) ? "1" : "0");
            r.put("paytype", str(s.db.setting("orderPaytype")));
            return ok(r);
        });

        s.route("AOD", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> a = s.db.find("addresses", "aid", str(p, "aid"));
            List<Map<String, Object>> lines = lines(s, p.get("goods"));
            if (u == null || lines == null || lines.isEmpty() || a == null || !str(a, "uid").equals(str(u, "uid"))) {
                return code(1001, "");
            }
            for (Map<String, Object> l : lines) {
                Map<String, Object> g = s.db.find("goods", "id", str(l, "gid"));
                if (Integer.parseInt(str(g, "stock")) < Integer.parseInt(str(l, "count"))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("goods", str(g, "name"));
                    return code(1005, r);
                }
            }
            double sum = sum(lines);
            if (sum <= 0) return code(1007, "");
            for (Map<String, Object> l : lines) {
                Map<String, Object> g = s.db.find("goods", "id", str(l, "gid"));
                g.put("stock", String.valueOf(Integer.parseInt(str(g, "stock")) - Integer.parseInt(str(l, "count"))));
                s.db.table("cart").removeIf(c -> str(c, "uid").equals(str(u, "uid")) && str(c, "gid").equals(str(l, "gid")));
            }
            Map<String, Object> o = newOrder(s, u, str(lines.get(0), "uid"), lines, sum + freight(sum), str(p, "paytype"));
            o.put("freight", money(freight(sum)));
            o.put("address", addressRow(a));
            o.put("remark", str(p, "description"));
            // cash on delivery goes straight to delivery; every other way waits for its payment
            if ("1".equals(str(p, "paytype"))) o.put("state", "wait");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("ordercode", str(o, "id"));
            r.put("payid", str(o, "id"));
            r.put("sum", str(o, "sum"));
            return ok(r);
        });

        ShopServer.Route goldPay = p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> o = s.db.find("orders", "id", str(p, "ordercode"));
            if (u == null || o == null || !str(o, "uid").equals(str(u, "uid")) || !"unpay".equals(str(o, "state"))) {
                return code(1001, "");
            }
            double sum = Double.parseDouble(str(o, "sum"));
            if (gold(u) < sum) return code(1001, "");
            u.put("gold", money(gold(u) - sum));
            o.put("paytype", "5");
            o.put("state", "wait");
            return ok("");
        };
        s.route("MPAY", goldPay);
        s.route("PAYBYM", goldPay);

        // the app reports Alipay's answer; only a paid answer pays the order
        s.route("ALIPAY", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            String id = str(p, "order_code").isEmpty() ? str(p, "ordercode") : str(p, "order_code");
            Map<String, Object> o = s.db.find("orders", "id", id);
            if (u == null || o == null || !str(o, "uid").equals(str(u, "uid"))) return code(1001, "");
            String data = str(p, "data");
            o.put("alipay", data);
            if (data.contains("resultStatus={9000}") && "unpay".equals(str(o, "state"))) o.put("state", "wait");
            return ok("");
        });

        // prepay data for an unpaid order or a recharge (the app's "R..." trade number)
        s.route("WXPAY", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> o = s.db.find("orders", "id", str(p, "ordercode"));
            boolean recharge = str(p, "ordercode").startsWith("R");
            if (u == null || !recharge && (o == null || !"unpay".equals(str(o, "state")))) return code(1001, "");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("appid", str(s.db.setting("wxAppId")));
            // The partner id here is a fixed value and the sign is only the SHA-256 hex of the
            // order code, unlike the prepay data WeChat Pay issues, where the partner id is the
            // merchant's assigned id and the sign is computed over the other returned fields with
            // the merchant's key.
            r.put("partnerid", "1000000000");
            r.put("prepayid", "wx" + str(p, "ordercode"));
            r.put("noncestr", s.newToken());
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.put("package", "Sign=WXPay");
            r.put("sign", Db.sha256(str(p, "ordercode")));
            return ok(r);
        });

        s.route("MONEY", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("total", money(gold(u)));
            r.put("paytype", str(s.db.setting("rechargePaytype")));
            return ok(r);
        });

        // a paid recharge adds its amount to the user's gold and is recorded
        s.route("RECHARGE", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null || !str(p, "data").contains("resultStatus={9000}")) return code(1001, "");
            u.put("gold", money(gold(u) + Double.parseDouble(str(p, "amount"))));
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("uid", str(u, "uid"));
            rec.put("money", money(Double.parseDouble(str(p, "amount"))));
            rec.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.db.table("recharges").add(rec);
            return ok("");
        });

        // ---- addresses ----
        s.route("ADDRESSLIST", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : s.db.findAll("addresses", "uid", str(u, "uid"))) list.add(addressRow(a));
            return list.isEmpty() ? code(1001, "") : ok(list);
        });

        s.route("ADDRESSINFO", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> a = s.db.find("addresses", "aid", str(p, "aid"));
            if (u == null || a == null || !str(a, "uid").equals(str(u, "uid"))) return code(1001, "");
            return ok(addressRow(a));
        });

        // aid "" adds an address; a default one makes the others not default
        s.route("ADDRESSSAVE", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null || str(p, "receiver").isEmpty() || str(p, "phone").isEmpty() || str(p, "address").isEmpty()) {
                return code(1001, "");
            }
            Map<String, Object> a = s.db.find("addresses", "aid", str(p, "aid"));
            if (a == null) {
                a = new LinkedHashMap<>();
                a.put("aid", s.db.nextId("addresses", "aid"));
                a.put("uid", str(u, "uid"));
                s.db.table("addresses").add(a);
            } else if (!str(a, "uid").equals(str(u, "uid"))) {
                return code(1001, "");
            }
            boolean def = "1".equals(str(p, "isdefault")) || s.db.findAll("addresses", "uid", str(u, "uid")).size() == 1;
            if (def) {
                for (Map<String, Object> o : s.db.findAll("addresses", "uid", str(u, "uid"))) o.put("isdefault", "0");
            }
            a.put("receiver", str(p, "receiver"));
            a.put("phone", str(p, "phone"));
            a.put("address", str(p, "address"));
            a.put("isdefault", def ? "1" : str(a, "isdefault").isEmpty() ? "0" : str(a, "isdefault"));
            return ok(addressRow(a));
        });

        // ---- panic-buy orders (bid = pbItems id) ----
        s.route("CHECHORDER", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> b = s.db.find("pbItems", "bid", str(p, "bid"));
            if (u == null || b == null) return code(1001, "");
            Map<String, Object> r = pbRow(s, b);
            r.put("gold", String.valueOf((int) gold(u)));
            r.put("paytype", str(s.db.setting("pbPaytype")));
            return ok(r);
        });

        s.route("ADDORDER", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> b = s.db.find("pbItems", "bid", str(p, "bid"));
            int count = (int) Double.parseDouble(str(p, "count").isEmpty() ? "0" : str(p, "count"));
            if (u == null || b == null || count < Integer.parseInt(str(b, "min"))
                    || count > Integer.parseInt(str(b, "remain")) || count > Integer.parseInt(str(b, "max"))) {
                return code(1001, "");
            }
            b.put("remain", String.valueOf(Integer.parseInt(str(b, "remain")) - count));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("gid", str(b, "bid"));
            line.put("name", str(b, "name"));
            line.put("price", str(b, "price"));
            line.put("count", String.valueOf(count));
            line.put("pic", s.url(str(b, "pic")));
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(line);
            Map<String, Object> o = newOrder(s, u, "", lines, Double.parseDouble(str(b, "price")) * count, str(p, "paytype"));
            o.put("bid", str(b, "bid"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("oid", str(o, "id"));
            r.put("ordercode", str(o, "id"));
            r.put("sum", str(o, "sum"));
            return ok(r);
        });

        // the user's latest order of the item and the address it goes to (its own or the default)
        s.route("CHECKADDRESS", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> b = s.db.find("pbItems", "bid", str(p, "bid"));
            if (u == null || b == null) return code(1001, "");
            Map<String, Object> o = pbOrder(s, u, str(b, "bid"));
            Map<String, Object> r = pbRow(s, b);
            r.put("id", o == null ? "" : str(o, "id"));
            Map<String, Object> a = defaultAddress(s, u);
            r.put("address", o != null && o.get("address") instanceof Map ? o.get("address") : a == null ? "" : addressRow(a));
            return ok(r);
        });

        s.route("ADDADDRESS", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            Map<String, Object> o = s.db.find("orders", "id", str(p, "id"));
            Map<String, Object> a = s.db.find("addresses", "aid", str(p, "aid"));
            if (u == null || o == null || a == null || !str(o, "uid").equals(str(u, "uid"))
                    || !str(a, "uid").equals(str(u, "uid")) || !str(o, "bid").equals(str(p, "bid"))) {
                return code(1001, "");
            }
            o.put("address", addressRow(a));
            o.put("remark", str(p, "description"));
            return ok("");
        });
    }

    /** The page after the cursor (param cursorKey, with action "DOWN"); 1001 when it is empty. */
    static Map<String, Object> page(List<Map<String, Object>> list, Map<String, Object> p, String cursorKey) {
        int from = 0;
        if ("DOWN".equals(str(p, "action"))) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (str(list.get(i), "id").equals(str(p, cursorKey))) from = i + 1;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
        return out.isEmpty() ? code(1001, "") : ok(out);
    }

    static Map<String, Object> goodsRow(ShopServer s, Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : g.entrySet()) m.put(e.getKey(), str(e.getValue()));
        m.put("pic", s.url(str(g, "pic")));
        m.put("picture", s.url(str(g, "pic")));
        Map<String, Object> st = s.db.find("stores", "uid", str(g, "uid"));
        m.put("app_name", st == null ? "" : str(st, "name"));
        return m;
    }

    /**
     * Order lines from the goods param [{gid, count, pid}], or null when a goods id is unknown. A pid
     * naming a running buy-early entry of the goods prices the line at its dprice.
     */
    static List<Map<String, Object>> lines(ShopServer s, Object goods) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (!(goods instanceof List)) return out;
        for (Object o : (List<?>) goods) {
            Map<?, ?> item = (Map<?, ?>) o;
            Map<String, Object> g = s.db.find("goods", "id", str(item.get("gid")));
            if (g == null) return null;
            Map<String, Object> l = goodsRow(s, g);
            Map<String, Object> early = s.db.find("buyEarly", "id", str(item.get("pid")));
            if (early != null && str(early, "gid").equals(str(g, "id"))
                    && GameRoutes.seconds(str(early, "etime")) > System.currentTimeMillis() / 1000) {
                l.put("price", str(early, "dprice"));
            }
            l.put("gid", str(g, "id"));
            l.put("count", str(item.get("count")).isEmpty() ? "1" : str(item.get("count")));
            l.put("pid", str(item.get("pid")));
            l.put("description", str(g, "name"));
            out.add(l);
        }
        return out;
    }

    static double sum(List<Map<String, Object>> lines) {
        double sum = 0;
        for (Map<String, Object> l : lines) sum += Double.parseDouble(str(l, "price")) * Integer.parseInt(str(l, "count"));
        return sum;
    }

    static double freight(double sum) {
        return sum >= FREE_FROM || sum <= 0 ? 0 : FREIGHT;
    }

    static double gold(Map<String, Object> u) {
        return str(u, "gold").isEmpty() ? 0 : Double.parseDouble(str(u, "gold"));
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static Map<String, Object> newOrder(ShopServer s, Map<String, Object> u, String store,
            List<Map<String, Object>> lines, double sum, String paytype) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", s.db.nextId("orders"));
        o.put("uid", str(u, "uid"));
        o.put("store", store);
        o.put("goods", lines);
        o.put("sum", money(sum));
        o.put("freight", "0.00");
        o.put("paytype", paytype);
        o.put("state", "unpay");
        o.put("address", "");
        o.put("remark", "");
        o.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        s.db.table("orders").add(o);
        return o;
    }

    static Map<String, Object> defaultAddress(ShopServer s, Map<String, Object> u) {
        List<Map<String, Object>> all = s.db.findAll("addresses", "uid", str(u, "uid"));
        for (Map<String, Object> a : all) {
            if ("1".equals(str(a, "isdefault"))) return a;
        }
        return all.isEmpty() ? null : all.get(0);
    }

    static Map<String, Object> addressRow(Map<String, Object> a) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[] { "aid", "receiver", "phone", "address", "isdefault" }) m.put(k, str(a, k));
        return m;
    }

    static Map<String, Object> pbRow(ShopServer s, Map<String, Object> b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pic", s.url(str(b, "pic")));
        m.put("description", str(b, "name"));
        m.put("price", str(b, "price"));
        m.put("remain", str(b, "remain"));
        m.put("min", str(b, "min"));
        m.put("max", String.valueOf(Math.min(Integer.parseInt(str(b, "max")), Integer.parseInt(str(b, "remain")))));
        return m;
    }

    static Map<String, Object> pbOrder(ShopServer s, Map<String, Object> u, String bid) {
        Map<String, Object> last = null;
        for (Map<String, Object> o : s.db.findAll("orders", "uid", str(u, "uid"))) {
            if (bid.equals(str(o, "bid"))) last = o;
        }
        return last;
    }
}
