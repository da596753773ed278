package unnamed;

/** The rows of the messages' table. */
public class DaoConfig<T> extends DaoWrapper<T> {
    @SuppressWarnings("unchecked")
    public DaoConfig(CacheConfig config) {
        super(config, (Class<T>) config.table());
    }
}
