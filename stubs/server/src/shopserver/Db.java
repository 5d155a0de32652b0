// Stand-in for the shop's backend server: its in-memory state, seeded from one plain data file.
package shopserver;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (lists of rows) and settings. The data file is a JSON object: "settings" is an object of
 * plain values, every other key holding a list is a table. Nothing is written back.
 */
public final class Db {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Object> settings = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    static Db load(Path file) throws IOException {
        Db db = new Db();
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        Map<String, Object> all = ShopServer.GSON.fromJson(text, new TypeToken<Map<String, Object>>() { });
        if (all == null) return db;
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (e.getKey().equals("settings") && e.getValue() instanceof Map) {
                db.settings.putAll((Map<String, Object>) e.getValue());
            } else if (e.getValue() instanceof List) {
                List<Map<String, Object>> rows = db.table(e.getKey());
                for (Object row : (List<Object>) e.getValue()) {
                    if (row instanceof Map) rows.add(new LinkedHashMap<>((Map<String, Object>) row));
                }
            }
        }
        return db;
    }

    /** The rows of a table (an empty table is made when absent). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row whose key equals the value (compared as strings), or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        String v = ShopServer.str(value);
        for (Map<String, Object> row : table(table)) {
            if (row.containsKey(key) && ShopServer.str(row.get(key)).equals(v)) return row;
        }
        return null;
    }

    /** All rows whose key equals the value (compared as strings). */
    public synchronized List<Map<String, Object>> findAll(String table, String key, Object value) {
        String v = ShopServer.str(value);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (row.containsKey(key) && ShopServer.str(row.get(key)).equals(v)) out.add(row);
        }
        return out;
    }

    /** A new id for the table: one more than the largest whole number in its "id" field. */
    public synchronized String nextId(String table) {
        return nextId(table, "id");
    }

    /** A new id for the table: one more than the largest whole number in the given field. */
    public synchronized String nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, (long) Double.parseDouble(ShopServer.str(row.get(key))));
            } catch (NumberFormatException ignored) {
                // not a number: does not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** A value from "settings" in the data file, or null. */
    public synchronized Object setting(String key) {
        return settings.get(key);
    }

    public synchronized void setSetting(String key, Object value) {
        settings.put(key, value);
    }

    static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
