package unnamed;

/** Whether the phone has been located, and in which city: the location manager's answers. */
public class LocationStore {
    private static final LocationStore INSTANCE = new LocationStore();

    public static LocationStore getInstance() {
        return INSTANCE;
    }

    public boolean isLocated() {
        return LocationManager.getInstance().isLocated();
    }

    public String getCityId() {
        return LocationManager.getInstance().getCityId();
    }
}
