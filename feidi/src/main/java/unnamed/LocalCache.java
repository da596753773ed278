package unnamed;

/** The values the app keeps between starts: the passenger's session prefs under another name. */
public class LocalCache {

    public static UserSession getInstance() {
        return UserSession.getInstance();
    }
}
