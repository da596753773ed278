package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.main_lib.service.CoreService;
import com.fenmevan.provider.entityProvider.User;

/**
 * The passenger's session and the app's small saved values, in the "user" preferences: the
 * logged-in passenger (id 0 when nobody is), their profile, and what screens keep between starts.
 */
public class UserSession {
    private static UserSession instance;
    private final SharedPreferences prefs;

    private UserSession(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(MiuBaseApp.self);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    /** The value under key as the default's type. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T def) {
        Object value = prefs.getAll().get(key);
        return value != null && def != null && def.getClass().isInstance(value) ? (T) value : def;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Keeps a String, Boolean, Integer or Long under key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public long getUserId() {
        return prefs.getLong("id", 0);
    }

    public long getYcerId() {
        return getUserId();
    }

    public long getId() {
        return getUserId();
    }

    public boolean isLogin() {
        return getUserId() != 0;
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getMobile() {
        return prefs.getString("mobile", "");
    }

    public String getPhone() {
        return getMobile();
    }

    /** Whether the passenger's trips are recorded (sent with their profile request). */
    public boolean isRecord() {
        return prefs.getBoolean("is_record", false);
    }

    /** Keeps the passenger's login; when it begins a session, the order channel starts as for one logged in at the start. */
    public void saveUser(User user) {
        boolean begins = !isLoggedIn();
        prefs.edit()
                .putLong("id", user.getId())
                .putString("name", user.getName())
                .putString("mobile", user.getMobile())
                .putString("avar_url", user.getHead())
                .putString("email", user.getEmail())
                .putString("birth", user.getBirth())
                .putInt("gender", user.getGender())
                .putInt("haspwd", user.getHaspwd())
                .apply();
        if (user.getToken() != null) {
            put("login_token", user.getToken());
        }
        if (begins && isLoggedIn()) {
            MiuBaseApp.self.startService(new Intent(MiuBaseApp.self, CoreService.class));
        }
    }

    /** Forgets the logged-in passenger (id back to 0) and their profile; the app's other saved values stay. */
    public void clearUser() {
        prefs.edit().remove("id").remove("name").remove("mobile").remove("avar_url").remove("email")
                .remove("birth").remove("gender").remove("haspwd").remove("login_token").apply();
    }

    public boolean hasPassword() {
        return prefs.getInt("haspwd", 0) == 1;
    }

    public void setPasswordSet(boolean set) {
        put("haspwd", set ? 1 : 0);
    }

    /** Whether no passenger has logged in on this device yet. */
    public boolean isNewUser() {
        return prefs.getBoolean("new_user", true);
    }

    public void setNewUser(boolean newUser) {
        putBoolean("new_user", newUser);
    }

    public void setAutoLogin(boolean autoLogin) {
        putBoolean("auto_login", autoLogin);
    }

    public static UserSession create() {
        return getInstance();
    }

    /** Whether the passenger rides for work (their profile's is_working). */
    public boolean isWorking() {
        return getBoolean("is_working", false);
    }

    public static UserSession createUserPrefs() {
        return getInstance();
    }

    public long id() {
        return getUserId();
    }
}
