package unnamed;

/** The type a caller names by subclassing: new TypeToken<List<ADBean>>() {}. */
public abstract class TypeToken<T> extends com.google.gson.reflect.TypeToken<T> {
}
