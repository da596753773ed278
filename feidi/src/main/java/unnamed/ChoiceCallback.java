package unnamed;

/** What the passenger chose in a dialog. */
public abstract class ChoiceCallback<T> {
    public abstract void onChoice(T choice);
}
