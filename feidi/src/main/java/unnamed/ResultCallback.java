package unnamed;

/** The outcome of a dialog or a task. */
public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
