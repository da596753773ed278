package unnamed;

/** The type a caller names by subclassing, as {@link TypeToken}. */
public abstract class q<T> extends TypeToken<T> {
}
