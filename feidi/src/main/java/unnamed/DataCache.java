/*
 * Keeps one process-wide map of maps, first by kind, then by each CacheBean's id; put and get
 * share it and are synchronized on the single instance.
 */
package unnamed;

import com.fenmevan.provider.entityProvider.CacheBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Objects the screens hand each other, by kind ("order") and id; a list puts each of its items. */
public class DataCache {
    private static final DataCache INSTANCE = new DataCache();
    private final Map<String, Map<String, Object>> kinds = new HashMap<>();

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String kind, Object value) {
        // Lists are walked item by item, nested ones too, and anything that is neither a List nor
        // a CacheBean is dropped without notice.
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                put(kind, item);
            }
        } else if (value instanceof CacheBean) {
            // A second item with the same id replaces the first.
            kinds.computeIfAbsent(kind, k -> new HashMap<>()).put(((CacheBean) value).getId(), value);
        }
    }

    public synchronized Object get(String kind, String id) {
        Map<String, Object> items = kinds.get(kind);
        // An unknown kind or id gives null.
        return items == null ? null : items.get(id);
    }
}
