package unnamed;

/** What a pay mode's app answered; callers override the one of the two names they use. */
public abstract class PayCallback<T> {
    public void onResult(T result) {
    }

    public void onPayResult(T result) {
    }
}
