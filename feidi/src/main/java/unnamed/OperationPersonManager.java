package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevan.common.MiuBaseApp;
import com.fenmevan.feidi.logionregisterlib.mvp.bean.OperationPerson;
import com.jess.arms.utils.ArmsUtils;

/**
 * The mobiles a code was sent to lately, kept between screens: whether each must register, has a
 * password and how long its code counts down, with values a screen keeps beside them.
 */
public class OperationPersonManager {
    private static OperationPersonManager instance;
    private final SharedPreferences prefs;

    private OperationPersonManager(Context context) {
        prefs = context.getSharedPreferences("operation_person", Context.MODE_PRIVATE);
    }

    public static synchronized OperationPersonManager getInstance() {
        if (instance == null) {
            instance = new OperationPersonManager(MiuBaseApp.self);
        }
        return instance;
    }

    /** The kept record of the mobile; one without a mobile (not effective, a full countdown) when none is kept. */
    public OperationPerson getPerson(String mobile) {
        String json = prefs.getString("person_" + mobile, null);
        if (json == null) {
            return new OperationPerson("", false, false);
        }
        return ArmsUtils.obtainAppComponentFromContext(MiuBaseApp.self).gson().fromJson(json, OperationPerson.class);
    }

    public OperationPerson getOperationPerson(String mobile) {
        return getPerson(mobile);
    }

    public OperationPerson getCodeRecord(String mobile) {
        return getPerson(mobile);
    }

    public void save(OperationPerson person) {
        putString("person_" + person.getMobile(), person.getJson());
    }

    public void saveOperationPerson(OperationPerson person) {
        save(person);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
