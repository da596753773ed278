package unnamed;

/** The rows of a map cache table. */
public class CacheDao<T> extends DaoWrapper<T> {
    public CacheDao(CacheConfig config, Class<T> table) {
        super(config, table);
    }
}
