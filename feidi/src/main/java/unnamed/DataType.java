package unnamed;

/** The type a caller names by subclassing, as {@link TypeToken}. */
public abstract class DataType<T> extends TypeToken<T> {
}
