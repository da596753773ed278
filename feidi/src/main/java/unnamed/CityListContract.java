package unnamed;

/** The city list as a view: a presenter (started once the screen is made) may drive it, and it says whether the letter bar shows. */
public interface CityListContract {

    interface Presenter {
        void start();
    }

    void setPresenter(Presenter presenter);

    boolean shouldShowIndexBar();
}
