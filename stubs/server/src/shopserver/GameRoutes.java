// Stand-in for the shop's backend server: game rounds, the one-yuan / 5-yuan / 10-yuan panic-buy
// lists, the participation hint and the buy-early list.
package shopserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.ShopServer.code;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.str;

/**
 * Tables: "games" (id, name, pic), "rounds" (id, gid = game, stime, etime "yyyy-MM-dd HH:mm:ss"),
 * "pbItems" (bid, type "1"/"5"/"10", status "1" = on sale, name, pic, price, total, remain),
 * "indianaRecords" (uid, name, count, time, win "1"/"0"), "buyEarly" (id, gid, name, describe, pic,
 * price, dprice, uid = store, etime). An empty page answers 1001.
 */
final class GameRoutes {
    static final int ROUND_PAGE = 5;
    static final int GOODS_PAGE = 6;

    private GameRoutes() {
    }

    static void register(ShopServer s) {
        // type "1" in progress (time = seconds to its end), "2" not started (seconds to its start),
        // "3" ended; p is the page from 1
        s.route("GAMEROUND", p -> {
            if (s.db.find("games", "id", str(p, "id")) == null) return code(1001, "");
            long now = System.currentTimeMillis() / 1000;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : s.db.findAll("rounds", "gid", str(p, "id"))) {
                long start = seconds(str(r, "stime"));
                long end = seconds(str(r, "etime"));
                String type = now < start ? "2" : now < end ? "1" : "3";
                if (!type.equals(str(p, "type"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", str(r, "id"));
                m.put("stime", str(r, "stime"));
                m.put("etime", str(r, "etime"));
                m.put("time", String.valueOf(type.equals("2") ? start - now : type.equals("1") ? end - now : 0));
                m.put("url", s.url("files/game.html") + "?id=" + str(r, "id"));
                m.put("rank", s.url("files/ranking.html") + "?id=" + str(r, "id"));
                list.add(m);
            }
            int page = str(p, "p").isEmpty() ? 1 : (int) Double.parseDouble(str(p, "p"));
            int from = Math.max(0, (page - 1) * ROUND_PAGE);
            if (from >= list.size()) return code(1001, "");
            return ok(new ArrayList<>(list.subList(from, Math.min(list.size(), from + ROUND_PAGE))));
        });

        // goods on sale of one type ("" = the one-yuan list), the page after bid with action "DOWN"
        s.route("ONELIST", p -> {
            String type = str(p, "type").isEmpty() ? "1" : str(p, "type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : s.db.findAll("pbItems", "type", type)) {
                if (!"1".equals(str(b, "status"))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bid", str(b, "bid"));
                m.put("id", str(b, "bid"));
                m.put("name", str(b, "name"));
                m.put("pic", s.url(str(b, "pic")));
                m.put("price", str(b, "price"));
                m.put("total", str(b, "total"));
                m.put("remain", str(b, "remain"));
                m.put("type", type);
                list.add(m);
            }
            int from = 0;
            if ("DOWN".equals(str(p, "action"))) {
                from = list.size();
                for (int i = 0; i < list.size(); i++) {
                    if (str(list.get(i), "bid").equals(str(p, "bid"))) from = i + 1;
                }
            }
            List<Map<String, Object>> out = new ArrayList<>(list.subList(from, Math.min(list.size(), from + GOODS_PAGE)));
            return out.isEmpty() ? code(1001, "") : ok(out);
        });

        // the logged-in user's participations and wins; 1001 for a guest or a user with none
        s.route("HINT", p -> {
            Map<String, Object> u = s.userByToken(str(p, "token"));
            if (u == null) return code(1001, "");
            List<Map<String, Object>> records = s.db.findAll("indianaRecords", "uid", str(u, "uid"));
            if (records.isEmpty()) return code(1001, "");
            int wins = 0;
            for (Map<String, Object> r : records) {
                if ("1".equals(str(r, "win"))) wins++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msg", "您参与了 " + records.size() + " 件商品的云购，其中 " + wins + " 件中奖");
            m.put("total", String.valueOf(records.size()));
            m.put("win", String.valueOf(wins));
            return ok(m);
        });

        // buy-early goods still running, at most "limit" of them; proM.id is the pid that buys at dprice
        s.route("BUYEARLY", p -> {
            long now = System.currentTimeMillis() / 1000;
            int limit = str(p, "limit").isEmpty() ? Integer.MAX_VALUE : (int) Double.parseDouble(str(p, "limit"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : s.db.table("buyEarly")) {
                long end = seconds(str(g, "etime"));
                if (end <= now || list.size() >= limit) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[] { "gid", "name", "describe", "price", "dprice", "uid", "etime" }) {
                    m.put(k, str(g, k));
                }
                m.put("pic", s.url(str(g, "pic")));
                m.put("time", String.valueOf(end - now));
                m.put("proM", java.util.Collections.singletonMap("id", str(g, "id")));
                list.add(m);
            }
            return list.isEmpty() ? code(1001, "") : ok(list);
        });
    }

    static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }
}
