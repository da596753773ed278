package unnamed;

/** The voice announcement switch, kept in the session's saved values: 0 announces, 1 keeps quiet. */
public class SoundSetting {

    public static boolean isEnabled() {
        return UserSession.getInstance().getInt("sound", 0) == 0;
    }

    public static void setEnabled(int value) {
        UserSession.getInstance().put("sound", value);
    }
}
