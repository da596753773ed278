package unnamed;

/** The pay screens' cached replies (their pay modes): the same cache as the splash's. */
public interface CacheService extends CacheService2 {
}
